/*
 * Binds MainActivity's views, colors and strings by resource id, after the parent binder has bound
 * the BaseActivity fields. It returns an unbinder that clears the five view references. bind looks
 * up each required view, casts it to the field's type and stores it. It then reads two colors and
 * ten strings from the context's resources and theme. The returned unbinder works once, and a
 * second unbind throws.
 */
package ph.com.welmenix.lift.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.widgets.CustomViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Binds the fields declared in BaseActivity before this class's own fields.
        super.bind(finder, target, source);
        // createUnbinder is a protected hook, so a subclass binder can return its own
        // InnerUnbinder subtype.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // findRequiredView fails rather than returning null when the id is missing from the
        // layout, and the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
        target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");

        view = finder.findRequiredView(source, R.id.tab_main, "field 'tabMain'");
        target.tabMain = finder.castView(view, R.id.tab_main, "field 'tabMain'");

        view = finder.findRequiredView(source, R.id.ll_loader_holder, "field 'llLoaderHolder'");
        target.llLoaderHolder = finder.castView(view, R.id.ll_loader_holder, "field 'llLoaderHolder'");

        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");

        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");

        // Colors are resolved against the theme so themed color resources work, while strings need
        // only Resources.
        Context context = finder.getContext(source);
        Resources r = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.colorSuccess = Utils.getColor(r, theme, R.color.colorPrimary);
        target.colorError = Utils.getColor(r, theme, R.color.bg_error);
        target.labelGoals = r.getString(R.string.label_goals);
        target.labelProfile = r.getString(R.string.label_profile);
        target.labelLeaderboard = r.getString(R.string.label_leaderboard);
        target.labelStats = r.getString(R.string.label_stats);
        target.labelHabit = r.getString(R.string.label_habit);
        target.labelMore = r.getString(R.string.label_more);
        target.labelEvents = r.getString(R.string.label_events_tab);
        target.labelClassroom = r.getString(R.string.label_classroom_tab);
        target.labelConnectingGoogleFit = r.getString(R.string.label_connecting_google_fit);
        target.labelConnectingSHealth = r.getString(R.string.label_connecting_s_health);
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind. Only the view fields are cleared there, so the colors and
     * strings stay on the target.
     */
    protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbind that has already finished, so a second call throws
            // instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Overridable step that clears the view references. The final unbind() wraps it with the
         * once-only check.
         */
        protected void unbind(T target) {
            target.vpMain = null;
            target.tabMain = null;
            target.llLoaderHolder = null;
            target.tvStatus = null;
            target.pbLoading = null;
        }
    }
}
