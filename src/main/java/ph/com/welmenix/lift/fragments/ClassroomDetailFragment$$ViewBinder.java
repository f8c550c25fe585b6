/*
 * Connects a ClassroomDetailFragment to its inflated layout. bind first lets the BaseFragment
 * binder do its share, then looks up each required view by id and casts it into the matching
 * fragment field. It also routes clicks on the play icon and the toolbar to playButtonClicked, and
 * loads seven string resources into fields. InnerUnbinder keeps the two clicked views so that
 * unbind can null the fields and detach those listeners. In both directions the super call runs
 * first, so the parent's bindings are made and cleared together with these.
 */
package ph.com.welmenix.lift.fragments;

import android.content.res.Resources;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.widgets.FlowLayout;

public class ClassroomDetailFragment$$ViewBinder<T extends ClassroomDetailFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast needs super.bind to return an instance of this class's InnerUnbinder, which
    // createUnbinder below provides.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field in that error. Each view is then cast to the declared type of its field.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.rl_description, "field 'rlAticle'");
    target.rlAticle = finder.castView(view, R.id.rl_description, "field 'rlAticle'");
    view = finder.findRequiredView(source, R.id.backdrop, "field 'ivClassroomImage'");
    target.ivClassroomImage = finder.castView(view, R.id.backdrop, "field 'ivClassroomImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_classroom_short_description, "field 'tvShortDesc'");
    target.tvShortDesc = finder.castView(view, R.id.tv_classroom_short_description, "field 'tvShortDesc'");
    view = finder.findRequiredView(source, R.id.tv_released_date, "field 'tvReleasedDate'");
    target.tvReleasedDate = finder.castView(view, R.id.tv_released_date, "field 'tvReleasedDate'");
    view = finder.findRequiredView(source, R.id.wv_classroom_description, "field 'wvContent'");
    target.wvContent = finder.castView(view, R.id.wv_classroom_description, "field 'wvContent'");
    view = finder.findRequiredView(source, R.id.fl_tags, "field 'fltags'");
    target.fltags = finder.castView(view, R.id.fl_tags, "field 'fltags'");
    // The play icon is both a field and a click target, so the view is also stored on the unbinder
    // so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'playButtonClicked'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    unbinder.playView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so playButtonClicked runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playButtonClicked();
      }
    });
    // The toolbar has no field; only its click is bound, to the same method as the play icon.
    view = finder.findRequiredView(source, R.id.toolbar, "method 'playButtonClicked'");
    unbinder.toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playButtonClicked();
      }
    });
    // The strings are resolved through the context of the bound source, so they follow its current
    // configuration, such as the locale.
    Resources res = finder.getContext(source).getResources();
    target.categoryName = res.getString(R.string.value_category_classroom_detail);
    target.noConnectionClassroom = res.getString(R.string.label_no_connection_classroom);
    target.offlineSavingPoints = res.getString(R.string.label_offline_saving_points);
    target.dialogPointsTitle = res.getString(R.string.label_dialog_classroom_detail_title);
    target.congrats = res.getString(R.string.label_dialog_classroom_congrats);
    target.baseSuccessMsg = res.getString(R.string.label_dialog_success_points);
    target.keepGoing = res.getString(R.string.label_dialog_keep_going);
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Carries the views whose click listeners must be cleared on unbind, in addition to what the
   * parent unbinder releases.
   */
  protected static class InnerUnbinder<T extends ClassroomDetailFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    View playView;
    View toolbarView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);

      target.scrollView = null;
      target.rlAticle = null;
      target.ivClassroomImage = null;
      target.tvTitle = null;
      target.tvShortDesc = null;
      target.tvReleasedDate = null;
      target.wvContent = null;
      target.fltags = null;
      target.ivPlay = null;

      // Detaching the listeners stops these views, if they outlive the fragment, from calling back
      // into it.
      playView.setOnClickListener(null);

      toolbarView.setOnClickListener(null);
    }
  }
}
