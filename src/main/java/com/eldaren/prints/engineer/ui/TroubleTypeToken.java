/*
 * Gson TypeToken subclass that captures TroubleModel and keeps the WorkDetailActivity passed to
 * it.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.TroubleModel;

class TroubleTypeToken extends TypeToken<TroubleModel> {
    final WorkDetailActivity activity;

    TroubleTypeToken(WorkDetailActivity activity) {
        this.activity = activity;
    }
}
