/*
 * Lists notifications in a RecyclerView, one row_notification row per CategoryModel, and turns a
 * tap on a row into navigation. Binding fills title, description, time and link text, an image or
 * the notification_ball drawable, and an unread marker, hiding or blanking each part that is
 * missing. Binding the last row drives paging through static state on NotificationActivity: while
 * its totalItems exceeds the loaded count, the row shows a loader and asks the host activity to
 * load currentPage + 1, which needs the host to be a NotificationActivity. The click listener
 * reads the model's redirect flag and notification type code and opens the screen chosen for that
 * code.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.BalanceAndTransactionInfoActivity;
import cricket.fantasy.sport11.activity.CompletedMatchContestList;
import cricket.fantasy.sport11.activity.ContestInviteActivity;
import cricket.fantasy.sport11.activity.ContestListActivity;
import cricket.fantasy.sport11.activity.CouponsActivity;
import cricket.fantasy.sport11.activity.InvitedFriendsActivity;
import cricket.fantasy.sport11.activity.JoinContestListActivity;
import cricket.fantasy.sport11.activity.JoinWithContestCodeActivity;
import cricket.fantasy.sport11.activity.MainActivity;
import cricket.fantasy.sport11.activity.NotificationActivity;
import cricket.fantasy.sport11.activity.OfferDetailsActivity;
import cricket.fantasy.sport11.activity.OrderResultActivity;
import cricket.fantasy.sport11.activity.ProfileWithdrawActivity;
import cricket.fantasy.sport11.activity.ReferFriendsActivity;
import cricket.fantasy.sport11.activity.VerifyAccountActivity;
import cricket.fantasy.sport11.activity.WebViewActivity;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ArrayList<CategoryModel> models;
    /**
     * Instance used to read the from-values passed as intent extras; the no-internet title and
     * message are read statically from the same class.
     */
    private AppConstants constants = new AppConstants();

    public NotificationAdapter(Activity activity,ArrayList<CategoryModel> models)
    {
        this.activity = activity;
        this.models = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createNotificationViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createNotificationViewHolder is the only factory and viewType is
        // ignored.
        bindNotification((NotificationViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        // Counts only the notifications loaded so far; the paging check below compares it with
        // NotificationActivity.totalItems.
        return models.size();
    }

    public NotificationViewHolder createNotificationViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(activity).inflate(R.layout.row_notification,parent,false);
        return new NotificationViewHolder(itemView);
    }

    public void bindNotification(final NotificationViewHolder holder, final int position){
        // Final so the click listener created below uses the model of this binding.
        final CategoryModel model = models.get(position);

        // A title that is null or only whitespace counts as missing: for example "  " trims to
        // length 0 and the view is hidden. The same test is used for description, time, link and
        // image below.
        if(model.getTitle() != null && model.getTitle().trim().length() >0){
            holder.titleView.setText(model.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        }else {
            holder.titleView.setVisibility(View.GONE);
        }
        if(model.getDescription() != null && model.getDescription().trim().length() >0){
            holder.infoView.setText(model.getDescription());
            holder.infoView.setVisibility(View.VISIBLE);
        }else {
            holder.infoView.setVisibility(View.GONE);
        }
        if(model.getTime() != null && model.getTime().trim().length() >0){
            holder.timeView.setText(model.getTime());
            holder.timeView.setVisibility(View.VISIBLE);
        }else {
            holder.timeView.setVisibility(View.GONE);
        }
        if(model.getLink() != null && model.getLink().trim().length() >0){
            // The link text is only set or emptied, never hidden, so a recycled row cannot keep an
            // earlier notification's link.
            holder.linkView.setText(model.getLink());
        }else {
            holder.linkView.setText("");
        }
        if(model.getNotificationImage() != null && model.getNotificationImage().trim().length() >0){
            // Both callbacks return false, so Glide still sets the image or the error into
            // notificationImage; they only hide imageLoader. The notification_ball drawable is
            // requested as a thumbnail and shows until the full image is ready.
            Glide.with(activity).load(model.getNotificationImage()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    holder.imageLoader.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    holder.imageLoader.setVisibility(View.GONE);
                    return false;
                }
            }).thumbnail(Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.notification_ball))).into(holder.notificationImage);
        }
        else {
            // With no image there is no request to wait for, so imageLoader is hidden at once and
            // notification_ball is loaded instead; loading through Glide into this view also
            // replaces any request a recycled holder still had on it.
            holder.imageLoader.setVisibility(View.GONE);

            Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.notification_ball)).into(holder.notificationImage);
        }

        // Only the exact string "0" shows the unread marker; any other value hides it.
        if(model.getIsRead().equals("0")){
            holder.readView.setVisibility(View.VISIBLE);
        }else {
            holder.readView.setVisibility(View.GONE);
        }

        // On the last row, request the next page while more notifications remain
        if(position == getItemCount()-1){
            // Example: with totalItems 30, currentPage 1 and 10 rows loaded, the last row is
            // position 9, so the loader shows and, with a network, loadNotifications(2) is called
            // on the host activity.
            if (NotificationActivity.totalItems <= getItemCount()) {
                holder.loader.setVisibility(View.GONE);
            } else {
                holder.loader.setVisibility(View.VISIBLE);
                // Without a network no page is requested; the alert is shown and the loader on
                // this row stays visible.
                if (AppUtils.isNetworkAvailable(activity)) {
                    int nextPage = NotificationActivity.currentPage+1;
                    ((NotificationActivity)activity).loadNotifications(nextPage);
                } else {
                    AppUtils.showAlertDialog(activity, AppConstants.noInternetTitle, AppConstants.noInternetMessage);
                }
            }
        }else {
            holder.loader.setVisibility(View.GONE);

        }

        // A new listener is set on every bind, replacing the one a recycled holder had, so a tap
        // uses the model of the current position.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a redirect flag of "1", in any letter case, leads anywhere; any other flag,
                // or a type code with no case below, makes the tap do nothing.
                if(model.getIsRedirect().equalsIgnoreCase("1")){
                    switch (model.getNotificationType()){
                        case "2":
                        {
                            Intent intent = new Intent(activity, BalanceAndTransactionInfoActivity.class);
                            // Codes 2 and 14 open the same screen and differ only in the from
                            // extra taken from constants.
                            intent.putExtra("from", constants.fromAddCash);
                            activity.startActivity(intent);
                        }break;

                        case "14":{
                            {
                                Intent intent = new Intent(activity, BalanceAndTransactionInfoActivity.class);
                                intent.putExtra("from",constants.fromWinnings);
                                activity.startActivity(intent);
                            }
                        }break;

                        case "3":{
                            {
                                Intent intent = new Intent(activity, ContestListActivity.class);
                                // The stored match id is reset to an empty string before the
                                // contest list opens with this notification's match id as the
                                // MatchId extra.
                                AppUtils.setMatchId(activity, "");
                                intent.putExtra("MatchId", model.getMatchId());
                                activity.startActivity(intent);
                            }
                        }break;

                        case "4":{
                            Intent intent = new Intent(activity, InvitedFriendsActivity.class);
                            activity.startActivity(intent);
                        }break;

                        case "5":{
                            Intent intent = new Intent(activity, JoinContestListActivity.class);
                            intent.putExtra("MatchId", model.getMatchId());
                            intent.putExtra("From", "List");
                            activity.startActivity(intent);
                        }break;

                        case "7":{
                            Intent intent = new Intent(activity, VerifyAccountActivity.class);
                            activity.startActivity(intent);
                        }break;

                        case "6":{
                            Intent intent = new Intent(activity, ReferFriendsActivity.class);
                            activity.startActivity(intent);
                        }break;

                        case "13":{
                            // Codes 13 and 20 open no new activity: they switch tabs on the static
                            // MainActivity.instance, which must already be set, record the tab in
                            // MainActivity.currentTab and then finish this activity.
                            MainActivity.instance.switchTab(activity,FragmentTags.myProfileFragmentTag,FragmentTags.requestCode3);
                            MainActivity.currentTab = FragmentTags.requestCode3;
                            activity.finish();
                        }break;

                        case "15":{
                            // Codes 15 and 21 open the same contest list for the match and differ
                            // only in the From extra.
                            Intent intent = new Intent(activity, CompletedMatchContestList.class);
                            intent.putExtra("MatchId", model.getMatchId());
                            intent.putExtra("From",constants.fromCompleted);
                            activity.startActivity(intent);
                        }break;

                        case "21":{
                            Intent intent = new Intent(activity, CompletedMatchContestList.class);
                            intent.putExtra("MatchId", model.getMatchId());
                            intent.putExtra("From",constants.fromUpcoming);
                            activity.startActivity(intent);
                        }break;

                        case "10":{
                            Intent intent = new Intent(activity, OfferDetailsActivity.class);
                            intent.putExtra("Offer_Master_Id", model.getOfferMasterId());
                            activity.startActivity(intent);
                        }break;

                        case "11":{
                            Intent intent = new Intent(activity, JoinWithContestCodeActivity.class);
                            intent.putExtra("code", model.getContestCode());
                            activity.startActivity(intent);
                        }break;

                        case "12":{
                            Intent intent = new Intent(activity, ProfileWithdrawActivity.class);
                            activity.startActivity(intent);
                        }break;

                        case "17":{
                            Intent intent = new Intent(activity, CouponsActivity.class);
                            activity.startActivity(intent);
                        }break;

                        case "16":{
                            Intent intent = new Intent(activity, ContestInviteActivity.class);
                            intent.putExtra("User_Team_Join_Id", model.getUserTeamJoinId());
                            activity.startActivity(intent);
                        }break;

                        case "18":{
                            Intent intent = new Intent(activity, NotificationActivity.class);
                            activity.startActivity(intent);
                        }break;

                        case "19":{
                            Intent intent = new Intent(activity, OrderResultActivity.class);
                            intent.putExtra("orderId",model.getOrderId());
                            activity.startActivity(intent);
                        }break;

                        case "20":{
                            MainActivity.instance.switchTab(activity,FragmentTags.myMatchesFragmentTag,FragmentTags.requestCode2);
                            MainActivity.currentTab = FragmentTags.requestCode2;
                            activity.finish();
                        }break;

                        case "8":{
                            // Passes the title and the URL to WebViewActivity inside the app,
                            // whereas code 9 below hands the URL to another app.
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("from", model.getTitle());
                            intent.putExtra("weburl", model.getWebUrl());
                            activity.startActivity(intent);
                        }break;

                        case "9":{
                          // A null or empty URL is skipped; otherwise an ACTION_VIEW intent lets
                          // the system pick an installed app for it.
                          if(model.getWebUrl() != null && model.getWebUrl().length() > 0){
                              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getWebUrl()));
                              try {
                                  activity.startActivity(intent);
                              } catch (ActivityNotFoundException e) {
                                  // No installed app can open this URL, so the tap is ignored.
                              }
                          }

                        }break;

                    }

                }
            }
        });
    }

    /**
     * Holds the row's views, looked up once per inflated row_notification; contentLayout is the
     * tap target, and loader is the paging spinner, separate from imageLoader, which belongs to
     * the image.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder{
        ProgressBar loader,imageLoader;
        RelativeLayout rootLayout;
        ImageView notificationImage;
        TextView titleView,infoView,timeView,linkView,readView;
        LinearLayout contentLayout;
        public NotificationViewHolder(View itemView) {
            super(itemView);

            imageLoader = itemView.findViewById(R.id.imgloader);
            loader = itemView.findViewById(R.id.loader);
            rootLayout = itemView.findViewById(R.id.rl_mainLayout);
            notificationImage = itemView.findViewById(R.id.iv_notification);
            titleView = itemView.findViewById(R.id.tv_title);
            infoView = itemView.findViewById(R.id.tv_info);
            timeView = itemView.findViewById(R.id.tv_time);
            linkView = itemView.findViewById(R.id.tv_link);
            readView = itemView.findViewById(R.id.tvr_Is_Read);
            contentLayout = itemView.findViewById(R.id.loutMain);
        }
    }
}
