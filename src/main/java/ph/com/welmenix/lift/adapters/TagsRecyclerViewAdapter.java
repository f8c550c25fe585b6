/*
 * Shows tags as coloured chips. Each row shows the tag's title, and its background colour is
 * derived from that same title. Because the colour comes only from the title text, equal titles
 * get equal colours.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.response.Tags;
import ph.com.welmenix.lift.utils.Utils;

public class TagsRecyclerViewAdapter extends BaseRecyclerViewAdapter<TagsRecyclerViewAdapter.TagViewHolder, Tags> {

    public TagsRecyclerViewAdapter(Context context, List<Tags> tagsList,
                                   OnSpecificItemClicked onSpecificItemClicked) {
        super(context, tagsList, onSpecificItemClicked);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(getItemView(parent, viewType));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_tag;
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        // The title serves as both the chip's text and the input for its colour.
        String itemName = data.get(position).getTitle();

        holder.tvTag.setText(itemName);

        // The tag view's background must be a GradientDrawable, or this cast throws
        // ClassCastException. It is mutated so each chip keeps its own colour instead of sharing
        // the resource's state with the other chips.
        GradientDrawable shape = (GradientDrawable) holder.tvTag.getBackground().mutate();
        // Utils.intToARGB turns the title into a hex string, which is parsed as a long and then
        // cast to int. The cast keeps the low 32 bits, so a string such as FF336699 becomes
        // 4281558681 and then the ARGB int -13408615. Integer.parseInt would reject any value
        // above 7FFFFFFF.
        shape.setColor((int)Long.parseLong(Utils.intToARGB(itemName), 16));
    }


    class TagViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tag)
        TextView tvTag;

        public TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
