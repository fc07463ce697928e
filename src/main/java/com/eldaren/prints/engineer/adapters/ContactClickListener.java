/*
 * Click listener tied to one contact that passes each click to CustomerContactAdapter.callPhone
 * along with the clicked view. Instances come only from the static create factory, because the
 * constructor is private.
 */
package com.eldaren.prints.engineer.adapters;

import android.view.View;

import com.eldaren.prints.engineer.models.UserModel;

final class ContactClickListener implements View.OnClickListener {
    private final CustomerContactAdapter adapter;
    private final UserModel model;

    private ContactClickListener(CustomerContactAdapter adapter, UserModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    public static View.OnClickListener create(
            CustomerContactAdapter adapter, UserModel model) {
        return new ContactClickListener(adapter, model);
    }

    @Override
    public void onClick(View view) {
        adapter.callPhone(model, view);
    }
}
