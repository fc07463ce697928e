/*
 * Builds a standalone contact row by inflating the contact list item layout and binding a
 * UserModel's avatar, name and level into it; setContactGson can rebind it to another user.
 * setupView looks the child views up once, caches them in a ContactViewHolder stored as the row's
 * tag, and each bind reads them back from that tag. type chooses what is shown: 0 shows the level
 * line, 1 shows the level formatted through a string resource plus the company line, and any other
 * value leaves those views as the layout declares them.
 */
package com.eldaren.prints.engineer.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.models.UserModel;

public class ContactItemView extends FrameLayout{
	private View itemView = null;
	private UserModel user = null;
	private Context context;
	private int type;
	
	public ContactItemView(Context context,UserModel user,int type) {
		super(context);
		this.context = context;
		this.user = user;
		this.type = type;
		setupView(context);
	}

	private void setContactInfo(View view) {
		ContactViewHolder holder = (ContactViewHolder) view.getTag();
		// The same default avatar resource is passed for both fallback arguments of the loader.
		ImageLoader.getInstance().loadAvatar(user.getAv(), holder.avatarView, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar,true);

		holder.nameView.setText(user.getName());
		if (type == 0) {
			holder.levelView.setVisibility(View.VISIBLE);
			// An empty level name clears the text already shown, which matters when setContactGson
			// reuses the row.
			if (!TextUtils.isEmpty(user.getLevelname())) {
				holder.levelView.setText(user.getLevelname());
			} else {
				holder.levelView.setText("");
			}
		} else if (type == 1) {
			holder.levelView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(user.getLevelname())) {
				holder.levelView.setText(context.getString(R.string.text_cname, user.getLevelname()));
			} else {
				holder.levelView.setText("");
			}
			// The company line is made visible only for type 1, so type 0 rows keep the visibility
			// the layout gives it.
			holder.companyView.setVisibility(View.VISIBLE);
			holder.companyView.setText(user.getCname());
		}
	
	}
	
	@SuppressLint("InflateParams")
	private void setupView(Context context) {
		// Inflated with no parent, which is why the lint warning is suppressed; the layout root's
		// own layout_ attributes are therefore not applied when it is added below.
		itemView = LayoutInflater.from(context).inflate(R.layout.view_contact_list_item, null);
		ContactViewHolder holder = new ContactViewHolder();
		holder.avatarView = (ImageView) itemView.findViewById(R.id.contact_icon_iv);
		holder.nameView = (TextView) itemView.findViewById(R.id.contact_name_tv);
		holder.levelView = (TextView) itemView.findViewById(R.id.contact_level_tv);
		holder.headerLayout = (LinearLayout) itemView.findViewById(R.id.header);
		// The divider above the header is always shown for this standalone row.
		holder.headerLayout.findViewById(R.id.top_line_v).setVisibility(View.VISIBLE);
		holder.headerTextView = (TextView) itemView.findViewById(R.id.headerText);
        holder.companyView = (TextView)itemView.findViewById(R.id.contact_company_tv);
		addView(itemView);
		// The tag must be set before setContactInfo runs, because that method reads the holder
		// back from the tag.
		itemView.setTag(holder);
		setContactInfo(itemView);
	}

	/**
	 * Rebinds in place without inflating again; the type fixed at construction still applies.
	 */
	public void setContactGson(UserModel user) {
		this.user = user;
		setContactInfo(itemView);
	}
}
