/*
 * Caches the views of one engineer row so EngineerInfoAdapter looks them up once per inflated row.
 */
package com.eldaren.prints.engineer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class EngineerInfoHolder {
    ImageView avatarView;
    TextView nameView;
    TextView companyView;
    TextView levelView;
    ImageView phoneView;
    View divider;
}
