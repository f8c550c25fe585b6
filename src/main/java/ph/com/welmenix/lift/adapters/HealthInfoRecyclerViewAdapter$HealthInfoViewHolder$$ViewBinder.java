/*
 * Finds the title and value text views of a health info row and stores them on the holder. It also
 * resolves three colours from the context's resources under its theme and stores them as int
 * fields. The unbinder clears only the two view fields; the colour ints stay on the holder.
 */
package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class HealthInfoRecyclerViewAdapter$HealthInfoViewHolder$$ViewBinder<T extends HealthInfoRecyclerViewAdapter.HealthInfoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_info_title, "field 'tvInfoTitle'");
    target.tvInfoTitle = finder.castView(view, R.id.tv_info_title, "field 'tvInfoTitle'");
    view = finder.findRequiredView(source, R.id.tv_info_value, "field 'tvInfoValue'");
    target.tvInfoValue = finder.castView(view, R.id.tv_info_value, "field 'tvInfoValue'");
    // The context comes from the same source the views were found in, so the colours follow that
    // context's theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Colours are resolved once per holder, not on each bind.
    target.bmiGreen = Utils.getColor(res, theme, R.color.bmi_green);
    target.bmiRed = Utils.getColor(res, theme, R.color.bmi_red);
    target.textBlack = Utils.getColor(res, theme, R.color.black);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HealthInfoRecyclerViewAdapter.HealthInfoViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Fails on a second call, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the view references are cleared; the primitive colour fields keep their values.
     */
    protected void unbind(T target) {
      target.tvInfoTitle = null;
      target.tvInfoValue = null;
    }
  }
}
