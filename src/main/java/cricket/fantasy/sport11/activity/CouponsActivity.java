/*
 * Shows a row of coupon tabs over a ViewPager, one page per entry in the categories list. onCreate
 * fills the list, then initToolbar sets up a custom action bar with a back button. initViewPager
 * then builds the adapter and links the TabLayout to it. The adapter's page count and titles come
 * from the fragments added to it, but each page's fragment is made by CouponsFragment.newInstance.
 */
package cricket.fantasy.sport11.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.fragment.CouponsFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CouponsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageView navigationIcon;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ArrayList<String> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        AppUtils.trackScreen(this, "CouponsListActivity");
        // Tab titles and order follow this list exactly, repeats included, giving seven pages.
        categories = new ArrayList<>();
        categories.add("ALL");
        categories.add("FOOD");
        categories.add("TRAVEL");
        categories.add("Mobile");
        categories.add("Shopping");
        categories.add("Mobile");
        categories.add("Shopping");

        initToolbar();
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPagerAdapter(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("COUPONS");
    }

    private void setupActionBar(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        ((LinearLayout)view.findViewById(R.id.loutright)).setVisibility(View.VISIBLE);
        TextView actionBarTitle = (TextView) view.findViewById(R.id.action_bar_title);
        actionBarTitle.setTextColor(getResources().getColor(R.color.white));
        actionBarTitle.setText(title);
        navigationIcon = (ImageView) view.findViewById(R.id.imgNavigation);
        navigationIcon.setColorFilter(getResources().getColor(R.color.white));
        getSupportActionBar().setCustomView(view);

        navigationIcon.setOnClickListener(v -> finish());
    }

    private void setupViewPagerAdapter(ViewPager viewPager) {
        CouponsPagerAdapter adapter = new CouponsPagerAdapter(getSupportFragmentManager());
        // Each addFragment call adds one page to the count and one title at the same position.
        for (int i = 0; i < categories.size(); i++) {
            CouponsFragment fragmentOne = new CouponsFragment();
            fragmentOne.getView();
            adapter.addFragment(fragmentOne, categories.get(i));
        }

        viewPager.setAdapter(adapter);
    }

    class CouponsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public CouponsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns a fresh fragment with a 1-based number, so tab 0 gets 1 and tab 6 gets 7.
         * FragmentPagerAdapter calls this only when its FragmentManager has no fragment for that
         * position yet.
         */
        @Override
        public Fragment getItem(int position) {
            return CouponsFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Index matches the order of addFragment calls, so position 2 yields "TRAVEL".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }
}
