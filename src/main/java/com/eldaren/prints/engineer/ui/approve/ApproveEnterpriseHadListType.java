/*
 * Captures the generic type List<ApproveHadModel> as a Gson TypeToken so a JSON array can be
 * deserialized into that list, keeping the creating enterprise activity.
 */
package com.eldaren.prints.engineer.ui.approve;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.approve.ApproveHadModel;

import java.util.List;

/**
 * ApproveHadModel列表的Gson类型
 */
class ApproveEnterpriseHadListType extends TypeToken<List<ApproveHadModel>> {
    final ApproveEnterpriseActivity activity;

    ApproveEnterpriseHadListType(ApproveEnterpriseActivity activity) {
        this.activity = activity;
    }
}
