/*
 * Gson TypeToken capturing List<ApproveHadModel> so a JSON array can be deserialized into that
 * list. It keeps the creating progress activity.
 */
package com.eldaren.prints.engineer.ui.approve;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.approve.ApproveHadModel;

import java.util.List;

/**
 * ApproveHadModel列表的Gson类型
 */
class ApproveProgressHadListType extends TypeToken<List<ApproveHadModel>> {
    final ApproveProgressActivity activity;

    ApproveProgressHadListType(ApproveProgressActivity activity) {
        this.activity = activity;
    }
}
