/*
 * Gson type token that captures ArrayList<TroubleSoluModel>, so the element type survives erasure
 * when parsing; the held activity does not affect the captured type.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.TroubleSoluModel;

import java.util.ArrayList;

class PaperReportSoluListToken extends TypeToken<ArrayList<TroubleSoluModel>> {

    final SubmitPaperReportActivity activity;

    PaperReportSoluListToken(SubmitPaperReportActivity activity) {
        this.activity = activity;
    }
}
