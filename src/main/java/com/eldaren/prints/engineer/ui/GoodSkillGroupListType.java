/*
 * Type token for List<GoodSkillGroup>, letting Gson build typed group elements for the good-skill
 * list activity.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.GoodSkillGroup;

import java.util.List;

class GoodSkillGroupListType extends TypeToken<List<GoodSkillGroup>> {

  final GoodSkillListActivity activity;

  GoodSkillGroupListType(GoodSkillListActivity activity) {
    super();
    this.activity = activity;
  }
}
