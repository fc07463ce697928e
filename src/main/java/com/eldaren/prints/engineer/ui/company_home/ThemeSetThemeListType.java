/*
 * Gson TypeToken subclass that fixes the generic type List<ThemeAllModel>, so a JSON array can be
 * parsed into that list.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;

import java.util.List;

class ThemeSetThemeListType extends TypeToken<List<ThemeAllModel>> {
  final ThemeSetThemeActivity activity;
  
  ThemeSetThemeListType(ThemeSetThemeActivity activity) {
    this.activity = activity;
  }
}
