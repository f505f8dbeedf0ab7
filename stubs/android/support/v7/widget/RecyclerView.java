// Stand-in for the support library's RecyclerView (android.support.v7.widget.RecyclerView), built on
// the framework's ListView: a vertical list whose rows come from an Adapter of ViewHolders. Only the
// members this app calls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public class RecyclerView extends ListView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    // RecyclerView leaves a row's selected state to its adapter, while ListView sets its own just
    // before it places a row: the adapter's is put back once the row is placed.
    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        boolean added = super.addViewInLayout(child, index, params, preventRequestLayout);
        getAdapter().keepSelected(child);
        return added;
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
        getAdapter().keepSelected(child);
    }

    @Override
    public Adapter getAdapter() {
        return (Adapter) super.getAdapter();
    }

    // The list is always vertical, top to bottom, and rows are not animated: these are ignored.
    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public abstract static class Adapter<VH extends ViewHolder> extends BaseAdapter {
        // The holder of each row view made so far, found again when the list reuses the view.
        private final Map<View, VH> holders = new HashMap<>();
        // The selected state that the adapter gave each row when it last bound it.
        private final Map<View, Boolean> selected = new HashMap<>();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        // Item inserted at position.
        public final void a(int position) {
            notifyDataSetChanged();
        }

        // Item removed at position.
        public final void b(int position) {
            notifyDataSetChanged();
        }

        // Items changed in a range.
        public final void a(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // All rows share one pool, whatever their view type, because the type is only read
            // when a new holder is made; RecyclerView keeps one pool per view type.
            VH holder = convertView == null ? null : holders.get(convertView);
            if (holder == null) {
                holder = onCreateViewHolder(parent, getItemViewType(position));
                holders.put(holder.itemView, holder);
            }
            onBindViewHolder(holder, position);
            selected.put(holder.itemView, holder.itemView.isSelected());
            return holder.itemView;
        }

        final void keepSelected(View row) {
            row.setSelected(selected.get(row));
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
