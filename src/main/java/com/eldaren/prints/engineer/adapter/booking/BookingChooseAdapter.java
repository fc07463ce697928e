/*
 * Lists engineers for a booking with avatar, name, level and a check box that mirrors each model's
 * choose flag. A letter header shows only on the first row of each run of equal titles, so the
 * list must arrive sorted by title for the runs to form groups. getPositionForSection lets a side
 * index jump to a letter, and getChosenUids collects the ticked engineers' uids for the caller.
 */
package com.eldaren.prints.engineer.adapter.booking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.booking.BookingChooseEgiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约派单时选择工程师的列表，按title（拼音首字母或"#"）分组，每组第一行显示字母
 */
public class BookingChooseAdapter extends BaseAdapter {

    private final Context context;
    private List<BookingChooseEgiModel> engineers;

    public BookingChooseAdapter(Context context, List<BookingChooseEgiModel> engineers) {
        this.context = context;
        // A null list becomes an empty one, so every method below can iterate without a null
        // check.
        this.engineers = engineers == null ? new ArrayList<BookingChooseEgiModel>() : engineers;
    }

    public void setEngineers(List<BookingChooseEgiModel> engineers) {
        this.engineers = engineers == null ? new ArrayList<BookingChooseEgiModel>() : engineers;
        notifyDataSetChanged();
    }

    /**
     * 第一个title以该字母开头的位置，没有时为-1
     */
    public int getPositionForSection(int section) {
        // A linear scan returns the first match, which is the top of that letter's group when
        // titles are sorted. section is compared as a character code, so 'B' (66) matches a title
        // starting with "b" after upper-casing.
        for (int i = 0; i < engineers.size(); i++) {
            String title = engineers.get(i).getTitle();
            if (title != null && title.length() > 0 && title.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 已勾选工程师的uid，没有时为空数组
     */
    public int[] getChosenUids() {
        // Uids are boxed into a list first because the count is unknown until the scan ends, then
        // copied out in list order; ticks on rows 1 and 3 with uids 5 and 9 give [5, 9].
        List<Integer> uids = new ArrayList<>();
        for (BookingChooseEgiModel engineer : engineers) {
            if (engineer.isChoose()) {
                uids.add(engineer.getUid());
            }
        }
        int[] result = new int[uids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = uids.get(i);
        }
        return result;
    }

    @Override
    public int getCount() {
        return engineers.size();
    }

    @Override
    public Object getItem(int position) {
        return engineers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.view_booking_choose_engineer_item, null);
        }
        BookingChooseEgiModel engineer = engineers.get(position);
        TextView headerView = (TextView) view.findViewById(R.id.booking_engineer_header_tv);
        String title = engineer.getTitle();
        // A row starts a group when it is the first row or its title differs from the one above,
        // so titles A, A, B put headers on rows 0 and 2. A null title counts as first, but the
        // next line still hides the header.
        boolean first = position == 0 || title == null || !title.equals(engineers.get(position - 1).getTitle());
        headerView.setVisibility(first && title != null ? View.VISIBLE : View.GONE);
        headerView.setText(title);
        ImageLoader.getInstance().loadAvatar(engineer.getAv(), (ImageView) view.findViewById(R.id.booking_engineer_avatar_iv),
                R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        ((TextView) view.findViewById(R.id.booking_engineer_name_tv)).setText(engineer.getName());
        ((TextView) view.findViewById(R.id.booking_engineer_level_tv)).setText(engineer.getLevelname());
        ((CheckBox) view.findViewById(R.id.booking_engineer_choose_cb)).setChecked(engineer.isChoose());
        return view;
    }
}
