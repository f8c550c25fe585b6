/*
 * Connects SignupActivity's fields and click handler to its layout's views and resources, and
 * clears them again on unbind. bind runs the parent binding first, then finds each required view
 * by id and casts it to the field's type. It wires the next button to nextStep through a
 * debouncing listener and fills the colour and string fields from the context's resources and
 * theme. The returned InnerUnbinder keeps the button view so it can detach the listener later;
 * unbind may be called only once.
 */
package ph.com.welmenix.lift.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.widgets.CustomViewPager;

public class SignupActivity$$ViewBinder<T extends SignupActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain every one of these views.
    view = finder.findRequiredView(source, R.id.vp_signup_fragments, "field 'viewPager'");
    target.viewPager = finder.<CustomViewPager>castView(view, R.id.vp_signup_fragments, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.<ImageView>castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rl_main_signup_holder, "field 'rlMainSignupHolder'");
    target.rlMainSignupHolder = finder.<RelativeLayout>castView(view, R.id.rl_main_signup_holder, "field 'rlMainSignupHolder'");
    // One lookup serves both the btnNext field and the nextStep click handler, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'nextStep'");
    target.btnNext = finder.<Button>castView(view, R.id.btn_next, "field 'btnNext'");
    // Kept on the unbinder because unbind needs this view to remove its listener after the
    // target's fields are nulled.
    unbinder.btnNextView = view;
    // The debouncing listener drops taps that arrive before the previous one was handled, so rapid
    // taps do not run nextStep twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextStep();
      }
    });

    // Colours resolve against the context's theme as well as its resources, so themed colour
    // resources pick up the current theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorError = Utils.getColor(res, theme, R.color.bg_error);
    target.colorItsFine = Utils.getColor(res, theme, R.color.colorAccent);
    target.categorySignUp = res.getString(R.string.value_category_sign_up);
    target.categoryBirthdate = res.getString(R.string.value_category_birthdate);
    target.DIALOG_TITLE_SIGNIN = res.getString(R.string.label_dialog_title_signin);
    target.DIALOG_MESSAGE_SIGNIN = res.getString(R.string.label_dialog_message_signin);
    target.ERROR_NO_CONNECTION = res.getString(R.string.error_no_connection);
    
    return unbinder;
  }

  /**
   * Protected factory, so a binder for a subclass can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SignupActivity> implements Unbinder {
    private T target;

    View btnNextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null check makes a second unbind throw instead of clearing fields twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only view fields are cleared; the colour and string fields keep their values.
     */
    protected void unbind(final T target) {
      target.viewPager = null;
      target.ivBack = null;
      target.rlMainSignupHolder = null;

      // Removing the listener stops the button from keeping a reference to the activity through
      // the click handler.
      btnNextView.setOnClickListener(null);
      target.btnNext = null;
    }
  }
}
