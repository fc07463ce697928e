// Stand-in for swipebackhelper's com.jude.swipbackhelper.SwipeListener (served by no registry
// reached here): what a page tells its listeners while it is swiped.
package com.jude.swipbackhelper;

public interface SwipeListener {

    /**
     * The page moved: percent of its width (0 to 1) and the distance in pixels.
     */
    void onScroll(float percent, int px);

    /**
     * A touch started on the swipe edge.
     */
    void onEdgeTouch();

    /**
     * The swipe went far enough; the page slides out and its activity finishes.
     */
    void onScrollToClose();
}
