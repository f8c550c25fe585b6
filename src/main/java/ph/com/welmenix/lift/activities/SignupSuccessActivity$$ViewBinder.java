/*
 * Connects SignupSuccessActivity's image, layout and text fields to its layout's views, and sends
 * taps on the lets-go button to startMainActivity. bind runs the parent binding first, then finds
 * each required view by id and casts it to its field's type. The returned unbinder nulls those
 * fields and detaches the button's listener, and it throws if unbind is called a second time.
 */
package ph.com.welmenix.lift.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class SignupSuccessActivity$$ViewBinder<T extends SignupSuccessActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.iv_success, "field 'ivSuccess'");
    target.ivSuccess = finder.<ImageView>castView(view, R.id.iv_success, "field 'ivSuccess'");
    view = finder.findRequiredView(source, R.id.ll_holder_success, "field 'llHolderSuccessView'");
    target.llHolderSuccessView = finder.<LinearLayout>castView(view, R.id.ll_holder_success, "field 'llHolderSuccessView'");
    view = finder.findRequiredView(source, R.id.tv_welcome_name, "field 'userName'");
    target.userName = finder.<TextView>castView(view, R.id.tv_welcome_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.tv_welcome_message, "field 'tvWelcomeMessage'");
    target.tvWelcomeMessage = finder.<TextView>castView(view, R.id.tv_welcome_message, "field 'tvWelcomeMessage'");
    // The button is looked up only for its click handler, so the activity has no field for it.
    view = finder.findRequiredView(source, R.id.btn_lets_go, "method 'startMainActivity'");
    // Saved on the unbinder because no activity field holds this view, and unbind still needs it
    // to remove the listener.
    unbinder.btnLetsGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startMainActivity();
      }
    });
    
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SignupSuccessActivity> implements Unbinder {
    private T target;

    View btnLetsGoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind the target is null, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the four view fields are nulled; the button has no field, so only its listener is
     * removed.
     */
    protected void unbind(final T target) {
      target.ivSuccess = null;
      target.llHolderSuccessView = null;
      target.userName = null;
      target.tvWelcomeMessage = null;

      btnLetsGoView.setOnClickListener(null);
    }
  }
}
