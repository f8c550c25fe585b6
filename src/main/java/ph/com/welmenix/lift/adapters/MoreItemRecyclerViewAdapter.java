/*
 * Shows a list of MoreSection entries as rows with an icon and a title. A tap on a row's outer
 * layout sends its position and entry to the click listener from the base class. The holder's
 * views are filled by ButterKnife when each holder is created.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.MoreSection;

public class MoreItemRecyclerViewAdapter extends BaseRecyclerViewAdapter<MoreItemRecyclerViewAdapter.MoreItemViewHolder, MoreSection> {

    public MoreItemRecyclerViewAdapter(Context context, List<MoreSection> data, OnSpecificItemClicked onSpecificItemClicked) {
        super(context, data, onSpecificItemClicked);
    }

    @Override
    public MoreItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreItemViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_more_section;
    }

    @Override
    public void onBindViewHolder(MoreItemViewHolder holder, final int position) {
        MoreSection moreSection = data.get(position);
        // Each entry supplies a drawable resource id, which is resolved through the context's
        // resources on every bind.
        holder.ivSectionIcon.setImageDrawable(context.getResources().getDrawable(moreSection.getDrawable()));
        holder.tvSectionTitle.setText(moreSection.getTitle());
        // A new listener replaces the old one on each bind. It captures this bind's position and
        // reads the entry at that index when tapped.
        holder.llMoreMainHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onSpecificItemClicked != null) {
                    onSpecificItemClicked.onClick(position, data.get(position));
                }
            }
        });

    }

    /**
     * These fields are not private because the view binder assigns them directly, and they must
     * match the names it uses.
     */
    class MoreItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_section_icon)
        ImageView ivSectionIcon;
        @BindView(R.id.tv_section_title)
        TextView tvSectionTitle;
        @BindView(R.id.ll_more_main_holder)
        LinearLayout llMoreMainHolder;
        public MoreItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
