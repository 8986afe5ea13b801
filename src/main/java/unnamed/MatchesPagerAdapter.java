/*
 * Supplies the pages of the user's matches screen (upcoming, live and completed) as fragments,
 * with tab titles taken from the list passed in.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cricket.fantasy.sport11.fragment.matches.MyMatchesCompletedFragment;
import cricket.fantasy.sport11.fragment.matches.MyMatchesLiveFragment;
import cricket.fantasy.sport11.fragment.matches.MyMatchesUpcomingFragment;

import java.util.ArrayList;

public class MatchesPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> titles;
    private Activity activity;

    public MatchesPagerAdapter(Activity activity, FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count follows the title list, but getItem maps only positions 0, 1 and 2 to
        // fragments and returns null for any other position.
        int size = 0;
        size = titles.size();
        return size;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Each fragment gets its index and the matching title, so the titles list needs at
                // least three entries for these three cases.
                return MyMatchesUpcomingFragment.newInstance(0, titles.get(0));
            case 1:
                return MyMatchesLiveFragment.newInstance(1, titles.get(1));
            case 2:
                return MyMatchesCompletedFragment.newInstance(2, titles.get(2));
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }
}
