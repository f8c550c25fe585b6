/*
 * Generated ButterKnife binder for the health-record dialog. It looks up each required view in the
 * inflated layout and assigns it to the fragment's fields. It wires the Done and Skip views to the
 * fragment's done() and skipDialog() handlers, and resolves the dialog's label and hint strings.
 * It returns an unbinder that keeps the two clickable views, so their listeners can be detached
 * later.
 */
package ph.com.welmenix.lift.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class HealthRecordDialogFragment$$ViewBinder<T extends HealthRecordDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so the clickable views can be stored on it as
    // they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // layout, so every one of these views must exist.
    view = finder.findRequiredView(source, R.id.iv_dialog_image, "field 'ivDialogImage'");
    target.ivDialogImage = finder.castView(view, R.id.iv_dialog_image, "field 'ivDialogImage'");
    view = finder.findRequiredView(source, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_dialog_message, "field 'tvDialogMessage'");
    target.tvDialogMessage = finder.castView(view, R.id.tv_dialog_message, "field 'tvDialogMessage'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.et_value, "field 'etValue'");
    target.etValue = finder.castView(view, R.id.et_value, "field 'etValue'");
    view = finder.findRequiredView(source, R.id.tv_unit_symbol, "field 'tvUnitSymbol'");
    target.tvUnitSymbol = finder.castView(view, R.id.tv_unit_symbol, "field 'tvUnitSymbol'");
    view = finder.findRequiredView(source, R.id.btn_done, "method 'done'");
    // Kept so unbind() can clear this listener; the fragment holds no field for the Done view.
    unbinder.btnDoneView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so a
    // double tap does not call done() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "method 'skipDialog'");
    unbinder.tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipDialog();
      }
    });
    // Strings are read once at bind time from the source's context and are not cleared on unbind.
    Resources res = finder.getContext(source).getResources();
    target.labelTitle = res.getString(R.string.label_title_health_record);
    target.hintWeight = res.getString(R.string.hint_weight);
    target.hintHeight = res.getString(R.string.hint_height);
    target.hintBloodSugar = res.getString(R.string.hint_blood_sugar);
    target.hintCholesterol = res.getString(R.string.hint_cholesterol);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HealthRecordDialogFragment> implements Unbinder {
    private T target;

    View btnDoneView;

    View tvSkipView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call throws, because target has already been set to null by the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears view fields and detaches both click listeners; the bound strings are left in place.
     */
    protected void unbind(T target) {
      target.ivDialogImage = null;
      target.tvDialogTitle = null;
      target.tvDialogMessage = null;
      target.tvType = null;
      target.etValue = null;
      target.tvUnitSymbol = null;
      btnDoneView.setOnClickListener(null);
      tvSkipView.setOnClickListener(null);
    }
  }
}
