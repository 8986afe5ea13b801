/*
 * Shows the help screen. onCreate sets the layout, records the screen view through AppUtils,
 * builds a custom action bar, and then fills a vertical list with fixed help topic titles rendered
 * by FaqAdapter. The topic list field has to exist before setupTopicList runs, because that method
 * appends to it. The back icon in the custom bar closes the activity with finish, since the
 * default up arrow is switched off.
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

import cricket.fantasy.sport11.R;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.FaqAdapter;

public class HelpActivity extends AppCompatActivity {

    /**
     * Topic titles in display order. They are appended once per onCreate, so the adapter starts
     * with the ten entries added in setupTopicList.
     */
    ArrayList<String> helpTopics;
    private Toolbar toolbar;
    ImageView navigationIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        AppUtils.trackScreen(this, "HelpActivity");
        helpTopics = new ArrayList<>();
        setupToolbar();
        setupTopicList();
    }

    /**
     * Uses a vertical, non-reversed LinearLayoutManager. The adapter receives the same list object
     * that was just filled, in the order the titles were added.
     */
    private void setupTopicList() {
        RecyclerView helpListView = (RecyclerView) findViewById(R.id.rv_help);
        helpListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        helpTopics.add("DEPOSITS");
        helpTopics.add("WITHDRAWALS");
        helpTopics.add("POINTS");
        helpTopics.add("PLAYING THE GAME");
        helpTopics.add("WINNING");
        helpTopics.add("VERIFICATIN");
        helpTopics.add("REFERRAL PROGRAM");
        helpTopics.add("PROFILE CHANGES");
        helpTopics.add("LOGIN & REGISTRAION");
        helpTopics.add("SPORT 11 CHAMPIONS");
        FaqAdapter helpAdapter = new FaqAdapter(HelpActivity.this, helpTopics);
        helpListView.setAdapter(helpAdapter);
    }

    /**
     * Turns off the default title and up arrow and enables a custom view, so the bar shows only
     * the layout inflated in setupActionBar.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("HELP");
    }

    /**
     * Inflates the shared actionbar layout with no parent, since setCustomView attaches it. It
     * tints the title and navigation icon white and makes the icon finish this activity.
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
