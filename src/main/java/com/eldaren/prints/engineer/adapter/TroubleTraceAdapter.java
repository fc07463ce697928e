/*
 * Renders a trouble report's trace as a vertical timeline. Each row shows the sender's avatar,
 * name, time, an optional title and message, and a dot and connecting line that mark the first and
 * last entries. setTraces supplies the list, and getView binds each row through a
 * ReportViewHolder. It also attaches click listeners to the avatar, to the call icon and, for some
 * ext codes, to the whole bubble. Rows with uid 0 or 1 are styled apart from other senders, and
 * uid 1 is drawn in red on a warning background.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AccountUtils;
import com.eldaren.prints.engineer.models.TroubleTraceModel;
import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.ui.TroubleSoluActivity;
import com.eldaren.prints.engineer.ui.TroubleTraceActivity;
import com.eldaren.prints.engineer.ui.ViewRefuseWorkActivity;

import java.util.ArrayList;

public class TroubleTraceAdapter extends BaseAdapter {

    /**
     * Null until setTraces is called; until then the count is 0 and getItem returns null.
     */
    private ArrayList<TroubleTraceModel> traces = null;
    private Context context;
    OnPositionClickListener listener;
    /**
     * Read once from dimension resources and cast to int each time a bubble is padded.
     */
    private float paddingLeft;
    private float paddingRight;
    private float paddingTopBottom;

    public TroubleTraceAdapter(Context context) {
        this.context = context;
        paddingLeft = context.getResources().getDimension(R.dimen.prints_msg_item_content_padding_left);
        paddingRight = context.getResources().getDimension(R.dimen.prints_msg_item_content_padding_right);
        paddingTopBottom = context.getResources().getDimension(R.dimen.prints_msg_item_content_padding_top_bottom);
    }

    /**
     * Picks the screen from the ext code. Codes 1 and 4 open TroubleSoluActivity with the trouble
     * id and the static TroubleTraceActivity.showPaperReport flag as extras. Code 3 opens
     * ViewRefuseWorkActivity with the trouble id and the uid read from ext, so ext must be
     * non-null for that code. Any other code starts nothing.
     */
    final void openTroubleAction(int code, int trbid, ExtModel ext, View v) {
        Intent intent = null;
        switch (code) {
            case 1:
            case 4:
                intent = new Intent(context, TroubleSoluActivity.class);
                intent.putExtra("extra_trouble_model_id", trbid);
                intent.putExtra("extra_show_paper_report", TroubleTraceActivity.showPaperReport);
                break;
            case 3:
                int uid = ext.getUid();
                intent = new Intent(context, ViewRefuseWorkActivity.class);
                intent.putExtra("extra_trouble_id", trbid);
                intent.putExtra("extra_refuse_uid", uid);
                break;
            default:
                break;
        }
        if (intent != null) context.startActivity(intent);
    }

    /**
     * Opens the person detail screen for the given uid, passing 0 as Navigator's third argument.
     */
    final void openUserProfile(int uid, View v) {
        Navigator.startPersonDetail(context, uid, 0);
    }

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    public void setTraces(ArrayList<TroubleTraceModel> traces) {
        this.traces = traces;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return traces != null ? traces.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return traces != null ? traces.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;
        // All child lookups happen only for a newly inflated row; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            holder = new ReportViewHolder(this);
            convertView = View.inflate(context, R.layout.view_trouble_trace_list_item, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.trace_content_layout);
            holder.flagIcon = (ImageView) convertView.findViewById(R.id.trace_persion_icon_iv);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.role_icon_iv);
            holder.avatarIcon = (ImageView) convertView.findViewById(R.id.icon_point_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.trace_persion_name_tv);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.trace_time_tv);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.trace_call_icon_iv);
            holder.timeView = (TextView) convertView.findViewById(R.id.trace_title_tv);
            holder.valueView = (TextView) convertView.findViewById(R.id.trace_msg_tv);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.trace_arrow_iv);
            holder.topDivider = convertView.findViewById(R.id.top_line_iv);
            holder.bottomDivider = convertView.findViewById(R.id.bottom_line_layout);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        int size = traces.size();
        TroubleTraceModel trace = traces.get(position);
        int uid = trace.getUid();

        String fromName = trace.getName();
        // A missing name shows as "unknown" and a missing time as an empty string, so setText
        // never receives null.
        fromName = fromName == null ? "unknown" : fromName;
        holder.titleView.setText(fromName);

        String time = trace.getDtime();
        time = time == null ? "" : time;
        holder.subtitleView.setText(time);

        String av = trace.getAvatar();
        ImageLoader.getInstance().loadAvatar(av, holder.flagIcon, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        // The avatar tap listener is built from this adapter and the row's uid.
        holder.flagIcon.setOnClickListener(TroubleImageDeleteListener.create(this, uid));

        String content = trace.getMsg();
        // A null or empty message or title hides its view. Views that are shown are made visible
        // again because a recycled row may have hidden them.
        if (TextUtils.isEmpty(content)) {
            holder.valueView.setVisibility(View.GONE);
        } else {
            holder.valueView.setVisibility(View.VISIBLE);
            holder.valueView.setText(content);
        }

        String title = trace.getTitle();
        if (TextUtils.isEmpty(title)) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(title);
        }

        // Senders other than uid 0 and 1 get a company icon from AccountUtils and a visible call
        // icon whose listener holds this row's position. For uid 0 and 1 the call icon is
        // INVISIBLE, so it keeps its space, while the thumbnail is GONE and takes none.
        if (!(uid == 0 || uid == 1)) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.thumbnail.setImageResource(AccountUtils.getCompanyIconRes(trace.getUid()));
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new PositionClickListener(this, position));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.prints_trouble_report_title_color));
        } else {
            holder.deleteIcon.setVisibility(View.INVISIBLE);
            holder.thumbnail.setVisibility(View.GONE);
            // uid 1 names are red; uid 0 uses the normal title colour.
            if (uid == 1)
                holder.titleView.setTextColor(context.getResources().getColor(R.color.prints_red));
            else
                holder.titleView.setTextColor(context.getResources().getColor(R.color.prints_trouble_report_title_color));
        }

        // The first row hides its top line, and the last row gets the red dot while the others get
        // gray. With three traces, row 0 has a gray dot and no line, row 1 a gray dot with a line,
        // and row 2 a red dot with a line. A single trace is both first and last, so it gets no
        // line and a red dot.
        if (size == 1) {
            holder.topDivider.setVisibility(View.INVISIBLE);
            holder.avatarIcon.setImageResource(R.mipmap.icon_red_point);
        } else {
            if (position == 0)
                holder.topDivider.setVisibility(View.INVISIBLE);
            else
                holder.topDivider.setVisibility(View.VISIBLE);
            if (position == size - 1) {
                holder.avatarIcon.setImageResource(R.mipmap.icon_red_point);
            } else {
                holder.avatarIcon.setImageResource(R.mipmap.icon_gray_point);
            }
        }

        ExtModel ext = trace.getExt();
        // The listener and the arrow are cleared first because the view may come from a row that
        // was clickable; only ext codes 1, 3 and 4 set them again.
        holder.container.setOnClickListener(null);
        holder.statusIcon.setVisibility(View.GONE);
        if (ext != null) {
            int code = ext.getCode();
            switch (code) {
                case 1:
                case 3:
                case 4:
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    int id = ext.getTrbid();
                    // The row tap carries the ext code, the trouble id and the ext model into
                    // ExtModelClickListener, the same values openTroubleAction takes.
                    holder.container.setOnClickListener(ExtModelClickListener.create(this, code, id, ext));
                    break;
            }
        }
        // uid 1 rows always use the warning bubble. Their right padding is 0 when ext is present
        // and the full right padding when it is null.
        if (uid == 1) {
            holder.container.setBackgroundResource(R.drawable.bg_msg_recv_warring_selector);
            if (ext != null)
                holder.container.setPadding((int) paddingLeft, (int) paddingTopBottom, 0, (int) paddingTopBottom);
            else
                holder.container.setPadding((int) paddingLeft, (int) paddingTopBottom, (int) paddingRight, (int) paddingTopBottom);
        } else {
            // Other senders default to a transparent, unpadded container. Ext codes 1, 3 and 4
            // switch it to the white bubble with left, top and bottom padding.
            holder.container.setBackgroundResource(R.color.prints_transparent);
            holder.container.setPadding(0, 0, 0, 0);
            if (ext != null) {
                int code = ext.getCode();
                switch (code) {
                    case 1:
                    case 3:
                    case 4:
                        holder.container.setBackgroundResource(R.drawable.bg_msg_recv_white_selector);
                        holder.container.setPadding((int) paddingLeft, (int) paddingTopBottom, 0, (int) paddingTopBottom);
                        break;
                    default:
                        break;
                }
            }
        }
        return convertView;
    }
}
