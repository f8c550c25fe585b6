/*
 * Wires a LeaderboardFragment to its inflated layout. bind finds five views by id, casts each one
 * to the type of its field and stores it on the target. It then reads the step-leader label from
 * the resources of the source's context. The matching InnerUnbinder later clears those view
 * fields. Both methods call the BaseFragment binder first, so base fields are bound, and later
 * cleared, before this class's own fields.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class LeaderboardFragment$$ViewBinder<T extends LeaderboardFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The result is cast to this class's InnerUnbinder, which is the type createUnbinder below
    // returns for the same target.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Each description string names the field it fills, which labels the failure when the id is
    // missing from the layout. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.rv_top_10, "field 'rvTopTen'");
    target.rvTopTen = finder.castView(view, ph.com.welmenix.lift.R.id.rv_top_10, "field 'rvTopTen'");
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.iv_user_image, "field 'ivUserImage'");
    target.ivUserImage = finder.castView(view, ph.com.welmenix.lift.R.id.iv_user_image, "field 'ivUserImage'");
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.tv_position, "field 'tvUserPosition'");
    target.tvUserPosition = finder.castView(view, ph.com.welmenix.lift.R.id.tv_position, "field 'tvUserPosition'");
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, ph.com.welmenix.lift.R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.tv_user_point, "field 'tvUserPoint'");
    target.tvUserPoint = finder.castView(view, ph.com.welmenix.lift.R.id.tv_user_point, "field 'tvUserPoint'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.titleStepLeader = res.getString(ph.com.welmenix.lift.R.string.label_step_leader);
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LeaderboardFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base fields are cleared first. titleStepLeader is left as it is, because only view fields
      // are reset here.
      super.unbind(target);
      target.rvTopTen = null;
      target.ivUserImage = null;
      target.tvUserPosition = null;
      target.tvUserName = null;
      target.tvUserPoint = null;
    }
  }
}
