/*
 * Watches the children added to or removed from a MyRadioGroup. On add, each direct RadioButton
 * child is hooked to the group's shared checkedChangeListener. On remove, that hook is cleared.
 * Every event is then passed on to the optional delegate, whether or not it concerned a radio
 * button.
 */
package com.eldaren.prints.engineer.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {
    ViewGroup.OnHierarchyChangeListener delegate;
    final MyRadioGroup group;

    HierarchyChangeForwarder(MyRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent == this.group && child instanceof RadioButton) {
            // -1 means the button has no id. Its hash code is used instead, so every button in the
            // group carries some id.
            if (child.getId() == -1) {
                child.setId(child.hashCode());
            }

            ((RadioButton) child).setOnCheckedChangeListener(this.group.checkedChangeListener);
        }

        if (this.delegate != null) {
            this.delegate.onChildViewAdded(parent, child);
        }

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == this.group && child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(null);
        }

        if (this.delegate != null) {
            this.delegate.onChildViewRemoved(parent, child);
        }

    }
}
