/*
 * Binds the terms layout to TermsActivity after the base binder runs. The web view and the toolbar
 * title are cast into fields, and the back image gets a debounced listener that calls back().
 * InnerUnbinder keeps only the back view, the one carrying a listener, and its unbind() nulls the
 * two fields and removes that listener.
 */
package ph.com.welmenix.lift.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class TermsActivity$$ViewBinder<T extends TermsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails the bind if the layout lacks this id, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.wv_terms, "field 'wvTerms'");
    target.wvTerms = finder.castView(view, R.id.wv_terms, "field 'wvTerms'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBinding.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TermsActivity> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because target is set to null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.wvTerms = null;
      target.tvToolbarTitle = null;

      ivBackView.setOnClickListener(null);
    }
  }
}
