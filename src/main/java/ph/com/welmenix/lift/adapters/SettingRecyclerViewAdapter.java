/*
 * Lists setting names as plain strings, one title per row. Each bind sets the row's text and puts
 * a click listener on the row container, and the listener passes the tapped position and name to
 * the optional OnSpecificItemClicked callback.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ph.com.welmenix.lift.R;

public class SettingRecyclerViewAdapter extends BaseRecyclerViewAdapter<SettingRecyclerViewAdapter.SettingViewHolder, String>{


    public SettingRecyclerViewAdapter(Context context, List<String> settingNameList,
                                      OnSpecificItemClicked onSpecificItemClicked) {
        super(context, settingNameList, onSpecificItemClicked);
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_setting;
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, final int position) {

        String settingName = data.get(position);
        holder.tvSettingTitle.setText(settingName);
        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // position. The name is read from data when the row is tapped, not when it is bound.
        holder.llSettingHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional, and when there is none the tap does nothing.
                if (onSpecificItemClicked != null) {
                    onSpecificItemClicked.onClick(position, data.get(position));
                }
            }
        });

    }


    class SettingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_setting_title)
        TextView tvSettingTitle;

        @BindView(R.id.ll_setting_holder)
        LinearLayout llSettingHolder;

        public SettingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
