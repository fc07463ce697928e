/*
 * Single-choice list of cancel reasons. selectedPosition marks the one checked row, with -1
 * meaning none, and every change to it or to the list calls notifyDataSetChanged so all rows
 * redraw. getView shows the check icon on that row and picks each row's separator lines from its
 * place in the list.
 */
package com.eldaren.prints.engineer.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.create_order.OrderDeleteModel;

import java.util.List;

public class DeleteReasonAdapter extends BaseAdapter
{
    private Context context;
    private List<OrderDeleteModel> reasons;
    /**
     * An index into reasons, not an id. setReasons leaves it unchanged, so the same index stays
     * checked after the list is swapped.
     */
    private int selectedPosition = -1;

    public DeleteReasonAdapter(Context context, List<OrderDeleteModel> reasons)
    {
        this.context = context;
        this.reasons = reasons;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setReasons(List<OrderDeleteModel> reasons)
    {
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public Object getItem(int position)
    {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DeleteReasonViewHolder viewHolder;

        if (convertView == null)
        {
            viewHolder = new DeleteReasonViewHolder(this);
            convertView = View.inflate(context, R.layout.view_set_work_item, null);
            viewHolder.reasonText = (TextView) convertView.findViewById(R.id.status_tv);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.choose_iv);
            viewHolder.lineTop = convertView.findViewById(R.id.line_top);
            viewHolder.lineBottomShort = convertView.findViewById(R.id.line_bottom_short);
            viewHolder.lineBottom = convertView.findViewById(R.id.line_bottom);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (DeleteReasonViewHolder) convertView.getTag();
        }

        OrderDeleteModel model = reasons.get(position);

        viewHolder.reasonText.setText(model.getCancel_reason());

        // Both branches set the visibility on every bind, so a recycled row never keeps an earlier
        // check.
        if (selectedPosition == position)
        {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        // The first row gets a top line, the last row a full bottom line, and rows in between a
        // short bottom line. With three reasons, row 0 gets top plus short, row 1 short, and row 2
        // full; a lone reason gets top plus full.
        if (position == 0)
        {
            viewHolder.lineTop.setVisibility(View.VISIBLE);

            if (reasons.size() > 1)
            {
                viewHolder.lineBottomShort.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps each line's space, so rows keep the same height
                // whichever line shows.
                viewHolder.lineBottom.setVisibility(View.INVISIBLE);
            }
            else
            {
                viewHolder.lineBottomShort.setVisibility(View.INVISIBLE);
                viewHolder.lineBottom.setVisibility(View.VISIBLE);
            }
        }
        else if (position == reasons.size() - 1)
        {
            viewHolder.lineTop.setVisibility(View.INVISIBLE);
            viewHolder.lineBottomShort.setVisibility(View.INVISIBLE);
            viewHolder.lineBottom.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.lineTop.setVisibility(View.INVISIBLE);
            viewHolder.lineBottomShort.setVisibility(View.VISIBLE);
            viewHolder.lineBottom.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
