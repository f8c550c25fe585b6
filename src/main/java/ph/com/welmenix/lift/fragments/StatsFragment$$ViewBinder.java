/*
 * Binds the stats list, its swipe-to-refresh layout and three strings onto a StatsFragment, after
 * the BaseRetrieveStatFragment binder has handled the inherited fields. On unbind it clears only
 * these two views, after the parent's own unbind.
 */
package ph.com.welmenix.lift.fragments;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class StatsFragment$$ViewBinder<T extends StatsFragment> extends BaseRetrieveStatFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The parent binds first, and its result is cast to this class's InnerUnbinder, which the
        // createUnbinder override supplies. Both views are then required lookups.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rv_stats, "field 'rvStats'");
        target.rvStats = finder.castView(view, R.id.rv_stats, "field 'rvStats'");
        view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
        target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");

        // The strings are read once from the context's resources. The fragment uses them for its
        // toolbar title, its event category and its screen name.
        Resources res = finder.getContext(source).getResources();
        target.titleStats = res.getString(R.string.title_stats);
        target.categoryName = res.getString(R.string.value_category_stats);
        target.screenName = res.getString(R.string.screen_stats);

        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Simple helper class to unbind views, and automatically handle parent class implementation.
     */
    @SuppressWarnings("unchecked")
    protected static class InnerUnbinder<T extends StatsFragment> extends BaseRetrieveStatFragment$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @SuppressWarnings("ResourceType")
        @Override
        protected void unbind(T target) {
            // The parent's fields are cleared first. The three strings stay set, because only the
            // view references are set to null.
            super.unbind(target);

            target.rvStats = null;
            target.srlRefresh = null;
        }
    }
}
