/*
 * Binds the fragment's birthday input and error label to its fields and loads its string
 * resources, after the parent binder has handled the parent's bindings. The unbinder from
 * createUnbinder clears only the two view fields, after the parent's own unbind, so the strings
 * stay set.
 */
package ph.com.welmenix.lift.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SignupBirthdayFragment$$ViewBinder<T extends SignupBirthdayFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the parent to return the object made by createUnbinder below; any other
    // unbinder type would fail with a ClassCastException.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming 'etBirthday' if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.et_birthday, "field 'etBirthday'");
    target.etBirthday = finder.castView(view, R.id.et_birthday, "field 'etBirthday'");
    view = finder.findRequiredView(source, R.id.tv_error_bday, "field 'tvErrorBday'");
    target.tvErrorBday = finder.castView(view, R.id.tv_error_bday, "field 'tvErrorBday'");

    // Strings are read once, from the context's resources, when binding; unbind does not clear
    // them.
    Resources res = finder.getContext(source).getResources();
    target.screenName = res.getString(R.string.screen_birthdate);
    target.categoryBirthdate = res.getString(R.string.value_category_birthdate);
    target.errorBday = res.getString(R.string.error_invalid_bday_required);
    target.errorCredentials = res.getString(R.string.error_invalid_user_credentials);
    target.errorTaken = res.getString(R.string.error_already_taken);
    target.defaultWelcomeMessage = res.getString(R.string.label_message_welcome);
    target.warningMonth = res.getString(R.string.label_wrong_month);
    target.warningDay = res.getString(R.string.label_wrong_day);
    target.warningYear = res.getString(R.string.label_wrong_year);
    target.errorLoginFailed = res.getString(R.string.label_error_login_failed);
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SignupBirthdayFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.etBirthday = null;
      target.tvErrorBday = null;
    }
  }
}
