package ph.com.welmenix.lift.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

/**
 * Binds BaseActivity's two analytics category strings. It binds no views, so its unbinder has
 * nothing to clear. It declares no createUnbinder: each activity binder has its own, with its own
 * InnerUnbinder type.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Resources res = finder.getContext(source).getResources();
        target.categoryOpenApp = res.getString(R.string.value_category_open_app);
        target.categoryForeground = res.getString(R.string.value_category_foreground);
        return Unbinder.EMPTY;
    }
}
