/*
 * Finds the icon, the title and the outer layout of a More-section row, casts each one and stores
 * it on the holder. It returns an unbinder that clears those three fields. The unbinder works only
 * once and fails if called again.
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

public class MoreItemRecyclerViewAdapter$MoreItemViewHolder$$ViewBinder<T extends MoreItemRecyclerViewAdapter.MoreItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is handed to createUnbinder before any view is looked up, and the same unbinder
    // is returned at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field description travels with each call, so a failure can name the field it was
    // filling.
    view = finder.findRequiredView(source, R.id.iv_section_icon, "field 'ivSectionIcon'");
    target.ivSectionIcon = finder.castView(view, R.id.iv_section_icon, "field 'ivSectionIcon'");
    view = finder.findRequiredView(source, R.id.tv_section_title, "field 'tvSectionTitle'");
    target.tvSectionTitle = finder.castView(view, R.id.tv_section_title, "field 'tvSectionTitle'");
    view = finder.findRequiredView(source, R.id.ll_more_main_holder, "field 'llMoreMainHolder'");
    target.llMoreMainHolder = finder.castView(view, R.id.ll_more_main_holder, "field 'llMoreMainHolder'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MoreItemRecyclerViewAdapter.MoreItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so this check rejects any later call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The fields cleared here must match those assigned in bind.
     */
    protected void unbind(T target) {
      target.ivSectionIcon = null;
      target.tvSectionTitle = null;
      target.llMoreMainHolder = null;
    }
  }
}
