/*
 * Binds the badge fragment's grid view and two strings on top of the base toolbar bindings, and
 * returns an unbinder that clears the toolbar fields and then the grid field. The two strings are
 * left in place on unbind.
 */
package ph.com.welmenix.lift.fragments;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class BadgeFragment$$ViewBinder<T extends BadgeFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The cast holds because super.bind gets its unbinder from createUnbinder, which this
        // class overrides to return its own InnerUnbinder.
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

        // Unlike the parent's optional lookups, a required lookup fails when the layout has no
        // rv_badges view.
        View view =
                finder.findRequiredView(source, R.id.rv_badges, "field 'rvBadges'");
        target.rvBadges = finder.castView(view, R.id.rv_badges, "field 'rvBadges'");
        // The strings are read from the source's context, so the resources match the fragment's
        // current configuration.
        Resources res = finder.getContext(source).getResources();
        target.titleBadges = res.getString(R.string.label_badges);
        target.categoryBadges = res.getString(R.string.value_category_badges);
        return unbinder;
    }


    @Override
    protected BadgeFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new BadgeFragment$$ViewBinder.InnerUnbinder<>(target);
    }


    protected static class InnerUnbinder<T extends BadgeFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            super.unbind(target);

            target.rvBadges = null;
        }
    }
}
