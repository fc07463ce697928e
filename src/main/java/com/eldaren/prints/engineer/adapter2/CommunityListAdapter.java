/*
 * Binds CommunityModel items to rows through BaseQuickAdapter, each row showing a set of member
 * avatars, the community name and its member count. The constructor measures the screen once to
 * cap the name width, and convert applies that cap on every bind.
 */
package com.eldaren.prints.engineer.adapter2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.company_home.CommunityModel;
import com.eldaren.prints.engineer.util.ScreenUtils;

import java.util.List;
import java.util.Locale;

public class CommunityListAdapter extends BaseQuickAdapter<CommunityModel> {

    private int maxNameWidth;

    /**
     * The context must be an Activity, since its window manager supplies the display width.
     */
    public CommunityListAdapter(Context context, List<CommunityModel> data) {
        super(R.layout.view_community_communication_item, data);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cap is the screen width in pixels minus 215 dip as converted by ScreenUtils. For
        // example, a 1080 px wide screen where 215 dip comes to 645 px leaves 435 px for the name.
        maxNameWidth = dm.widthPixels - ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 215.0F);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommunityModel item) {
        //头像
        LinearLayout avatarLayout = holder.getView(R.id.iv_avantar);
        // A null or empty avatar list passes null to loadMultiAvatars together with the default
        // image resource.
        String[] avatars = null;
        if (item.getAv_list() != null && !item.getAv_list().isEmpty()) {
            avatars = item.getAv_list().toArray(new String[item.getAv_list().size()]);
        }
        ImageLoader.getInstance().loadMultiAvatars(avatarLayout, avatars,
                R.mipmap.icon_house_keeper_multiple_default_avatar, R.mipmap.icon_house_keeper_multiple_default_avatar);
        //名字和总人数
        String totalNum = String.format(Locale.getDefault(), "（%d人）", item.getTotal_num());
        // The member count sits in full-width parentheses, so a count of 12 gives "（12人）".
        holder.setText(R.id.tv_community_name, item.getName())
                .setText(R.id.tv_community_num, totalNum);
        TextView nameView = holder.getView(R.id.tv_community_name);
        nameView.setMaxWidth(maxNameWidth);
    }
}
