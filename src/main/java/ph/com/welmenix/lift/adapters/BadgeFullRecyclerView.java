/*
 * Shows a list of Badge objects, each as a row with a circular badge image, a title, a description
 * and an optional award date. Rows are inflated from item_badge_full through the base adapter's
 * getItemView and bound through BadgeViewHolder. onBindViewHolder fills them per position. The
 * click callback is handed to the base class, but this adapter attaches no listener itself.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.Badge;
import ph.com.welmenix.lift.utils.CircleTransform;
import ph.com.welmenix.lift.utils.Utils;

public class BadgeFullRecyclerView extends BaseRecyclerViewAdapter<BadgeFullRecyclerView.BadgeViewHolder, Badge> {

    public BadgeFullRecyclerView(Context context, List<Badge> data,
                                 OnSpecificItemClicked onSpecificItemClicked) {
        super(context, data, onSpecificItemClicked);
    }

    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BadgeViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_badge_full;
    }

    @Override
    public void onBindViewHolder(BadgeViewHolder holder, final int position) {
        Badge badge = data.get(position);

        // Glide loads the badge drawable, crops it to a circle with CircleTransform and fades it
        // in over 1000 ms.
        Glide.with(context).load(badge.getDrawable())
                .transform(new CircleTransform(context))
                .crossFade(1000).into(holder.ivBadge);

        holder.tvBadgeTitle.setText(badge.getBadgeTitle());
        holder.tvBadgeDesc.setText(badge.getBadgeDescription());

        // A create date of 0 means no date. Visibility is set in both branches because holders are
        // reused, and a recycled row that showed a date would otherwise keep it. INVISIBLE keeps
        // the date's space, so rows with and without a date line up.
        if (badge.getCreateDate() != 0) {
            holder.tvDate.setVisibility(View.VISIBLE);
            // Utils.getDate formats the stored value with an abbreviated-month, day,
            // four-digit-year pattern.
            holder.tvDate.setText(Utils.getDate(badge.getCreateDate(), "MMM dd, yyyy"));
        } else {
            holder.tvDate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * ButterKnife fills the four views once per created holder in the constructor, not on every
     * bind.
     */
    class BadgeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_badge)
        ImageView ivBadge;
        @BindView(R.id.tv_badge_title)
        TextView tvBadgeTitle;
        @BindView(R.id.tv_badge_desc)
        TextView tvBadgeDesc;
        @BindView(R.id.tv_date)
        TextView tvDate;

        public BadgeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
