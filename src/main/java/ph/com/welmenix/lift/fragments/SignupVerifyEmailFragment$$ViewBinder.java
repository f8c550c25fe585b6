/*
 * Binds the five views and the color and string resources that SignupVerifyEmailFragment reads,
 * after the parent binder has bound the fields of BaseFragment. It also supplies an unbinder that
 * clears those views. bind returns that unbinder so the caller can later release the view
 * references.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import ph.com.welmenix.lift.R;

public class SignupVerifyEmailFragment$$ViewBinder<T extends ph.com.welmenix.lift.fragments.SignupVerifyEmailFragment> extends ph.com.welmenix.lift.fragments.BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only if the parent bind returns the object made by createUnbinder, which this
    // class overrides to give an InnerUnbinder.
    SignupVerifyEmailFragment$$ViewBinder.InnerUnbinder unbinder = (SignupVerifyEmailFragment$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    // Each view is looked up by ID in source. The quoted field name goes into the exception that
    // findRequiredView or castView throws when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_error_cod, "field 'tvErrorCod'");
    target.tvErrorCod = finder.castView(view, R.id.tv_error_cod, "field 'tvErrorCod'");
    view = finder.findRequiredView(source, R.id.tv_resend_code, "field 'tvResendCode'");
    target.tvResendCode = finder.castView(view, R.id.tv_resend_code, "field 'tvResendCode'");
    view = finder.findRequiredView(source, R.id.tv_title_verify, "field 'tvTitleVerify'");
    target.tvTitleVerify = finder.castView(view, R.id.tv_title_verify, "field 'tvTitleVerify'");
    view = finder.findRequiredView(source, R.id.tv_sub_title_verify, "field 'tvSubTitleVerify'");
    target.tvSubTitleVerify = finder.castView(view, R.id.tv_sub_title_verify, "field 'tvSubTitleVerify'");
    // Resources come from the context of source. The theme is passed to Utils.getColor so that
    // theme-dependent colors resolve.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorPrimary = Utils.getColor(res, theme, R.color.colorPrimary);
    target.categoryVerifyEmail = res.getString(R.string.value_category_verify_email);
    target.screenName = res.getString(R.string.screen_verify_email);
    target.appName = res.getString(R.string.app_name);
    target.invalidCode = res.getString(R.string.error_invalid_code);
    target.newCodeSent = res.getString(R.string.label_success_sent_code);
    target.newConfirmCodeFailed = res.getString(R.string.error_failed_sending_code);
    target.resendConfirmText = res.getString(R.string.label_help_get_code);
    target.titleVerify = res.getString(R.string.label_verify_email);
    target.titleVerifyLoggedIn = res.getString(R.string.label_verify_email_logged_in);
    target.subTitleVerify = res.getString(R.string.label_sub_verify_email);
    target.subTitleVerifyLoggedIn = res.getString(R.string.label_sub_verify_email_logged);
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Releases this fragment's view fields after the parent unbinder has released its own.
   */
  protected static class InnerUnbinder<T extends ph.com.welmenix.lift.fragments.SignupVerifyEmailFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target) {
      super(target);
    }

    @Override
    protected void unbind(final T target) {
      // Only the five view fields are nulled. The color int and the strings hold no view, so they
      // stay set.
      super.unbind(target);
      target.etCode = null;
      target.tvErrorCod = null;
      target.tvResendCode = null;
      target.tvTitleVerify = null;
      target.tvSubTitleVerify = null;
    }
  }
}
