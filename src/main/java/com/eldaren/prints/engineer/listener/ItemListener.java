package com.eldaren.prints.engineer.listener;

import android.view.View;

public interface ItemListener {

    /**
     * A view inside a view of id being clicked
     */
    void onClick2(View view, int id);

    void onSelected(int position);
}
