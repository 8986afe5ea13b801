package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cricket.fantasy.sport11.fragment.matches.MyMatchesCompletedFragment;
import cricket.fantasy.sport11.fragment.matches.MyMatchesLiveFragment;
import cricket.fantasy.sport11.fragment.matches.MyMatchesUpcomingFragment;

import java.util.ArrayList;

/**
 * Pager for the three match tabs: upcoming, live and completed.
 */
public class MatchesPagerAdapter extends gd {

    private ArrayList<String> titles;
    private Activity activity;

    public MatchesPagerAdapter(Activity activity, fz fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
        this.activity = activity;
    }

    /**
     * The count equals titles.size(), but only positions 0 to 2 get a fragment.
     */
    @Override
    public int b() {
        int size = 0;
        size = titles.size();
        return size;
    }

    @Override
    public Fragment a(int position) {
        // Each case reads its own title, so titles needs at least three entries. Any position past
        // 2 returns null.
        switch (position) {
            case 0:
                return MyMatchesUpcomingFragment.newInstance(0, titles.get(0));
            case 1:
                return MyMatchesLiveFragment.newInstance(1, titles.get(1));
            case 2:
                return MyMatchesCompletedFragment.newInstance(2, titles.get(2));
        }
        return null;
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }

    @Override
    public float d(int position) {
        return super.d(position);
    }
}
