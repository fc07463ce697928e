/*
 * Keeps the message view of one essence row, set once by the adapter when the row is created,
 * along with that adapter.
 */
package com.eldaren.prints.engineer.adapter2;

import com.eldaren.prints.engineer.ui.view.theme.ThemeMessageView;

class ThemeEssenceHolder {
    ThemeMessageView itemView;

    final ThemeEssenceAdapter adapter;

    ThemeEssenceHolder(ThemeEssenceAdapter adapter) {
        this.adapter = adapter;
    }
}
