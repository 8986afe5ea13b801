/*
 * Shows a vertical list of coupons whose adapter also receives the screen's proceed and confirm
 * buttons. onCreateView fills the list with three identical string entries, so three rows are
 * shown. It passes both buttons to CouponsAdapter, and any button behaviour is left to that
 * adapter.
 */
package cricket.fantasy.sport11.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cricket.fantasy.sport11.R;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.CouponsAdapter;

public class CouponsFragment extends Fragment {
    RecyclerView couponList;
    ArrayList<String> items;
    Button proceedButton,confirmButton;
    String couponCode="";
    /**
     * Factory that stores the given section number under the "section_number" argument key before
     * the fragment is attached.
     */
    public static CouponsFragment newInstance(int sectionNumber) {
        CouponsFragment fragment = new CouponsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coupons, container, false);
        // Records a screen view under the name CouponsList each time the view is built.
        AppUtils.trackScreen(getActivity(), "CouponsList");
        // The list is recreated on every view build, so entries never pile up across rebuilds.
        items = new ArrayList<>();
        couponList = (RecyclerView) rootView.findViewById(R.id.rc_coupon);
        proceedButton = (Button) rootView.findViewById(R.id.btn_proceed);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);

        couponList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        items.add("a");
        items.add("a");
        items.add("a");
        CouponsAdapter adapter = new CouponsAdapter(getActivity(),items,proceedButton,confirmButton);
        couponList.setAdapter(adapter);

        return rootView;
    }
}
