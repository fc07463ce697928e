// Stand-in for the drag-to-clear badge library code.qiao.com.tipsview (not identified, served by no
// registry reached here). Lets a badge view be dragged: let go far enough from where it was, it is
// hidden and the listener hears onComplete; otherwise it goes back and the listener hears onCancel.
package code.qiao.com.tipsview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class TipsView {

    private final float clearDistance;

    private TipsView(Activity activity) {
        // A drag of 40dp clears the badge.
        clearDistance = 40f * activity.getResources().getDisplayMetrics().density;
    }

    public static TipsView create(Activity activity) {
        return new TipsView(activity);
    }

    /**
     * Makes the badge draggable.
     */
    public void attach(View badge, final DragListener listener) {
        badge.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        view.setTranslationX(event.getRawX() - downX);
                        view.setTranslationY(event.getRawY() - downY);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        if (event.getActionMasked() == MotionEvent.ACTION_UP
                                && Math.hypot(dx, dy) >= clearDistance) {
                            view.setVisibility(View.GONE);
                            listener.onComplete();
                        } else {
                            listener.onCancel();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }
}
