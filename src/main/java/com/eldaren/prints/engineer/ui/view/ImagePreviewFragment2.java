/*
 * Shows one image full screen with pinch zoom, animates it in from a start rectangle, and offers a
 * long-press menu that saves the rendered picture as a PNG. newInstance packs the image
 * parameters, the save flag and a string into the arguments. onCreate reads the first two back and
 * fills the one-entry menu, and onCreateView then builds the zoomable view from them, so the
 * arguments must be set before the fragment is created. Taps on the photo or on the root view go
 * to the optional Callback, and the dialog field holds the last menu shown so it can be dismissed
 * later.
 */
package com.eldaren.prints.engineer.ui.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.AutoCompleteAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.image.ImageParamObject;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.util.BitmapUtils;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Optional; while it is null, taps on the photo and the root view do nothing.
     */
    private Callback callback;

    private SmoothImageView imageView;

    private String imageUrl;

    private ImageParamObject imageParam;

    /**
     * Labels for the long-press dialog. onCreate adds the save entry, which is why index 0 in
     * onMenuItemSelected means save.
     */
    List<String> menuItems = new ArrayList<>();
    /**
     * Set by showMenu. Until the menu has been shown once it is null, so the dismiss calls throw,
     * and the exception is caught and printed.
     */
    private com.orhanobut.dialogplus.DialogPlus dialog;

    /**
     * When false, the long-press listener is never attached, so the save menu cannot open. It
     * defaults to true when there are no arguments.
     */
    private boolean canSave;

    public static ImagePreviewFragment2 newInstance(ImageParamObject object, boolean canSave,
                                                    String ss) {
        ImagePreviewFragment2 fragment = new ImagePreviewFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", object);
        bundle.putBoolean("canSave", canSave);
        bundle.putString("ss", ss);
        fragment.setArguments(bundle);
        return fragment;
    }

    void dismissDialog(View view) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onPhotoTap(View view, float x, float y) {
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Closes the menu first, then acts on the chosen index. menuItems holds a single entry, so
     * every index other than 0 falls through and does nothing.
     */
    final void onMenuItemSelected(com.orhanobut.dialogplus.DialogPlus dialog, Object tag, View view, int index) {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (index) {
            case 0:
                // File name is the last URL segment, or the current time as a fallback
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains("/")) {
                    try {
                        String n = imageUrl.substring(imageUrl.lastIndexOf("/") + 1,
                                imageUrl.length());
                        builder.append(n);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String s = String.valueOf(System.currentTimeMillis());
                        builder.append(s);
                    }

                } else {
                    String s = String.valueOf(System.currentTimeMillis());
                    builder.append(s);
                }
                // Example: a URL ending in /photos/p1.jpg gives p1.jpg.png, and a URL ending in a
                // slash gives just .png.
                builder.append(".png");
                // The drawing cache must be enabled before getDrawingCache is called. The saved
                // bitmap is then the view's rendered pixels rather than the downloaded file.
                imageView.setDrawingCacheEnabled(true);
                boolean s = BitmapUtils.saveBitmap(
                        FileUtils.getSaveDir().getAbsolutePath() + File.separator + builder.toString
                                (), imageView.getDrawingCache());
                ToastUtils.showToastRes(s ? R.string.text_edit_contact_info_save_success : R
                        .string.text_edit_contact_info_save_failed);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a new dialog on every call and replaces the stored one, so dismissDialog and
     * onMenuItemSelected always act on the latest menu.
     */
    private void showMenu() {
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(getActivity(), R.layout
                .view_selected_user_phone_item);
        adapter.setItems(menuItems);

        dialog = DialogFactory.buildMenuDialog(getActivity(), 0, R.string.text_cancel, adapter,
                OwnerItemClickDelegate.create(this), OwnerClickDelegate.create(this));
        dialog.show();
    }

    /**
     * Returning false reports the long click as not consumed under the standard long-click
     * contract.
     */
    final boolean onImageLongClick(View view) {
        showMenu();
        return false;
    }

    public SmoothImageView getImageView() {
        return imageView;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
                if (callback != null) {
                    callback.invoke();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the bundle written by newInstance.
        imageParam = getArguments() != null ? (ImageParamObject) getArguments().getSerializable
                ("param") : null;
        canSave = getArguments() == null || getArguments().getBoolean("canSave");

        // Runs once per fragment instance, so the list holds exactly one label.
        menuItems.add(getString(R.string.text_save_image));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_image_item_new, container, false);
        layout.findViewById(R.id.root_view).setOnClickListener(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        imageView = (SmoothImageView) layout.findViewById(R.id.smooth_image_view);
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);

        // The URL is kept in a field because the save action derives the file name from it.
        imageUrl = imageParam.getUrl();
        int left = imageParam.getLeft();
        int top = imageParam.getTop();
        int width = imageParam.getWidth();
        int height = imageParam.getHeight();

        // Without a given origin the start rect is centered on the screen
        left = left == 0 ? (screenWidth - width) / 2 : left;
        // Example: on a 1080x1920 screen, a 400x300 image with origin 0,0 starts at left 340 and
        // top 810. A real origin of exactly 0 on either axis is replaced in the same way.
        top = top == 0 ? (screenHeight - height) / 2 : top;

        // The start rectangle must be set before transformIn so that the enter animation grows
        // from it.
        imageView.setOriginalInfo(width, height, left, top);
        imageView.transformIn();


        // Only after the start rectangle is recorded is the view itself stretched to fill its
        // parent.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(params);

        // The attacher keeps the view on MATRIX and fits the picture itself.
        mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The same loading icon serves as both the placeholder and the error image.
        ImageLoader.getInstance().loadImageWithPlaceholder(imageUrl, imageView, R.mipmap
                .icon_default_loading, R.mipmap.icon_default_loading);

        mAttacher.setOnPhotoTapListener(PhotoTapBridge.create(this));

        // Saving is reachable only through a long press, so skipping this listener hides the save
        // option entirely.
        if (canSave) {
            mAttacher.setOnLongClickListener(OwnerLongClickDelegate.create(this));
        }

        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the activity is closing, passing zero for both transitions replaces the default
        // exit animation.
        if (getActivity().isFinishing()) {
            getActivity().overridePendingTransition(0, 0);
        }
    }
}
