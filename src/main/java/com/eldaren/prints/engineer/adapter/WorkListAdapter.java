/*
 * List adapter that renders WorkModel entries as work-order rows, with each row's views cached in
 * a WorkListViewHolder stored as its tag. The showTimer flag, fixed at construction, picks one of
 * two row layouts. With the timer, the repair time is shown as hours and zero-padded minutes and
 * the detail entry is hidden. Without it, the detail button is shown, the timer is hidden, and a
 * pause badge appears when the work is suspended. Empty text fields fall back to "", and the
 * detail button opens WorkDetailActivity for the bound model through openDetail.
 */
package com.eldaren.prints.engineer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.TroubleModel;
import com.eldaren.prints.engineer.models.WorkModel;
import com.eldaren.prints.engineer.ui.WorkDetailActivity;

import java.util.ArrayList;

public class WorkListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<WorkModel> works;
    private boolean showTimer;

    public WorkListAdapter(Activity activity, ArrayList<WorkModel> works, boolean showTimer){
        this.activity = activity;
        this.works = works;
        this.showTimer = showTimer;
    }

    /**
     * Puts the model under "extra_work_model" and always sets "extra_show_paper_report" to true;
     * the model has to be a type that putExtra accepts.
     */
    final void openDetail(WorkModel model, View view) {
        Intent intent = new Intent(activity, WorkDetailActivity.class);
        intent.putExtra("extra_work_model", model);
        intent.putExtra("extra_show_paper_report", true);
        activity.startActivity(intent);
    }

    /**
     * Swaps in the new list reference and notifies, so the visible rows rebind.
     */
    public void setWorks(ArrayList<WorkModel> works){
        this.works = works;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return works != null ? works.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return  works != null ? works.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WorkListViewHolder holder;
        if(view == null){
            holder = new WorkListViewHolder(this);
            view = View.inflate(activity, R.layout.view_trouble_list_item_new, null);
            holder.reporterAvatarView = (ImageView) view.findViewById(R.id.report_trouble_user_icon_iv);
            holder.onlineAvatarView = (ImageView) view.findViewById(R.id.online_engineer_user_icon_iv);
            holder.reporterNameView = (TextView) view.findViewById(R.id.report_trouble_user_name_tv);
            holder.reportTimeView = (TextView) view.findViewById(R.id.report_trouble_time_tv);
            holder.workIdView = (TextView) view.findViewById(R.id.work_id_tv);
            holder.onlineTimeView = (TextView) view.findViewById(R.id.report_trouble_online_time_tv);
            holder.onlineNameView = (TextView) view.findViewById(R.id.online_engineer_user_name_tv);
            holder.troubleTypeView = (TextView) view.findViewById(R.id.trouble_type_tv);
            holder.companyNameView = (TextView) view.findViewById(R.id.company_name_tv);
            holder.companyAddressView = (TextView) view.findViewById(R.id.company_address_tv);
            holder.detailButton = (Button) view.findViewById(R.id.goto_custom_work_detail_btn);
            holder.detailLine = view.findViewById(R.id.detail_line);
            holder.repairTimeLine = view.findViewById(R.id.line_at_repairtime_left);
            holder.repairTimeContainer = view.findViewById(R.id.repair_time_container);
            holder.repairHourView = (TextView) view.findViewById(R.id.repair_time_hour_tv);
            holder.repairMinView = (TextView) view.findViewById(R.id.repair_time_min_tv);
            holder.pauseStatusView = (TextView) view.findViewById(R.id.pause_status_tv);
            view.setTag(holder);
        }else{
            holder = (WorkListViewHolder) view.getTag();
        }
        // Declared final so the click listener created below captures this bind's model.
        final WorkModel model = works.get(i);
        long seconds = model.getConsume_time();

        if(showTimer){
            //隐藏详情入口，显示维修用时
            holder.detailLine.setVisibility(View.GONE);
            holder.detailButton.setVisibility(View.GONE);
            holder.repairTimeLine.setVisibility(View.VISIBLE);
            holder.repairTimeContainer.setVisibility(View.VISIBLE);
            int hour = 0;
            int min = 0;
            // Example: 3725 seconds gives hour 1 and min (3725 - 3600) / 60 = 2, shown as "1" and
            // "02"; zero or negative seconds show "0" and "00"; hours have no cap, so 90000
            // seconds shows 25.
            if (seconds > 0) {
                hour = (int) (seconds / 3600);
                min = (int) ((seconds - (hour * 3600)) / 60);
            }
            String sMin = "" + min;
            if (min < 10) {
                sMin = "0" + sMin;
            }
            holder.repairHourView.setText(String.valueOf(hour));
            holder.repairMinView.setText(sMin);
        }else {
            holder.detailLine.setVisibility(View.VISIBLE);
            holder.detailButton.setVisibility(View.VISIBLE);
            // Clears any row click listener in this mode; the timer branch leaves the row's
            // listener as it was.
            view.setOnClickListener(null);
            // INVISIBLE, unlike GONE, keeps the line's space in the layout.
            holder.repairTimeLine.setVisibility(View.INVISIBLE);
            holder.repairTimeContainer.setVisibility(View.GONE);
        }

        // Both avatars pass the default user icon for both drawable arguments.
        ImageLoader.getInstance().loadAvatar(model.getReporter_av(), holder.reporterAvatarView,
                R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);
        ImageLoader.getInstance().loadAvatar(model.getOnline_av(), holder.onlineAvatarView,
                R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);
        // Each text field below is replaced by "" when null or empty, so every TextView is always
        // overwritten with a non-null string.
        String name = model.getReporter_name();
        if (TextUtils.isEmpty(name)) {
                name = "";
        }
        holder.reporterNameView.setText(name);

        String time = model.getTrbtime();
        if (TextUtils.isEmpty(time)) {
                time = "";
        }
        holder.reportTimeView.setText(time);

        int troubleTypeId = model.getTrbtype();
        // getTroubleTypeStringId maps the type id to a string resource id, which setText(int)
        // resolves as a resource.
        holder.troubleTypeView.setText(TroubleModel.getTroubleTypeStringId(troubleTypeId));

        // String.valueOf turns the id into text so setText shows its digits.
        holder.workIdView.setText(String.valueOf(model.getTaskid()));
        //上班时间
        String online = model.getCtime();
        if (TextUtils.isEmpty(online)) {
                online = "";
        }
        holder.onlineTimeView.setText(online);

        //公司名称
        String companyName = model.getConame();
        if (TextUtils.isEmpty(companyName)) {
                companyName = "";
        }
        holder.companyNameView.setText(companyName);

        //公司地址
        String companyAd = model.getCoaddr();
        if (TextUtils.isEmpty(companyAd)) {
                companyAd = "";
        }
        holder.companyAddressView.setText(companyAd);

        //上班人
        String name1 = model.getOnline_name();
        if (TextUtils.isEmpty(name1)) {
                name1 = "";
        }
        holder.onlineNameView.setText(name1);
        // A new listener is set on each bind, replacing the one left from the row's previous
        // model.
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(model, v);
            }
        });

        //暂停
        if(!showTimer && model.getIs_suspend() == 1){
            holder.pauseStatusView.setVisibility(View.VISIBLE);
        }else{
            holder.pauseStatusView.setVisibility(View.GONE);
        }

        return view;
    }
}
