/*
 * Shows invitations, one InviteItemView per InviteModel, reusing a recycled item view when one is
 * passed in and rebinding it through bind. The list is supplied later through setInvites, which
 * triggers a redraw; until then getCount returns 0.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldaren.prints.engineer.models.InviteModel;
import com.eldaren.prints.engineer.ui.view.InviteItemView;

import java.util.ArrayList;

public class InviteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<InviteModel> invites;

    public InviteAdapter(Context context) {
        this.context = context;
    }

    public void setInvites(ArrayList<InviteModel> invites) {
        this.invites = invites;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return invites != null ? invites.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InviteItemView itemView;
        // A new item view is built only when there is none to recycle; otherwise the passed view
        // is taken to be an InviteItemView and is rebound.
        if (view == null) {
            itemView = new InviteItemView(context);
        } else {
            itemView = (InviteItemView) view;
        }
        itemView.bind(invites.get(i));

        return itemView;
    }
}
