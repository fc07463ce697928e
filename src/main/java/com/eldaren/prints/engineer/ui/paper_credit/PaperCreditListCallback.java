/*
 * Adapts the letter-index view's OnLetterSelectedListener callback: each selected letter string
 * goes to the list activity's scrollToLetter. The private constructor leaves create as the only
 * way to build one.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import com.eldaren.prints.engineer.ui.view.OnLetterSelectedListener;

final class PaperCreditListCallback implements OnLetterSelectedListener {

    private final PaperCreditListActivity activity;

    private PaperCreditListCallback(PaperCreditListActivity activity) {
        this.activity = activity;
    }

    public static OnLetterSelectedListener create(PaperCreditListActivity activity) {
        return new PaperCreditListCallback(activity);
    }

    @Override
    public void onLetterSelected(String s) {
        activity.scrollToLetter(s);
    }
}
