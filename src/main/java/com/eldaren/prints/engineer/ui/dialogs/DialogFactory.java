/*
 * Builds bottom-anchored DialogPlus sheets: two list sheets share a ListDialog header over the
 * caller's adapter, and a share sheet comes from an inflated layout. Every method returns a
 * created dialog without showing it, so callers must call show themselves.
 */
package com.eldaren.prints.engineer.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.view.ListDialog;

/**
 * 对话框
 */
public class DialogFactory {

    /**
     * 构建弹出菜单
     */
    public static DialogPlus buildMenuDialog(Context context, int titleId, int cancelId,final BaseAdapter adapter,final OnItemClickListener listener,final View.OnClickListener cancelClickListener) {

        // The ListDialog header carries the title and the cancel text; the cancel listener is
        // attached to that header rather than to the dialog.
        ListDialog listDialog = new ListDialog();
        listDialog.setTitleRes(titleId);
        listDialog.setCancelRes(cancelId);
        listDialog.setCancelListener(cancelClickListener);

        DialogPlus actionSheetDialog = DialogPlus.newDialog(context)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(listDialog)
                .setAdapter(adapter)
                .setOnItemClickListener(listener)
                .setExpanded(false)
                .setCancelable(true)
                .create();

        return  actionSheetDialog;
    }

    /**
     * Like the menu builder but with no cancel text or listener on the header; hasCancel only
     * decides whether back or outside taps dismiss it.
     */
    public static DialogPlus buildAdapterDialog(Context context, int titleId,  final BaseAdapter adapter, final OnItemClickListener listener,boolean hasCancel) {

        ListDialog listDialog = new ListDialog();
        listDialog.setTitleRes(titleId);

        DialogPlus actionSheetDialog = DialogPlus.newDialog(context)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(listDialog)
                .setAdapter(adapter)
                .setOnItemClickListener(listener)
                .setExpanded(false)
                .setCancelable(hasCancel)
                .create();

        return  actionSheetDialog;
    }

    /**
     * 构建分享窗口
     */
    public static DialogPlus buildShareDialog(Context context,boolean hasTitle, String title,final OnClickListener listener) {

        View shareMenuView = View.inflate(context, R.layout.dialog_share_dialog_dialog_layout, null);

        TextView titleTextView = (TextView) shareMenuView.findViewById(R.id.plus_dialog_title_tv);
        // When a title is wanted but is null or empty, the default share text is shown instead.
        if(hasTitle){
            titleTextView.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(title)){
                titleTextView.setText(context.getString(R.string.text_share));
            }else{
                titleTextView.setText(title);
            }
        }else{
            titleTextView.setVisibility(View.GONE);
        }

        // The click listener gets the clicks from views inside the inflated share layout.
        return  DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(shareMenuView))
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(listener)
                .setExpanded(false)
                .setCancelable(true)
                .create();
    }
}
