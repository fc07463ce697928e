/*
 * Drives the add-to-purchase-note animation on the goods detail screen: when the animation starts
 * it submits the activity's goods part model and buy count to the server under the
 * "addGoodsToPurchaseNote" tag, and when it ends it hides the flying cart icon and refreshes the
 * purchase note count.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.view.View;
import android.view.animation.Animation;

import com.eldaren.prints.engineer.common.ServerRequests;

class GoodsDetailAnimationListener implements Animation.AnimationListener {

    final GoodsDetailActivity activity;


    GoodsDetailAnimationListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        this.activity.cartAnimIconIv.setVisibility(View.INVISIBLE);
        this.activity.purchaseNoteHelper.refresh();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

        ServerRequests.submitPartOrder(this.activity, 0, this.activity.goods.getPart_model(),
                this.activity.buyNum, this.activity, "addGoodsToPurchaseNote");
    }
}
