package com.eldaren.prints.engineer.ui.view.chat;

import android.view.View;

import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.update.Navigator;

/**
 * Tap on a card the user sent. Like ExtActionClickListener for received cards it reads
 * host.message at tap time and routes by ext code, for the cards a user can send: a shared link
 * (8), an order (31), a parts recommendation (41) and a community (52, routed as the received
 * card routes it). Other codes do nothing.
 */
class SendExtActionClickListener implements View.OnClickListener {
    final SendMessageView host;

    SendExtActionClickListener(SendMessageView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.message == null || host.message.getExt() == null) {
            return;
        }
        ExtModel ext = host.message.getExt();
        switch (ext.getCode()) {
            case 8:
                String imgUrl = AppUrls.PIC_URL + ext.getImg();
                Navigator.startWebView(host.activity, ext.getLink(), ext.getTitle(), ext.getDesc(),
                        imgUrl, ext.isShare(), true);
                break;
            case 31:
                Navigator.startAvailableOrderDetail(host.activity, ext.getRes_id());
                break;
            case 41:
                Navigator.startRecommendDetail(host.activity, ext.getPart_recommend_id(), false, false, 0);
                break;
            case 52:
                ServerRequests.queryCommunityInfo(host.activity, ext.getCommunity_id(),
                        new CommunityJoinCallback(host.activity, ext), "");
                break;
            default:
                break;
        }
    }
}
