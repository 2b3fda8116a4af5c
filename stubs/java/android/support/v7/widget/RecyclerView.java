/*
 * Stand-in for the Android support library's RecyclerView: a vertical LinearLayout that creates, binds and shows one
 * item view per adapter position. A notify call from the adapter rebinds every item on the next pass of the UI thread.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private boolean rebindPosted;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Ignored here, so items always stack vertically, unlike the library, where no layout manager
     * means nothing is laid out.
     */
    public void setLayoutManager(LayoutManager layout) {
    }

    public void setItemAnimator(ItemAnimator animator) {
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void smoothScrollToPosition(int position) {
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null)
            this.adapter.recyclerView = null;
        this.adapter = adapter;
        adapter.recyclerView = this;
        dataChanged();
    }

    void dataChanged() {
        if (rebindPosted)
            return;
        rebindPosted = true;
        post(new Runnable() {
            @Override
            public void run() {
                rebindPosted = false;
                bindAll();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        removeAllViews();
        if (adapter == null)
            return;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Creates a new holder per position on every rebind, unlike the library, which
            // recycles holders.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null)
                recyclerView.dataChanged();
        }

        /**
         * Rebinds every item, unlike the library, which inserts only the one item.
         */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }
}
