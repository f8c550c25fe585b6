/*
 * Binds the terms web view and the cancel and agree buttons of CompanyTermsDialogFragment, and
 * returns an unbinder that clears those fields once.
 */
package ph.com.welmenix.lift.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class CompanyTermsDialogFragment$$ViewBinder<T extends CompanyTermsDialogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    CompanyTermsDialogFragment$$ViewBinder.InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.wv_terms, "field 'wvTerms'");
    target.wvTerms = finder.castView(view, R.id.wv_terms, "field 'wvTerms'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_agree, "field 'btnAgree'");
    target.btnAgree = finder.castView(view, R.id.btn_agree, "field 'btnAgree'");
    return viewBinding;
  }

  /**
   * Kept as a separate hook so a subclass binder can supply its own unbinder, as
   * ClassroomFragment's binder does with its base.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CompanyTermsDialogFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the fields are cleared makes a second unbind call throw instead of
      // running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.wvTerms = null;
      target.btnCancel = null;
      target.btnAgree = null;
    }
  }
}
