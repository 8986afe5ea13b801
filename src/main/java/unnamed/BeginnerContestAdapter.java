/*
 * Shows one card per contest category in a RecyclerView. Each card has a title, a description, a
 * group logo loaded with Glide, a nested vertical list of the category's sub-contests backed by a
 * ContestListAdapter, and one link control. The link control is picked by priority: button text,
 * then a single character, then an image. A click on any link control goes through
 * openContestDetail. That method either opens ContestHelpActivity with the whole model as Gson
 * JSON, or hands off to openLink, which opens the link in a browser or in WebViewActivity. The
 * fields subContests and contestAdapter are overwritten on each bind that has nested data, so they
 * always describe the last such row bound.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.ContestHelpActivity;
import cricket.fantasy.sport11.activity.WebViewActivity;
import cricket.fantasy.sport11.model.CategoryModel;

import java.util.ArrayList;

public class BeginnerContestAdapter extends RecyclerView.Adapter<BeginnerContestAdapter.BeginnerContestHolder> {

    /**
     * Rows to display, kept by reference rather than copied, so the item count follows the
     * caller's list.
     */
    ArrayList<CategoryModel> contests;
    /**
     * Starts empty and is replaced by the nested data of each bound row that has some, so it holds
     * no per-row state.
     */
    ArrayList<CategoryModel> subContests;
    Activity activity;
    /**
     * Public handle to the nested adapter made by the most recent bind with sub-contests; adapters
     * made for earlier rows are not kept here.
     */
    public ContestListAdapter contestAdapter;

    public BeginnerContestAdapter(Activity activity, ArrayList<CategoryModel> beginner_offers) {
        this.activity = activity;
        this.contests = beginner_offers;
        this.subContests = new ArrayList<>();
    }

    @NonNull
    @Override
    public BeginnerContestHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row uses the same layout.
        return inflateHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull BeginnerContestHolder contentsViewHolder, int i) {
        bindHolder(contentsViewHolder, i);
    }

    @Override
    public int getItemCount() {
        return contests.size();
    }


    public BeginnerContestHolder inflateHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_begginer_inflater, viewGroup, false);
        return new BeginnerContestHolder(view);
    }

    public void bindHolder(@NonNull BeginnerContestHolder beginnerContestHolder, int i) {
        final CategoryModel categoryModel = contests.get(i);
        // The nested list is set up again on every bind, recycled holders included. Turning off
        // nested scrolling makes the inner list scroll with the outer one, and making it
        // non-focusable keeps it from taking focus.
        beginnerContestHolder.subList.setNestedScrollingEnabled(false);
        beginnerContestHolder.subList.setFocusable(false);
        beginnerContestHolder.subList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));


        // Blank text, including text made only of spaces, is cleared rather than skipped, so a
        // recycled holder never keeps the previous row's title or description.
        if (categoryModel.getTitle() != null && categoryModel.getTitle().trim().length() > 0) {
            beginnerContestHolder.title.setText(categoryModel.getTitle());
        } else {
            beginnerContestHolder.title.setText("");
        }

        if (categoryModel.getDescription() != null && categoryModel.getDescription().trim().length() > 0) {
            beginnerContestHolder.description.setText(categoryModel.getDescription());
        } else {
            beginnerContestHolder.description.setText("");
        }

        if (categoryModel.getGroupImage() != null && categoryModel.getGroupImage().trim().length() > 0) {
            // The URL is held as an Object and turned back into a String for Glide.
            Object imageUrl = categoryModel.getGroupImage();

            // The loader is hidden once the image has loaded or failed.
            Glide.with(activity).load(imageUrl.toString()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    beginnerContestHolder.loader.setVisibility(View.GONE);
                    // Returning false keeps Glide's default handling, so it still updates the
                    // ImageView itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    beginnerContestHolder.loader.setVisibility(View.GONE);
                    return false;
                }
            })
                    .thumbnail(Glide.with(activity)
                            .load(activity.getResources().getDrawable(R.drawable.ic_contest_logo)))
                    .into(beginnerContestHolder.logoImage);
        } else {
            // No request is made here, so the loader is hidden at once, and the ImageView is reset
            // to the bundled logo over whatever a recycled holder showed.
            beginnerContestHolder.loader.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_contest_logo)).into(beginnerContestHolder.logoImage);

        }
        if (categoryModel.getData() != null && categoryModel.getData().size() > 0) {
            // Sub-contests get a fresh ContestListAdapter on each bind; the same list object is
            // handed to that adapter.
            subContests = categoryModel.getData();
            contestAdapter = new ContestListAdapter(activity, subContests);
            beginnerContestHolder.subList.setAdapter(contestAdapter);
        } else {
            // A null adapter empties the nested list, so a recycled card drops the sub-contests of
            // the row it showed before.
            beginnerContestHolder.subList.setAdapter(null);
        }

        // Only one link control is shown, checked in order. For example, a model with a button
        // title and also a button image shows just the text button; one with only a single
        // character, say "i", shows just linkText.
        if (categoryModel.getButtonTitle() != null && categoryModel.getButtonTitle().trim().length() > 0) {
            beginnerContestHolder.linkButton.setVisibility(View.VISIBLE);
            beginnerContestHolder.linkText.setVisibility(View.GONE);
            beginnerContestHolder.linkImage.setVisibility(View.GONE);
            beginnerContestHolder.linkButton.setText(categoryModel.getButtonTitle());
        } else if (categoryModel.getButtonSingleChar() != null && categoryModel.getButtonSingleChar().trim().length() > 0) {
            beginnerContestHolder.linkButton.setVisibility(View.GONE);
            beginnerContestHolder.linkText.setVisibility(View.VISIBLE);
            beginnerContestHolder.linkImage.setVisibility(View.GONE);
            beginnerContestHolder.linkText.setText(categoryModel.getButtonSingleChar());
        } else if (categoryModel.getButtonImage() != null && categoryModel.getButtonImage().trim().length() > 0) {
            beginnerContestHolder.linkButton.setVisibility(View.GONE);
            beginnerContestHolder.linkText.setVisibility(View.GONE);
            beginnerContestHolder.linkImage.setVisibility(View.VISIBLE);

            Object imageUrl = categoryModel.getButtonImage();

            Glide.with(activity).load(imageUrl.toString())
                    .thumbnail(Glide.with(activity)
                            .load(activity.getResources().getDrawable(R.drawable.ic_info_outline)))
                    .into(beginnerContestHolder.linkImage);
        } else {
            // With none of the three values set, every link control is hidden, and no click can
            // reach openContestDetail.
            beginnerContestHolder.linkButton.setVisibility(View.GONE);
            beginnerContestHolder.linkText.setVisibility(View.GONE);
            beginnerContestHolder.linkImage.setVisibility(View.GONE);
        }

        // All three listeners are attached whatever is visible; each captures this row's final
        // model, so a recycled holder is always rebound to its current row.
        beginnerContestHolder.linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContestDetail(activity, categoryModel);
            }
        });

        beginnerContestHolder.linkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContestDetail(activity, categoryModel);
            }
        });

        beginnerContestHolder.linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContestDetail(activity, categoryModel);
            }
        });
    }

    /**
     * The null check covers a missing model. Details take precedence: when isShowDetails is
     * exactly "1", no link is opened even if one is set.
     */
    private void openContestDetail(Activity activity, CategoryModel categoryModel) {
        if (categoryModel != null) {
            if (categoryModel.getIsShowDetails() != null && categoryModel.getIsShowDetails().equals("1")) {
                Intent intent = new Intent(activity, ContestHelpActivity.class);
                Gson gson = new Gson();
                // The whole model is sent as a JSON string under "OFFERDATA", so the receiving
                // screen must parse it back with a matching model.
                String json = gson.toJson(categoryModel);
                intent.putExtra("OFFERDATA", json);
                activity.startActivity(intent);
            } else {
                openLink(categoryModel);
            }
        }
    }

    private void openLink(CategoryModel model) {
        // Nothing happens unless isRedirect is exactly "1". For example, with isRedirect "1" and
        // isExternal "0", the link opens in WebViewActivity with the title under "from". With
        // isExternal "1" and an empty link, nothing opens.
        if (model.getIsRedirect() != null && model.getIsRedirect().equals("1")) {
            if (model.getIsExternal() != null && model.getIsExternal().trim().length() > 0 && model.getIsExternal().equals("1")) {
                if (model.getLink() != null && model.getLink().length() > 0) {
                    // ACTION_VIEW with the parsed URI leaves the choice of app to the system.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(model.getLink()));
                    activity.startActivity(intent);
                }
            } else {
                // Any isExternal value other than "1", null included, takes this in-app path.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("from", model.getTitle());
                intent.putExtra("weburl", model.getLink());
                activity.startActivity(intent);
            }
        }
    }


    /**
     * Looks up every child view once, when the row is inflated; the loader is public while the
     * rest are package-visible.
     */
    public class BeginnerContestHolder extends RecyclerView.ViewHolder {
        ImageView linkImage, logoImage;
        public ProgressBar loader;
        TextView linkButton, linkText, title, description;
        RecyclerView subList;


        public BeginnerContestHolder(@NonNull View itemView) {
            super(itemView);
            linkImage = itemView.findViewById(R.id.linkimg);
            linkButton = itemView.findViewById(R.id.linkbtn);
            linkText = itemView.findViewById(R.id.linktext);
            loader = itemView.findViewById(R.id.loader);
            subList = itemView.findViewById(R.id.rc_contest_beginner);
            logoImage = itemView.findViewById(R.id.iv_contest_logo);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }
    }
}
