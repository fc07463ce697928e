/*
 * Keeps the skill container and the two separator views of one group row, and the adapter that
 * made it.
 */
package com.eldaren.prints.engineer.adapter;

import android.view.View;
import android.widget.LinearLayout;

class GoodSkillGroupHolder {
    final GoodSkillAdapter owner;
    LinearLayout skillList;
    View topLine;
    View bottomLine;

    GoodSkillGroupHolder(GoodSkillAdapter owner) {
        this.owner = owner;
    }
}
