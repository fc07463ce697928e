/*
 * Subclassing TypeToken keeps List of ThemeAllModel in the superclass signature, so getType gives
 * Gson the generic list type.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;

import java.util.List;

class ThemeAllListType extends TypeToken<List<ThemeAllModel>> {
    final ThemeAllActivity activity;

    ThemeAllListType(ThemeAllActivity activity) {
        this.activity = activity;
    }
}
