/*
 * Binds the views of an AchievementFragment layout to the fragment's fields and wires its close
 * button, then returns an unbinder that reverses the work. bind looks up each required view by id
 * in source and casts it into the matching target field. It also keeps the close button view on
 * the unbinder so that button's listener can be removed later. unbind nulls every bound field and
 * clears that listener, and it may run only once per bind.
 */
package ph.com.welmenix.lift.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class AchievementFragment$$ViewBinder<T extends AchievementFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the close button view can be stored on it
    // during binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_dialog_image, "field 'ivDialogImage'");
    target.ivDialogImage = finder.castView(view, R.id.iv_dialog_image, "field 'ivDialogImage'");
    view = finder.findRequiredView(source, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_dialog_message, "field 'tvDialogMessage'");
    target.tvDialogMessage = finder.castView(view, R.id.tv_dialog_message, "field 'tvDialogMessage'");
    view = finder.findRequiredView(source, R.id.tv_points, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_points, "field 'tvPoints'");
    // The description names both the field and the click method, so a layout missing this id fails
    // with a message pointing at both.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'closeDialog'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    unbinder.btnCloseView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap does not call closeDialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_earned, "field 'tvEarned'");
    target.tvEarned = finder.castView(view, R.id.tv_earned, "field 'tvEarned'");
    view = finder.findRequiredView(source, R.id.ll_points, "field 'llPoints'");
    target.llPoints = finder.castView(view, R.id.ll_points, "field 'llPoints'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass can supply its own InnerUnbinder, for example one that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AchievementFragment> implements Unbinder {
    private T target;

    /**
     * Set by bind; kept so unbind can detach the click listener that holds a reference to the
     * fragment.
     */
    View btnCloseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching
      // fields of a fragment it no longer tracks.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivDialogImage = null;
      target.tvDialogTitle = null;
      target.tvDialogMessage = null;
      target.tvPoints = null;
      // Removing the listener stops the button from keeping the fragment reachable through the
      // anonymous listener.
      btnCloseView.setOnClickListener(null);
      target.btnClose = null;
      target.tvEarned = null;
      target.llPoints = null;
    }
  }
}
