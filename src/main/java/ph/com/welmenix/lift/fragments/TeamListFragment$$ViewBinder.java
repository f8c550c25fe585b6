/*
 * Binds TeamListFragment's views and the label_teams string onto the target, wires the search
 * button to searchTeam through a debouncing listener, and returns an unbinder that clears those
 * view fields and the button listener on unbind.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class TeamListFragment$$ViewBinder<T extends TeamListFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the parent's bind to create its unbinder through the createUnbinder
    // override below, which returns this subclass.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView throws with the quoted field name when the id is missing from the layout,
    // so every view bound here is non-null afterwards.
    view = finder.findRequiredView(source, R.id.rv_teams, "field 'rvTeams'");
    target.rvTeams = finder.castView(view, R.id.rv_teams, "field 'rvTeams'");
    view = finder.findRequiredView(source, R.id.et_team_search, "field 'etTeamSearch'");
    target.etTeamSearch = finder.castView(view, R.id.et_team_search, "field 'etTeamSearch'");
    view = finder.findRequiredView(source, R.id.ll_no_result, "field 'llNoResult'");
    target.llNoResult = finder.castView(view, R.id.ll_no_result, "field 'llNoResult'");
    view = finder.findRequiredView(source, R.id.ll_offline, "field 'llOffline'");
    target.llOffline = finder.castView(view, R.id.ll_offline, "field 'llOffline'");
    view = finder.findRequiredView(source, R.id.pb_circular, "field 'pbCircular'");
    target.pbCircular = finder.castView(view, R.id.pb_circular, "field 'pbCircular'");
    view = finder.findRequiredView(source, R.id.ib_search, "method 'searchTeam'");
    // Kept on the unbinder so unbind can detach this click listener later.
    unbinder.ibSearchView = view;
    // DebouncingOnClickListener drops further clicks posted before the current one is handled, so
    // rapid taps trigger searchTeam once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchTeam();
      }
    });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.titleTeams = res.getString(R.string.label_teams);
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TeamListFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    View ibSearchView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Runs the base unbind first, then nulls the view fields set in bind; titleTeams is left as is
     * since a string holds no view.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.rvTeams = null;
      target.etTeamSearch = null;
      target.llNoResult = null;
      target.llOffline = null;
      target.pbCircular = null;

      ibSearchView.setOnClickListener(null);
    }
  }
}
