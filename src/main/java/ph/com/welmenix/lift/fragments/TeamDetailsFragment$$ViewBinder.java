/*
 * Binds a TeamDetailsFragment to its inflated layout. bind lets the parent binder bind its own
 * part first, then finds each required view by id and casts it into the matching field. It
 * attaches click listeners to the create, join and add views that forward to onButtonsClick, and
 * loads eleven label strings from the context's resources. The returned InnerUnbinder keeps those
 * three clickable views so unbind can detach their listeners and null every view field set here,
 * which means bind must run before unbind.
 */
package ph.com.welmenix.lift.fragments;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

@SuppressWarnings("unchecked")
public class TeamDetailsFragment$$ViewBinder<T extends TeamDetailsFragment> extends BaseFragment$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The cast expects super.bind to return the unbinder built by createUnbinder, which this
        // class overrides below to return its own InnerUnbinder with the extra view slots.
        final InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);


        View view;
              // findRequiredView throws, naming the quoted field, when the layout has no such id,
              // so a missing view fails at bind time rather than as a later null. castView then
              // converts the view to the field's declared type.
              view = finder.findRequiredView(source, R.id.tv_team_title, "field 'tvTeamTitle'");
        target.tvTeamTitle = finder.castView(view, R.id.tv_team_title, "field 'tvTeamTitle'");
              view = finder.findRequiredView(source, R.id.rv_team_members, "field 'rvTeamMembers'");
        target.rvTeamMembers = finder.castView(view, R.id.rv_team_members, "field 'rvTeamMembers'");
              view = finder.findRequiredView(source, R.id.rv_team_options, "field 'rvTeamOptions'");
        target.rvTeamOptions = finder.castView(view, R.id.rv_team_options, "field 'rvTeamOptions'");
              view = finder.findRequiredView(source, R.id.sv_team_details, "field 'svTeamDetails'");
        target.svTeamDetails = finder.castView(view, R.id.sv_team_details, "field 'svTeamDetails'");
              view = finder.findRequiredView(source, R.id.pb_circular, "field 'pbCircular'");
        target.pbCircular = finder.castView(view, R.id.pb_circular, "field 'pbCircular'");
              view = finder.findRequiredView(source, R.id.ll_empty_state, "field 'llEmptyState'");
        target.llEmptyState = finder.castView(view, R.id.ll_empty_state, "field 'llEmptyState'");
              view = finder.findRequiredView(source, R.id.iv_empty_state_image, "field 'ivEmptyStateImage'");
        target.ivEmptyStateImage = finder.castView(view, R.id.iv_empty_state_image, "field 'ivEmptyStateImage'");
              view = finder.findRequiredView(source, R.id.tv_empty_state_title, "field 'tvEmptyStateTitle'");
        target.tvEmptyStateTitle = finder.castView(view, R.id.tv_empty_state_title, "field 'tvEmptyStateTitle'");
              view = finder.findRequiredView(source, R.id.tv_empty_state_description, "field 'tvEmptyStateDescription'");
        target.tvEmptyStateDescription = finder.castView(view, R.id.tv_empty_state_description, "field 'tvEmptyStateDescription'");
              // The description names both the field and the handler because this one view serves
              // both, so a failed lookup reports both uses.
              view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onButtonsClick'");
        target.btnCreate = finder.castView(view, R.id.btn_create, "field 'btnCreate'");
        // The view is kept in the unbinder because unbind nulls target.btnCreate and still has to
        // reach the view to clear its listener.
        unbinder.btnCreateView = view;
        // The debouncing listener drops rapid repeat clicks and passes only accepted ones to
        // doClick, so one tap cannot open two child fragments.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onButtonsClick(clickedView);
          }
        });
              view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onButtonsClick'");
        target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
        unbinder.btnJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onButtonsClick(clickedView);
          }
        });
              view = finder.findRequiredView(source, R.id.et_email_address, "field 'etEmailAddress'");
        target.etEmailAddress = finder.castView(view, R.id.et_email_address, "field 'etEmailAddress'");
              view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onButtonsClick'");
        target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        unbinder.tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onButtonsClick(clickedView);
          }
        });
              view = finder.findRequiredView(source, R.id.rl_add_member, "field 'rlAddMember'");
        target.rlAddMember = finder.castView(view, R.id.rl_add_member, "field 'rlAddMember'");


          // The strings are read once, here, so the fields keep these values until the fragment is
          // bound again.
          Resources res = finder.getContext(source).getResources();
          target.titleTeams = res.getString(R.string.label_teams);
          target.emptyStateTitle = res.getString(R.string.label_empty_state_title);
          target.emptyStateDescription = res.getString(R.string.label_empty_state_description);
          target.leaveConfirm = res.getString(R.string.label_leave_confirm);
          target.yes = res.getString(R.string.label_button_yes);
          target.cancel = res.getString(R.string.label_button_cancel);
          target.confirmTitle = res.getString(R.string.label_confirm_title);
          target.addLabel = res.getString(R.string.label_button_add);
          target.addMemberLabel = res.getString(R.string.label_button_add_member);
          target.labelRemoveMember = res.getString(R.string.label_remove_member);
          target.labelRemoveMemberMessage = res.getString(R.string.label_remove_member_message);

        return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Returning the subclass unbinder gives the parent's bind an object that also has the
    // btnCreateView, btnJoinView and tvAddView slots that this bind fills.
    return new InnerUnbinder<>(target);
  }

  /**
   * Extends the parent unbinder with the three views that carry click listeners, so their
   * listeners can be removed even after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends TeamDetailsFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
        View btnCreateView;
        View btnJoinView;
        View tvAddView;

    protected InnerUnbinder(T target){
        super(target);
    }

    @Override
    protected void unbind(T target) {
        // The parent's fields are cleared first, then the fields bound by this class.
        super.unbind(target);
          target.tvTeamTitle = null;
          target.rvTeamMembers = null;
          target.rvTeamOptions = null;
          target.svTeamDetails = null;
          target.pbCircular = null;
          target.llEmptyState = null;
          target.ivEmptyStateImage = null;
          target.tvEmptyStateTitle = null;
          target.tvEmptyStateDescription = null;
        // This relies on bind having stored the view. A call without a prior bind would
        // dereference a null field here.
        btnCreateView.setOnClickListener(null);
          target.btnCreate = null;
        btnJoinView.setOnClickListener(null);
          target.btnJoin = null;
          target.etEmailAddress = null;
        tvAddView.setOnClickListener(null);
          target.tvAdd = null;
          target.rlAddMember = null;

    }
  }
}
