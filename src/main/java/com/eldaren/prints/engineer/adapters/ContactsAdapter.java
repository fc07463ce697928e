/*
 * Backs a contact picker list in which each row shows a UserModel's avatar, name, level and
 * selection check box, with a letter header where a new section begins. The data comes from a
 * ContactsModel passed to setContacts, which also answers the count, item and section lookups that
 * SectionIndexer uses for fast scrolling. getView recycles rows through ContactViewHolder.
 */
package com.eldaren.prints.engineer.adapters;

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
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer {

    public static final String TAG = ContactsAdapter.class.getSimpleName();

    /**
     * Null until setContacts is called; getCount then reports 0 rows and getPositionForSection
     * reports -1.
     */
    private ContactsModel contacts = null;

    private Context context = null;

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replacing the model and notifying makes the list re-query its count and rebind the visible
     * rows.
     */
    public void setContacts(ContactsModel contacts) {
        this.contacts = contacts;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.contacts != null ? this.contacts.getContactsCount() : 0;
    }

    @Override
    public Object getItem(int i) {
        return contacts.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getPositionForSection(int i) {
        return this.contacts == null ? -1 : this.contacts.getContactsPositionForSection(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        return this.contacts.getContactsSectionForPosition(i);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        String type = null;
        boolean showType = false;

        int contactsCount = this.contacts.getContactsCount();
        // Clamps a position past the end to the last contact, e.g. with 5 contacts a request for
        // position 7 shows the contact at 4.
        if (contactsCount <= i) {
            i = contactsCount - 1;
        }
        final UserModel data = contacts.getItem(i);
        String namePinyin = data.getNamePinyin();
        // A pinyin that is exactly one capital letter A to Z becomes the header, and anything
        // else, such as "ab", is grouped under "#". A null pinyin gives no header. The header only
        // shows where checkFirstOfSection reports that this position starts its section.
        if (namePinyin != null) {
            if (namePinyin.matches("[A-Z]")) {
                type = namePinyin;
            } else {
                type = "#";
            }
            showType = contacts.checkFirstOfSection(i);
        }

        // A recycled row that carries the selected checkbox image is inflated afresh for an unselected contact.
        if (convertView != null && !data.isSelected() && ((ContactViewHolder) convertView.getTag()).checkBox.isSelected()) {
            convertView = null;
        }

        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder(this);

            convertView = View.inflate(this.context, R.layout.view_select_contact_list_item, null);

            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header);
            holder.headerText = (TextView) convertView.findViewById(R.id.headerText);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.iconView = (ImageView) convertView.findViewById(R.id.user_icon_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.levelView = (TextView) convertView.findViewById(R.id.user_level_tv);

            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        if (type != null) {
            if (showType) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerText.setText(type);
            } else {
                holder.headerLayout.setVisibility(View.GONE);
            }
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }

        com.eldaren.prints.engineer.common.ImageLoader.getInstance().loadAvatar(data.getAv(), holder.iconView, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);

        holder.levelView.setVisibility(View.VISIBLE);

        holder.nameView.setText(data.getName());
        holder.levelView.setText(data.getLevelname());

        // Selected contacts get the selected state and the checked drawable. Unselected ones only
        // clear the selected flag and keep whatever drawable the row has, which is why rows
        // carrying the selected image are not reused for them.
        if (data.isSelected()) {
            // 被选中

            holder.checkBox.setSelected(true);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setButtonDrawable(R.mipmap.icon_checkbox_sel_pre);
        } else {
            holder.checkBox.setEnabled(true);
            holder.checkBox.setSelected(data.isSelected());
        }

        return convertView;
    }
}
