/*
 * Gson type token for a single WorkingServeModel; the held SubmitWorkingReportActivity does not
 * affect the captured type.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.WorkingServeModel;

class WorkingServeTypeToken extends TypeToken<WorkingServeModel> {

    final SubmitWorkingReportActivity activity;

    WorkingServeTypeToken(SubmitWorkingReportActivity activity) {
        this.activity = activity;
    }
}
