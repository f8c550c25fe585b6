/*
 * Binds four optional toolbar views of a base fragment and returns an unbinder that clears them.
 * Each optional lookup yields null where the layout lacks that view, so any field may stay null.
 * Subclasses extend bind by calling it first and override createUnbinder so that the returned
 * unbinder is their subclass, which clears their extra fields after these.
 */
package ph.com.welmenix.lift.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made through the overridable factory, so a subclass's bind can cast the
        // result to its own unbinder type.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View titleView = finder.findOptionalView(source, R.id.tv_toolbar_title, null);
        target.tvToolbarTitle = finder.castView(titleView, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        View actionTextView = finder.findOptionalView(source, R.id.tv_toolbar_action, null);
        target.tvToolbarAction = finder.castView(actionTextView, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
        View backView = finder.findOptionalView(source, R.id.iv_back, null);
        target.ivToolbarBack = finder.castView(backView, R.id.iv_back, "field 'ivToolbarBack'");
        View actionImageView = finder.findOptionalView(source, R.id.iv_toolbar_action, null);
        target.ivToolbarAction = finder.castView(actionImageView, R.id.iv_toolbar_action, "field 'ivToolbarAction'");
        return unbinder;
    }


    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }


    protected static class InnerUnbinder<T extends BaseFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the target is set to null after the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Subclasses override this and call super first, then clear their own fields.
         */
        protected void unbind(T target) {
            target.tvToolbarTitle = null;
            target.tvToolbarAction = null;
            target.ivToolbarBack = null;
            target.ivToolbarAction = null;
        }
    }
}
