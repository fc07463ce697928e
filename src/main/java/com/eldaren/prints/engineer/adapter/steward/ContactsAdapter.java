/*
 * Feeds a contact list built from a ContactsModel into a list view, showing a letter header above
 * the first contact of each section and a checkbox, avatar, name and level on each row.
 * setContacts swaps the model and refreshes. getCount reports 0 until a model is set, while
 * getItem, getView and getSectionForPosition read the model directly, so they rely on the list
 * asking only for rows within getCount. Section lookups go to the model, and rows reuse a
 * ContactsViewHolder stored as the view tag.
 */
package com.eldaren.prints.engineer.adapter.steward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer {

    public static final String TAG = ContactsAdapter.class.getSimpleName();

    private Context context = null;
    private ContactsModel contacts = null;

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the model and asks the list to redraw; passing null empties the list through
     * getCount.
     */
    public void setContacts(ContactsModel contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts != null ? contacts.getContactsCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return contacts.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return contacts == null ? -1 : contacts.getContactsPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return contacts.getContactsSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Clamps an out-of-range position to the last contact; for example, position 10 with 10
        // contacts binds index 9.
        if (position >= contacts.getContactsCount()) position = contacts.getContactsCount() - 1;
        UserModel contact = contacts.getItem(position);
        String header = contact.getNamePinyin();
        boolean isFirst = false;
        if (header != null) {
            // Only a single capital letter A to Z counts as a section letter; anything else, such
            // as lower case or a digit, is grouped under "#".
            if (!header.matches("[A-Z]")) {
                header = "#";
            }
            // The model decides whether this row is the first of its section, and only that row
            // shows the header; a null header value hides it on every row.
            isFirst = contacts.checkFirstOfSection(position);
        }
        ContactsViewHolder holder;
        // A recycled row that carries the locked checkbox image is inflated afresh for a contact
        // who is not locked.
        if (convertView != null && !(contact.isSteward() || contact.hasChoosed()) && !((ContactsViewHolder) convertView.getTag()).checkBox.isEnabled()) {
            convertView = null;
        }
        if (convertView == null) {
            holder = new ContactsViewHolder(this);
            convertView = View.inflate(context, R.layout.view_steward_engineer_list_item, null);
            // 头部
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header);
            holder.headerText = (TextView) convertView.findViewById(R.id.headerText);
            // 内容
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_icon_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.levelText = (TextView) convertView.findViewById(R.id.user_level_tv);
            convertView.setTag(holder);
        } else {
            holder = (ContactsViewHolder) convertView.getTag();
        }

        // 头部
        if (header != null) {
            if (isFirst) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerText.setText(header);
            } else {
                holder.headerLayout.setVisibility(View.GONE);
            }
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }

        // The default avatar is both the placeholder and the error image, so a missing or failed
        // image still shows it.
        ImageLoader.getInstance().loadAvatar(contact.getAv(), holder.avatar, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        holder.nameText.setText(contact.getName());
        holder.levelText.setText(contact.getLevelname());

        // Stewards and already chosen contacts show as checked and locked.
        if (contact.isSteward() || contact.hasChoosed()) {
            holder.checkBox.setSelected(true);
            holder.checkBox.setEnabled(false);
            holder.checkBox.setButtonDrawable(R.mipmap.icon_checkbox_sel_disable);
        } else {
            // This branch never restores the button drawable set for locked rows, which is why
            // such recycled rows are discarded before binding.
            holder.checkBox.setEnabled(true);
            holder.checkBox.setSelected(contact.isSelected());
        }

        return convertView;
    }
}
