package ph.com.welmenix.lift.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.fragments.SignupStepFragment;

/**
 * Pages of the signup and login flows, in the order they are added. The last page can be dropped
 * when the flow turns out shorter (no email check for social sign-in).
 */
public class SignupFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<SignupStepFragment> fragments = new ArrayList<>();

    public SignupFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(SignupStepFragment fragment) {
        fragments.add(fragment);
    }

    /**
     * The caller then calls notifyDataSetChanged, and getItemPosition makes the pager drop the page.
     */
    public void removeLastFragment() {
        if (!fragments.isEmpty()) {
            fragments.remove(fragments.size() - 1);
        }
    }

    public SignupStepFragment getSignupStepFrag(int position) {
        return fragments.get(position);
    }

    /**
     * The page at the position, or null past the last page.
     */
    public Fragment getFragment(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Pages still in the list keep their place; removed ones are gone.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
