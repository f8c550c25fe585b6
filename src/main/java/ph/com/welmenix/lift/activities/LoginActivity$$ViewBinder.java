/*
 * Binds LoginActivity's views, Next-button click, colors and strings through ButterKnife's Finder,
 * after the parent binder has bound the base fields. `bind` looks up each required view, casts it
 * and stores it on the target. It then wires `btn_next` to `nextStep` and reads two colors and
 * several strings from the source's context resources. The returned `InnerUnbinder` keeps the
 * button view so that `unbind` can detach its listener and null the view fields, and it can be
 * used only once.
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

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The parent binder runs first so the base activity's bindings exist before this class adds
    // its own.
    super.bind(finder, target, source);
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_signup_fragments, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_signup_fragments, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rl_main_signup_holder, "field 'rlMainSignupHolder'");
    target.rlMainSignupHolder = finder.castView(view, R.id.rl_main_signup_holder, "field 'rlMainSignupHolder'");
    // The description names both the field and the method, so a missing view is reported against
    // both uses.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'nextStep'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // The raw view is kept on the unbinder so its listener can still be cleared after
    // `target.btnNext` has been nulled.
    unbinder.btnNextView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not call
    // `nextStep` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextStep();
      }
    });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Passing the theme lets themed color resources resolve against the activity's current theme.
    target.colorItsFine = Utils.getColor(res, theme, R.color.colorAccent);
    target.colorError = Utils.getColor(res, theme, R.color.bg_error);
    target.categoryLogIn = res.getString(R.string.value_category_log_in);
    target.categoryBirthdate = res.getString(R.string.value_category_birthdate);
    target.actionGoogle = res.getString(R.string.action_via_google);
    target.actionFacebook = res.getString(R.string.action_via_facebook);
    target.actionEmail = res.getString(R.string.action_via_email);
    target.actionBack = res.getString(R.string.action_back);
    target.actionModifiedDate = res.getString(R.string.action_modified_date);
    target.screenLogIn = res.getString(R.string.screen_login_page);
    target.categorySignUp = res.getString(R.string.value_category_sign_up);
    return unbinder;
  }

  /**
   * Subclass binders can override this hook to return an unbinder that clears their own extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View btnNextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws because `target` is nulled after the first unbind.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only views and the click listener are released; the bound colors and strings stay on the
     * activity.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.ivBack = null;
      target.rlMainSignupHolder = null;
      btnNextView.setOnClickListener(null);
      target.btnNext = null;
    }
  }
}
