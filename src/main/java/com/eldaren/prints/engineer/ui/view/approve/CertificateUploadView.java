/*
 * Stacks an image, an add label and a delete mark in one FrameLayout and switches between an empty
 * and a filled look through showPicture. The field path alone decides which look applies:
 * setLocalImagePath sets it and loads the picture with Glide, and delete clears it. Taps on the
 * frame go to the OnCertificateListener as onAddClick while path is empty and as onCheck once it
 * is set; taps on the mark go to onDelete. The delete tap only reports it, and emptying the slot
 * takes a call to delete().
 */
package com.eldaren.prints.engineer.ui.view.approve;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Slot for one certificate picture. Empty, it shows its add text and a tap asks for a picture;
 * filled, it shows the picture, a tap views it and a delete mark in the corner removes it.
 */
public class CertificateUploadView extends FrameLayout {

    private ImageView imageView;
    private TextView addFlagView;
    private ImageView deleteView;
    private String path;
    private OnCertificateListener listener;

    public CertificateUploadView(Context context) {
        super(context);
        init(context);
    }

    public CertificateUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture and the label both fill the frame, and showPicture keeps just one of them
        // visible.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addFlagView = new TextView(context);
        addFlagView.setGravity(Gravity.CENTER);
        addFlagView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        addView(addFlagView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        deleteView = new ImageView(context);
        deleteView.setImageResource(android.R.drawable.ic_delete);
        // Added last, so it is drawn above the picture in the top-right corner and, as a clickable
        // top child, takes its own taps instead of the frame.
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(CertificateUploadView.this);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing in either state.
                if (listener == null) {
                    return;
                }
                // TextUtils.isEmpty treats null and "" alike, so both count as an empty slot.
                if (TextUtils.isEmpty(path)) {
                    listener.onAddClick(CertificateUploadView.this);
                } else {
                    listener.onCheck(CertificateUploadView.this);
                }
            }
        });
        // A new view starts empty: label shown, picture and delete mark gone.
        showPicture(false);
    }

    private void showPicture(boolean hasPicture) {
        imageView.setVisibility(hasPicture ? VISIBLE : GONE);
        deleteView.setVisibility(hasPicture ? VISIBLE : GONE);
        addFlagView.setVisibility(hasPicture ? GONE : VISIBLE);
    }

    public void setAddFlagText(int resId) {
        addFlagView.setText(resId);
    }

    public void setOnCertificateListener(OnCertificateListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the picture at this local file path.
     */
    public void setLocalImagePath(String path) {
        this.path = path;
        // Glide loads the file in the background, while the filled look below is shown right away.
        Glide.with(getContext()).load(path).into(imageView);
        showPicture(true);
    }

    /**
     * The local path of the picture, or null when the slot is empty.
     */
    public String getPath() {
        return path;
    }

    /**
     * Empties the slot.
     */
    public void delete() {
        path = null;
        // Drops the displayed picture along with the path, so the hidden image view holds nothing.
        imageView.setImageDrawable(null);
        showPicture(false);
    }
}
