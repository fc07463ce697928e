/*
 * Opens the image viewer for a tapped picture. It copies the adapter's current picture list into
 * an array and passes it to the navigator, together with the tapped position and a title taken
 * from resources.
 */
package com.eldaren.prints.engineer.adapter2;

import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.update.Navigator;

class PictureClickListener implements View.OnClickListener {
    final PictureAdapter adapter;
    final int position;

    PictureClickListener(PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With a null or empty list, a tap does nothing.
        if(this.adapter.pictures != null && this.adapter.pictures.size() != 0) {
            String[] pictures = new String[this.adapter.pictures.size()];

            // The list is read at tap time, so if it was replaced after the cell was bound, the
            // viewer gets the new list.
            for(int name = 0; name < this.adapter.pictures.size(); ++name) {
                pictures[name] = this.adapter.pictures.get(name);
            }

            String title = this.adapter.context.getResources().getString(R.string.text_view_image);
            Navigator.startViewImageArray(this.adapter.context, title, pictures, this.position, true);
        }

    }
}
