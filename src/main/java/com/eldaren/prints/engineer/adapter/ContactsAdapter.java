/*
 * Backs an indexed contact list: rows come from a ContactsModel, and each one is shown by a
 * ContactItemView. A letter header is drawn above the first contact of each section. getView
 * derives the section letter from the contact's pinyin field and asks the model whether the row
 * starts or ends its section; bindSection then toggles the header and the separator line to match.
 * Position and section lookups for fast scrolling are passed to the same model.
 */
package com.eldaren.prints.engineer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.ContactsModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.view.ContactItemView;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer {
    public static final String TAG = ContactsAdapter.class.getSimpleName();

    private ContactsModel contacts = null;
    private Context context = null;
    private int itemStyle;

    public ContactsAdapter(Context c, int style) {
        context = c;
        itemStyle = style;
    }

    /**
     * Expects the row view to contain header, headerText and line. The header shows the section
     * letter only on the first row of a section, and the separator is hidden on the last row so
     * sections are visually split.
     */
    protected void bindSection(View v, String section, boolean isStart, boolean isEnd) {
        if (isStart) {
            v.findViewById(R.id.header).setVisibility(View.VISIBLE);
            TextView tv = (TextView) v.findViewById(R.id.header).findViewById(R.id.headerText);
            tv.setText(section);
        } else {
            ((View) v.findViewById(R.id.header)).setVisibility(View.GONE);
        }
        if (isEnd) {
            ((View) v.findViewById(R.id.line)).setVisibility(View.GONE);
        } else {
            ((View) v.findViewById(R.id.line)).setVisibility(View.VISIBLE);
        }
    }

    public void setContacts(ContactsModel contacts) {
        this.contacts = contacts;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts != null ? contacts.getContactsCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        return contacts == null ? -1 : contacts.getContactsPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int pos) {
        return contacts.getContactsSectionForPosition(pos);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        UserModel contact = null;
        String firstChar = null;

        int totalCount = contacts.getContactsCount();
        // Clamps an out-of-range position to the last contact; with 5 contacts, position 7 becomes
        // 4.
        if (totalCount <= position) {
            position = totalCount - 1;
        }
        contact = contacts.getItem(position);

        boolean isFirstOfSection = false;
        boolean isEndOfSection = false;

        String namePinyin = contact.getNamePinyin();
        if (namePinyin != null) {
            // The whole string must be one uppercase letter: B gives section B, while Bo or b fall
            // into the # section.
            if (namePinyin.matches("[A-Z]")) {
                firstChar = namePinyin;
            } else {
                firstChar = "#";
            }
            isFirstOfSection = contacts.checkFirstOfSection(position);
            isEndOfSection = contacts.checkEndOfSection(position);
        }

        if (convertView == null) {
            view = new ContactItemView(context, contact, itemStyle);
        } else {
            view = (ContactItemView) convertView;
            ((ContactItemView) view).setContactGson(contact);
        }

        // Section binding runs only when the contact has a pinyin value, since both the letter and
        // the start and end flags depend on it.
        if (firstChar != null) {
            bindSection(view, firstChar, isFirstOfSection, isEndOfSection);
        }

        return view;
    }
}
