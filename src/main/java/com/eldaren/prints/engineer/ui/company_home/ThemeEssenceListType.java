/*
 * Gson TypeToken subclass that fixes the generic type List<ThemeEssenceModel>, so a JSON array can
 * be parsed into that list.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.ThemeEssenceModel;

import java.util.List;

class ThemeEssenceListType extends TypeToken<List<ThemeEssenceModel>> {
  final ThemeInfoActivity activity;
  
  ThemeEssenceListType(ThemeInfoActivity activity) {
    this.activity = activity;
  }
}
