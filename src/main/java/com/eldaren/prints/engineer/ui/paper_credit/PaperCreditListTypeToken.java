/*
 * Subclassing TypeToken captures the generic type List<PaperCreditListModel>, so Gson can parse a
 * JSON array of list entries into it.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.paper_credit.PaperCreditListModel;

import java.util.List;

class PaperCreditListTypeToken extends TypeToken<List<PaperCreditListModel>> {
    final PaperCreditListActivity activity;

    PaperCreditListTypeToken(PaperCreditListActivity activity) {
        this.activity = activity;
    }
}
