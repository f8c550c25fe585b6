/*
 * Shows one row per Stat, with an icon, a title, an optional current value, an optional 'over'
 * value with a separator, and an optional unit. On each bind the adapter sets every view's
 * visibility from the stat's numbers and unit. A recycled row therefore never shows values left
 * from its previous stat. Tapping a row passes its position and Stat to the optional callback.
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
import ph.com.welmenix.lift.constants.STAT_TYPE;
import ph.com.welmenix.lift.model.Stat;
import ph.com.welmenix.lift.utils.StringUtils;

public class StatRecyclerViewAdapter extends BaseRecyclerViewAdapter<StatRecyclerViewAdapter.StatViewHolder, Stat> {


    public StatRecyclerViewAdapter(Context context, List<Stat> statsList, OnSpecificItemClicked onSpecificItemClicked) {
        super(context, statsList, onSpecificItemClicked);
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_stat;
    }

    @Override
    public void onBindViewHolder(StatViewHolder holder, int pos) {
        // The position is copied into a final local so that the anonymous listener can capture it.
        final int position = pos;
        Stat stat = data.get(position);
        // The listener is replaced on every bind, and it reads the Stat from data at the time of
        // the tap.
        holder.llMainItemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSpecificItemClicked != null) {
                    onSpecificItemClicked.onClick(position, data.get(position));
                }
            }
        });

        // The Stat supplies a drawable resource id, which is loaded through the adapter's context.
        holder.ivStatIcon.setImageDrawable(context.getResources().getDrawable(stat.getDrawable()));
        holder.tvStatTitle.setText(stat.getTitle());

        // Zero or negative current values hide the view. A value of 1200 is shown and passed to
        // digitizeWithComma.
        if (stat.getCurrentValue() > 0) {
            holder.tvCurrStatValue.setVisibility(View.VISIBLE);
            holder.tvCurrStatValue.setText(StringUtils.digitizeWithComma(stat.getCurrentValue()));
        } else {
            holder.tvCurrStatValue.setVisibility(View.GONE);
        }

        // An over value of zero or less hides both the separator and the over value, so a row
        // never shows a lone separator.
        if (stat.getOverValue() <= 0) {
            holder.tvStatValueSep.setVisibility(View.GONE);
            holder.tvStatOverValue.setVisibility(View.GONE);
        } else {
            holder.tvStatValueSep.setVisibility(View.VISIBLE);
            holder.tvStatOverValue.setVisibility(View.VISIBLE);
            // Step stats cast the over value to int, which picks the int overload of
            // digitizeWithComma and drops any fraction, so 8500.7 becomes 8500. Other types pass
            // the value as it is.
            if (stat.getType() == STAT_TYPE.STEP.ordinal()) {
                holder.tvStatOverValue.setText(StringUtils.digitizeWithComma((int) stat.getOverValue()));

            } else {
                holder.tvStatOverValue.setText(StringUtils.digitizeWithComma(stat.getOverValue()));
            }
        }



        // Both a null unit and an empty unit hide the unit view. Checking for null first keeps
        // length() from being called on null.
        if (stat.getUnit() == null || stat.getUnit().length() == 0) {
            holder.tvStatUnit.setVisibility(View.GONE);
        } else {
            holder.tvStatUnit.setVisibility(View.VISIBLE);
            holder.tvStatUnit.setText(stat.getUnit());
        }
    }


    class StatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_stat_icon)
        ImageView ivStatIcon;

        @BindView(R.id.tv_stat_title)
        TextView tvStatTitle;

        @BindView(R.id.tv_curr_stat_value)
        TextView tvCurrStatValue;

        @BindView(R.id.tv_stat_value_separator)
        TextView tvStatValueSep;

        @BindView(R.id.tv_over_stat_value)
        TextView tvStatOverValue;

        @BindView(R.id.tv_stat_unit)
        TextView tvStatUnit;

        @BindView(R.id.ll_main_stat_item_holder)
        LinearLayout llMainItemHolder;

        public StatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
