// Stand-in for the drag-to-clear badge library code.qiao.com.tipsview (not identified, served by no
// registry reached here): what TipsView tells about a badge drag.
package code.qiao.com.tipsview;

public interface DragListener {

    /**
     * The badge was dragged far enough and is cleared.
     */
    void onComplete();

    /**
     * The badge was let go too close and went back.
     */
    void onCancel();
}
