/*
 * Renders Classroom items as cards with a cover image, title, description, points, category icon
 * and tags, and forwards card taps to the optional click callback. onBindViewHolder does all the
 * per-row work on every bind. It sets the click listener, picks the cover or a white placeholder,
 * and sets regular or bold type by the member's read flag. It also formats the points and maps the
 * category to an icon through getResourceByCategory. Holders come from item_classroom through the
 * base adapter.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.Classroom;
import ph.com.welmenix.lift.utils.CustomViewsUtils;
import ph.com.welmenix.lift.utils.StringUtils;
import ph.com.welmenix.lift.widgets.FlowLayout;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ClassroomRecyclerViewAdapter extends BaseRecyclerViewAdapter<ClassroomRecyclerViewAdapter.ClassroomViewHolder, Classroom> {

    public ClassroomRecyclerViewAdapter(Context context, List<Classroom> data,
                                        OnSpecificItemClicked onSpecificItemClicked) {
        super(context, data, onSpecificItemClicked);
    }

    @Override
    public ClassroomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassroomViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_classroom;
    }

    @Override
    public void onBindViewHolder(ClassroomViewHolder holder, int position) {
        // Copied into a final local so the anonymous listener can capture it, and the tap reports
        // this bind's position.
        final int mPosition = position;

        Classroom c = data.get(position);

        holder.rlHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSpecificItemClicked != null) {
                    onSpecificItemClicked.onClick(mPosition, data.get(mPosition));
                }
            }
        });

        // A null or empty link loads the white colour resource instead, so a recycled card never
        // keeps the previous item's cover.
        if (c.getImageLink() != null && !c.getImageLink().isEmpty()) {
            Glide.with(context)
                    .load(c.getImageLink())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.white)
                    .into(holder.ivImage);
        } else {
            Glide.with(context)
                    .load(R.color.white)
                    .placeholder(R.color.white)
                    .into(holder.ivImage);
        }

        holder.tvTitle.setText(c.getTitle());
        holder.tvDescription.setText(c.getDescription());

        // Expects every item to have a class member, since isRead is read from it without a check.
        boolean isRead = c.getClassMember().isRead();
        // Calligraphy's TypefaceUtils caches typefaces by asset path, so loading both on every
        // bind costs a lookup after the first time.
        Typeface fontKarla = TypefaceUtils.load(context.getAssets(), "Karla-Regular.ttf");
        Typeface fontKarlaBold = TypefaceUtils.load(context.getAssets(), "Karla-Bold.ttf");

        // Both branches set the typeface, because a reused holder would otherwise keep the bold
        // style of an earlier unread item.
        if (isRead) {
            holder.tvTitle.setTypeface(fontKarla);
            holder.tvDescription.setTypeface(fontKarla);
        } else {
            holder.tvTitle.setTypeface(fontKarlaBold, Typeface.BOLD);
            holder.tvDescription.setTypeface(fontKarlaBold, Typeface.BOLD);
        }

        holder.tvPoints.setText(StringUtils.digitizeWithComma(c.getPoints()));

        // The article icon is both the placeholder and the fallback for unknown categories.
        Glide.with(context).load(getResourceByCategory(c.getCategory()))
                .placeholder(R.drawable.ic_classroom_article).into(holder.ivCategory);

        CustomViewsUtils.populateTags(holder.flTags, c.getTags(), context);
    }

    /**
     * Matching ignores case, so "Video" and "VIDEO" both give the video icon. Anything other than
     * article, audio or video, including an empty string, maps to the article icon. A null
     * category would throw at toLowerCase.
     */
    private int getResourceByCategory(String category) {
        int src;

        switch (category.toLowerCase()) {
            case "article":
                src = R.drawable.ic_classroom_article;
                break;
            case "audio":
                src = R.drawable.ic_classroom_audio;
                break;
            case "video":
                src = R.drawable.ic_classroom_video;
                break;
            default:
                src = R.drawable.ic_classroom_article;
                break;
        }

        return src;
    }

    class ClassroomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_holder)
        RelativeLayout rlHolder;

        @BindView(R.id.iv_image)
        ImageView ivImage;

        @BindView(R.id.tv_points)
        TextView tvPoints;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_description)
        TextView tvDescription;

        @BindView(R.id.iv_category)
        ImageView ivCategory;

        @BindView(R.id.fl_tags)
        FlowLayout flTags;

        /**
         * ButterKnife fills the seven views once per created holder, so binds only change their
         * contents.
         */
        ClassroomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
