package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every list adapter. It holds the context, the rows and the click listener, inflates the
 * row layout that subclasses name, and replaces the rows on swap.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> data;
    /**
     * May be null; subclasses check it before calling.
     */
    protected OnSpecificItemClicked onSpecificItemClicked;

    public BaseRecyclerViewAdapter(Context context, List<T> data, OnSpecificItemClicked onSpecificItemClicked) {
        this.context = context;
        this.data = data;
        this.onSpecificItemClicked = onSpecificItemClicked;
    }

    /**
     * Inflates getItemLayout() into the parent without attaching it, as RecyclerView requires.
     */
    protected View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
    }

    protected abstract int getItemLayout();

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Shows the given list in place of the current rows. The list itself is kept, not copied.
     */
    public void swap(List<T> newData) {
        data = newData;
        notifyDataSetChanged();
    }

    /**
     * Like swap, for a list of a subtype of T (a List&lt;StatRes&gt; on an adapter of Object rows).
     * The rows are copied, so the adapter's own list may take any T later.
     */
    public void swapTo(List<? extends T> newData) {
        swap(newData == null ? null : new ArrayList<T>(newData));
    }

    /**
     * Row click callback. The object is the clicked row's item, or whatever the caller passes.
     */
    public interface OnSpecificItemClicked {
        void onClick(int position, Object object);
    }
}
