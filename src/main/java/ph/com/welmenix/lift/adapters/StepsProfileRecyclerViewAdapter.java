/*
 * Shows one row per StepsInfo, with its title and its step count. Each StepsInfo holds its steps
 * as a string, and the adapter parses that string to an int before formatting it. The click
 * callback passed in goes only to the base class, and this adapter attaches no listener of its
 * own.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.StepsInfo;
import ph.com.welmenix.lift.utils.StringUtils;

public class StepsProfileRecyclerViewAdapter extends
        BaseRecyclerViewAdapter<StepsProfileRecyclerViewAdapter.StepsProfileViewHolder, StepsInfo> {


    public StepsProfileRecyclerViewAdapter(Context context, List<StepsInfo> infos, OnSpecificItemClicked onSpecificItemClicked) {
        super(context, infos, onSpecificItemClicked);
    }

    @Override
    public StepsProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StepsProfileViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_health_info;
    }

    @Override
    public void onBindViewHolder(StepsProfileViewHolder holder, int position) {
        StepsInfo stepsInfo = data.get(position);
        holder.tvInfoTitle.setText(stepsInfo.getTitle());
        // Integer.parseInt turns a steps string such as '12500' into 12500 before it is formatted.
        // A null, empty, fractional or out-of-range string throws NumberFormatException during
        // binding.
        holder.tvInfoValue.setText(StringUtils.digitizeWithComma(Integer.parseInt(stepsInfo.getSteps())));


    }

    class StepsProfileViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_info_title)
        TextView tvInfoTitle;

        @BindView(R.id.tv_info_value)
        TextView tvInfoValue;


        public StepsProfileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
