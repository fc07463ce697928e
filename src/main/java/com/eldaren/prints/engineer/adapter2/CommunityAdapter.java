/*
 * Feeds a list widget with community rows, each showing a name with a formatted count, a stack of
 * member avatars and a divider that depends on whether the row is last. Each row is inflated once,
 * and its child views are cached in a CommunityHolder stored as the row's tag. Every getView call
 * fills all of them again, so a recycled row keeps no text, avatars or divider state from its
 * earlier position. setCommunities swaps in a whole new list and triggers a redraw, and a null
 * list gives zero rows.
 */
package com.eldaren.prints.engineer.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.company_home.SearchCommunityModel;

import java.util.List;

public class CommunityAdapter extends BaseAdapter {
    private Context context;
    private List<SearchCommunityModel> communities;

    /**
     * The raw-typed list is stored as given, so changes made to it later show up only after
     * notifyDataSetChanged.
     */
    public CommunityAdapter(Context context, List communities) {
        this.context = context;
        this.communities = communities;
    }

    public void setCommunities(List communities) {
        this.communities = communities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return communities == null ? 0 : communities.size();
    }

    @Override
    public Object getItem(int i) {
        return communities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so the same id can belong to a different community after the
        // list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommunityHolder holder;
        // A null view means there is no row to reuse, so a new one is inflated and its children
        // are looked up this one time.
        if (view == null) {
            view = View.inflate(context, R.layout.view_community_item, null);
            holder = new CommunityHolder(this);
            holder.iconContainer = (FrameLayout) view.findViewById(R.id.vg_icon);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.centerLine = view.findViewById(R.id.line_center);
            holder.lastLine = view.findViewById(R.id.line_last);
            view.setTag(holder);
        } else {
            holder = (CommunityHolder) view.getTag();
        }
        SearchCommunityModel model = communities.get(i);
        String name = model.getName();
        // Example: the name "Garden" with a count of 12 becomes "Garden " followed by the count
        // string resource formatted with 12.
        name += " ";
        name += context.getString(R.string.text_community_num, model.getNum());
        holder.nameView.setText(name);

        List<String> avatars = model.getAv_list();
        // A null avatar list stays a null array and is passed to the loader that way.
        String[] array = null;
        if(avatars != null) {
            array = new String[avatars.size()];
            for(int index = 0; index < avatars.size(); index++) {
                array[index] = avatars.get(index);
            }
        }
        // Clearing first keeps avatars left over from a recycled row's earlier position from
        // piling up in the container.
        holder.iconContainer.removeAllViews();
        ImageLoader.getInstance().loadMultiAvatars(holder.iconContainer, array,
                R.mipmap.icon_house_keeper_multiple_default_avatar,
                R.mipmap.icon_house_keeper_multiple_default_avatar);

        // only the last row shows the full-width divider
        if(i == communities.size() - 1) {
            holder.lastLine.setVisibility(View.VISIBLE);
            // Both lines are set in each branch because a recycled row may still carry the
            // opposite state.
            holder.centerLine.setVisibility(View.GONE);
        } else {
            holder.lastLine.setVisibility(View.GONE);
            holder.centerLine.setVisibility(View.VISIBLE);
        }
        return view;
    }


}
