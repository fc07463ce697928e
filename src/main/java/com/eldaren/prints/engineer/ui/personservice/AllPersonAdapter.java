/*
 * Binds a list of BookingChooseEgiModel entries to person rows for AllPersonForGroupActivity, each
 * row showing a name, a level, an optional cname and an avatar. Rows are grouped by the first
 * character of their title. getSectionForPosition turns a row into that character's code, and
 * getPositionForSection finds the first row with that code. getView shows the title as a header
 * only on that first row. The list stays as given until setData replaces it and refreshes the
 * view, and tapping a row opens that person's detail screen through Navigator.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.booking.BookingChooseEgiModel;
import com.eldaren.prints.engineer.update.Navigator;

import java.util.List;

public class AllPersonAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    /**
     * Read in getView for fromType, and used as the screen that navigation starts from.
     */
    final AllPersonForGroupActivity activity;
    private List<BookingChooseEgiModel> models = null;

    public AllPersonAdapter(AllPersonForGroupActivity activity, Context context,
                            List<BookingChooseEgiModel> models) {
        this.activity = activity;
        this.context = context;
        this.models = models;
    }

    public void setData(List<BookingChooseEgiModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested before data arrives.
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getPositionForSection(int sectionIndex) {
        // This is a linear scan, so each call can cost one pass over the list, and getView calls
        // it once for each bound row. Titles must be non-empty, since charAt(0) throws on an empty
        // string.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = models.get(i).getTitle();
            char firstChar = sortStr.toUpperCase().charAt(0);
            // Compares the uppercased first character with the section code. For a title "Ben" at
            // index 3 with no earlier B title, getPositionForSection(66, the code of 'B') returns
            // 3. If no title matches, the result is -1.
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw character code of the title's first character, without
        // uppercasing.
        return models.get(position).getTitle().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // Sections are bare character codes here, so no section array is offered.
        return null;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder;
        final BookingChooseEgiModel model = models.get(position);
        // A fresh row is inflated and its child views are looked up once. A recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new PersonViewHolder(AllPersonAdapter.this);
            convertView = LayoutInflater.from(context).inflate(R.layout.view_all_person_item, null);
            holder.headerText = (TextView) convertView.findViewById(R.id.headerText);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_name_tv);
            holder.levelView = (TextView) convertView.findViewById(R.id.contact_level_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.contact_icon_iv);
            holder.cnameView = (TextView) convertView.findViewById(R.id.contact_cname_tv);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        // Only the first row of a section gets a header, and the header shows that row's full
        // title. The GONE branch is needed because a recycled row may still show an old header.
        if (position == getPositionForSection(section)) {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(model.getTitle());
        } else {
            holder.headerText.setVisibility(View.GONE);
        }
        holder.nameView.setText(model.getName());
        // Cleared first so a recycled row never keeps a previous person's level when this person
        // has none.
        holder.levelView.setText("");
        // With fromType 6, the cname line is shown and the level is wrapped in the text_cname
        // string. Otherwise cname is hidden and the level is shown as it is.
        if (activity.fromType == 6) {
            holder.cnameView.setVisibility(View.VISIBLE);
            holder.cnameView.setText(model.getCname());
            if (!TextUtils.isEmpty(model.getLevelname())) {
                holder.levelView.setText(context.getString(R.string.text_cname, model.getLevelname()));
            }
        } else {
            holder.cnameView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(model.getLevelname())) {
                holder.levelView.setText(model.getLevelname());
            }
        }
        // The default avatar resource is passed for both image arguments.
        ImageLoader.getInstance().loadAvatar(
                model.getAv(),
                holder.iconView,
                R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);
        // The listener is set on every bind, so a recycled row opens the person it now shows and
        // not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonChat(model, v);
            }
        });
        return convertView;

    }

    final void openPersonChat(BookingChooseEgiModel model, View v) {
        // Navigation starts from the owning activity rather than the adapter's context, with the
        // model's uid and 0.
        Navigator.startPersonDetail(activity, model.getUid(), 0);
    }

}
