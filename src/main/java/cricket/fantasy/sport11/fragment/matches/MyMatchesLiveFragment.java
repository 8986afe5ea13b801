/*
 * Lists the user's live matches with pull-to-refresh, in the same way as the completed-matches
 * screen but with the live action and LiveResultsAdapter. loadMatches sends the request through
 * MyMatchesRequest, and the static showMatches redraws the static views from a reply model.
 * Because those views are static, showMatches needs onCreateView to have run and always updates
 * the latest inflated instance. The join button requires a MainActivity host and calls its
 * showHome.
 */
package cricket.fantasy.sport11.fragment.matches;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.MainActivity;
import cricket.fantasy.sport11.model.RequestModel;
import cricket.fantasy.sport11.model.ResponseModel;

import unnamed.LiveResultsAdapter;
import unnamed.MyMatchesRequest;
import unnamed.AppConstants;
import unnamed.AppUtils;

public class MyMatchesLiveFragment extends Fragment {

    public static TextView messageText;
    public static ProgressBar loader;
    public static LinearLayout noDataLayout;
    public static SwipeRefreshLayout swipeRefresh;
    private static LinearLayout mainLayout;
    private static RecyclerView matchesRecycler;
    private static ImageView noDataImage;
    private static LiveResultsAdapter matchesAdapter;
    private static Button joinButton;
    private LinearLayoutManager layoutManager;
    private AppConstants constants = new AppConstants();

    /**
     * Stores the two values in the arguments bundle; nothing here reads them again.
     */
    public static MyMatchesLiveFragment newInstance(int someInt, String someTitle) {
        MyMatchesLiveFragment mf = new MyMatchesLiveFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("someTitle", someTitle);
        mf.setArguments(args);

        return mf;
    }

    /**
     * Ends the refresh spinner before anything else, so a null reply only stops the spinner.
     * Success replaces the adapter with one built from the user matches. Failure reveals the
     * no-data layout, its message, image and join button. Unauthorized calls bindAuthButton
     * without touching layouts or the loader. An unknown status shows the no-data layout but
     * leaves its children's visibility unchanged.
     */
    public static void showMatches(final Activity activity, final ResponseModel myMatchesLive) {
        swipeRefresh.setRefreshing(false);
        if (myMatchesLive != null) {
            if (myMatchesLive.getStatus().equals(AppConstants.statusSuccess)) {
                noDataLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                loader.setVisibility(View.GONE);
                matchesRecycler.setFocusable(false);
                matchesAdapter = new LiveResultsAdapter(activity, myMatchesLive.getUser_Match());
                matchesRecycler.setAdapter(matchesAdapter);
            } else if (myMatchesLive.getStatus().equals(AppConstants.statusFailure)) {
                noDataLayout.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.VISIBLE);
                noDataImage.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                loader.setVisibility(View.GONE);
            } else if (myMatchesLive.getStatus().equals(AppConstants.statusUnauthorized)) {
                AppUtils.bindAuthButton(activity, myMatchesLive);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                loader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The live action goes into the request type and is also passed as the third argument. The
     * user id is read through the activity parameter, but the request uses getActivity().
     */
    public void loadMatches(Activity activity) {
        RequestModel requestModel = new RequestModel();
        requestModel.setType(constants.liveMatchesAction);
        requestModel.setUserId(AppUtils.getUserId(activity));
        new MyMatchesRequest(getActivity(), requestModel, constants.liveMatchesAction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_matches_live, container, false);
        AppUtils.trackScreen(getActivity(), "MyMatchesLive");
        // Each lookup overwrites a static field that showMatches depends on.
        noDataImage = view.findViewById(R.id.imgnodata);
        matchesRecycler = view.findViewById(R.id.rclistlive);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        matchesRecycler.setLayoutManager(layoutManager);
        messageText = view.findViewById(R.id.textmessage);
        noDataLayout = view.findViewById(R.id.loutnodata);
        mainLayout = view.findViewById(R.id.loutMain);
        loader = view.findViewById(R.id.loader);
        joinButton = view.findViewById(R.id.buttonjoin);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showHome();
            }
        });
        /*SwipeRefreshLayout*/
        swipeRefresh = view.findViewById(R.id.pullToRefresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The load is posted so that it runs after the refresh callback returns, on the UI
                // thread.
                swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMatches(getActivity());
                    }
                });
            }
        });
        // The spinner starts hidden; a pull turns it on and showMatches turns it off.
        swipeRefresh.setRefreshing(false);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showHome();
            }
        });
        return view;
    }
}
