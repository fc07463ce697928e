/*
 * Grid adapter that shows machines with an icon and serial number, and removes one only after a
 * confirmation. Tapping a row's delete icon goes through MachineDeleteClickListener to
 * requestDelete, which shows a ConfirmDialog. The dialog's confirm button goes through
 * DeleteConfirmClickListener to deleteItem, which dismisses the dialog and removes the item. The
 * list is null until setItems is called, so the count is zero until then.
 */
package com.eldaren.prints.engineer.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.MachineModel;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;

import java.util.List;

/**
 * 支持 删除
 */
public class MachineAdapter extends BaseAdapter {

    private List<MachineModel> items;
    /**
     * Created on the first delete request and reused after that; deleteItem dismisses this same
     * instance, so showDeleteDialog has to run first.
     */
    private ConfirmDialog confirmDialog;
    private Context context;

    public MachineAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        MachineGridViewHolder holder;
        // Only new rows inflate the layout and fill a holder; recycled rows take the holder back
        // from the tag.
        if (convertView == null) {
            holder = new MachineGridViewHolder(this);
            convertView = View.inflate(context, R.layout.view_selected_order_grid_view_item, null);
            holder.serialText = (TextView) convertView.findViewById(R.id.tv_dev_sn);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.del_iv);
            holder.machineIcon = (ImageView) convertView.findViewById(R.id.item_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (MachineGridViewHolder) convertView.getTag();
        }

        final MachineModel model = items.get(position);
        ImageLoader.getInstance().loadImageWithPlaceholder(model.getMf_icon(), holder.machineIcon, R.mipmap.icon_default_machine_avatar, R.mipmap.icon_default_machine_avatar);
        holder.serialText.setText(model.getSn());
        // A new listener is set on every bind, so a recycled row's delete icon carries the
        // position it now shows.
        holder.deleteIcon.setOnClickListener(MachineDeleteClickListener.create(this, position));


        return convertView;
    }

    private void showDeleteDialog(final int position) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.create(context);
        }
        // A new confirm listener carrying this position is set before each show.
        confirmDialog.setMessage("确定删除设备").setConfirmListener(DeleteConfirmClickListener.create(this, position));
        confirmDialog.show();
    }

    public void setItems(List<MachineModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    void requestDelete(int position, View view) {
        showDeleteDialog(position);
    }

    void deleteItem(int position, View view) {
        try {
            confirmDialog.dismiss();
            // Runs before the list removal, so the model handed to
            // MachineSelectAdapter.removeByDevId is still the one at this position.
            MachineSelectAdapter.removeByDevId(items.get(position));
            items.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
