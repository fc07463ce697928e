/*
 * Backs a checkbox list of people grouped by the first character of each title. getView uses the
 * SectionIndexer methods to show a header only on the first row of each group, then draws the
 * avatar, name, level and checkbox. The choose flags live on the model objects, so getSelectedUids
 * reads the current list, and setPersons brings in whatever flags the new models carry.
 */
package com.eldaren.prints.engineer.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.create_order.ChoosePersonModel;

import java.util.ArrayList;
import java.util.List;

public class ChoosePersonAdapter extends BaseAdapter implements SectionIndexer
{
    /**
     * The constructor takes a raw List, so any list is accepted here, and each element is cast to
     * ChoosePersonModel when it is read.
     */
    private List<ChoosePersonModel> persons;
    private Context context;

    public ChoosePersonAdapter(List persons, Context context)
    {
        this.persons = persons;
        this.context = context;
    }

    public void setPersons(List<ChoosePersonModel> persons)
    {
        this.persons = persons;
        notifyDataSetChanged();
    }

    /**
     * Two passes: the first gathers chosen uids in list order, and the second unboxes them into an
     * int array of exactly that size, which is empty when nothing is chosen. Unlike getCount, this
     * needs a non-null list.
     */
    public int[] getSelectedUids()
    {
        List<Integer> uids = new ArrayList<>();

        for (int i = 0; i < persons.size(); i++)
        {
            if (persons.get(i).isChoose())
            {
                uids.add(persons.get(i).getUid());
            }
        }

        int[] res = new int[uids.size()];

        for (int i = 0; i < uids.size(); i++)
        {
            res[i] = uids.get(i);
        }

        return res;
    }

    @Override
    public int getCount()
    {
        return persons == null ? 0 : persons.size();
    }

    @Override
    public Object getItem(int position)
    {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex)
    {
        // Linear scan that returns the first row whose upper-cased title starts with the given
        // character code, or -1 if none does. Every title must be non-empty or charAt throws.
        for (int i = 0; i < getCount(); i++)
        {
            String sortStr = persons.get(i).getTitle().toUpperCase();
            if (sortStr.charAt(0) == sectionIndex)
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        // The section is the title's first character as an int code, so 'M' gives 77.
        return persons.get(position).getTitle().charAt(0);
    }

    @Override
    public Object[] getSections()
    {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChoosePersonViewHolder viewHolder;

        if (convertView == null)
        {
            viewHolder = new ChoosePersonViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.view_choose_person_item, null);
            viewHolder.itemGroup = convertView.findViewById(R.id.item_bcg_group);
            viewHolder.headerText = (TextView) convertView.findViewById(R.id.headerText);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            viewHolder.levelText = (TextView) convertView.findViewById(R.id.level);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            // Recycled rows get the holder back from the tag, so the findViewById lookups run only
            // once per inflated row.
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ChoosePersonViewHolder) convertView.getTag();
        }

        ChoosePersonModel user = persons.get(position);

        // The header shows only when this row is the first carrying its first character, so titles
        // starting A, A, B give headers on rows 0 and 2 only.
        if (position == getPositionForSection(getSectionForPosition(position)))
        {
            viewHolder.headerText.setVisibility(View.VISIBLE);
            viewHolder.headerText.setText(user.getTitle());
        }
        else
        {
            viewHolder.headerText.setVisibility(View.GONE);
        }

        viewHolder.nameText.setText(user.getName());
        viewHolder.levelText.setText(user.getLevelname());

        ImageLoader.getInstance().loadAvatar(user.getAv(),
            viewHolder.iconView,
            R.mipmap.icon_default_user_avatar,
            R.mipmap.icon_default_user_avatar, true);

        viewHolder.checkBox.setChecked(user.isChoose());
        // The checkbox is enabled only while getIs_selected is 0; any other value locks it in its
        // current checked state.
        viewHolder.checkBox.setEnabled(user.getIs_selected() == 0);

        return convertView;
    }
}
