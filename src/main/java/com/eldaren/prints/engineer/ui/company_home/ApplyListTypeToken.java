/*
 * Carries the full generic type List<CommunityApplyModel>, so Gson can build typed elements in
 * ApplyListCallback.onSuccess.
 */
package com.eldaren.prints.engineer.ui.company_home;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.company_home.CommunityApplyModel;

import java.util.List;

class ApplyListTypeToken extends TypeToken<List<CommunityApplyModel>> {
  final ApplyListCallback outer;

  ApplyListTypeToken(ApplyListCallback outer) {
    this.outer = outer;
  }
}
