/*
 * Shows a coupon screen whose sections come from two in-memory lists built in onCreate:
 * couponTypes with two entries and couponList with four. setupViews sets up the toolbar and then
 * calls setupActionBar. Besides the custom title and back button, setupActionBar inflates one
 * section per coupon type into the container. Each section gets its own vertical RecyclerView and
 * CouponsAdapter2, all backed by the same couponList.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cricket.fantasy.sport11.R;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.CouponsAdapter2;

public class MyCouponsActivity extends AppCompatActivity{

    MyCouponsActivity self;
    private Toolbar toolbar;
    LinearLayout container;
    ArrayList<String> couponTypes, couponList;
    CouponsAdapter2 adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        self=MyCouponsActivity.this;
        AppUtils.trackScreen(MyCouponsActivity.this, "MyCouponsActivity");

        couponTypes = new ArrayList<>();
        couponList = new ArrayList<>();
        couponTypes.add("1");
        couponTypes.add("2");
        couponList.add("1");
        couponList.add("2");
        couponList.add("2");
        couponList.add("2");

        setupViews();
    }

    /**
     * The container must be found before setupActionBar runs, since that method adds the coupon
     * sections to it.
     */
    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        container = (LinearLayout)findViewById(R.id.lout_inflater_transaction);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("MyCoupon");
    }

    private void setupActionBar(String title) {
        View actionBarView = LayoutInflater.from(MyCouponsActivity.this).inflate(R.layout.actionbar,null);
        TextView mTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title);
        mTitle.setText(title);
        ImageView navigationIcon = (ImageView) actionBarView.findViewById(R.id.imgNavigation);
        navigationIcon.setImageResource(R.drawable.ic_back);
        getSupportActionBar().setCustomView(actionBarView);

        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes this screen.
                finish();
            }
        });

        // One coupon list section per coupon type
        for(int i=0; i<couponTypes.size(); i++){

            // Sections are appended in type order, so two types give two sections. The adapter
            // field ends up holding only the adapter created last.
            View couponLayout = getLayoutInflater().inflate(R.layout.row_inflater_transaction, null);

            RecyclerView couponRecycler = (RecyclerView)couponLayout.findViewById(R.id.rc_transaction);

            couponRecycler.setLayoutManager(new LinearLayoutManager(self,LinearLayoutManager.VERTICAL,false));

            adapter = new CouponsAdapter2(self,couponList);
            couponRecycler.setAdapter(adapter);

            container.addView(couponLayout);
        }
    }
}
