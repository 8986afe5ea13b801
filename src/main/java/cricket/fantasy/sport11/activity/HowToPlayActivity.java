/*
 * Shows the how-to-play screen: a custom action bar over a vertical list of seven fixed section
 * titles. HowToPlayAdapter pairs the titles with the How_To_Play content of a ResponseModel. That
 * model is parsed with Gson from the JSON string returned by AppUtils.getDeviceResponse. It must
 * be parsed before setupTopicList runs, because the adapter is built from it there. The back icon
 * in the custom bar finishes the activity.
 */
package cricket.fantasy.sport11.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.HowToPlayAdapter;

public class HowToPlayActivity extends AppCompatActivity {

    /**
     * Section titles in display order, appended once in setupTopicList.
     */
    ArrayList<String> topics;
    ResponseModel responseModel;
    private Toolbar toolbar;
    ImageView navigationIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
        topics = new ArrayList<>();
        AppUtils.trackScreen(this, "HowToPlayActivity");
        // Parsed before setupTopicList is called, because that method reads getHow_To_Play from
        // this model to build the adapter.
        responseModel = new Gson().fromJson(AppUtils.getDeviceResponse(this), ResponseModel.class);
        setupToolbar();
        setupTopicList();
    }

    private void setupTopicList() {
        RecyclerView helpListView = (RecyclerView) findViewById(R.id.rv_howtoplay);
        helpListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the list does not run its own nested scroll, so a scrolling
        // parent in the layout handles the gesture.
        helpListView.setNestedScrollingEnabled(false);
        topics.add("INTRODUCTION");
        topics.add("CREATE YOUR TEAM");
        topics.add("MANAGING YOUR TEAM");
        topics.add("FANTASY CRICKET POINT SYSTEM");
        topics.add("ACCOUNT BALANCE");
        topics.add("FAQS");
        topics.add("SPORT 11 SEASON CHALLENGE ");
        // The adapter receives the titles and the How_To_Play data as separate arguments. How it
        // lines them up is decided inside HowToPlayAdapter.
        HowToPlayAdapter helpAdapter = new HowToPlayAdapter(HowToPlayActivity.this, topics, responseModel.getHow_To_Play());
        helpListView.setAdapter(helpAdapter);
    }

    /**
     * Hides the default title and up arrow so only the custom view from setupActionBar shows.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("HOW TO PLAY");
    }

    /**
     * Inflates the shared actionbar layout with no parent, sets the white title, and makes the
     * navigation icon finish this activity.
     */
    private void setupActionBar(String headingText) {
        LayoutInflater mInflater = (LayoutInflater) LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        mTitleTextView.setText(headingText);
        navigationIcon = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        navigationIcon.setColorFilter(getResources().getColor(R.color.white));
        getSupportActionBar().setCustomView(mCustomView);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
