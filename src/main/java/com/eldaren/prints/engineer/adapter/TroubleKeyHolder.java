/*
 * Caches the key TextView of one row so a recycled row is bound without calling findViewById
 * again.
 */
package com.eldaren.prints.engineer.adapter;

import android.widget.TextView;

class TroubleKeyHolder {
    final TroubleKeyAdapter adapter;
    TextView keyText;

    TroubleKeyHolder(TroubleKeyAdapter adapter) {
        this.adapter = adapter;
    }
}
