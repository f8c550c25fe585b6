/*
 * Binds the chooser layout to StepCounterChooserActivity after the base binder runs. The S Health
 * and Google Fit buttons are stored in fields, and both route through debounced listeners to the
 * same setProvider(View), which tells them apart by the clicked view's id. The done button gets
 * only a listener that calls done(). Two strings are read from the context's resources into
 * categoryName and toastMessage. InnerUnbinder keeps the three button views so unbind() can clear
 * their listeners.
 */
package ph.com.welmenix.lift.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class StepCounterChooserActivity$$ViewBinder<T extends StepCounterChooserActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_shealth, "field 'btnSHealth' and method 'setProvider'");
    target.btnSHealth = finder.castView(view, R.id.btn_shealth, "field 'btnSHealth'");
    viewBinding.btnSHealthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked button, so setProvider receives the view whose id it switches on.
        target.setProvider(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gfit, "field 'btnGFit' and method 'setProvider'");
    target.btnGFit = finder.castView(view, R.id.btn_gfit, "field 'btnGFit'");
    viewBinding.btnGFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setProvider(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_done, "method 'done'");
    viewBinding.btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done();
      }
    });
    // The strings are resolved once, at bind time; unbind() leaves these two fields set and clears
    // only the views and listeners.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.categoryName = res.getString(R.string.value_category_chooser);
    target.toastMessage = res.getString(R.string.label_chooser_toast);
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StepCounterChooserActivity> implements Unbinder {
    private T target;

    View btnSHealthView;

    View btnGFitView;

    View btnDoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      btnSHealthView.setOnClickListener(null);
      target.btnSHealth = null;

      btnGFitView.setOnClickListener(null);
      target.btnGFit = null;

      btnDoneView.setOnClickListener(null);
    }
  }
}
