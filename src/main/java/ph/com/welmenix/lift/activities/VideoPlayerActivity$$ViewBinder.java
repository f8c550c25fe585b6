/*
 * Wires the video screen's views and tap handlers onto a VideoPlayerActivity, after the base class
 * has done its own binding. It returns an unbinder that clears them later. bind looks up each view
 * by id and fails if the layout lacks it. It casts the view into the activity field and keeps the
 * two clickable views in the unbinder so their listeners can be removed. Taps on both the rotate
 * image and the back image go to toolbarActionClick, which tells them apart by view id.
 */
package ph.com.welmenix.lift.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
      // Base bindings run first, so the inherited fields are set before this subclass adds its
      // own.
      super.bind(finder, target, source);

      InnerUnbinder<T> unbinder = createUnbinder(target);
      View view;
      view = finder.findRequiredView(source, R.id.vv_video, "field 'vvVideo'");
      target.vvVideo = finder.castView(view, R.id.vv_video, "field 'vvVideo'");
      view = finder.findRequiredView(source, R.id.pb_circular, "field 'pbCrircular'");
      target.pbCrircular = finder.castView(view, R.id.pb_circular, "field 'pbCrircular'");
      // The rotate image is stored in a field and also gets a click listener, while the back image
      // below only gets a listener.
      view = finder.findRequiredView(source, R.id.iv_rotate, "field 'ivRotate' and method 'toolbarActionClick'");
      target.ivRotate = finder.castView(view, R.id.iv_rotate, "field 'ivRotate'");
      unbinder.ivRotateView = view;
      // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap
      // does not flip the orientation twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toolbarActionClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'toolbarActionClick'");
      unbinder.ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toolbarActionClick(p0);
        }
      });
      return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and the two views whose listeners must be detached. target becomes null
     * after the first unbind, which is how a repeat call is detected.
     */
    protected static class InnerUnbinder<T extends VideoPlayerActivity> implements Unbinder {
      private T target;

      View ivRotateView;

      View ivBackView;

      protected InnerUnbinder(T target) {
        this.target = target;
      }

      @Override public final void unbind() {
        // A second unbind is rejected with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
      }

      /**
       * Clears the bound fields and removes both listeners, so the views no longer reach the
       * activity through the anonymous handlers.
       */
      protected void unbind(T target) {
        target.vvVideo = null;
        target.pbCrircular = null;
        ivRotateView.setOnClickListener(null);
        target.ivRotate = null;
        ivBackView.setOnClickListener(null);
      }
    }
  }
