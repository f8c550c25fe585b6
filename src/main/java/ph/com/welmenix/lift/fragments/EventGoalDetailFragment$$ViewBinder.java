/*
 * Binds an EventGoalDetailFragment's layout views, two click handlers, one colour and its string
 * resources onto the fragment's fields, and undoes the view bindings on unbind. bind first lets
 * the BaseFragment binder run. It then looks up each required view by id through Finder and casts
 * it to the field's type. The scan and rate buttons also get debounced click listeners, and both
 * listeners call scanQR. The InnerUnbinder from createUnbinder keeps those two button views so
 * that unbind can detach their listeners before it nulls the fields.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.widgets.ScannerButton;

public class EventGoalDetailFragment$$ViewBinder<T extends EventGoalDetailFragment> extends BaseFragment$$ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast expects super.bind to return an InnerUnbinder, which is the type createUnbinder
    // below builds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the description string in its message when the id is absent from
    // source, so the text names the field, and for buttons the click method, for that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.backdrop, "field 'eventImage'");
    target.eventImage = finder.castView(view, R.id.backdrop, "field 'eventImage'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
    target.llProgress = finder.castView(view, R.id.ll_progress, "field 'llProgress'");
    view = finder.findRequiredView(source, R.id.tv_goal_description, "field 'tvGoalDescription'");
    target.tvGoalDescription = finder.castView(view, R.id.tv_goal_description, "field 'tvGoalDescription'");
    view = finder.findRequiredView(source, R.id.tv_current_progress, "field 'tvCurrentProgress'");
    target.tvCurrentProgress = finder.castView(view, R.id.tv_current_progress, "field 'tvCurrentProgress'");
    view = finder.findRequiredView(source, R.id.tv_req_progress, "field 'tvReqProgress'");
    target.tvReqProgress = finder.castView(view, R.id.tv_req_progress, "field 'tvReqProgress'");
    view = finder.findRequiredView(source, R.id.tv_upcoming_date, "field 'tvUpcomingDate'");
    target.tvUpcomingDate = finder.castView(view, R.id.tv_upcoming_date, "field 'tvUpcomingDate'");
    view = finder.findRequiredView(source, R.id.tv_where, "field 'tvWhere'");
    target.tvWhere = finder.castView(view, R.id.tv_where, "field 'tvWhere'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The raw view is also kept on the unbinder, because unbind nulls target.btnScanQr but still
    // has to reach the view to remove its listener.
    view = finder.findRequiredView(source, R.id.btn_scan_qr, "field 'btnScanQr' and method 'scanQR'");
    target.btnScanQr = finder.castView(view, R.id.btn_scan_qr, "field 'btnScanQr'");
    unbinder.btnScanQrView = view;
    // DebouncingOnClickListener passes a click on to doClick while suppressing rapid repeats, so a
    // double tap does not start two scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQR(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_attendees, "field 'tvAttendees'");
    target.tvAttendees = finder.castView(view, R.id.tv_attendees, "field 'tvAttendees'");
    view = finder.findRequiredView(source, R.id.tv_confirm_attendance, "field 'tvConfirmAttendance'");
    target.tvConfirmAttendance = finder.castView(view, R.id.tv_confirm_attendance, "field 'tvConfirmAttendance'");
    view = finder.findRequiredView(source, R.id.tv_event_points, "field 'tvEventPoints'");
    target.tvEventPoints = finder.castView(view, R.id.tv_event_points, "field 'tvEventPoints'");
    // The rate button is routed to the same scanQR method, and scanQR tells the two buttons apart
    // by view id.
    view = finder.findRequiredView(source, R.id.btn_rate, "field 'btnRate' and method 'scanQR'");
    target.btnRate = finder.castView(view, R.id.btn_rate, "field 'btnRate'");
    unbinder.btnRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQR(p0);
      }
    });
    // Resources are read from the source's context. Utils.getColor is given the theme so the
    // colour resolves against it. These plain values are not cleared by unbind.
    Context context = finder.getContext(source);
    Resources resources = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.grayColor = Utils.getColor(resources, theme, R.color.gray);
    target.categoryName = resources.getString(R.string.value_category_events_detail);
    target.labelQrCode = resources.getString(R.string.label_scanned_qr_code);
    target.lbValidatingQr = resources.getString(R.string.label_loader_validating_qr);
    target.lbInvalid = resources.getString(R.string.label_loader_invalid_session);
    target.lbAttended = resources.getString(R.string.label_loader_already_attended);
    target.lbNoSched = resources.getString(R.string.label_loader_no_scheduled_session);
    target.lbSuccess = resources.getString(R.string.label_loader_success);
    target.lbBtnScanOnline = resources.getString(R.string.label_button_scan_online);
    target.lbBtnScanOffline = resources.getString(R.string.label_button_scan_offline);
    target.lbBtnScanSubmit = resources.getString(R.string.label_button_scan_submit);
    target.lbConfirmOnline = resources.getString(R.string.label_confirm_attendance);
    target.lbConfirmOffline = resources.getString(R.string.label_confirm_offline);
    target.lbConfirmSubmit = resources.getString(R.string.label_confirm_submit);
    target.lbMessageScannedOff1 = resources.getString(R.string.label_message_scanned_offline_1);
    target.lbMessageScannedOff2 = resources.getString(R.string.label_message_scanned_offline_2);
    target.dialogDesc = resources.getString(R.string.label_dialog_description);
    target.dialogDescForm = resources.getString(R.string.label_dialog_description_form);
    target.cameraPermissionRequired = resources.getString(R.string.label_dialog_camera_permission);
    target.errorOffline = resources.getString(R.string.title_offline);
    target.labelCongratulations = resources.getString(R.string.label_dialog__congrats);
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the two clickable views separately from the target's fields, so that their listeners can
   * still be removed after the fields are nulled.
   */
  protected static class InnerUnbinder<T extends EventGoalDetailFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    View btnScanQrView;
    View btnRateView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The base bindings are cleared first, then this fragment's own view fields.
      super.unbind(target);

      target.toolbar = null;
      target.collapsingToolbar = null;
      target.eventImage = null;
      target.ivBack = null;
      target.appBarLayout = null;
      target.tvTitle = null;
      target.llProgress = null;
      target.tvGoalDescription = null;
      target.tvCurrentProgress = null;
      target.tvReqProgress = null;
      target.tvUpcomingDate = null;
      target.tvWhere = null;
      target.tvTime = null;
      // The anonymous listener holds the target, so it is detached from the view before the field
      // is nulled; otherwise the view would keep the fragment reachable.
      btnScanQrView.setOnClickListener(null);
      target.btnScanQr = null;
      target.tvAttendees = null;
      target.tvConfirmAttendance = null;
      target.tvEventPoints = null;
      btnRateView.setOnClickListener(null);
      target.btnRate = null;
    }
  }
}
