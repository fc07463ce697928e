/*
 * Shows a ContactsModel as contact rows grouped under letter headers, and maps between positions
 * and sections through SectionIndexer. setContacts swaps the model and refreshes the list.
 * getCount, the section lookups and getView all read that same model. A row shows its header only
 * when its contact starts a section. Users already chosen get a selected, disabled checkbox with a
 * fixed image, while the others get a checkbox they can toggle.
 */
package com.eldaren.prints.engineer.adapter.personservice;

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

    /**
     * Null until setContacts is called; until then getCount reports 0 and getPositionForSection
     * reports -1.
     */
    private ContactsModel contacts = null;
    private Context context = null;

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the model as a whole and asks the list to redraw.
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
    public Object getItem(int i) {
        return contacts.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the id, so ids follow position, not contact.
        return i;
    }

    @Override
    public int getPositionForSection(int section) {
        return contacts == null ? -1 : contacts
                .getContactsPositionForSection(section);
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
    public View getView(int pos, View convertView, ViewGroup arg2) {
        ContactHolder holder;
        boolean isHeader = false;
        int count = contacts.getContactsCount();
        // Clamps an out-of-range position to the last contact: with 5 contacts, pos 7 binds
        // contact 4.
        int position = count <= pos ? count - 1 : pos;

        UserModel item = contacts.getItem(position);
        String header = item.getNamePinyin();
        if (header != null) {
            // Only a single capital letter keeps its own header: 'K' stays 'K', while 'ka' or '3'
            // becomes '#'.
            if (!header.matches("[A-Z]")) {
                header = "#";
            }
            // Computed only when there is a pinyin header; without one the header stays hidden
            // below.
            isHeader = contacts.checkFirstOfSection(position);
        }

        // A recycled row that carries the chosen checkbox image is inflated afresh for a user who
        // is not chosen.
        if (convertView != null && item.getChoosed() == 0 && !((ContactHolder) convertView.getTag()).checkBox.isEnabled()) {
            convertView = null;
        }
        // New rows store their views in a ContactHolder tag so recycled rows can skip
        // findViewById.
        if (convertView == null) {
            holder = new ContactHolder(this);
            convertView = View.inflate(context, R.layout.view_steward_engineer_list_item, null);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header);
            holder.headerText = (TextView) convertView.findViewById(R.id.headerText);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon_iv);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.userLevel = (TextView) convertView.findViewById(R.id.user_level_tv);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        // Visibility is set on every bind because a recycled row may still show another contact's
        // header.
        if (header != null) {
            if (isHeader) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerText.setText(header);
            } else {
                holder.headerLayout.setVisibility(View.GONE);
            }
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().loadAvatar(item.getAv(), holder.userIcon, R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);
        holder.userName.setText(item.getName());
        holder.userLevel.setText(item.getLevelname());
        // The non-zero branch sets a fixed button image that the other branch never resets, which
        // is why such rows are discarded above for unchosen users.
        if (item.getChoosed() != 0) {
            holder.checkBox.setSelected(true);
            holder.checkBox.setEnabled(false);
            holder.checkBox.setButtonDrawable(R.mipmap.icon_checkbox_sel_disable);
        } else {
            holder.checkBox.setEnabled(true);
            // Unchosen users show their own selection flag on an enabled checkbox.
            holder.checkBox.setSelected(item.isSelected());
        }
        return convertView;
    }
}
