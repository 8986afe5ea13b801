/*
 * Hosts the My Matches screen, a three-tab pager for upcoming, live and completed matches.
 * onCreateView only binds views and resets a static response cache. setupTabs must follow it: it
 * hides the pager behind a progress bar, installs the adapter and adds a listener that sends a
 * MyMatchesRequest for whichever tab is selected. loadUpcomingMatches then reveals the tabs and
 * requests the upcoming list. While a tab has no cached response, its fragment's static loader and
 * no-data views are switched on from here.
 */
package cricket.fantasy.sport11.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.fragment.matches.MyMatchesCompletedFragment;
import cricket.fantasy.sport11.fragment.matches.MyMatchesLiveFragment;
import cricket.fantasy.sport11.fragment.matches.MyMatchesUpcomingFragment;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;
import cricket.fantasy.sport11.util.tabview.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.MatchesPagerAdapter;
import unnamed.MyMatchesRequest;

public class MyMatchesFragment extends Fragment {

    /**
     * The order of these titles sets the pager positions that onPageSelected compares against.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private AppConstants constants = new AppConstants();
    public ViewPager viewPager;
    public SmartTabLayout tabLayout;
    public ProgressBar progressBar;
    /**
     * Static, so other classes can reach it by cache key. It is replaced with an empty map on
     * every onCreateView, which drops responses kept from an earlier view.
     */
    public static HashMap<String, ResponseModel> responseCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_matches, container,
                false);

        AppUtils.trackScreen(getActivity(), "MyMatches");

        viewPager = rootView.findViewById(R.id.tablayoutviewpager);
        tabLayout = rootView.findViewById(R.id.tablayout);
        progressBar = rootView.findViewById(R.id.loader);
        responseCache = new HashMap<>();

        return rootView;
    }

    /**
     * Must run after onCreateView, because it dereferences viewPager, tabLayout and progressBar.
     * It also needs an attached fragment, since getActivity() supplies resources and the fragment
     * manager.
     */
    public void setupTabs() {
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Titles are added as upcoming, live, completed, which fixes positions 0, 1 and 2 for the
        // branches below.
        tabTitles = new ArrayList<>();
        tabTitles.add(getActivity().getResources().getString(R.string.upcoming));
        tabTitles.add(getActivity().getResources().getString(R.string.live));
        tabTitles.add(getActivity().getResources().getString(R.string.complted));

        // The adapter is built on the activity's support fragment manager, not this fragment's
        // child manager.
        MatchesPagerAdapter get_matchview = new MatchesPagerAdapter(getActivity(), getActivity().getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(get_matchview);
        tabLayout.setViewPager(viewPager);

        viewPager.setCurrentItem(0);
        // page change listener: reloads the selected tab's matches
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);

                // Each branch follows the same steps. If the tab's cache key is absent, the tab's
                // no-data layout and loader are shown. These are null-checked because that tab's
                // views may not be created yet. A request with the tab's status and the user id is
                // then sent whether or not the cache holds data. For example, reselecting a cached
                // live tab refetches without showing its loader.
                if (position == 0) {
                    if (!responseCache.containsKey(constants.upcomingCacheKey)) {
                        if (MyMatchesUpcomingFragment.noDataLayout != null)
                            MyMatchesUpcomingFragment.noDataLayout.setVisibility(View.VISIBLE);

                        if (MyMatchesUpcomingFragment.loader != null)
                            MyMatchesUpcomingFragment.loader.setVisibility(View.VISIBLE);
                    }

                    RequestModel request = new RequestModel();
                    request.setMatch_status(constants.upcomingMatchType);
                    request.setUser_id(AppUtils.getUserId(getActivity()));
                    new MyMatchesRequest(getActivity(), request, constants.upcomingMatchType);
                } else if (position == 1) {
                    if (!responseCache.containsKey(constants.liveCacheKey)) {
                        if (MyMatchesLiveFragment.noDataLayout != null)
                            MyMatchesLiveFragment.noDataLayout.setVisibility(View.VISIBLE);

                        if (MyMatchesLiveFragment.loader != null)
                            MyMatchesLiveFragment.loader.setVisibility(View.VISIBLE);
                    }

                    RequestModel request = new RequestModel();
                    request.setMatch_status(constants.liveMatchType);
                    request.setUser_id(AppUtils.getUserId(getActivity()));
                    new MyMatchesRequest(getActivity(), request, constants.liveMatchType);
                } else if (position == 2) {
                    if (!responseCache.containsKey(constants.completedCacheKey)) {
                        // Any exception thrown while toggling the completed tab's views is caught
                        // and ignored, so the request below is still sent.
                        try {
                            if (MyMatchesCompletedFragment.noDataLayout != null)
                                MyMatchesCompletedFragment.noDataLayout.setVisibility(View.VISIBLE);

                            if (MyMatchesCompletedFragment.loader != null)
                                MyMatchesCompletedFragment.loader.setVisibility(View.VISIBLE);
                        } catch (Exception e) {}
                    }

                    RequestModel request = new RequestModel();
                    request.setMatch_status(constants.completedMatchType);
                    request.setUser_id(AppUtils.getUserId(getActivity()));
                    new MyMatchesRequest(getActivity(), request, constants.completedMatchType);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
    }

    /**
     * Undoes the loading state from setupTabs by showing the pager and tabs and hiding the
     * progress bar, then requests upcoming matches, the tab at position 0. The user id is read
     * through the passed activity, while the request itself is given this fragment's
     * getActivity().
     */
    public void loadUpcomingMatches(Activity getActivity) {
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        RequestModel request = new RequestModel();
        request.setMatch_status(constants.upcomingMatchType);
        request.setUser_id(AppUtils.getUserId(getActivity));
        new MyMatchesRequest(getActivity(), request, constants.upcomingMatchType);
    }
}
