/*
 * Wires the splash layout to SplashActivity after the base binder has bound its own views. The
 * build-version text view is looked up and cast into the activity's field. The login button gets a
 * debounced click listener that calls login(). The returned InnerUnbinder keeps the button view so
 * that unbind() can later clear both the field and that listener.
 */
package ph.com.welmenix.lift.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_build_version, "field 'tv_buildVersion'");
    target.tv_buildVersion = finder.castView(view, R.id.tv_build_version, "field 'tv_buildVersion'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    viewBinding.btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
    private T target;

    View btnLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind() throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_buildVersion = null;

      btnLoginView.setOnClickListener(null);
    }
  }
}
