/*
 * Wires a SignupChoiceFragment to its layout: bind looks up five required views by id, casts them
 * into the fragment's fields, and fills its color and string fields from the resources of the
 * source's context. The base binder's bind runs first and its unbinder is returned; createUnbinder
 * makes that an InnerUnbinder, so unbind clears these five view fields after the base ones. Colors
 * and strings stay set after unbinding.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import ph.com.welmenix.lift.R;

public class SignupChoiceFragment$$ViewBinder<T extends SignupChoiceFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Cast to InnerUnbinder, the type createUnbinder below returns.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the description string when the layout has no view with this id,
    // so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.et_email_address, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email_address, "field 'etEmail'");

    view = finder.findRequiredView(source, R.id.tv_error_email, "field 'tvErrorEmail'");
    target.tvErrorEmail = finder.castView(view, R.id.tv_error_email, "field 'tvErrorEmail'");

    view = finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'");
    target.tvHeader = finder.castView(view, R.id.tv_header, "field 'tvHeader'");

    view = finder.findRequiredView(source, R.id.tv_signup_subheader, "field 'signupHeader'");
    target.signupHeader = finder.castView(view, R.id.tv_signup_subheader, "field 'signupHeader'");

    view = finder.findRequiredView(source, R.id.tv_signup_terms, "field 'tvTerms'");
    target.tvTerms = finder.castView(view, R.id.tv_signup_terms, "field 'tvTerms'");

    // The theme is passed to getColor so themed color resources resolve against the fragment's own
    // context.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorPrimary = Utils.getColor(res, theme, R.color.colorPrimary);
    target.labelLoginFB = res.getString(R.string.label_login_fb);
    target.labelLoginGoogle = res.getString(R.string.label_login_google);
    target.labelChooseLoginMethod = res.getString(R.string.label_choose_login_method);
    target.labelChooseSignupMethod = res.getString(R.string.label_choose_signup_method);
    target.labelTermsLogin = res.getString(R.string.label_note_terms_login);
    target.labelTermsSignup = res.getString(R.string.label_note_terms_signup);
    target.labelHeaderEmail = res.getString(R.string.label_note_login_email);
    target.errorInvalidEmail = res.getString(R.string.error_invalid_email);
    target.errorInvalidEmailEmpty = res.getString(R.string.error_invalid_email_empty);

    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SignupChoiceFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Clears only the view fields, so the fragment holds no views after unbinding; super runs
     * first to clear the base-class bindings.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.etEmail = null;
      target.tvErrorEmail = null;
      target.tvHeader = null;
      target.signupHeader = null;
      target.tvTerms = null;
    }
  }
}
