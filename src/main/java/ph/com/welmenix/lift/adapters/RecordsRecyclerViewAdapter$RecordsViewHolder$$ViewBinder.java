/*
 * Connects a RecordsViewHolder to its item layout. bind finds the four text views by id in the
 * source, casts each one and stores it in the holder's field. It then reads the two 'recorded by'
 * strings from the resources of the source's context. The returned InnerUnbinder keeps the holder
 * until unbind nulls the view fields.
 */
package ph.com.welmenix.lift.adapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class RecordsRecyclerViewAdapter$RecordsViewHolder$$ViewBinder<T extends RecordsRecyclerViewAdapter.RecordsViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, and the quoted field name is the text used in the error raised
    // when the id is missing or the view is of another type.
    view = finder.findRequiredView(source, R.id.tv_date_achieved, "field 'tvDateAchieved'");
    target.tvDateAchieved = finder.castView(view, R.id.tv_date_achieved, "field 'tvDateAchieved'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_points, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_points, "field 'tvPoints'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    // The labels are read here once per holder, so onBindViewHolder only picks one of them and
    // never looks them up again.
    Resources res = finder.getContext(source).getResources();
    target.labelAdmin = res.getString(R.string.label_recorded_by_admin);
    target.labelYou = res.getString(R.string.label_recorded_by_you);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RecordsRecyclerViewAdapter.RecordsViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Any unbind after the first throws, because target is nulled below once the fields are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the four views are cleared, so labelAdmin and labelYou keep their strings after
     * unbinding.
     */
    protected void unbind(T target) {
      target.tvDateAchieved = null;
      target.tvTitle = null;
      target.tvPoints = null;
      target.tvDescription = null;
    }
  }
}
