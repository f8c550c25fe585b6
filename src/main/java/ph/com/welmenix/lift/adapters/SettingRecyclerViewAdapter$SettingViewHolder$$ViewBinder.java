/*
 * Connects a SettingViewHolder to its row. bind finds the title text view and the clickable row
 * container by id, casts them and stores them in the holder. The returned InnerUnbinder can later
 * null both fields.
 */
package ph.com.welmenix.lift.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class SettingRecyclerViewAdapter$SettingViewHolder$$ViewBinder<T extends SettingRecyclerViewAdapter.SettingViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both lookups are required, and the quoted field name is what the error shows when a view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_setting_title, "field 'tvSettingTitle'");
    target.tvSettingTitle = finder.castView(view, R.id.tv_setting_title, "field 'tvSettingTitle'");
    view = finder.findRequiredView(source, R.id.ll_setting_holder, "field 'llSettingHolder'");
    target.llSettingHolder = finder.castView(view, R.id.ll_setting_holder, "field 'llSettingHolder'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingRecyclerViewAdapter.SettingViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * A subclass may override this hook to clear further fields. unbind() calls it exactly once.
     */
    protected void unbind(T target) {
      target.tvSettingTitle = null;
      target.llSettingHolder = null;
    }
  }
}
