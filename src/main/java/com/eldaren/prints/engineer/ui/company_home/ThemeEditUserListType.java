/*
 * Subclassing TypeToken keeps List of UserModel in the superclass signature, so getType gives Gson
 * the generic list type.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.UserModel;

import java.util.List;

class ThemeEditUserListType extends TypeToken<List<UserModel>> {
    final ThemeEditActivity activity;

    ThemeEditUserListType(ThemeEditActivity activity) {
        this.activity = activity;
    }
}
