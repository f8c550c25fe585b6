/*
 * Looks up the activity's views in the source by resource id, casts them into its fields, loads
 * six strings from resources into its string fields, and hooks the next button to nextStep through
 * a debouncing click listener. bind runs the superclass binder first, then returns an
 * InnerUnbinder that keeps the next button so unbind can later null the view fields and detach
 * that listener.
 */
package ph.com.welmenix.lift.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.widgets.CustomViewPager;

public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    // The unbinder is created before any view lookup so the next button can be stored on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_signup_fragments, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_signup_fragments, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
    target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
    // The description names both the field and the click method, so a missing view is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'nextStep'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    unbinder.btnNextView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not run
    // nextStep twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
    // Strings come from the source's context resources; unbind leaves these six fields set.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.labelSkip = res.getString(R.string.label_skip);
    target.labelFinish = res.getString(R.string.label_finish);
    target.labelNext = res.getString(R.string.label_next);
    target.labelDone = res.getString(R.string.label_done);
    target.categoryHealthProfile = res.getString(R.string.value_category_health_profile);
    target.screenName = res.getString(R.string.screen_enter_profile);
    return unbinder;
  }

  /**
   * Subclass binders can override this to return their own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalDataActivity> implements Unbinder {
    private T target;

    View btnNextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewPager = null;
      target.ivBack = null;
      target.tvToolbarAction = null;

      // btnNextView is the same view as btnNext; removing its listener stops clicks from reaching
      // an unbound activity.
      btnNextView.setOnClickListener(null);
      target.btnNext = null;
    }
  }
}
