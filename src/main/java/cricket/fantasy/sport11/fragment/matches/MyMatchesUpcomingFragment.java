/*
 * Shows the signed-in user's upcoming matches in a pull-to-refresh list, with a separate no-data
 * panel and an error path. onCreateView binds the layout's views into static fields. loadMatches
 * builds a request for upcoming matches and hands it to MyMatchesRequest. The static updateView
 * then reads the response status and switches between the list, the no-data panel and the loader.
 * Because the views are static, updateView works only after onCreateView has run, and it acts on
 * the views of whichever instance last created its view.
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

import unnamed.UpcomingMatchesAdapter;
import unnamed.MyMatchesRequest;
import unnamed.AppConstants;
import unnamed.AppUtils;

public class MyMatchesUpcomingFragment extends Fragment {

    /**
     * These are static so that updateView, which has no instance, can reach them; each
     * onCreateView call overwrites them with the views of the newly inflated layout.
     */
    public static RecyclerView matchList;
    public static LinearLayout noDataLayout;
    public static LinearLayout mainLayout;
    public static ProgressBar loader;
    public static TextView messageView;
    public static ImageView noDataImage;
    public static Button joinButton;

    public static SwipeRefreshLayout swipeRefresh;
    public int argInt;
    public String title;

    /**
     * Stores the two values under the keys "someInt" and "someTitle", which onCreateView reads
     * back. Create the fragment through this method, because onCreateView calls getArguments()
     * with no null check.
     */
    public static MyMatchesUpcomingFragment newInstance(int someInt, String someTitle) {
        MyMatchesUpcomingFragment myFragment = new MyMatchesUpcomingFragment();

        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("someTitle", someTitle);
        myFragment.setArguments(args);

        return myFragment;
    }

    private AppConstants constants = new AppConstants();

    public static UpcomingMatchesAdapter adapter;

    /**
     * A null response changes nothing, so the refresh spinner keeps spinning. The status must be
     * non-null, because equals is called on it directly.
     */
    public static void updateView(Activity activity, ResponseModel responseModel) {
        if (responseModel != null) {
            swipeRefresh.setRefreshing(false);
            if (responseModel.getStatus().equals(AppConstants.statusSuccess)) {
                noDataLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                loader.setVisibility(View.GONE);

                matchList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                matchList.setFocusable(false);

                // On success with a null or empty list the adapter is not replaced, so rows from
                // an earlier successful load stay on screen.
                if (responseModel.getMatchList() != null && responseModel.getMatchList().size() > 0) {
                    adapter = new UpcomingMatchesAdapter(activity, responseModel.getMatchList());
                    matchList.setAdapter(adapter);
                }
            } else if (responseModel.getStatus().equals(AppConstants.statusNoData)) {
                noDataLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);

                messageView.setVisibility(View.VISIBLE);
                noDataImage.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.VISIBLE);

                loader.setVisibility(View.GONE);
            } else if (responseModel.getStatus().equals(AppConstants.statusError)) {
                // The error status hides both panels and the loader, and leaves what is shown next
                // to AppUtils.bindAuthButton.
                noDataLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                loader.setVisibility(View.GONE);
                AppUtils.bindAuthButton(activity, responseModel);
            } else {
                // For any status not matched above, the no-data panel is shown, but the visibility
                // of the message, image and join button is left as it was.
                noDataLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                loader.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_matches_upcoming, container, false);
        AppUtils.trackScreen(getActivity(), "MyMatchesUpcoming");
        matchList = (RecyclerView) rootView.findViewById(R.id.rclistmatch);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.loutnodata);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.loutMain);
        loader = (ProgressBar) rootView.findViewById(R.id.loader);
        messageView = (TextView) rootView.findViewById(R.id.textmessage);
        noDataImage = (ImageView) rootView.findViewById(R.id.imgnodata);
        joinButton = (Button) rootView.findViewById(R.id.buttonjoin);

        //Argument
        argInt = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);
        // Set the colors used in the progress animation
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        //SwipeRefresh Listener
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posting defers loadMatches to the view's message queue. The spinner is stopped
                // only when updateView later receives a non-null response.
                swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMatches(getActivity());
                    }
                });
            }

        });

        swipeRefresh.setRefreshing(false);

        // The cast requires the hosting activity to be a MainActivity.
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showHome();
            }
        });

        return rootView;

    }

    /**
     * The activity argument supplies only the user id; the request itself is created with
     * getActivity().
     */
    public void loadMatches(Activity activity) {
        RequestModel requestModel = new RequestModel();
        requestModel.setMatch_status(constants.upcomingMatchStatus);
        requestModel.setUser_id(AppUtils.getUserId(activity));
        /*call my matches request*/
        new MyMatchesRequest(getActivity(), requestModel, constants.upcomingMatchStatus);
    }

}
