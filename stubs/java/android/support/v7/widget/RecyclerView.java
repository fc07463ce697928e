// Stand-in for support-v7 recyclerview's android.support.v7.widget.RecyclerView (no registry serves
// recyclerview-v7 here). Only the members the app calls: it stacks one view per adapter item in a
// vertical LinearLayout, rebuilt whenever the adapter reports a change, and lets item decorations
// draw over the rows.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean hasFixedSize;
    private final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Kept only as a hint; rows are laid out by the LinearLayout either way.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    /**
     * Rows are laid out in the manager's orientation.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            setOrientation(layoutManager.getOrientation());
        }
    }

    /**
     * Shows the adapter's items at once; a null adapter empties the list.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        populate();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    /**
     * Drops the current rows and builds one row per item: a holder of the item's view type is
     * created, bound to its position and its view added in order.
     */
    @SuppressWarnings("unchecked")
    void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
            holder.layoutPosition = position;
            holder.itemViewType = viewType;
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    /**
     * Tells how the rows are laid out.
     */
    public static abstract class LayoutManager {

        abstract int getOrientation();
    }

    /**
     * Supplies the rows; notifyDataSetChanged rebuilds the list it is shown in.
     */
    public static abstract class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.populate();
            }
        }
    }

    /**
     * One row's view, with the position and view type it was last bound for.
     */
    public static abstract class ViewHolder {

        public final View itemView;
        int layoutPosition = -1;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return layoutPosition;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    /**
     * Draws on the list after its rows are drawn.
     */
    public static abstract class ItemDecoration {

        public void onDraw(Canvas canvas, RecyclerView parent) {
        }
    }

    /**
     * Row layout parameters; rows sit in the vertical LinearLayout.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
