/*
 * Shows a list of image resource ids as circular badge icons and reports a tap on an icon to the
 * optional click callback, with its position and id. Holders come from item_badge through the base
 * adapter, and each bind loads the image and installs a new listener.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.utils.CircleTransform;

public class BadgeRecyclerViewAdapter extends BaseRecyclerViewAdapter<BadgeRecyclerViewAdapter.BadgeViewHolder, Integer> {


    public BadgeRecyclerViewAdapter(Context context, List<Integer> data,
                                    OnSpecificItemClicked onSpecificItemClicked) {
        super(context, data, onSpecificItemClicked);
    }

    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BadgeViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_badge;
    }

    @Override
    public void onBindViewHolder(BadgeViewHolder holder, final int position) {
        // Each Integer item is given to Glide as the thing to load, then cropped to a circle with
        // CircleTransform.
        Glide.with(context).load(data.get(position))
                .transform(new CircleTransform(context)).into(holder.ivBadge);

        // The listener captures the position passed to this bind and reads data at that index when
        // tapped. The callback is optional, and the tap is skipped when it is null.
        holder.ivBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSpecificItemClicked != null) {
                    onSpecificItemClicked.onClick(position, data.get(position));
                }
            }
        });
    }

    class BadgeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_badge)
        ImageView ivBadge;

        /**
         * ButterKnife fills ivBadge once per created holder, so binds only update its contents and
         * listener.
         */
        public BadgeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
