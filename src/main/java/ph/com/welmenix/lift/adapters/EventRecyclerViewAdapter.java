/*
 * Shows a list of Goal objects as event rows. The layout comes from getItemLayout and is inflated
 * by the base class's getItemView; the holder's views are filled through ButterKnife.
 * onBindViewHolder then sets the image, title, date line, points and QR badge for each row. The
 * data list, context and click callback are inherited from BaseRecyclerViewAdapter. The badge
 * state is read from RealmController on every bind, using the event's id.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.utils.RealmController;
import ph.com.welmenix.lift.utils.StringUtils;

public class EventRecyclerViewAdapter extends BaseRecyclerViewAdapter<EventRecyclerViewAdapter.EventViewHolder, Goal>{


    public EventRecyclerViewAdapter(Context mContext, List<Goal> data, OnSpecificItemClicked onSpecificItemClicked) {
        super(mContext, data, onSpecificItemClicked);
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_event;
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {

        // The position is copied into a final local so the anonymous listener can use it. The item
        // is fetched again from data when the click happens, not at bind time.
        final int mPosition = position;
        final Goal event = data.get(position);

        holder.rlEventHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no callback was supplied, taps on the row are ignored.
                if (onSpecificItemClicked != null) {
                    onSpecificItemClicked.onClick(mPosition, data.get(mPosition));
                }
            }
        });

        // The event image is stored as a Base64 string; fall back to a blank white image
        if(event.getParam().getImage() != null){
            // A null image and an empty string both get the plain white image. Otherwise the
            // decoded bytes are loaded by Glide, with white shown until they are ready.
            if(!event.getParam().getImage().isEmpty()){
                byte[] decodedString = Base64.decode(event.getParam().getImage(), Base64.DEFAULT);
                Glide.with(context).load(decodedString).placeholder(R.color.white).into(holder.ivEventImage);
            }else{
                Glide.with(context).load(R.color.white).placeholder(R.color.white).into(holder.ivEventImage);
            }
        }else{
            Glide.with(context).load(R.color.white).placeholder(R.color.white).into(holder.ivEventImage);
        }



        holder.tvEventTitle.setText(event.getTitle());
        // Joins the upcoming date and the time with a spaced bullet character between them.
        holder.tvEventDate.setText(event.getParam().getUpcomingDate() + " \u2022 " + event.getParam().getWhatTime());
        holder.tvEventPoints.setText(StringUtils.digitizeWithComma(event.getRewardPoints()));

        // Looks up the stored goal with the same id in Realm. A non-empty stored code shows the
        // badge, tinted with the event's colour.
        String storedQr = RealmController.getInstance().getGoal(event.getId()).getStoredCode();

        // Both branches set the badge visibility explicitly, so a recycled row never keeps the
        // badge state of the item it showed before.
        if(!storedQr.isEmpty()) {
            holder.rl_QRBadge.setVisibility(View.VISIBLE);
            holder.ivQRBadge.setColorFilter(Color.parseColor(event.getColorHex()));
        }else {
            holder.rl_QRBadge.setVisibility(View.GONE);
        }
    }

    /**
     * The fields are package-private so the binder class in the same package can assign them
     * directly.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_event_holder)
        RelativeLayout rlEventHolder;

        @BindView(R.id.iv_event_image)
        ImageView ivEventImage;

        @BindView(R.id.tv_event_title)
        TextView tvEventTitle;

        @BindView(R.id.tv_event_date)
        TextView tvEventDate;

        @BindView(R.id.rl_badge_qr)
        RelativeLayout rl_QRBadge;

        @BindView(R.id.iv_qr_badge)
        ImageView ivQRBadge;

        @BindView(R.id.tv_event_points)
        TextView tvEventPoints;


        EventViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. It must finish before onBindViewHolder
            // reads any of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
