/*
 * Adapter over a list of Integers that inflates item_progress rows through the base adapter but
 * binds no data to them, so every row looks the same whatever its value. The click callback is
 * only passed up to the base class.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

import ph.com.welmenix.lift.R;

public class EventProgressRecyclerViewAdapter extends BaseRecyclerViewAdapter<EventProgressRecyclerViewAdapter.EventProgressViewHolder, Integer> {

    public EventProgressRecyclerViewAdapter(Context context, List<Integer> data,
                                            OnSpecificItemClicked onSpecificItemClicked) {
        super(context, data, onSpecificItemClicked);
    }

    @Override
    public EventProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventProgressViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_progress;
    }

    /**
     * Leaves each row exactly as inflated, and the item at position is never read.
     */
    @Override
    public void onBindViewHolder(EventProgressViewHolder holder, int position) {
    }

    class EventProgressViewHolder extends RecyclerView.ViewHolder {

        public EventProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
