/*
 * Shows the experts' contest list for the current match with pull-to-refresh, requesting the
 * experts contest type. The view starts with the spinner and the no-data area shown. loadContests
 * builds a RequestModel from the stored user and match ids and passes it to
 * ContestListRequestHandler. The public onContestsLoaded and showEmptyState apply a response to
 * the views set up in onCreateView, which must therefore run first.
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
import unnamed.ContestListRequestHandler;
import unnamed.ExpertContestsAdapter;

public class ContestListExpertsFragment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView messageText;
    /**
     * Read from AppUtils when the view is built and again on each load.
     */
    private String matchId;
    /**
     * Holds the list from the most recent non-empty response; it is the same list object that is
     * handed to the adapter.
     */
    private ArrayList<CategoryModel> contests;
    private ExpertContestsAdapter adapter;
    private int page = 0;
    public SwipeRefreshLayout swipeRefresh;
    private AppConstants constants = new AppConstants();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contest_list_experts, container, false);
        AppUtils.trackScreen(getActivity(), "ContestListExperts");
        recyclerView = rootView.findViewById(R.id.rc_contestlist_beginner);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setFocusable(false);
        progressBar = rootView.findViewById(R.id.probar);
        noDataLayout = rootView.findViewById(R.id.loutnodata);
        noDataImage = rootView.findViewById(R.id.imgnodata);
        messageText = rootView.findViewById(R.id.textmessage);
        matchId = AppUtils.getMatchId(getActivity());
        noDataLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        swipeRefresh = rootView.findViewById(R.id.pullToRefresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The load is posted to the refresh view's queue so it runs after this listener
                // returns.
                swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        loadContests(getActivity());
                    }
                });
            }
        });

        return rootView;
    }

    public void loadContests(Activity activity) {
        matchId = AppUtils.getMatchId(activity);
        RequestModel model = new RequestModel();
        model.setUser_id(AppUtils.getUserId(activity));
        model.setMatchid(matchId);
        model.setContesttype(constants.expertsContestType);

        // The request is handed off by constructing the handler; no reference to it is kept.
        new ContestListRequestHandler(activity, model);
    }

    /**
     * Shows the response's message with the no-data image and hides both the spinner and the list.
     */
    public void showEmptyState(Activity activity, ResponseModel model) {
        noDataLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(model.getMessage());
        noDataImage.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void onContestsLoaded(Activity activity, ResponseModel model) {
        ((ContestListActivity) activity).updateTeamStatus();
        // Stopping the refresh indicator first ends it for both outcomes.
        swipeRefresh.setRefreshing(false);
        // A null list and an empty list both lead to showEmptyState.
        if (model.getData() != null && model.getData().size() > 0) {
            progressBar.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            contests = new ArrayList<>();
            recyclerView.setVisibility(View.VISIBLE);
            contests = model.getData();
            // Overwrites the app-wide static contest message, which the beginners list also
            // writes.
            AppConstants.contestMsg = model.getContest_Msg();
            // A fresh adapter is built for each response instead of updating the previous one.
            adapter = new ExpertContestsAdapter(getActivity(), contests);
            recyclerView.setAdapter(adapter);
        } else {
            showEmptyState(activity, model);
        }
    }

}
