/*
 * Runs the health-stat parent's binding, then resolves the accent color through the source
 * context's resources and theme. It stores the result in colorWeight, which WeightStatFragment
 * returns from getColor.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import ph.com.welmenix.lift.R;

public class WeightStatFragment$$ViewBinder<T extends WeightStatFragment> extends HealthStatFragment$$ViewBinder<T> {

    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = super.bind(finder, target, source);

        // Resource binding field
        Context context;
        context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.colorWeight = Utils.getColor(res, theme, R.color.colorAccent);
        return unbinder;
    }
}
