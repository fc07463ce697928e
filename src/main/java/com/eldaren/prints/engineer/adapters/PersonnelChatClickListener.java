/*
 * Forwards a click on the message icon of an assigned person in a work node to
 * WorkInfoAdapter.chatWithPersonnelInfo. It keeps both the person, whose uid picks the chat
 * partner, and the node, whose name is passed to the chat screen.
 */
package com.eldaren.prints.engineer.adapters;

import android.view.View;

import com.eldaren.prints.engineer.models.create_work.WorkNodeInfo;

final class PersonnelChatClickListener implements View.OnClickListener {
    private final WorkInfoAdapter adapter;
    private final WorkNodeInfo.PersonnelInfoBean personnelInfoBean;
    private final WorkNodeInfo info;

    private PersonnelChatClickListener(WorkInfoAdapter adapter, WorkNodeInfo.PersonnelInfoBean personnelInfoBean, WorkNodeInfo info) {
        this.adapter = adapter;
        this.personnelInfoBean = personnelInfoBean;
        this.info = info;
    }

    public static View.OnClickListener create(WorkInfoAdapter adapter, WorkNodeInfo.PersonnelInfoBean personnelInfoBean, WorkNodeInfo info) {
        return new PersonnelChatClickListener(adapter, personnelInfoBean, info);
    }

    @Override
    public void onClick(View v) {
        adapter.chatWithPersonnelInfo(personnelInfoBean, info, v);
    }
}
