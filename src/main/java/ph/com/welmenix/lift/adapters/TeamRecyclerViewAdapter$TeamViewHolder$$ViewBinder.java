/*
 * Binds a TeamViewHolder to its item view. bind finds the title TextView, member LinearLayout and
 * join TextView by id and casts them into the holder. It then resolves three colors against the
 * context's theme and two dialog strings from its resources. The returned unbinder clears only the
 * three view fields, leaving colors and strings in place. It throws if unbind is called after it
 * has already cleared its target.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class TeamRecyclerViewAdapter$TeamViewHolder$$ViewBinder<T extends TeamRecyclerViewAdapter.TeamViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_team_title, "field 'tvTeamTitle'");
    target.tvTeamTitle = finder.castView(view, R.id.tv_team_title, "field 'tvTeamTitle'");
    view = finder.findRequiredView(source, R.id.ll_members, "field 'llMembers'");
    target.llMembers = finder.castView(view, R.id.ll_members, "field 'llMembers'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tvJoin'");
    target.tvJoin = finder.castView(view, R.id.tv_join, "field 'tvJoin'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The theme is passed along with the resources, so each color is resolved for the context's
    // current theme.
    Resources.Theme theme = context.getTheme();
    target.black57 = Utils.getColor(res, theme, R.color.black_57);
    target.black25 = Utils.getColor(res, theme, R.color.black_25);
    target.colorPrimary = Utils.getColor(res, theme, R.color.colorPrimary);
    target.dialogTitle = res.getString(R.string.label_dialog_title);
    target.dialogMessage = res.getString(R.string.label_dialog_message);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TeamRecyclerViewAdapter.TeamViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target reference marks this unbinder as spent, and the null check above turns
      // any reuse into an exception.
      target = null;
    }

    protected void unbind(T target) {
      target.tvTeamTitle = null;
      target.llMembers = null;
      target.tvJoin = null;
    }
  }
}
