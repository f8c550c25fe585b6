/*
 * Shows a list that mixes Points and StatRes records, all in one row layout. onCreateViewHolder
 * inflates the row through the base class, and the holder's constructor binds its views.
 * onBindViewHolder picks a branch by the runtime type of each item. A Points row shows its date,
 * title, points and description. A StatRes row reuses the same views for the record date, the
 * value with its unit and who recorded it, and hides the date view.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.Points;
import ph.com.welmenix.lift.model.response.StatRes;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.StringUtils;

/**
 * The element type is Object because the list holds both Points and StatRes items.
 */
public class RecordsRecyclerViewAdapter extends BaseRecyclerViewAdapter<RecordsRecyclerViewAdapter.RecordsViewHolder, Object> {

    public RecordsRecyclerViewAdapter(Context context, List recordsList,
                                      OnSpecificItemClicked onSpecificItemClicked) {
        super(context, recordsList, onSpecificItemClicked);
    }

    @Override
    public RecordsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordsViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_records;
    }

    @Override
    public void onBindViewHolder(RecordsViewHolder holder, int position) {
        // An item of any other type matches neither branch, so the row keeps whatever text its
        // holder's last bind set.
        if (data.get(position) instanceof Points) {
            Points points = (Points) data.get(position);
            // Shown again, as a recycled holder may come from a stat record row.
            holder.tvDateAchieved.setVisibility(View.VISIBLE);
            holder.tvDateAchieved.setText(points.getDateAchievedString());
            holder.tvTitle.setText(points.getTitle());
            holder.tvPoints.setText(StringUtils.digitizeWithComma(points.getPoints()));
            holder.tvDescription.setText(points.getDescription());
        } else if (data.get(position) instanceof StatRes){
            StatRes statsRecord = (StatRes) data.get(position);

            // A new formatter is built on every bind. It gives the full month name, an unpadded
            // day and a four-digit year, and the fixed US locale keeps the month names from
            // following the device language.
            final DateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
            String findDate = dateFormat.format(statsRecord.getCreateDate());

            // Only a type of 'weight', in any letter case, gets a unit. A value of 72.5 with type
            // Weight shows as '72.5 kg', and any other type shows the bare value.
            String unit = statsRecord.getType().equalsIgnoreCase("weight") ? " kg" : "";
            String value = statsRecord.getValue() + unit;

            // The record counts as the user's own when the session profile id equals updatedBy,
            // ignoring case. A null updatedBy makes equalsIgnoreCase return false, so the admin
            // label is shown.
            boolean isSelf = ProfileSessionHelper.getInstance().
                    getRetrieveRes().get_id().equalsIgnoreCase(statsRecord.getUpdatedBy());
            String description = isSelf ? holder.labelYou : holder.labelAdmin;

            holder.tvTitle.setText(findDate);
            holder.tvPoints.setText(value);
            holder.tvDescription.setText(description);
            // The date view is hidden because the date already fills the title. The Points branch
            // makes it visible again.
            holder.tvDateAchieved.setVisibility(View.GONE);
        }
    }


    /**
     * Its fields are filled in the constructor by ButterKnife.bind, which stores the views and
     * both label strings.
     */
    class RecordsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date_achieved)
        TextView tvDateAchieved;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_points)
        TextView tvPoints;

        @BindView(R.id.tv_description)
        TextView tvDescription;

        @BindString(R.string.label_recorded_by_admin)
        String labelAdmin;

        @BindString(R.string.label_recorded_by_you)
        String labelYou;

        public RecordsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
