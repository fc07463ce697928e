/*
 * Gson TypeToken subclass that captures WorkModel and keeps the WorkDetailActivity passed to its
 * constructor.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.WorkModel;

class WorkTypeToken extends TypeToken<WorkModel> {
    final WorkDetailActivity activity;

    WorkTypeToken(WorkDetailActivity activity) {
        this.activity = activity;
    }
}
