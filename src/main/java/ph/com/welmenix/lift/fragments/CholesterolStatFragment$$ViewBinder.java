/*
 * Runs the HealthStatFragment binding first, then resolves the pink color against the context's
 * resources and theme into colorCholesterol.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import ph.com.welmenix.lift.R;

public class CholesterolStatFragment$$ViewBinder<T extends CholesterolStatFragment> extends HealthStatFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = super.bind(finder, target, source);

    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // No unbind step is added for this field, since it is a plain int.
    target.colorCholesterol = Utils.getColor(res, theme, R.color.pink);
    return unbinder;
  }
}
