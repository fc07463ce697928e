/*
 * Supplies the content of a DialogPlus dialog: a list with an optional title and an optional
 * cancel text. The title, cancel text, cancel listener and background colour are stored by setters
 * and applied only inside getView, so those setters must be called before it. addHeader, addFooter
 * and setAdapter act directly on the list view and need getView to have run first. The key and
 * item listeners are read when events arrive, so they may be set at any time.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

public class ListDialog implements AdapterView.OnItemClickListener, com.orhanobut.dialogplus.HolderAdapter {
    private int backgroundColorRes;
    private ListView listView;
    private com.orhanobut.dialogplus.OnHolderListener itemClickListener;
    View.OnKeyListener keyListener;
    private View headerView;
    private View footerView;

    private int titleRes;
    private int cancelRes;
    private View.OnClickListener cancelListener;

    @Override
    public View getInflatedView() {
        return listView;
    }

    @Override
    public View getView(LayoutInflater inflator, ViewGroup container) {
        View view = inflator.inflate(R.layout.view_dialog_list, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        // 0 means no colour was set, so white is used. The value is a colour resource id, resolved
        // through getColor below.
        if (backgroundColorRes == 0) {
            backgroundColorRes = android.R.color.white;
        }
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title_tv);
        // 0 is never a valid resource id, so it marks a title or cancel text that was not set, and
        // that view is hidden.
        if (titleRes == 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleRes);
        }
        TextView cancelView = (TextView) view.findViewById(R.id.cancel_tv);
        if (cancelRes == 0) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(cancelRes);
            // Without a cancel listener, the cancel text is still shown but clicking it does
            // nothing here.
            if (cancelListener != null) {
                cancelView.setOnClickListener(cancelListener);
            }
        }

        listView.setBackgroundColor(container.getResources().getColor(
                backgroundColorRes));
        listView.setOnItemClickListener(this);
        listView.setOnKeyListener(new KeyEventForwarder(this));
        return view;
    }

    @Override
    public void setBackgroundResource(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public void addHeader(View view) {
        // A null view is ignored and leaves the stored header unchanged. A second call adds
        // another header row, but getHeader returns only the latest one.
        if (view != null) {
            listView.addHeaderView(view);
            headerView = view;
        }
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void setOnItemClickListener(com.orhanobut.dialogplus.OnHolderListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public void addFooter(View view) {
        if (view != null) {
            listView.addFooterView(view);
            footerView = view;
        }
    }

    @Override
    public View getHeader() {
        return headerView;
    }

    @Override
    public View getFooter() {
        return footerView;
    }

    public void setCancelRes(int cancelRes) {
        this.cancelRes = cancelRes;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (itemClickListener != null) {
            // position counts any header rows. getItemAtPosition resolves it through the list's
            // header-aware adapter, so the listener gets the adapter item for that row.
            itemClickListener.onItemClick(parent.getItemAtPosition(position),
                    view, position);
        }
    }
}
