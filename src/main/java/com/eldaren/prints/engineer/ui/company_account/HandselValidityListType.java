/*
 * A Gson TypeToken subclass capturing List<HandselValidityModel>, so fromJson yields typed
 * HandselValidityModel elements despite generic erasure.
 */
package com.eldaren.prints.engineer.ui.company_account;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_account.HandselValidityModel;

import java.util.List;

class HandselValidityListType extends TypeToken<List<HandselValidityModel>> {
	final InputHandselAmountActivity activity;

	HandselValidityListType(InputHandselAmountActivity activity) {
		super();
		this.activity = activity;
	}
}
