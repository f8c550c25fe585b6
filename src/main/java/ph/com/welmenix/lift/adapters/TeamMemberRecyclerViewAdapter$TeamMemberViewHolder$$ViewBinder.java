/*
 * Wires a TeamMemberViewHolder to its item view. bind looks up the name and action TextViews by
 * id, casts them into the holder's fields, and fills the leave and remove labels from the
 * context's string resources. The returned unbinder later clears only the two view fields; the
 * label strings stay set. The unbinder works once, because a second unbind call finds its target
 * cleared and throws.
 */
package ph.com.welmenix.lift.adapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class TeamMemberRecyclerViewAdapter$TeamMemberViewHolder$$ViewBinder<T extends TeamMemberRecyclerViewAdapter.TeamMemberViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails if the id is absent from the source, and the quoted field name only labels
    // that failure.
    view = finder.findRequiredView(source, R.id.tv_member_name, "field 'tvMemberName'");
    target.tvMemberName = finder.castView(view, R.id.tv_member_name, "field 'tvMemberName'");
    view = finder.findRequiredView(source, R.id.tv_action, "field 'tvAction'");
    target.tvAction = finder.castView(view, R.id.tv_action, "field 'tvAction'");
    Resources res = finder.getContext(source).getResources();
    target.labelButtonLeave = res.getString(R.string.label_button_leave);
    target.labelButtonRemove = res.getString(R.string.label_button_remove);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TeamMemberRecyclerViewAdapter.TeamMemberViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvMemberName = null;
      target.tvAction = null;
    }
  }
}
