/*
 * Binds the feedback fragment's four text views, its send-button click handler and its toolbar
 * title string, after the parent binder has bound its own fields. bind fills the target's fields
 * in place and records the send button on the unbinder, so that unbind can later null the view
 * fields and detach the click listener.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class UserFeedbackFragment$$ViewBinder<T extends UserFeedbackFragment> extends BaseFragment$$ViewBinder<T> {

    public Unbinder bind(Finder finder, T target, Object source) {
        // The cast succeeds only if the parent returns an InnerUnbinder of this class, such as
        // createUnbinder below builds; any other unbinder type throws ClassCastException here.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        // View binding field
        View view;
        // Resource binding field
        Context context;
        // findRequiredView fails when the id is not in the layout, and the quoted text names the
        // field in that failure.
        view = finder.findRequiredView(source, R.id.tv_full_name, "field 'tvFullName'");
        target.tvFullName = finder.castView(view, R.id.tv_full_name, "field 'tvFullName'");
        view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
        target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
        view = finder.findRequiredView(source, R.id.et_email_address, "field 'etEmailAddress'");
        target.etEmailAddress = finder.castView(view, R.id.et_email_address, "field 'etEmailAddress'");
        view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
        target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
        view = finder.findRequiredView(source, R.id.btn_send, "method 'sendButtonClicked'");
        // Kept so that unbind can remove the listener from this exact view.
        unbinder.btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sendButtonClicked();
            }
        });

        context = finder.getContext(source);
        // A string, not a view, so unbind leaves it set.
        target.titleFeedback = context.getResources().getString(R.string.label_send_feedback);
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends UserFeedbackFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
        View btnSendView;

        protected InnerUnbinder(final T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);
            target.tvFullName = null;
            target.tvCompany = null;
            target.etEmailAddress = null;
            target.etMessage = null;

            btnSendView.setOnClickListener(null);
        }
    }
}
