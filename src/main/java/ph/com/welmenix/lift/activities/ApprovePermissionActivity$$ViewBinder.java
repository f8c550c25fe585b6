/*
 * Binds ApprovePermissionActivity views after the base class bindings: the scroll view goes into
 * svScroll, and the allow button gets a debounced click listener that calls showAllow. bind
 * returns an InnerUnbinder that keeps the button. Unbinding clears svScroll and removes the
 * listener, and an unbinder works only once.
 */
package ph.com.welmenix.lift.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class ApprovePermissionActivity$$ViewBinder<T extends ApprovePermissionActivity> extends BaseActivity$$ViewBinder<T> {
    /**
     * Protected so a subclass binder can return its own InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Inherited fields are bound before this class's own.
        super.bind(finder, target, source);
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.sv_scroll, "field 'svScroll'");
        target.svScroll = finder.castView(view, R.id.sv_scroll, "field 'svScroll'");
        View view2 = finder.findRequiredView(source, R.id.btn_allow_shealth, "method 'showAllow'");
        unbinder.btnAllowShealth = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAllow();
            }
        });
        return unbinder;
    }

    protected static class InnerUnbinder<T extends ApprovePermissionActivity> implements Unbinder {
        /**
         * The button is kept here so that unbind can detach its click listener.
         */
        View btnAllowShealth;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a second call throws instead of
            // clearing the bindings again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.svScroll = null;
            this.btnAllowShealth.setOnClickListener(null);
        }
    }
}
