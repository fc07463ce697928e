/*
 * Binds a ContactsModel to an alphabetically sectioned contact list with checkboxes. setContacts
 * swaps the model and refreshes. getView reads one UserModel per row, shows a letter header on the
 * first row of each section, loads the avatar, fills name, title and company by list type, and
 * sets the checkbox from the user's chosen and selected flags. The section lookups pass straight
 * through to the model.
 */
package com.eldaren.prints.engineer.adapter.contact;

import android.content.Context;
import android.text.TextUtils;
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

	private ContactsModel contacts = null;
	private Context context = null;

	/**
	 * Fixed per adapter: 5 binds the raw level name only, and any other value binds a formatted
	 * title plus the company.
	 */
	private int listType;

	public ContactsAdapter(Context context, int listType) {
		this.context = context;
		this.listType = listType;
	}

	public UserModel getUser(int position) {
		return contacts.getItem(position);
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
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Before setContacts there is no model, so -1 is returned instead of a position.
		return contacts == null ? -1 : contacts.getContactsPositionForSection(section);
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
		ContactViewHolder holder;
		int count = contacts.getContactsCount();
		// Positions past the end are clamped to the last row; with 10 contacts, position 12 binds
		// row 9.
		if (count <= position) {
			position = count - 1;
		}
		UserModel user = contacts.getItem(position);
		String header = user.getNamePinyin();
		boolean isFirst = false;
		if (header != null) {
			// The whole pinyin must be one capital letter to be kept; "Z" stays, while "zh" or "3"
			// becomes "#".
			if (!header.matches("[A-Z]")) {
				header = "#";
			}
			// The model decides whether this row opens its section only when a pinyin exists;
			// without one, no header shows.
			isFirst = contacts.checkFirstOfSection(position);
		}

		// A recycled row that carries the chosen (disabled) checkbox image is inflated afresh for a
		// user who is not chosen.
		if (convertView != null && !user.hasChoosed() && !((ContactViewHolder) convertView.getTag()).checkBox.isEnabled()) {
			convertView = null;
		}
		if (convertView == null) {
			holder = new ContactViewHolder(this);
			convertView = View.inflate(context, R.layout.view_select_contact_list_item,
					null);
			holder.header = (LinearLayout) convertView.findViewById(R.id.header);
			holder.headerText = (TextView) convertView.findViewById(R.id.headerText);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.avatar = (ImageView) convertView.findViewById(R.id.user_icon_iv);
			holder.nameText = (TextView) convertView.findViewById(R.id.user_name_tv);
			holder.levelText = (TextView) convertView.findViewById(R.id.user_level_tv);
			holder.companyText = (TextView) convertView.findViewById(R.id.user_cname_tv);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		// Every path sets the header's visibility, so a recycled row never keeps a header from its
		// former position.
		if (header != null) {
			if (isFirst) {
				holder.header.setVisibility(View.VISIBLE);
				holder.headerText.setText(header);
			} else {
				holder.header.setVisibility(View.GONE);
			}
		} else {
			holder.header.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().loadAvatar(user.getAv(), holder.avatar,
				R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
		holder.nameText.setText(user.getName());
		if (listType == 5) { //显示等级
			holder.levelText.setVisibility(View.VISIBLE);
			holder.levelText.setText(user.getLevelname());
		} else {
			holder.levelText.setVisibility(View.VISIBLE);
			// An empty or null title clears the text instead of being formatted, so a recycled row
			// drops its former title.
			if (!TextUtils.isEmpty(user.getLevelname())) {
				holder.levelText.setText(context.getString(R.string.text_cname, user.getLevelname()));
			} else {
				holder.levelText.setText("");
			}
			holder.companyText.setVisibility(View.VISIBLE);
			holder.companyText.setText(user.getCname());
		}

		// A chosen user gets a selected, disabled box with a fixed image, and an unchosen one gets
		// an enabled box selected per isSelected. The unchosen branch never resets that image, so
		// it depends on the row having been dropped earlier.
		if (user.hasChoosed()) {
			holder.checkBox.setSelected(true);
			holder.checkBox.setEnabled(false);
			holder.checkBox.setButtonDrawable(R.mipmap.icon_checkbox_sel_disable);
		} else {
			holder.checkBox.setEnabled(true);
			holder.checkBox.setSelected(user.isSelected());
		}

		return convertView;
	}

}
