/*
 * Wraps Glide calls that load a URL into an ImageView, with an optional placeholder and error
 * image, a rounded-corner transform or a circle transform. Each method logs and returns when its
 * target view is null. loadMultiAvatars and loadBrandAvatar clear a ViewGroup, inflate
 * view_multi_avatars and reveal one arrangement inside it: a single image, a grid of three or a
 * grid of four. A shared instance is created on first use.
 */
package com.eldaren.prints.engineer.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.view.transform.GlideCircleTransform;
import com.eldaren.prints.engineer.ui.view.transform.GlideRoundTransform;
import com.eldaren.prints.engineer.util.LogUtils;

public class ImageLoader {
    public static final String TAG = ImageLoader.class.getSimpleName();

    private static ImageLoader instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ImageLoader getInstance() {
        if (null == instance) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Picks the layout from the URLs. All empty or null gives a single placeholder avatar.
     * Otherwise the choice follows the array length: 1 shows one image, 2 or 3 show the grid of
     * three, and 4 or more show the first four. Only cases 0 and 1 use placeHolder and errorId;
     * the grids use fixed mipmap avatars.
     */
    public void loadMultiAvatars(ViewGroup views, String[] urls, int placeHolder, int errorId) {
        if (null == views) {
            LogUtils.logVerbose(TAG, "loadImage() ==> View is null !");
            return;
        }
        // Clears the ViewGroup first, so repeated calls replace the avatars instead of stacking
        // new layouts.
        views.removeAllViews();
        View container;
        if (null == urls) {
            urls = new String[]{""};
        }
        String[] data = new String[urls.length];
        int i = 0;
        // Moves the non-empty URLs to the front of data, and i counts them.
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                data[i++] = url;
            }
        }
        if (0 == i) {
            i = 0;
        } else {
            // This padding loop leaves i equal to data.length, so the switch sees the array
            // length, not the count. For example, {"a", "", "b"} becomes data {"a", "b", ""} with
            // i 3, which selects case 3.
            while (i < data.length) {
                data[i++] = "";
            }
        }
        container = View.inflate(views.getContext(), R.layout.view_multi_avatars, null);
        switch (i) {
            case 0:
                ImageView avatar0 = (ImageView) container.findViewById(R.id.one_img);
                avatar0.setVisibility(View.VISIBLE);
                loadAvatar("", avatar0, placeHolder, errorId, true);
                break;
            case 1:
                ImageView avatar = (ImageView) container.findViewById(R.id.one_img);
                avatar.setVisibility(View.VISIBLE);
                loadAvatar(data[0], avatar, placeHolder, errorId, true);
                break;
            case 2:
                container.findViewById(R.id.three_imgs_layout).setVisibility(View.VISIBLE);
                // Fills the first two of the three slots. The third slot is always the holder
                // avatar loaded from an empty URL.
                for (i = 0; i < 2; i++) {
                    ImageView imageView = 0 == i ? (ImageView) container.findViewById(R.id.img1Of3)
                            : (ImageView) container.findViewById(R.id.img2Of3);
                    loadAvatar(data[i], imageView,
                            R.mipmap.icon_house_keeper_single_default_avatar, R.mipmap.icon_house_keeper_single_default_avatar, true);
                }
                loadAvatar("", (ImageView) container.findViewById(R.id.img3Of3),
                        R.mipmap.icon_house_keeper_holder_avatar,
                        R.mipmap.icon_house_keeper_holder_avatar, true);
                break;
            case 3:
                container.findViewById(R.id.three_imgs_layout).setVisibility(View.VISIBLE);
                for (i = 0; i < 3; i++) {
                    ImageView imageView = (0 == i) ? (ImageView) container.findViewById(R.id.img1Of3)
                            : (1 == i) ? (ImageView) container.findViewById(R.id.img2Of3)
                            : (ImageView) container.findViewById(R.id.img3Of3);
                    loadAvatar(data[i], imageView,
                            R.mipmap.icon_house_keeper_single_default_avatar, R.mipmap.icon_house_keeper_single_default_avatar, true);
                }
                break;
            default:
                container.findViewById(R.id.four_imgs_layout).setVisibility(View.VISIBLE);
                // Only data[0] to data[3] are shown; any further URLs are ignored.
                for (i = 0; i < 4; i++) {
                    ImageView imageView = (0 == i) ? (ImageView) container.findViewById(R.id.img1Of4)
                            : (1 == i) ? (ImageView) container.findViewById(R.id.img2Of4)
                            : (2 == i) ? (ImageView) container.findViewById(R.id.img3Of4)
                            : (ImageView) container.findViewById(R.id.img4Of4);
                    loadAvatar(data[i], imageView,
                            R.mipmap.icon_house_keeper_single_default_avatar,
                            R.mipmap.icon_house_keeper_single_default_avatar, true);
                }
                break;
        }
        views.addView(container);
    }

    public void loadImage2(String url, ImageView imageView) {
        if (null == imageView) {
            LogUtils.logVerbose(TAG, "loadImage() ==> ImageView is null !");
            return;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * radius is passed straight to GlideRoundTransform, and the load has no placeholder or error
     * image.
     */
    public void loadRoundedImage(String url, ImageView imageView, int radius) {
        if (null == imageView) {
            LogUtils.logVerbose(TAG, "loadImage() ==> ImageView is null !");
            return;
        }
        Glide.with(imageView.getContext()).load(url).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new GlideRoundTransform(imageView.getContext(), radius)}).into(imageView);
    }

    public void loadImageWithPlaceholder(String url, ImageView imageView, int placeHolder, int errorId) {
        if (null == imageView) {
            LogUtils.logVerbose(TAG, "loadImage() ==> ImageView is null !");
            return;
        }
        // Unlike loadAvatar's circle branch, this path adds Glide's cross-fade when the image
        // arrives.
        Glide.with(imageView.getContext()).load(url).placeholder(placeHolder).crossFade().error(errorId).into(imageView);
    }

    public void loadRoundedImageWithPlaceholder(String url, ImageView imageView, int placeHolder, int errorId, int radius) {
        if (null == imageView) {
            LogUtils.logVerbose(TAG, "loadImage() ==> ImageView is null !");
            return;
        }
        Glide.with(imageView.getContext()).load(url).placeholder(placeHolder).error(errorId).crossFade().transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new GlideRoundTransform(imageView.getContext(), radius)}).into(imageView);
    }

    public void loadAvatar(String url, ImageView imageView, int placeHolder, int errorId, boolean rounded) {
        if (null == imageView) {
            LogUtils.logVerbose(TAG, "loadImage() ==> ImageView is null !");
            return;
        }
        // With rounded set, the image goes through GlideCircleTransform, and any exception thrown
        // while the load starts is printed and swallowed. Without it, the call goes to
        // loadImageWithPlaceholder.
        if (rounded) {
            try {
                Glide.with(imageView.getContext()).load(url).placeholder(placeHolder).error(errorId).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new GlideCircleTransform(imageView.getContext())}).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadImageWithPlaceholder(url, imageView, placeHolder, errorId);
        }
    }

    /**
     * Shows only urls[0] in one_img_for_brand, with no circle transform. A null or empty array
     * becomes {""}, so indexing element 0 cannot go out of bounds.
     */
    public void loadBrandAvatar(ViewGroup views, String[] urls, int placeHolder, int errorId) {
        if (null == views) {
            LogUtils.logVerbose(TAG, "loadImage() ==> View is null !");
            return;
        }
        views.removeAllViews();
        View container;
        if (null == urls || 0 == urls.length) {
            urls = new String[]{""};
        }
        container = View.inflate(views.getContext(), R.layout.view_multi_avatars, null);
        ImageView avatar = (ImageView) container.findViewById(R.id.one_img_for_brand);
        avatar.setVisibility(View.VISIBLE);
        loadImageWithPlaceholder(urls[0], avatar, placeHolder, errorId);
        views.addView(container);
    }


}
