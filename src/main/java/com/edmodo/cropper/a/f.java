/*
 * Converts dp to pixels using the display density (a density of 2.0 turns 8 dp into 16 px); a null
 * Context yields -1.
 */
package com.edmodo.cropper.a;

import android.content.Context;

public class f {

    public static float a(Context context, float dp) {
        float px;
        if (context == null) {
            px = -1.0F;
        } else {
            px = context.getResources().getDisplayMetrics().density * dp;
        }

        return px;
    }
}
