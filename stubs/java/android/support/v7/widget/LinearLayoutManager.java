// Stand-in for support-v7 recyclerview's android.support.v7.widget.LinearLayoutManager (no registry
// serves recyclerview-v7 here): rows of a RecyclerView in one vertical column.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    @Override
    int getOrientation() {
        return LinearLayout.VERTICAL;
    }
}
