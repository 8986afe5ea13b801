/*
 * Builds the More screen of the home area by inflating its layout, logging a screen view and
 * turning each of eight menu rows into a launcher for another activity. The device response JSON
 * is parsed into a ResponseModel once per view creation. Six rows open WebViewActivity with a
 * label in the "from" extra and a page URL taken from the first links entry. The invite-friends
 * and contest-code rows open their own activities.
 */
package cricket.fantasy.sport11.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.JoinWithContestCodeActivity;
import cricket.fantasy.sport11.activity.ReferFriendsActivity;
import cricket.fantasy.sport11.activity.WebViewActivity;
import cricket.fantasy.sport11.model.ResponseModel;

import unnamed.AppConstants;
import unnamed.AppUtils;

public class MoreFragment extends Fragment {

    /**
     * Row containers from fragment_more. Each one is bound in onCreateView and used only as a
     * click target.
     */
    private LinearLayout contactUsLayout, howToPlayLayout, helpdeskLayout, inviteFriendsLayout,
            fantasyPointsLayout, aboutUsLayout, workWithUsLayout, contestCodeLayout;
    /**
     * The web-page listeners read this parsed response when tapped, not when attached, so it must
     * be filled before any row is clicked. onCreateView assigns it before setting up those
     * listeners.
     */
    private ResponseModel response;
    private AppConstants constants = new AppConstants();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container,
                false);

        AppUtils.trackScreen(getActivity(), "More");

        // The stored device response string is deserialized again on each view creation, so the
        // links always come from whatever was saved when this view was built.
        response = new Gson().fromJson(AppUtils.getDeviceResponse(getActivity()), ResponseModel.class);

        howToPlayLayout = rootView.findViewById(R.id.louthowtoplay);
        helpdeskLayout = rootView.findViewById(R.id.louthelpdesk);
        inviteFriendsLayout = rootView.findViewById(R.id.loutinvitefriend);
        fantasyPointsLayout = rootView.findViewById(R.id.fantacypoin);
        aboutUsLayout = rootView.findViewById(R.id.aboutus);
        workWithUsLayout = rootView.findViewById(R.id.workwithus);
        contestCodeLayout = rootView.findViewById(R.id.loutcontestcode);
        contactUsLayout = rootView.findViewById(R.id.loutcontct_us);

        // Opens the referral screen with a plain start, with no result expected back.
        inviteFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(
                        getActivity(),
                        ReferFriendsActivity.class);
                startActivity(i);
            }
        });////invite friends click

        contestCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result with request code 6, so the outcome is delivered back to
                // this fragment's onActivityResult under that code.
                startActivityForResult(new Intent(getActivity(), JoinWithContestCodeActivity.class), 6);
            }
        });

        fantasyPointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every web row follows this pattern: "from" carries the label WebViewActivity
                // receives, and "weburl" carries the page, read from element 0 of the links list.
                // Any later entries in that list are never read here.
                Intent i = new Intent(getActivity(),WebViewActivity.class);
                i.putExtra("from","Fantacy Point");
                i.putExtra("weburl", (response.getLinks()).get(0).getFantcyPointSystem());
                startActivity(i);
            }
        });////fantacypoints click

        contactUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),WebViewActivity.class);
                i.putExtra("from","Contact Us");
                i.putExtra("weburl", (response.getLinks()).get(0).getContactUs());
                startActivity(i);

            }
        });////contact us click

        howToPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),WebViewActivity.class);
                i.putExtra("from","How To Play");
                i.putExtra("weburl", (response.getLinks()).get(0).getHowToPlay());
                startActivity(i);
            }
        });////how to play click

        helpdeskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),WebViewActivity.class);
                i.putExtra("from","Helpdesk");
                i.putExtra("weburl", (response.getLinks()).get(0).getHelpDesk());
                startActivity(i);
            }
        });////helpdesk click

        workWithUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),WebViewActivity.class);
                i.putExtra("from","Work withus");
                i.putExtra("weburl", (response.getLinks()).get(0).getWorkWithUs());
                startActivity(i);
            }
        });//workwithus click

        aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),WebViewActivity.class);
                i.putExtra("from","Aboutus");
                i.putExtra("weburl", (response.getLinks()).get(0).getAboutUs());
                startActivity(i);

            }
        });//aboutus click

        // The returned view owns all eight listeners, and each listener reads the response field
        // of this fragment instance.
        return rootView;
    }
}
