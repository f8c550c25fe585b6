/*
 * Sets the three steps-stat strings on a StepsStatFragment from the source context's resources,
 * after the TrackerStatFragment binder has bound the inherited members, and returns that parent
 * unbinder unchanged because plain strings need no unbinding.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class StepsStatFragment$$ViewBinder<T extends StepsStatFragment> extends TrackerStatFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = super.bind(finder, target, source);
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.categoryName = res.getString(R.string.value_category_specific_stats);
    target.stepThis = res.getString(R.string.label_steps_this);
    target.step = res.getString(R.string.label_steps);
    return unbinder;
  }
}
