/*
 * Click handler bound to one banner page: it keeps the adapter and the page index captured at
 * creation and, on click, routes both through GoodsDetailBannerAdapter.viewImage to open the
 * picture viewer at that index.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.view.View;

final class GoodsDetailBannerClickListener implements View.OnClickListener {

    private final GoodsDetailBannerAdapter adapter;

    private final int position;

    private GoodsDetailBannerClickListener(GoodsDetailBannerAdapter adapter, int position) {

        this.adapter = adapter;

        this.position = position;
    }

    public static View.OnClickListener create(GoodsDetailBannerAdapter adapter, int position) {

        return new GoodsDetailBannerClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {

        GoodsDetailBannerAdapter.viewImage(this.adapter, this.position, v);
    }
}
