/*
 * Holds one customer-company row's icon, name, steward-state and auto-add-state views, looked up
 * from the inflated row in the constructor; CustomerCompanyAdapter builds it once per new row and
 * keeps it as the row's tag.
 */
package com.eldaren.prints.engineer.adapter.steward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;

class CustomerCompanyViewHolder {

	final CustomerCompanyAdapter owner;

	ImageView icon;
	TextView name;
	TextView stewardState;
	TextView autoAddState;

	public CustomerCompanyViewHolder(CustomerCompanyAdapter owner, View convertView) {
		this.owner = owner;
		this.icon = (ImageView) convertView.findViewById(R.id.customer_company_icon_niv);
		this.name = (TextView) convertView.findViewById(R.id.company_name_tv);
		this.stewardState = (TextView) convertView.findViewById(R.id.steward_state_tv);
		this.autoAddState = (TextView) convertView.findViewById(R.id.auto_add_state_tv);
	}

}
