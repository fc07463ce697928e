/*
 * Gson type token for a single TroubleModel; the stored TroubleTraceActivity plays no part in the
 * captured type.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.TroubleModel;

class TroubleModelToken extends TypeToken<TroubleModel> {

    final TroubleTraceActivity activity;

    TroubleModelToken(TroubleTraceActivity activity) {
        this.activity = activity;
    }
}
