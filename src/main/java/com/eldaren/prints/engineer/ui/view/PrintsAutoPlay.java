/*
 * Wraps a ViewPager in a FrameLayout and drives it with a Handler. setImagesUrl builds a fresh
 * adapter and places the pager on the first real picture, and startPlay and stopPlay post or
 * cancel a repeating step. A page-change listener snaps the pager from an end copy to the matching
 * real page. Pictures load through ImageLoader, and taps go to an optional ItemClickListener. The
 * picture array is read by the timer, the adapter and the listener, so it is only replaced
 * together with a new adapter.
 */
package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldaren.prints.engineer.common.ImageLoader;

/**
 * Picture carousel that turns to the next picture every few seconds and loops. With more than one
 * picture the pager holds a copy of the last picture before the first and of the first after the
 * last, so pager position n (1..count) shows picture n-1; a single picture sits alone at 0.
 */
public class PrintsAutoPlay extends FrameLayout {

    /**
     * Milliseconds between steps, used for the first step after startPlay and for each one after
     * it.
     */
    private static final long PLAY_INTERVAL = 3000;

    private ViewPager viewPager;
    private String[] imageUrls = new String[0];
    private int defaultImage;
    private ItemClickListener itemClickListener;
    private boolean playing = false;
    private final Handler handler = new Handler();
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With one picture or none, the task stops reposting itself, so play stays off until
            // startPlay runs again.
            if (playing && imageUrls.length > 1) {
                // Stepping past the last real picture, for example from 3 to 4 with three
                // pictures, lands on the copy of the first, which the idle listener then swaps for
                // position 1.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, PLAY_INTERVAL);
            }
        }
    };

    public PrintsAutoPlay(Context context) {
        super(context);
        init(context);
    }

    public PrintsAutoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            /**
             * Once the pager rests on a copy, it jumps to the real picture without animation.
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                // The swap waits until scrolling has settled, so the jump from a copy happens
                // after the slide animation ends.
                if (state != ViewPager.SCROLL_STATE_IDLE || imageUrls.length <= 1) {
                    return;
                }
                int current = viewPager.getCurrentItem();
                if (current == 0) {
                    // With three pictures, resting on 0 (the copy of picture 2) jumps to 3, and
                    // resting on 4 (the copy of picture 0) jumps to 1.
                    viewPager.setCurrentItem(imageUrls.length, false);
                } else if (current == imageUrls.length + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    /**
     * Picture shown while a URL loads or when it fails.
     */
    public void setDefaultImage(int resId) {
        defaultImage = resId;
    }

    public void setPrintsOnClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setImagesUrl(String[] urls) {
        imageUrls = urls == null ? new String[0] : urls;
        viewPager.setAdapter(new ImagePagerAdapter());
        // Position 1 is the first real picture when copies exist; with zero or one picture the
        // only start is 0.
        viewPager.setCurrentItem(imageUrls.length > 1 ? 1 : 0, false);
    }

    public void startPlay() {
        // Cancelling first means repeated startPlay calls keep just one pending step instead of
        // stacking timers.
        stopPlay();
        playing = true;
        handler.postDelayed(playTask, PLAY_INTERVAL);
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    /**
     * Maps a pager position to an array index. With three pictures: 0→2, 1→0, 2→1, 3→2, 4→0.
     */
    private int pictureIndex(int position) {
        if (imageUrls.length <= 1) {
            return 0;
        }
        if (position == 0) {
            return imageUrls.length - 1;
        }
        if (position == imageUrls.length + 1) {
            return 0;
        }
        return position - 1;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The two extra pages for copies exist only with at least two pictures; one picture
            // gives one page, and none gives an empty pager.
            return imageUrls.length > 1 ? imageUrls.length + 2 : imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().loadImageWithPlaceholder(imageUrls[pictureIndex(position)],
                    imageView, defaultImage, defaultImage);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The reported position is the pager position, not pictureIndex(position).
                        // With three pictures, the first picture reports 1, or 4 from its copy.
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
            // Returning the added view itself as the page key lets isViewFromObject match by
            // identity and destroyItem remove it again.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
