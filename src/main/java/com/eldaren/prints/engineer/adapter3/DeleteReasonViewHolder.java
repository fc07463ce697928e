/*
 * Holds one reason row's text, check icon and three separator lines, found once per inflated row,
 * and the owning DeleteReasonAdapter.
 */
package com.eldaren.prints.engineer.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DeleteReasonViewHolder
{
    TextView reasonText;
    ImageView checkIcon;
    View lineTop;
    View lineBottomShort;
    View lineBottom;

    final DeleteReasonAdapter adapter;

    DeleteReasonViewHolder(DeleteReasonAdapter adapter)
    {
        this.adapter = adapter;
    }
}
