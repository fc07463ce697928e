/*
 * Gson type token that captures List<TroubleTraceModel> for array parsing; the held
 * TroubleTraceActivity does not affect the captured type.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.TroubleTraceModel;

import java.util.List;

class TroubleTraceListToken extends TypeToken<List<TroubleTraceModel>> {

    final TroubleTraceActivity activity;

    TroubleTraceListToken(TroubleTraceActivity activity) {
        this.activity = activity;
    }
}
