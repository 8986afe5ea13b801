/*
 * Shows the beginners' contest list for the current match in a pull-to-refresh list. onCreateView
 * inflates the views and starts with both the progress bar and the no-data area visible.
 * loadContests builds a request from the user id, the match id and the beginners contest type and
 * passes it to ContestListRequestHandler. The public onContestsLoaded and showEmptyState take a
 * response and switch between the filled list and the message view, so both need onCreateView to
 * have run first.
 */
package cricket.fantasy.sport11.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.ContestListActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BeginnerContestAdapter;
import unnamed.ContestListRequestHandler;

public class ContestListBeginnersFragment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView messageText;

    /**
     * Starts empty and is read again from AppUtils when the view is built and on each load, so a
     * later load always sends the current match id.
     */
    private String matchId = "";

    private AppConstants constants = new AppConstants();
    /**
     * Public, and replaced by a new adapter on every non-empty response rather than updated in
     * place.
     */
    public BeginnerContestAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contest_list_beginners, container, false);
        AppUtils.trackScreen(getActivity(), "ContestListBeginnersList");
        recyclerView = rootView.findViewById(R.id.rclistbegginers);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        progressBar = rootView.findViewById(R.id.probar);
        noDataLayout = rootView.findViewById(R.id.loutnodata);
        noDataImage = rootView.findViewById(R.id.imgnodata);
        messageText = rootView.findViewById(R.id.textmessage);
        swipeRefresh = rootView.findViewById(R.id.pullToRefresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posting queues the load on the refresh view's message queue, so it runs after
                // this callback returns rather than inside it.
                swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        loadContests(getActivity());
                    }
                });
            }
        });

        matchId = AppUtils.getMatchId(getActivity());
        // The no-data area and the spinner both stay shown until a response arrives and one of the
        // two public handlers changes them.
        noDataLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        return rootView;
    }

    public void loadContests(Activity activity) {
        matchId = AppUtils.getMatchId(activity);
        RequestModel model = new RequestModel();
        model.setUser_id(AppUtils.getUserId(activity));
        model.setMatchid(matchId);
        model.setContesttype(constants.beginnersContestType);

        // The request is handed off by constructing the handler; nothing here keeps a reference to
        // it or reads a result.
        new ContestListRequestHandler(activity, model);
    }

    public void showEmptyState(Activity activity, ResponseModel model) {
        noDataLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        // The label shows the response's own message, so its wording comes from the response.
        messageText.setText(model.getMessage());
        noDataImage.setVisibility(View.VISIBLE);
    }

    public void onContestsLoaded(Activity activity, ResponseModel model) {
        // Any exception in this block is printed and swallowed, including the cast when the
        // activity is not a ContestListActivity, so every step after the failing one is skipped.
        try {

            ((ContestListActivity) activity).updateTeamStatus();
            // Refreshing is stopped before the data check, so the spinner ends for both full and
            // empty replies.
            swipeRefresh.setRefreshing(false);
            // A null list and a zero-size list both fall through to the empty state.
            if (model.getData() != null && model.getData().size() > 0) {
                progressBar.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                ArrayList<CategoryModel> contests = new ArrayList<>();
                contests = model.getData();
                // Stores the response's contest message in a static field shared app-wide; the
                // experts list writes the same field, so the last list loaded decides its value.
                AppConstants.contestMsg = model.getContest_Msg();
                adapter = new BeginnerContestAdapter(getActivity(), contests);
                recyclerView.setAdapter(adapter);
            } else {
                showEmptyState(activity, model);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }


    }
}
