/*
 * Shows one image full-screen in a zoomable PhotoView and lets the user save it. newInstance packs
 * the url and canSave flag into arguments, and onCreate reads them back. onCreateView loads the
 * image and wires a tap listener that finishes the host activity, plus a long-press listener only
 * when saving is allowed. A long press opens a menu dialog whose item clicks and cancel button
 * come back through bridge objects to onMenuItemClick and onMenuCancel. Position 0 saves the
 * view's drawing cache as a PNG in the save directory and reports the result in a toast.
 */
package com.eldaren.prints.engineer.ui.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.orhanobut.dialogplus.DialogPlus;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.AutoCompleteAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.util.BitmapUtils;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewFragment extends Fragment {
	private String url;
	private boolean canSave;
	private PhotoView photoView;
	private ProgressBar progressBar;
	private PhotoViewAttacher photoAttacher;
	private DialogPlus actionSheet;
	/**
	 * Entries of the long-press menu; index 0 is the save action handled in onMenuItemClick.
	 */
	List<String> menuItems = new ArrayList<String>();

	public static ImagePreviewFragment newInstance(String url,boolean canSave) {
		final ImagePreviewFragment f = new ImagePreviewFragment();

		final Bundle args = new Bundle();
		args.putString("url", url);
		args.putBoolean("canSave", canSave);
		f.setArguments(args);

		return f;
	}

	private void showMenu() {
		AutoCompleteAdapter adapter = new AutoCompleteAdapter(getActivity(), R.layout.view_selected_user_phone_item);
		adapter.setItems(menuItems);
		// The dialog is kept in actionSheet so that both click handlers can dismiss it; the two
		// bridges route item clicks and view clicks back into this fragment.
		actionSheet = DialogFactory.buildMenuDialog(getActivity(), 0, R.string.text_cancel, adapter, ViewHolderEventBridge.create(this), ViewClickBridge.create(this));
		actionSheet.show();
	}
	
	final void onMenuCancel(View v) {
		// A failed dismiss is logged and ignored, so a cancel tap does not crash.
		try {
			actionSheet.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void onPhotoTap(View view, float x, float y) {
		// Any tap on the photo closes the host activity.
		getActivity().finish();
	}
	
	final void onMenuItemClick(DialogPlus dialog, 
							  Object	 item,
							  View       v,
							  int        position) {
		try {
			actionSheet.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (position) {
		case 0: // 保存图片到本地
			StringBuilder savePath = new StringBuilder();
			// The file name is the url's last path segment: a url ending in /a/pic.jpg gives
			// pic.jpg.png, while an empty url or one without a slash falls back to the current
			// time in milliseconds.
			if (!TextUtils.isEmpty(url) && url.contains("/")) {
				try {
					savePath.append(url.substring(url.lastIndexOf("/") + 1, url.length()));
				} catch (Exception e) {
					e.printStackTrace();
					savePath.append(String.valueOf(System.currentTimeMillis()));
				}
			} else {
				savePath.append(String.valueOf(System.currentTimeMillis()));
			}
			savePath.append(".png");
			// The drawing cache must be enabled for getDrawingCache to return the rendered view,
			// so the saved bitmap is the image as currently displayed.
			photoView.setDrawingCacheEnabled(true);
			boolean saveSuccess = BitmapUtils.saveBitmap(FileUtils.getSaveDir().getAbsolutePath() + File.separator + savePath.toString(), photoView.getDrawingCache());
			ToastUtils.showToastRes(saveSuccess ? R.string.text_edit_contact_info_save_success: R.string.text_edit_contact_info_save_failed);
			break;
		default:
			break;
		}
	}
	
	// 长按监听
	final boolean onLongClick(View v) {
		showMenu();
		// Returning false reports the long press as not consumed.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, url is null and saving defaults to allowed.
		url = getArguments() != null ? getArguments().getString("url") : null;
		canSave = getArguments() == null ? true : getArguments().getBoolean("canSave");
		// getString needs the fragment to be attached, which is the case in onCreate.
		menuItems.add(getString(R.string.text_save_image));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_image_item, container, false);
		photoView = (PhotoView) rootView.findViewById(R.id.iv);
		photoAttacher = new PhotoViewAttacher(photoView);
		ImageLoader.getInstance().loadImage2(url, photoView);
		photoAttacher.setOnPhotoTapListener(PhotoTapListener.create(this));
		// Without canSave there is no long-press listener, so the save menu can never appear.
		if (canSave) {
			photoAttacher.setOnLongClickListener(PhotoLongClickListener.create(this));
		}
		progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
		return rootView;
	}
}
