package ph.com.welmenix.lift.adapters;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.fragments.BaseFragment;

/**
 * The main tabs, in the order they are added, each with a title and an icon for its tab view.
 * As a FragmentPagerAdapter it marks the current page through setMenuVisibility, which the tab
 * fragments listen to.
 */
public class MainFragmentsPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> icons = new ArrayList<>();

    public MainFragmentsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void addFragment(BaseFragment fragment, String title, @DrawableRes int icon) {
        fragments.add(fragment);
        titles.add(title);
        icons.add(icon);
    }

    /**
     * The tab view of a page: its icon above its title.
     */
    public View getCustomView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_tab, null);
        ((ImageView) view.findViewById(R.id.iv_tab_icon)).setImageResource(icons.get(position));
        ((TextView) view.findViewById(R.id.tv_tab_title)).setText(titles.get(position));
        return view;
    }

    public BaseFragment getMainFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
