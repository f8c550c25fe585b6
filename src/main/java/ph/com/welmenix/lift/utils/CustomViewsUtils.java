/*
 * Builds colored views and drawables from hex color strings: progress segments, tag labels, tinted
 * backgrounds, and state-dependent drawables and color lists. Colors go through Color.parseColor,
 * which throws IllegalArgumentException on a string it cannot read. The state builders rely on
 * Android choosing the first entry whose state set matches, so specific entries are added before
 * general ones. Each drawable entry is made by the tinting helper changeBgColor.
 */
package ph.com.welmenix.lift.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.response.Tags;
import ph.com.welmenix.lift.widgets.FlowLayout;

public class CustomViewsUtils {

    /**
     * Fills the layout with maxProgCount segments, the first currentProgCount opaque and the rest
     * at 25% alpha; current 2 and max 5 gives five segments weighted 0.2 each, two solid and three
     * faded. Earlier children are removed first so repeated calls do not stack segments, and a max
     * of 0 leaves the layout empty.
     */
    public static void createEventProgress(int currentProgCount, int maxProgCount, String eventColor,
                                           LinearLayout layout, Context context) {
        if (layout.getChildCount() != 0) {
            layout.removeAllViews();
        }

        for (int i = 0; i < maxProgCount; i++) {
            ImageView view = new ImageView(context);
            view.setImageResource(R.drawable.bg_rounded);
            view.setColorFilter(Color.parseColor(eventColor));
            view.setAlpha(i < currentProgCount ? 1f : .25f);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

            // Equal weights share the row evenly; the margins below are raw pixels, not dp.
            params.weight = 1f / maxProgCount;
            params.setMargins(16,0,16,0);
            view.setLayoutParams(params);
            layout.addView(view, i, params);
        }

    }

    /**
     * Replaces the flow's children with one white 12sp label per tag, padded by 8dp and filled
     * with the tag's color. A null or empty list only hides the layout, leaving any earlier labels
     * in it.
     */
    public static void populateTags(FlowLayout layout, List<Tags> tags, Context mContext) {
        if (tags != null && tags.size() > 0) {
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            int padding = (int)Utils.convertDpToPixel(8, mContext);
            for (Tags tag : tags) {
                TextView tvTag = new TextView(mContext);
                tvTag.setText(tag.getTitle());
                tvTag.setTextSize(12);
                tvTag.setBackgroundResource(R.drawable.bg_rounded_preset);
                tvTag.setPadding(padding, padding, padding, padding);
                tvTag.setTextColor(Color.WHITE);
                // mutate() gives this label its own drawable state, so setting its color does not
                // recolor other views using the same resource; the cast requires that resource to
                // be a GradientDrawable.
                GradientDrawable backgroundGradient = (GradientDrawable) tvTag.getBackground().mutate();
                backgroundGradient.setColor(Color.parseColor(tag.getColorHex()));
                layout.addView(tvTag);
            }
        } else {
            layout.setVisibility(View.GONE);
        }

    }

    /**
     * SRC_IN keeps the drawable's shape and alpha but replaces its colors with the given one.
     */
    public static Drawable changeBgColor(Context context, int drawableId, String color) {
        Drawable roundDrawable = ContextCompat.getDrawable(context, drawableId);
        roundDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        return roundDrawable;
    }


    public static void changeBgColor(Context context, int drawableId, String color, View view) {
        Drawable roundDrawable = ContextCompat.getDrawable(context, drawableId);
        roundDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        view.setBackground(roundDrawable);
    }

    /**
     * The selected state gets one tinted drawable and all other states get the second. An entry is
     * skipped when its id is 0 or its color is empty, and colors must not be null. Selected goes
     * first because the empty set matches every state.
     */
    public static void changeSateColorDrawable(Context context, int selectedDrawable, int stateDrawable, String selectedColor, String stateColor, View view) {
        StateListDrawable selected = new StateListDrawable();
        if (selectedDrawable != 0 && !selectedColor.isEmpty())
            selected.addState(new int[]{ android.R.attr.state_selected}, changeBgColor(context, selectedDrawable, selectedColor));
        if (stateDrawable != 0 && !stateColor.isEmpty())
            selected.addState(new int[]{}, changeBgColor(context, stateDrawable, stateColor)); // default
        view.setBackground(selected);
    }

    /**
     * Returns entries keyed on selection, enabled and the app's state_offline attribute, skipping
     * any entry with id 0 or an empty color. Selected is matched first; the other three sets are
     * mutually exclusive and together cover every state.
     */
    public static StateListDrawable changeSateColorDrawable(Context context, int selectedDrawable, int stateDrawableEnabledOnline,
                                                            int stateDrawableDisabled, int stateDrawableEnabledOffline,
                                                            String selectedColor, String stateColorEnabledOnline,
                                                            String stateColorDisabled, String stateColorEnabledOffline) {
        StateListDrawable selected = new StateListDrawable();
        if (selectedDrawable != 0 && !selectedColor.isEmpty())
            selected.addState(new int[]{ android.R.attr.state_selected}, changeBgColor(context, selectedDrawable, selectedColor));
        if (stateDrawableEnabledOnline != 0 && !stateColorEnabledOnline.isEmpty())
            selected.addState(new int[]{-R.attr.state_offline, android.R.attr.state_enabled}, changeBgColor(context, stateDrawableEnabledOnline, stateColorEnabledOnline)); // default enabled and online
        if (stateDrawableDisabled != 0 && !stateColorDisabled.isEmpty())
            selected.addState(new int[]{-android.R.attr.state_enabled}, changeBgColor(context, stateDrawableDisabled, stateColorDisabled)); // disabled
        if (stateDrawableEnabledOffline != 0 && !stateColorEnabledOffline.isEmpty())
            selected.addState(new int[]{R.attr.state_offline, android.R.attr.state_enabled}, changeBgColor(context, stateDrawableEnabledOffline, stateColorEnabledOffline)); // enabled and offline
        return selected;
    }

    /**
     * Selected is listed before the catch-all empty set so it can match at all.
     */
    public static ColorStateList changeStateColor(String selectedStateColor, String defaultStateColor) {
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_selected},// selected
                new int[] {}                              // default
        };
        int[] colors = new int[] {
                Color.parseColor(selectedStateColor),
                Color.parseColor(defaultStateColor)
        };
        return new ColorStateList(states, colors);
    }

    /**
     * White when enabled and online or when disabled; the given color only when enabled and
     * offline.
     */
    public static ColorStateList getColorStateList(String textColor) {
        int[][] states = new int[][]{
                new int[]{-R.attr.state_offline,android.R.attr.state_enabled}, // enabled and online
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{R.attr.state_offline,android.R.attr.state_enabled} // enabled and offline
        };
        int[] colors = new int[]{
                Color.WHITE,
                Color.WHITE,
                Color.parseColor(textColor)
        };
        return new ColorStateList(states,colors);
    }

    public static void changeButtonBgColor(Context context, Resources resources, int drawableId,
                                           String color, View view) {
        Drawable roundDrawable = ContextCompat.getDrawable(context, drawableId);
        roundDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        view.setBackground(roundDrawable);

        // Padding is set after the background because setBackground can replace it with the
        // drawable's own padding.
        int dpAsPixels = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin);

        view.setPadding(dpAsPixels, 0, dpAsPixels, 0);
    }

}
