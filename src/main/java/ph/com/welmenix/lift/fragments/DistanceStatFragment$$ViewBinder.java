/*
 * For DistanceStatFragment, runs the tracker-stat binding and then fills four string fields from
 * resources. It returns the base unbinder unchanged, so unbind clears nothing extra here. distance
 * and labelDistance receive the same resource.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class DistanceStatFragment$$ViewBinder<T extends DistanceStatFragment> extends TrackerStatFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = super.bind(finder, target, source);
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.categoryName = res.getString(R.string.value_category_specific_stats_dist);
    target.distanceThis = res.getString(R.string.label_distance_this);
    target.distance = res.getString(R.string.label_distance);
    target.labelDistance = res.getString(R.string.label_distance);
    return unbinder;
  }
}
