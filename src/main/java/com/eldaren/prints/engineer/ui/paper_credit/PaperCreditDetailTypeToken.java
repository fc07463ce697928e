/*
 * Subclassing TypeToken captures the type PaperCreditListModel, so Gson can parse a single JSON
 * object, not a list, into that model.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.paper_credit.PaperCreditListModel;

class PaperCreditDetailTypeToken extends TypeToken<PaperCreditListModel> {
    final CreditPaperDetailActivity activity;

    PaperCreditDetailTypeToken(CreditPaperDetailActivity activity) {
        this.activity = activity;
    }
}
