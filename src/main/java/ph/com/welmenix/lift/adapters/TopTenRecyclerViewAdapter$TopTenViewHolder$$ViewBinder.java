/*
 * Binds a TopTenViewHolder to its item view by finding the image, position, name, points and
 * container views by id and casting each into the holder's fields. No resources are read, so the
 * returned unbinder's clearing covers every field that bind sets. The unbinder works once: unbind
 * nulls its own target, and a second call throws IllegalStateException.
 */
package ph.com.welmenix.lift.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class TopTenRecyclerViewAdapter$TopTenViewHolder$$ViewBinder<T extends TopTenRecyclerViewAdapter.TopTenViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails when the id is missing from the source; the quoted field name
    // only labels that failure.
    view = finder.findRequiredView(source, R.id.iv_user_image, "field 'ivUserImage'");
    target.ivUserImage = finder.castView(view, R.id.iv_user_image, "field 'ivUserImage'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_point, "field 'tvUserPoint'");
    target.tvUserPoint = finder.castView(view, R.id.tv_user_point, "field 'tvUserPoint'");
    view = finder.findRequiredView(source, R.id.rl_main_prof_holder, "field 'rlMainProfHolder'");
    target.rlMainProfHolder = finder.castView(view, R.id.rl_main_prof_holder, "field 'rlMainProfHolder'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TopTenRecyclerViewAdapter.TopTenViewHolder> implements Unbinder {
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

    /**
     * Sets each of the five fields back to null, the reverse of the five assignments in bind.
     */
    protected void unbind(T target) {
      target.ivUserImage = null;
      target.tvPosition = null;
      target.tvUserName = null;
      target.tvUserPoint = null;
      target.rlMainProfHolder = null;
    }
  }
}
