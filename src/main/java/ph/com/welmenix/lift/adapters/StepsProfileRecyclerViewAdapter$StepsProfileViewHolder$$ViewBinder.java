/*
 * Connects a StepsProfileViewHolder to its info row. bind finds the title and value text views by
 * id, casts them and stores them in the holder. The returned InnerUnbinder nulls both fields on
 * unbind.
 */
package ph.com.welmenix.lift.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class StepsProfileRecyclerViewAdapter$StepsProfileViewHolder$$ViewBinder<T extends StepsProfileRecyclerViewAdapter.StepsProfileViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both views are required, and the quoted field name is the text that the lookup error shows
    // if one is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_info_title, "field 'tvInfoTitle'");
    target.tvInfoTitle = finder.castView(view, R.id.tv_info_title, "field 'tvInfoTitle'");
    view = finder.findRequiredView(source, R.id.tv_info_value, "field 'tvInfoValue'");
    target.tvInfoValue = finder.castView(view, R.id.tv_info_value, "field 'tvInfoValue'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StepsProfileRecyclerViewAdapter.StepsProfileViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws, because target is null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvInfoTitle = null;
      target.tvInfoValue = null;
    }
  }
}
