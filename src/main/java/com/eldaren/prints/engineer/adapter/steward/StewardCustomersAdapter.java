/*
 * Binds a CustomersModels to an alphabetically sectioned customer-company list. setData swaps the
 * model and the selectable flag and refreshes. getView builds or reuses a CustomerCompanyItemView
 * per row and shows a letter header on each section's first row, and the section lookups pass
 * through to the model.
 */
package com.eldaren.prints.engineer.adapter.steward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;
import com.eldaren.prints.engineer.models.steward.CustomersModels;
import com.eldaren.prints.engineer.ui.view.steward.CustomerCompanyItemView;

public class StewardCustomersAdapter extends BaseAdapter implements SectionIndexer {

	public static final String TAG = StewardCustomersAdapter.class.getSimpleName();

	private CustomersModels customers = null;
	private boolean selectable = false;
	private Context context = null;

	public StewardCustomersAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Shows the header with its letter only on a section's first row and hides it otherwise; the
	 * views are found by id on every call.
	 */
	protected void setSectionHeader(View view, String header, boolean isFirst) {
		if (isFirst) {
			view.findViewById(R.id.header).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.header).findViewById(R.id.headerText)).setText(header);
		} else {
			view.findViewById(R.id.header).setVisibility(View.GONE);
		}
	}

	public void setData(CustomersModels customers, boolean selectable) {
		this.customers = customers;
		// selectable reaches only item views built after this call, through their constructor;
		// reused views get only the new company.
		this.selectable = selectable;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return customers != null ? customers.getContactsCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return customers.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		return customers == null ? -1 : customers.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return customers.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int count = customers.getContactsCount();
		// Positions past the end are clamped to the last row: with 5 companies, position 7 binds
		// row 4.
		if (count <= position) {
			position = count - 1;
		}
		CustomerCompanyModel company = customers.getItem(position);

		String header = company.getNamePinyin();
		boolean isFirst = false;
		if (header != null) {
			// A pinyin that is not exactly one capital letter, such as "ab", is shown under "#".
			if (!header.matches("[A-Z]")) {
				header = "#";
			}
			isFirst = customers.checkFirstOfSection(position);
		}

		CustomerCompanyItemView customerCompanyItemView;
		if (convertView == null) {
			customerCompanyItemView = new CustomerCompanyItemView(context, company, selectable);
		} else {
			// Every row this adapter returns is a CustomerCompanyItemView, so a recycled one can
			// be cast and rebound to the new company.
			customerCompanyItemView = (CustomerCompanyItemView) convertView;
			customerCompanyItemView.setContactGson(company);
		}
		if (header != null) {
			setSectionHeader(customerCompanyItemView, header, isFirst);
		}
		return customerCompanyItemView;
	}

}
