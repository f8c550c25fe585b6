/*
 * Connects a StatViewHolder to its stat row. bind finds the icon, title, current value, separator,
 * over value and unit views, plus the row container, by id. It casts each one into the holder's
 * field. The returned InnerUnbinder nulls all seven fields in one unbind call.
 */
package ph.com.welmenix.lift.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class StatRecyclerViewAdapter$StatViewHolder$$ViewBinder<T extends StatRecyclerViewAdapter.StatViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, and the quoted name is the field that the error reports if the id
    // is absent or the view has another type.
    view = finder.findRequiredView(source, R.id.iv_stat_icon, "field 'ivStatIcon'");
    target.ivStatIcon = finder.castView(view, R.id.iv_stat_icon, "field 'ivStatIcon'");
    view = finder.findRequiredView(source, R.id.tv_stat_title, "field 'tvStatTitle'");
    target.tvStatTitle = finder.castView(view, R.id.tv_stat_title, "field 'tvStatTitle'");
    view = finder.findRequiredView(source, R.id.tv_curr_stat_value, "field 'tvCurrStatValue'");
    target.tvCurrStatValue = finder.castView(view, R.id.tv_curr_stat_value, "field 'tvCurrStatValue'");
    // The separator is a view of its own, so the adapter can hide it together with the over value.
    view = finder.findRequiredView(source, R.id.tv_stat_value_separator, "field 'tvStatValueSep'");
    target.tvStatValueSep = finder.castView(view, R.id.tv_stat_value_separator, "field 'tvStatValueSep'");
    view = finder.findRequiredView(source, R.id.tv_over_stat_value, "field 'tvStatOverValue'");
    target.tvStatOverValue = finder.castView(view, R.id.tv_over_stat_value, "field 'tvStatOverValue'");
    view = finder.findRequiredView(source, R.id.tv_stat_unit, "field 'tvStatUnit'");
    target.tvStatUnit = finder.castView(view, R.id.tv_stat_unit, "field 'tvStatUnit'");
    // The row container is bound so that the adapter can attach the whole-row click listener to
    // it.
    view = finder.findRequiredView(source, R.id.ll_main_stat_item_holder, "field 'llMainItemHolder'");
    target.llMainItemHolder = finder.castView(view, R.id.ll_main_stat_item_holder, "field 'llMainItemHolder'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StatRecyclerViewAdapter.StatViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is cleared once the first call finishes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * All seven view fields are set to null here, which drops the holder's references to the row's
     * views.
     */
    protected void unbind(T target) {
      target.ivStatIcon = null;
      target.tvStatTitle = null;
      target.tvCurrStatValue = null;
      target.tvStatValueSep = null;
      target.tvStatOverValue = null;
      target.tvStatUnit = null;
      target.llMainItemHolder = null;
    }
  }
}
