package com.eldaren.prints.engineer.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a.a.a;
import com.a.a.ae;
import com.a.a.t;
import com.a.a.w;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.view.ListDialog;

/**
 * 对话框
 */
public class DialogFactory {

    /**
     * 构建弹出菜单
     */
    public static a buildMenuDialog(Context context, int titleId, int cancelId,final BaseAdapter adapter,final w listener,final View.OnClickListener cancelClickListener) {

        // Builds a bottom list dialog with a title and a cancel button from resource ids.
        // cancelClickListener is attached to the ListDialog.
        ListDialog listDialog = new ListDialog();
        listDialog.setTitleRes(titleId);
        listDialog.setCancelRes(cancelId);
        listDialog.setCancelListener(cancelClickListener);

        a actionSheetDialog = a.a(context)
                .a(Gravity.BOTTOM)
                .a(listDialog)
                .a(adapter)
                .a(listener)
                .b(false)
                .a(true)
                .a();

        return  actionSheetDialog;
    }

    /**
     * Like buildMenuDialog, but sets no cancel text or cancel listener, and passes hasCancel where
     * buildMenuDialog always passes true.
     */
    public static a buildAdapterDialog(Context context, int titleId,  final BaseAdapter adapter, final w listener,boolean hasCancel) {

        ListDialog listDialog = new ListDialog();
        listDialog.setTitleRes(titleId);

        a actionSheetDialog = a.a(context)
                .a(Gravity.BOTTOM)
                .a(listDialog)
                .a(adapter)
                .a(listener)
                .b(false)
                .a(hasCancel)
                .a();

        return  actionSheetDialog;
    }

    /**
     * 构建分享窗口
     */
    public static a buildShareDialog(Context context,boolean hasTitle, String title,final t listener) {

        View shareMenuView = View.inflate(context, R.layout.dialog_share_dialog_dialog_layout, null);

        // With hasTitle false the title view is GONE and title is ignored. With hasTitle true, a
        // null or empty title falls back to text_share.
        TextView titleTextView = (TextView) shareMenuView.findViewById(R.id.plus_dialog_title_tv);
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

        return  a.a(context)
                .a(new ae(shareMenuView))
                .a(Gravity.BOTTOM)
                .a(listener)
                .b(false)
                .a(true)
                .a();
    }
}
