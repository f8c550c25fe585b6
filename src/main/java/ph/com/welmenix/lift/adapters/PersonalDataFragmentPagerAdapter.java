/*
 * Keeps the personal-data step fragments in a list and serves them to a ViewPager by index, so
 * page order is add order. Pages are never removed and getItemPosition keeps its default, so pages
 * never move.
 */
package ph.com.welmenix.lift.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.fragments.PersonalStepFragment;

/**
 * Pages of the personal data flow (weight, height), in the order they are added.
 */
public class PersonalDataFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<PersonalStepFragment> fragments = new ArrayList<>();

    public PersonalDataFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(PersonalStepFragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
