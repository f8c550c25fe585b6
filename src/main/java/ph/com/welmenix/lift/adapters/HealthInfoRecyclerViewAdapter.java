/*
 * Shows a list of HealthInfo entries, each as a title and its value followed by an extension. The
 * value's colour depends on the entry: a "BMI range" entry is green when its value is "Healthy"
 * and red otherwise, and all other entries are black. Nothing in this adapter sets a click
 * listener.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.HealthInfo;

public class HealthInfoRecyclerViewAdapter extends BaseRecyclerViewAdapter<HealthInfoRecyclerViewAdapter.HealthInfoViewHolder, HealthInfo> {
    public HealthInfoRecyclerViewAdapter(Context context, List<HealthInfo> data, OnSpecificItemClicked onSpecificItemClicked) {
        super(context, data, onSpecificItemClicked);
    }

    @Override
    public HealthInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HealthInfoViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_health_info;
    }

    @Override
    public void onBindViewHolder(HealthInfoViewHolder holder, int position) {
        HealthInfo healthInfo = data.get(position);
        holder.tvInfoTitle.setText(healthInfo.getTitle());
        // A single space separates the value from its extension.
        holder.tvInfoValue.setText(healthInfo.getValue() + " " + healthInfo.getExtension());

        // Both strings are matched exactly and with case, so any other spelling falls through to
        // black or red. Every branch sets a colour, so a reused holder never keeps the colour from
        // an earlier row.
        if (healthInfo.getTitle().equals("BMI range")) {
            if (healthInfo.getValue().equals("Healthy")) {
                holder.tvInfoValue.setTextColor(holder.bmiGreen);
            } else {
                holder.tvInfoValue.setTextColor(holder.bmiRed);
            }
        } else {
            holder.tvInfoValue.setTextColor(holder.textBlack);
        }
    }

    /**
     * The colour fields are bound together with the views, and onBindViewHolder reads them for
     * each row.
     */
    class HealthInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_info_title)
        TextView tvInfoTitle;
        @BindView(R.id.tv_info_value)
        TextView tvInfoValue;

        @BindColor(R.color.bmi_green)
        int bmiGreen;
        @BindColor(R.color.bmi_red)
        int bmiRed;
        @BindColor(R.color.black)
        int textBlack;
        public HealthInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
