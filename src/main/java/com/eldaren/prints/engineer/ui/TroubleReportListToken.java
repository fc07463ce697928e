/*
 * Gson type token that captures List<TroubleReportModel> for parsing a JSON array; its
 * TroubleSoluActivity field does not change the captured type.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.TroubleReportModel;

import java.util.List;

class TroubleReportListToken extends TypeToken<List<TroubleReportModel>> {

    final TroubleSoluActivity activity;

    TroubleReportListToken(TroubleSoluActivity activity) {
        this.activity = activity;
    }
}
