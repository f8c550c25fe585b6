/*
 * Binds the six shared views of the personal-data step layout onto a PersonalStepFragment target:
 * three labels, two text inputs and an icon. Each view is found by id and cast to its field type
 * after the BaseFragment binder runs. InnerUnbinder clears the same six fields after the base
 * unbinder. Since every view is required, binding works only if the layout contains all six ids.
 */
package ph.com.welmenix.lift.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class PersonalStepFragment$$ViewBinder<T extends PersonalStepFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.tv_personal_data_title, "field 'tvPersonalDataTitle'");
    target.tvPersonalDataTitle = finder.castView(view, ph.com.welmenix.lift.R.id.tv_personal_data_title, "field 'tvPersonalDataTitle'");
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.tv_personal_data_subtitle, "field 'tvPersonalDataSubtitle'");
    target.tvPersonalDataSubtitle = finder.castView(view, ph.com.welmenix.lift.R.id.tv_personal_data_subtitle, "field 'tvPersonalDataSubtitle'");
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.tv_personal_data_field_name, "field 'tvPersonalDataFieldName'");
    target.tvPersonalDataFieldName = finder.castView(view, ph.com.welmenix.lift.R.id.tv_personal_data_field_name, "field 'tvPersonalDataFieldName'");
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.et_personal_data_field_value, "field 'etPersonalDataFieldValue'");
    target.etPersonalDataFieldValue = finder.castView(view, ph.com.welmenix.lift.R.id.et_personal_data_field_value, "field 'etPersonalDataFieldValue'");
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.iv_personal_data_icon, "field 'ivPersonalDataIcon'");
    target.ivPersonalDataIcon = finder.castView(view, ph.com.welmenix.lift.R.id.iv_personal_data_icon, "field 'ivPersonalDataIcon'");
    // The second input is required here even though PersonalStepFragment makes it visible only
    // when getDataHint2 is non-zero. It must therefore exist in the layout for single-value steps
    // as well.
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.et_personal_data_field_value_2, "field 'etPersonalDataFieldValue2'");
    target.etPersonalDataFieldValue2 = finder.castView(view, ph.com.welmenix.lift.R.id.et_personal_data_field_value_2, "field 'etPersonalDataFieldValue2'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalStepFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      // Clears all six view fields, so the fragment keeps no views once it is unbound.
      target.tvPersonalDataTitle = null;
      target.tvPersonalDataSubtitle = null;
      target.tvPersonalDataFieldName = null;
      target.etPersonalDataFieldValue = null;
      target.ivPersonalDataIcon = null;
      target.etPersonalDataFieldValue2 = null;
    }
  }
}
