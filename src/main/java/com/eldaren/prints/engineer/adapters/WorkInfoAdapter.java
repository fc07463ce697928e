/*
 * Renders a work order's tracking history as a list with one row per WorkNodeInfo. Each row shows
 * a step number, the node's status and time, its assigned and external personnel, and its comments
 * with up to three pictures each. getView fills a recycled row through WorkInfoViewHolder and
 * attaches small listener classes that call back into this adapter's package-private methods to
 * open a chat, view pictures, or start ChoosePersonActivity for a result. Those callbacks cast the
 * Context to Activity, so it must be one. setWorkBasicInfo must be called before rows are drawn,
 * because getView reads the external flag from it.
 */
package com.eldaren.prints.engineer.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.create_work.WorkBasicInfo;
import com.eldaren.prints.engineer.models.create_work.WorkNodeInfo;
import com.eldaren.prints.engineer.ui.create_work.ChoosePersonActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

/**
 * 工单跟踪
 */
public class WorkInfoAdapter extends BaseAdapter {

    /**
     * Used for inflation and strings, and, cast to Activity, for starting chats and the person
     * picker.
     */
    private Context context;
    /**
     * Order-level data that supplies the external flag for rows and the status and id extras for
     * the picker.
     */
    private WorkBasicInfo workBasicInfo;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<WorkNodeInfo> workNodes;

    public WorkInfoAdapter(Context context, List<WorkNodeInfo> workNodes) {
        this.context = context;
        this.workNodes = workNodes;
    }

    /**
     * Does not notify the list, so call it before or together with setWorkNodes for rows to pick
     * up the new value.
     */
    public void setWorkBasicInfo(WorkBasicInfo workBasicInfo) {
        this.workBasicInfo = workBasicInfo;
    }

    /**
     * Replaces the node list and asks the ListView to re-query its count and rebind the visible
     * rows.
     */
    public void setWorkNodes(List<WorkNodeInfo> workNodes) {
        this.workNodes = workNodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return workNodes == null ? 0 : workNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return workNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final WorkNodeInfo info = workNodes.get(position);

        WorkInfoViewHolder holder;
        // A new row inflates the item layout once and caches every child view in the holder, which
        // is stored as the tag. Recycled rows reuse the holder, so each visibility and text below
        // must be set again on every bind.
        if (convertView == null) {
            holder = new WorkInfoViewHolder(this);

            convertView = View.inflate(context, R.layout.view_workinfo_item, null);
            holder.numView = (TextView) convertView.findViewById(R.id.num_tv);

            holder.titleView = (TextView) convertView.findViewById(R.id.item1_create_title);
            holder.statusView = (TextView) convertView.findViewById(R.id.work_status);
            holder.statusTimeView = (TextView) convertView.findViewById(R.id.status_time);
            holder.reasonView = (TextView) convertView.findViewById(R.id.status_reason);

            holder.createView = convertView.findViewById(R.id.create_vp);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.levelView = (TextView) convertView.findViewById(R.id.level);
            holder.msgView = (ImageView) convertView.findViewById(R.id.msg);

            holder.personLayout = (LinearLayout) convertView.findViewById(R.id.person_ll);
            holder.choosePersonView = (TextView) convertView.findViewById(R.id.choose_person_tv);
            holder.personContainer = convertView.findViewById(R.id.person_vg);

            holder.outPersonLayout = (LinearLayout) convertView.findViewById(R.id.person_ll_out);
            holder.chooseOutPersonView = (TextView) convertView.findViewById(R.id.choose_person_tv_out);
            holder.outPersonContainer = convertView.findViewById(R.id.person_vg_out);

            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_ll);
            holder.commentContainer = convertView.findViewById(R.id.comment_vg);

            convertView.setTag(holder);
        } else {
            holder = (WorkInfoViewHolder) convertView.getTag();
        }

        // A null node only shows a toast and leaves the recycled row's previous contents in place.
        if (info == null) {
            ToastUtils.showToastRes(R.string.text_data_is_null);
        } else {
            // Steps are numbered from 1, so position 0 shows "1".
            holder.numView.setText(String.valueOf(position + 1));
            ImageLoader.getInstance().loadAvatar(info.getAv(), holder.iconView, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
            holder.statusTimeView.setText(info.getTime());
            // Builds the highlighted part of the title by wrapping the getCname() and getName()
            // values in a blue font span padded with non-breaking spaces. For example, A and B
            // give <font color= '#18568F'>&nbsp;A&nbsp;B&nbsp;</font>, which is inserted into a
            // string resource and rendered by Html.fromHtml.
            String title = "<font color= '#18568F'>&nbsp;" + info.getCname() + "&nbsp;" + info.getName() + "&nbsp;</font>";
            // The first node uses the creation title and shows the creator's name, level and
            // message icon. Later nodes use the status title and a reason line instead, and they
            // hide the views that a recycled first row may have left visible.
            if (position == 0) {
                holder.titleView.setText(Html.fromHtml(context.getString(R.string.text_work_info_item1_title, title)));
                holder.statusView.setText(info.getNode_status());
                holder.reasonView.setVisibility(View.GONE);

                holder.nameView.setVisibility(View.VISIBLE);
                holder.levelView.setVisibility(View.VISIBLE);
                holder.msgView.setVisibility(View.VISIBLE);

                holder.nameView.setText(info.getName());
                holder.levelView.setText(info.getLevel_name());
                holder.msgView.setOnClickListener(ChatClickListener.create(this, info));
            } else {
                holder.titleView.setText(Html.fromHtml(context.getString(R.string.text_work_info_item1_status, title)));
                holder.statusView.setText(info.getNode_status());

                holder.reasonView.setVisibility(View.VISIBLE);
                // A null or empty reason falls back to a text naming only the node's person;
                // otherwise the name and the reason are combined.
                if (TextUtils.isEmpty(info.getReason())) {
                    holder.reasonView.setText(context.getString(R.string.text_work_no_reason, info.getName()));
                } else {
                    holder.reasonView.setText(context.getString(R.string.text_between_name_body, info.getName(), info.getReason()));
                }

                holder.nameView.setVisibility(View.GONE);
                holder.levelView.setVisibility(View.GONE);
                holder.msgView.setVisibility(View.GONE);
            }

            // Only the node flagged as last (is_last 1) offers the two choose-person actions.
            // Their listeners hold only the adapter, so they act on the order-level workBasicInfo
            // rather than on this node.
            if (1 == info.getIs_last()) {
                holder.choosePersonView.setVisibility(View.VISIBLE);
                holder.choosePersonView.setOnClickListener(ChoosePersonClickListener.create(this));
                holder.chooseOutPersonView.setVisibility(View.VISIBLE);
                holder.chooseOutPersonView.setOnClickListener(CompanyChoosePersonClickListener.create(this));
            } else {
                holder.choosePersonView.setVisibility(View.GONE);
                holder.chooseOutPersonView.setVisibility(View.GONE);
            }

            //------------- 人员信息 -----------------------
            if (info.getIs_finished() == 0) {
                holder.personContainer.setVisibility(View.VISIBLE);
                holder.outPersonContainer.setVisibility(View.VISIBLE);
            } else {
                holder.personContainer.setVisibility(View.GONE);
                holder.outPersonContainer.setVisibility(View.GONE);
            }
            // Cleared on every bind because recycled rows still hold the previous node's person
            // views; each person then gets a freshly inflated sub-view.
            holder.personLayout.removeAllViews();
            List<WorkNodeInfo.PersonnelInfoBean> personnelInfo = info.getPersonnel_info();
            if (personnelInfo != null) {
                for (int i = 0; i < personnelInfo.size(); i++) {
                    View personView = View.inflate(context, R.layout.view_workinfo_item_person_item, null);
                    ImageView iconView = (ImageView) personView.findViewById(R.id.icon);
                    TextView nameView = (TextView) personView.findViewById(R.id.name);
                    TextView levelView = (TextView) personView.findViewById(R.id.level);
                    ImageView msgView = (ImageView) personView.findViewById(R.id.msg);

                    WorkNodeInfo.PersonnelInfoBean personnelInfoBean = personnelInfo.get(i);
                    ImageLoader.getInstance().loadAvatar(personnelInfoBean.getAv(), iconView, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
                    nameView.setText(personnelInfoBean.getName());
                    levelView.setText(personnelInfoBean.getLevel_name());
                    // Each listener captures this person and this node, so a tap opens a chat with
                    // that person.
                    msgView.setOnClickListener(PersonnelChatClickListener.create(this, personnelInfoBean, info));

                    holder.personLayout.addView(personView);
                }
            }

            // 外部人员
            if (workBasicInfo.getIs_external() == 1 && info.getIs_finished() == 0) {
                holder.outPersonContainer.setVisibility(View.VISIBLE);
                // Cleared only in this branch; when the branch is skipped, the earlier person
                // views stay inside the hidden container.
                holder.outPersonLayout.removeAllViews();
                List<WorkNodeInfo.PersonnelInfoBean> outPersonnelInfo = info.getPersonnel_external_info();
                if (outPersonnelInfo != null) {
                    for (int i = 0; i < outPersonnelInfo.size(); i++) {
                        View personView = View.inflate(context, R.layout.view_workinfo_item_person_item, null);
                        ImageView iconView = (ImageView) personView.findViewById(R.id.icon);
                        TextView nameView = (TextView) personView.findViewById(R.id.name);
                        TextView levelView = (TextView) personView.findViewById(R.id.level);
                        ImageView msgView = (ImageView) personView.findViewById(R.id.msg);

                        WorkNodeInfo.PersonnelInfoBean personnelInfoBean = outPersonnelInfo.get(i);
                        ImageLoader.getInstance().loadAvatar(personnelInfoBean.getAv(), iconView, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
                        nameView.setText(personnelInfoBean.getName());
                        levelView.setText(personnelInfoBean.getLevel_name());
                        msgView.setOnClickListener(ExternalPersonnelChatClickListener.create(this, personnelInfoBean, info));

                        holder.outPersonLayout.addView(personView);
                    }
                }
            } else {
                holder.outPersonContainer.setVisibility(View.GONE);
            }


            //------------- 评论内容 ------------------------
            List<WorkNodeInfo.CommentInfoBean> comment_info = info.getComment_info();
            // A null or empty comment list hides the comment area; otherwise the area is cleared
            // and rebuilt with one inflated view per comment.
            if (comment_info != null && comment_info.size() != 0) {
                holder.commentContainer.setVisibility(View.VISIBLE);
                holder.commentLayout.removeAllViews();
                for (int i = 0; i < comment_info.size(); i++) {
                    View commentView = View.inflate(context, R.layout.view_workinfo_item_comment_item, null);
                    ImageView iconView = (ImageView) commentView.findViewById(R.id.icon);
                    TextView nameView = (TextView) commentView.findViewById(R.id.name);
                    TextView timeView = (TextView) commentView.findViewById(R.id.time);
                    TextView bodyTv = (TextView) commentView.findViewById(R.id.body_tv);
                    View bodyIvGv = commentView.findViewById(R.id.body_iv_gv);
                    // Each comment layout has exactly three picture slots, which caps how many
                    // pictures are shown.
                    ImageView[] bodyIvs = new ImageView[3];
                    bodyIvs[0] = (ImageView) commentView.findViewById(R.id.body_iv1);
                    bodyIvs[1] = (ImageView) commentView.findViewById(R.id.body_iv2);
                    bodyIvs[2] = (ImageView) commentView.findViewById(R.id.body_iv3);

                    WorkNodeInfo.CommentInfoBean commentInfoBean = comment_info.get(i);
                    ImageLoader.getInstance().loadAvatar(commentInfoBean.getAv(), iconView, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);

                    nameView.setText(commentInfoBean.getName());
                    timeView.setText(commentInfoBean.getTime());

                    // Type 0 is a text comment, shown as "name:text" with the picture grid hidden;
                    // any other type shows just the name and the grid.
                    if (commentInfoBean.getType() == 0) {
                        bodyTv.setText(commentInfoBean.getName() + ":" + commentInfoBean.getText());
                        bodyIvGv.setVisibility(View.GONE);
                    } else {
                        bodyTv.setText(commentInfoBean.getName());
                        bodyIvGv.setVisibility(View.VISIBLE);

                        List<String> imgs = commentInfoBean.getPic();
                        if (imgs != null) {
                            // Loads at most three pictures, so with five pictures only k = 0 to 2
                            // are shown. Each listener still gets the full list, so the viewer can
                            // page through all five starting at k.
                            for (int k = 0; k < imgs.size() && k < bodyIvs.length; k++) {
                                ImageLoader.getInstance().loadImage2(imgs.get(k), bodyIvs[k]);
                                bodyIvs[k].setOnClickListener(ImageClickListener.create(this, imgs, k));
                            }
                        }
                    }

                    holder.commentLayout.addView(commentView);
                }
            } else {
                holder.commentContainer.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Copies the picture list into an array for Navigator, which opens the picture viewer, titled
     * from a string resource, at the tapped index.
     */
    void viewImages(List<String> imgs, int index, View view) {
        String[] paths = new String[imgs.size()];
        for (int i = 0; i < imgs.size(); i++) {
            paths[i] = imgs.get(i);
        }
        Navigator.startViewImageArray(context, context.getResources().getString(R.string.text_view_image), paths, index, true);
    }

    /**
     * Ignores nodes with uid 0. Otherwise it compares the uid with the current user read from the
     * local database and shows a toast instead of opening a chat with oneself. For any other user
     * it opens the half chat screen, passing the node's name.
     */
    void chatWithNodeUser(WorkNodeInfo info, View v) {
        if (info.getUid() != 0) {
            UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
            if (info.getUid() == userModel.getUid()) {
                ToastUtils.showToast(context.getString(R.string.text_order_nomsg_tome));
            } else {
                Navigator.openRecvInfoChatHalf((Activity) context, info.getUid(), 0, 0, 0, info.getName());
            }
        }
    }

    /**
     * Same check as chatWithNodeUser but on an assigned person's uid; the name passed is the
     * node's.
     */
    void chatWithPersonnelInfo(WorkNodeInfo.PersonnelInfoBean personnelInfoBean, WorkNodeInfo info, View v) {
        if (personnelInfoBean.getUid() != 0) {
            UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
            if (personnelInfoBean.getUid() == userModel.getUid()) {
                ToastUtils.showToast(context.getString(R.string.text_order_nomsg_tome));
            } else {
                Navigator.openRecvInfoChatHalf((Activity) context, personnelInfoBean.getUid(), 0, 0, 0, info.getName());
            }
        }
    }

    /**
     * Same logic as chatWithPersonnelInfo, reached from the external personnel rows.
     */
    void chatWithPersonnel(WorkNodeInfo.PersonnelInfoBean personnelInfoBean, WorkNodeInfo info, View v) {
        if (personnelInfoBean.getUid() != 0) {
            UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
            if (personnelInfoBean.getUid() == userModel.getUid()) {
                ToastUtils.showToast(context.getString(R.string.text_order_nomsg_tome));
            } else {
                Navigator.openRecvInfoChatHalf((Activity) context, personnelInfoBean.getUid(), 0, 0, 0, info.getName());
            }
        }
    }

    /**
     * Opens ChoosePersonActivity with the order's task type status and business id under
     * key_status and key_id. The pick comes back to the hosting Activity's onActivityResult with
     * request code 111. Does nothing until setWorkBasicInfo has been called.
     */
    void startChoosePerson(View v) {
        if (workBasicInfo != null) {
            Intent intent = new Intent(context, ChoosePersonActivity.class);
            intent.putExtra("key_status", workBasicInfo.getTask_type_status());
            intent.putExtra("key_id", workBasicInfo.getTask_business_id());
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 111);
        }
    }

    /**
     * Same as startChoosePerson plus key_is_my_company = 1; it uses the same request code 111, so
     * both picks return under one code.
     */
    void startChoosePersonForCompany(View v) {
        if (workBasicInfo != null) {
            Intent intent = new Intent(context, ChoosePersonActivity.class);
            intent.putExtra("key_status", workBasicInfo.getTask_type_status());
            intent.putExtra("key_id", workBasicInfo.getTask_business_id());
            intent.putExtra("key_is_my_company", 1);
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 111);
        }
    }
}
