/*
 * Shows a swipeable pager of per-player point breakdowns for a match, opened on the player the
 * caller passed in. onCreate reads the team, match and player ids from the launching intent,
 * builds the toolbar, then sends a player-info request while the pager is hidden behind a spinner.
 * showPlayers takes a response, swaps the spinner for the pager, copies the player list into the
 * players field and installs a fresh PlayerPagerAdapter that reads from that field. Each page is
 * one CategoryModel bound into the player-info layout, and the pager then moves to the index whose
 * master id matches the passed player id.
 */
package cricket.fantasy.sport11.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.ArrayList;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import unnamed.PlayerInfoRequest;
import unnamed.AppUtils;

public class PlayerInfoActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private PlayerPagerAdapter pagerAdapter;
    /**
     * Backing list for the pager. It starts empty, so getCount is 0 before any response, and it is
     * replaced only when a response carries a non-empty list.
     */
    private ArrayList<CategoryModel> players = new ArrayList<>();
    /**
     * Self reference used as the context inside listeners and the inner adapter.
     */
    private PlayerInfoActivity activity;
    /**
     * Values from the launching intent. playerId picks the first page shown, and teamId and
     * matchMasterId go into the request. Any of them is null if the extra was not supplied.
     */
    private String playerId, teamId, matchMasterId;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_info);

        activity = this;
        AppUtils.trackScreen(activity, "PlayerInfoActivity");

        teamId = getIntent().getStringExtra("TeamId");
        matchMasterId = getIntent().getStringExtra("Match_Master_Id");
        playerId = getIntent().getStringExtra("PlayerId");

        // Views must be bound before requestPlayerInfo, because it changes the visibility of
        // viewPager and progressBar.
        initViews();

        requestPlayerInfo();
    }

    private void requestPlayerInfo() {
        // The pager stays hidden and the spinner visible until showPlayers switches them back.
        viewPager.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        RequestModel requestModel = new RequestModel();
        requestModel.setToken(AppUtils.getTeamCount(activity));
        requestModel.setUser_id(AppUtils.getUserId(activity));
        requestModel.setMatchid(matchMasterId);
        requestModel.setTeamId(teamId);

        // The request is created only for its side effects; no reference to it is kept here.
        new PlayerInfoRequest(activity, requestModel);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The custom view built in setupActionBar draws the title, so the default title is turned
        // off and custom display is turned on.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupActionBar();

        viewPager = (ViewPager) findViewById(R.id.playerviewpager);
        progressBar = (ProgressBar) findViewById(R.id.probr);
    }

    public void setupActionBar() {
        LayoutInflater inflator = LayoutInflater.from(this);
        View view = inflator.inflate(R.layout.actionbar_home, null);
        TextView title = (TextView) view.findViewById(R.id.action_bar_title);
        title.setText(getString(R.string.playerInfo));
        ImageView imgNavigation = (ImageView) view.findViewById(R.id.imgNavigation);
        ImageView notification = (ImageView) view.findViewById(R.id.imgnotification);
        ImageView wallet = (ImageView) view.findViewById(R.id.iv_wallet);

        FrameLayout frameNotification = (FrameLayout) view.findViewById(R.id.framenotification);

        // The back icon is tinted white to match the action bar.
        imgNavigation.setColorFilter(ContextCompat.getColor(activity, R.color.white));
        imgNavigation.setImageResource(R.drawable.ic_back);
        wallet.setVisibility(View.GONE);
        notification.setVisibility(View.GONE);

        getSupportActionBar().setCustomView(view);


        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips a tap that arrives while the activity is already finishing. The keyboard
                // is hidden before going back.
                if (!activity.isFinishing()) {
                    AppUtils.hideKeyboard(activity);
                    onBackPressed();
                }
            }
        });


    }

    /**
     * Uses the enclosing activity's views and fields; the activity parameter is not read.
     */
    public void showPlayers(Activity activity, ResponseModel responseModel) {
        progressBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        // A null or empty list leaves players untouched, so the pager shows whatever was held
        // before, which is an empty list on the first call.
        if (responseModel.getPlayer_Status_List() != null && responseModel.getPlayer_Status_List().size() > 0) {
            players = new ArrayList<>();
            players.addAll(responseModel.getPlayer_Status_List());
        }

        // A new adapter is built on every call instead of notifying the old one, so the pager
        // reads getCount again from the current players list.
        pagerAdapter = new PlayerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Open the page of the player that was tapped
        int currentPage = -1;
        // The loop does not stop at the first match, so if two entries share the id the later
        // index wins. With no match, currentPage stays -1. Example: ids A, B, C with playerId B
        // gives page 1.
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getPlayerMasterId().equals(playerId)) {
                currentPage = i;
            }
        }
        viewPager.setCurrentItem(currentPage, true);
    }

    /**
     * Reads the enclosing players field directly, so each call sees the list as it is at that
     * moment.
     */
    public class PlayerPagerAdapter extends PagerAdapter {
        PlayerPagerAdapter() {
        }

        @Override
        public int getCount() {
            return players.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            LayoutInflater inflater = LayoutInflater.from(PlayerInfoActivity.this.activity);
            // Inflated with attachToRoot false, then added to the container by hand before
            // returning, as PagerAdapter expects.
            View itemView = inflater.inflate(R.layout.dialog_playerinfo, viewGroup, false);
            TextView textplayername = (TextView) itemView.findViewById(R.id.textplayername);
            TextView textcredit = (TextView) itemView.findViewById(R.id.textcredit);
            TextView textselectedby = (TextView) itemView.findViewById(R.id.textselectedby);
            TextView textPoint = (TextView) itemView.findViewById(R.id.textPoint);

            TextView textstarting11 = (TextView) itemView.findViewById(R.id.textstarting11);
            TextView textruns = (TextView) itemView.findViewById(R.id.textruns);
            TextView textfours = (TextView) itemView.findViewById(R.id.textfours);
            TextView textsixes = (TextView) itemView.findViewById(R.id.textsix);
            TextView textSR = (TextView) itemView.findViewById(R.id.textsr);
            TextView textfifty = (TextView) itemView.findViewById(R.id.textfifty);
            TextView textduck = (TextView) itemView.findViewById(R.id.textduck);

            TextView textwicket = (TextView) itemView.findViewById(R.id.textwicket);
            TextView textover = (TextView) itemView.findViewById(R.id.textover);
            TextView textEr = (TextView) itemView.findViewById(R.id.texter);

            TextView textbonus = (TextView) itemView.findViewById(R.id.textbonus);
            TextView textcatch = (TextView) itemView.findViewById(R.id.textcatch);
            TextView texttotal = (TextView) itemView.findViewById(R.id.texttotal);

            TextView texthundred = (TextView) itemView.findViewById(R.id.texthundred);
            TextView textrunoutStumping = (TextView) itemView.findViewById(R.id.textrunoutstumping);
            TextView textthrowpoint = (TextView) itemView.findViewById(R.id.textthrowpoint);

            RelativeLayout routrunout = (RelativeLayout) itemView.findViewById(R.id.routrunout);
            View viewrunout = (View) itemView.findViewById(R.id.viewrunout);
            // position runs from 0 to getCount()-1, so this lookup stays inside players.
            CategoryModel details = players.get(position);

            // Each field is set only when its value is non-null. A null value leaves the text the
            // layout defines.
            if (details.getThrowPoint() != null) {
                textthrowpoint.setText(details.getThrowPoint());
            }

            if (details.getPlayerName() != null) {
                textplayername.setText(details.getPlayerName());
            }

            if (details.getRunPoint() != null) {
                textruns.setText(details.getRunPoint());
            }
            if (details.getEconomyRatePoint() != null) {
                textEr.setText(details.getEconomyRatePoint());
            }

            if (details.getFourPoint() != null) {
                textfours.setText(details.getFourPoint());
            }
            if (details.getSixPoint() != null) {
                textsixes.setText(details.getSixPoint());
            }

            if (details.getCredit() != null) {
                textcredit.setText(details.getCredit());
            }

            if (details.getStrikeRatePoint() != null) {
                textSR.setText(details.getStrikeRatePoint());
            }
            if (details.getHalfCenturyPoint() != null) {
                textfifty.setText(details.getHalfCenturyPoint());
            }

            if (details.getCenturyPoint() != null) {
                texthundred.setText(details.getCenturyPoint());
            }

            if (details.getDuckPoint() != null) {
                textduck.setText(details.getDuckPoint());
            }

            if (details.getWicketPoint() != null) {
                textwicket.setText(details.getWicketPoint());
            }
            if (details.getMaidenOverPoint() != null) {
                textover.setText(details.getMaidenOverPoint());
            }

            if (details.getBonusPoint() != null) {
                textbonus.setText(details.getBonusPoint());
            }

            if (details.getCatchPoint() != null) {
                textcatch.setText(details.getCatchPoint());
            }

            // Starting-XI points are shown only when the flag is exactly "1". Any other flag,
            // including null or empty, shows "0". If the flag is "1" but there is no points value,
            // the layout text stays.
            if (details.getIsStartingXi() != null && details.getIsStartingXi().length() > 0 && details.getIsStartingXi().equals("1")) {
                if (details.getStartingXi() != null) {
                    textstarting11.setText(details.getStartingXi());
                }
            } else {
                textstarting11.setText("0");
            }

            // The run-out row and its divider view are shown only when the value has non-space
            // text. A blank or null value hides both.
            if (details.getRunOutPoint() != null && details.getRunOutPoint().trim().length() > 0) {
                routrunout.setVisibility(View.VISIBLE);
                viewrunout.setVisibility(View.VISIBLE);
                textrunoutStumping.setText(details.getRunOutPoint());
            } else {
                routrunout.setVisibility(View.GONE);
                viewrunout.setVisibility(View.GONE);
            }



            if (details.getSelectedPercentage() != null) {
                // A percentage of 42 is shown as 42%.
                textselectedby.setText(details.getSelectedPercentage() + "%");
            }

            if (details.getUpcomingGainPoints() != null) {
                // The same upcoming gain value fills both the headline points field and the total
                // field.
                textPoint.setText(details.getUpcomingGainPoints());
                texttotal.setText(details.getUpcomingGainPoints());
            }

            viewGroup.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }
    }
}
