/*
 * Gson TypeToken capturing List<MachineBrandModel> so a JSON array can be deserialized into that
 * list. It keeps the creating personal activity.
 */
package com.eldaren.prints.engineer.ui.approve;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.MachineBrandModel;

import java.util.List;

/**
 * MachineBrandModel列表的Gson类型
 */
class ApprovePersonalBrandListType extends TypeToken<List<MachineBrandModel>> {
    final ApprovePersonalActivity activity;

    ApprovePersonalBrandListType(ApprovePersonalActivity activity) {
        this.activity = activity;
    }
}
