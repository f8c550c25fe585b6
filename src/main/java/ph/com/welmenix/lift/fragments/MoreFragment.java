/*
 * Shows a two-entry menu (profile and stats) in a recycler view and opens the chosen screen as a
 * child fragment in rl_main_frag_holder. hasChildFragment and currentFragment hold the shared
 * state. addFragment sets the flag, and menu taps are ignored while it is set. onBackPressed first
 * offers the back press to the child and removes the child if it does not handle it. The title and
 * the event category come from string fields that MoreFragment$$ViewBinder sets.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.MoreItemRecyclerViewAdapter;
import ph.com.welmenix.lift.model.MoreSection;

//TODO MORE REFACTOR
public class MoreFragment extends BaseFragment{

    @BindView(R.id.rv_more_items) RecyclerView rvMoreItems;

    @BindString(R.string.title_more) String titleMore;
    @BindString(R.string.label_stats) String labelStats;
    @BindString(R.string.title_health_profile) String labelProfile;
    @BindString(R.string.value_category_more_button) String categoryName;
    @BindString(R.string.screen_profile) String screenName;

    private MoreItemRecyclerViewAdapter moreItemAdapter;
    /**
     * PROFILE and STATS are list positions, so they must match the order in which getMenus adds
     * entries: profile at 0, stats at 1.
     */
    private final int PROFILE = 0;
    private final int STATS = 1;

    private List<MoreSection> menus;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initMoreMenu();   //-init rv -setadapt -setclick
    }

    private void initMoreMenu(){
        //BINDING rv to its adapter
        moreItemAdapter = new MoreItemRecyclerViewAdapter(getContext(), getMenus(), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {
                // While a child is open, taps are dropped, so a second child is not opened over
                // the first.
                if(!hasChildFragment){
                    callNewWindow(position);
                }
            }
        });

        rvMoreItems.setAdapter(moreItemAdapter);
    }

    private void callNewWindow(int position){
        switch (position){
            case PROFILE:
                generateGoogleEvent(categoryName, 2);
                currentFragment = new ProfileFragment();
                break;
            case STATS:
                generateGoogleEvent(categoryName, 1);
                currentFragment = new StatsFragment();
                break;
            default:
                break;
        }

        addFragment(currentFragment, R.id.rl_main_frag_holder);
    }

    @Override
    protected void addFragment(BaseFragment baseFragment, int baseView) {
        super.addFragment(baseFragment, baseView);
        // The flag is set after the base call, so every child added through this method, including
        // those from callNewWindow, marks the fragment as having a child.
        hasChildFragment = true;
    }

    @Override
    protected String getToolbarTitle() {
        return titleMore;
    }

    @Override
    protected boolean isBackBtnVisible() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_more;
    }

    public List<MoreSection> getMenus() {
        // A fresh list is built on each call and stored in menus, replacing any earlier one.
        menus = new ArrayList<>();
        menus.add(createMoreSection(labelProfile, R.drawable.ic_more_option_profile));
        menus.add(createMoreSection(labelStats, R.drawable.ic_more_option_stats));
        return menus;
    }

    private MoreSection createMoreSection(String title, int drawable){
        MoreSection more = new MoreSection();
        more.setTitle(title);
        more.setDrawable(drawable);
        return more;
    }

    private boolean hasChildFragment;
    private BaseFragment currentFragment;

    @Override
    public boolean onBackPressed() {
        if(hasChildFragment){
            // If the child handles the back press, it stays open. Otherwise it is removed and the
            // flag is cleared. Either way true is returned, so the press does not reach the base
            // class. For example, if an open StatsFragment returns false, the first back press
            // removes it and the next one goes to super.onBackPressed.
            if(!currentFragment.onBackPressed()){
                removeFragment(currentFragment);
                hasChildFragment = false;
            }
            return true;
        }else{
            return super.onBackPressed();
        }
    }
}
