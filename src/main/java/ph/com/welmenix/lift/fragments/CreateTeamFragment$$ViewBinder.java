/*
 * Binds CreateTeamFragment's nine views and two strings to its fields after the base binding has
 * run, and routes clicks on the create button to onCreateTeamButtonClicked. It returns an unbinder
 * that clears those view fields and removes the click listener. The button view is kept on the
 * unbinder so the listener can be detached later. createUnbinder returns this class's
 * InnerUnbinder, which is the type bind casts the base result to.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class CreateTeamFragment$$ViewBinder<T extends CreateTeamFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base bind runs first so inherited fields are set. Its result is cast to this
    // InnerUnbinder so the button view can be stored on it below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // Each lookup uses a required view, so a missing id fails with the quoted field name in the
    // message instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.et_team_name, "field 'etTeamName'");
    target.etTeamName = finder.<EditText>castView(view, R.id.et_team_name, "field 'etTeamName'");
    view = finder.findRequiredView(source, R.id.tv_error_team_name, "field 'tvErrorTeamName'");
    target.tvErrorTeamName = finder.<TextView>castView(view, R.id.tv_error_team_name, "field 'tvErrorTeamName'");
    view = finder.findRequiredView(source, R.id.tv_leader_email_address, "field 'tvLeaderEmailAddress'");
    target.tvLeaderEmailAddress = finder.<TextView>castView(view, R.id.tv_leader_email_address, "field 'tvLeaderEmailAddress'");
    view = finder.findRequiredView(source, R.id.tv_error_leader, "field 'tvErrorLeader'");
    target.tvErrorLeader = finder.<TextView>castView(view, R.id.tv_error_leader, "field 'tvErrorLeader'");
    view = finder.findRequiredView(source, R.id.et_member_1, "field 'etMember1'");
    target.etMember1 = finder.<EditText>castView(view, R.id.et_member_1, "field 'etMember1'");
    view = finder.findRequiredView(source, R.id.tv_error_member_1, "field 'tvErrorMember1'");
    target.tvErrorMember1 = finder.<TextView>castView(view, R.id.tv_error_member_1, "field 'tvErrorMember1'");
    view = finder.findRequiredView(source, R.id.et_member_2, "field 'etMember2'");
    target.etMember2 = finder.<EditText>castView(view, R.id.et_member_2, "field 'etMember2'");
    view = finder.findRequiredView(source, R.id.tv_error_member_2, "field 'tvErrorMember2'");
    target.tvErrorMember2 = finder.<TextView>castView(view, R.id.tv_error_member_2, "field 'tvErrorMember2'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onCreateTeamButtonClicked'");
    target.btnCreate = finder.<Button>castView(view, R.id.btn_create, "field 'btnCreate'");
    // Stored so unbind can remove the listener, even though target.btnCreate is set to null at the
    // same time.
    unbinder.btnCreateView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTeamButtonClicked();
      }
    });
    // The strings come from the source's resources, not from views, so unbind does not clear them.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.titleCreateTeam = res.getString(R.string.label_title_create_team);
    target.errorNoTeamName = res.getString(R.string.label_error_no_team_name);
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Extends the base unbinder so one unbind call clears both the inherited bindings and this
   * fragment's own.
   */
  protected static class InnerUnbinder<T extends CreateTeamFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    View btnCreateView;

    protected InnerUnbinder(final T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base fields are cleared first, then this fragment's views.
      super.unbind(target);
      target.etTeamName = null;
      target.tvErrorTeamName = null;
      target.tvLeaderEmailAddress = null;
      target.tvErrorLeader = null;
      target.etMember1 = null;
      target.tvErrorMember1 = null;
      target.etMember2 = null;
      target.tvErrorMember2 = null;
      // The listener is removed from the stored view before the field is dropped, so the button no
      // longer calls into the fragment.
      btnCreateView.setOnClickListener(null);
      target.btnCreate = null;
    }
  }
}
