/*
 * Shows one card per expert contest category in a RecyclerView. Each card has a nested vertical
 * list of sub-contests backed by a ContestAdapter, plus a title, a description, a group logo
 * loaded with Glide, and one link control picked by priority: button text, then a single
 * character, then an image. A click on any link control runs openContestDetail. That method either
 * opens ContestHelpActivity with the model as Gson JSON, or passes it to openLink, which opens the
 * link in a browser or in WebViewActivity. The fields subContests and expertAdapter are
 * overwritten on each bind that has nested data, so they follow the last such row.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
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

public class ExpertContestsAdapter extends RecyclerView.Adapter<ExpertContestsAdapter.ExpertContestHolder> {

    /**
     * Rows to display, kept by reference; getItemCount reads its size on each call.
     */
    ArrayList<CategoryModel> experts;
    /**
     * Not set in the constructor, so it stays null until a row with sub-contests is bound.
     */
    ArrayList<CategoryModel> subContests;
    Activity activity;
    /**
     * The nested adapter made by the most recent bind with sub-contests; adapters made for earlier
     * rows are not kept here.
     */
    ContestAdapter expertAdapter;

    /**
     * Takes a FragmentActivity but stores it as a plain Activity, which is all the code below
     * uses.
     */
    public ExpertContestsAdapter(FragmentActivity activity, ArrayList<CategoryModel> experts) {
        this.activity = activity;
        this.experts = experts;
    }

    @NonNull
    @Override
    public ExpertContestHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpertContestHolder expertContestHolder, int i) {
        bindHolder(expertContestHolder, i);
    }

    @Override
    public int getItemCount() {
        return experts.size();
    }


    public ExpertContestHolder inflateHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored, and attachToRoot is false because RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_contents_list_experts, viewGroup, false);
        return new ExpertContestHolder(view);
    }

    public void bindHolder(@NonNull ExpertContestHolder expertHolder, int i) {
        final CategoryModel expertModel = experts.get(i);

        // The nested list is set up again on each bind. With nested scrolling off it scrolls with
        // the outer list, and it does not take focus.
        expertHolder.expertList.setNestedScrollingEnabled(false);
        expertHolder.expertList.setFocusable(false);
        expertHolder.expertList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // Sub-contests get a fresh ContestAdapter; otherwise a null adapter empties the list, so a
        // recycled card drops the previous row's entries.
        if (expertModel.getData() != null && expertModel.getData().size() > 0) {
            subContests = expertModel.getData();
            expertAdapter = new ContestAdapter(activity, subContests);
            expertHolder.expertList.setAdapter(expertAdapter);
        } else {
            expertHolder.expertList.setAdapter(null);
        }

        // Blank text, including text made only of spaces, is cleared, so a recycled holder never
        // keeps the previous title or description.
        if (expertModel.getTitle() != null && expertModel.getTitle().trim().length() > 0) {
            expertHolder.title.setText(expertModel.getTitle());
        } else {
            expertHolder.title.setText("");
        }

        if (expertModel.getDescription() != null && expertModel.getDescription().trim().length() > 0) {
            expertHolder.description.setText(expertModel.getDescription());
        } else {
            expertHolder.description.setText("");
        }

        if (expertModel.getGroupImage() != null && expertModel.getGroupImage().trim().length() > 0) {
            // The URL is held as an Object and turned back into a String for Glide.
            Object imageUrl = expertModel.getGroupImage();

            // The loader is hidden once the image has loaded or failed.
            Glide.with(activity).load(imageUrl.toString()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    expertHolder.loader.setVisibility(View.GONE);
                    // Returning false keeps Glide's default handling, so it still updates the
                    // ImageView.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    expertHolder.loader.setVisibility(View.GONE);
                    return false;
                }
            })
                    .thumbnail(Glide.with(activity)
                            .load(activity.getResources().getDrawable(R.drawable.ic_contest_logo)))
                    .into(expertHolder.logoImage);
        } else {
            // No request is made, so the loader is hidden at once and the bundled logo replaces
            // whatever a recycled holder showed.
            expertHolder.loader.setVisibility(View.GONE);
            Glide.with(activity).load(activity.getResources().getDrawable(R.drawable.ic_contest_logo)).into(expertHolder.logoImage);

        }
        // Only the first non-blank value in this order is shown. For example, a model with both
        // button text and a button image shows just the text button.
        if (expertModel.getButtonTitle() != null && expertModel.getButtonTitle().trim().length() > 0) {
            expertHolder.linkButton.setVisibility(View.VISIBLE);
            expertHolder.linkText.setVisibility(View.GONE);
            expertHolder.linkImage.setVisibility(View.GONE);
            expertHolder.linkButton.setText(expertModel.getButtonTitle());
        } else if (expertModel.getButtonSingleChar() != null && expertModel.getButtonSingleChar().trim().length() > 0) {
            expertHolder.linkButton.setVisibility(View.GONE);
            expertHolder.linkText.setVisibility(View.VISIBLE);
            expertHolder.linkImage.setVisibility(View.GONE);
            expertHolder.linkText.setText(expertModel.getButtonSingleChar());
        } else if (expertModel.getButtonImage() != null && expertModel.getButtonImage().trim().length() > 0) {
            expertHolder.linkButton.setVisibility(View.GONE);
            expertHolder.linkText.setVisibility(View.GONE);
            expertHolder.linkImage.setVisibility(View.VISIBLE);

            Object imageUrl = expertModel.getButtonImage();

            Glide.with(activity).load(imageUrl.toString())
                    .thumbnail(Glide.with(activity)
                            .load(activity.getResources().getDrawable(R.drawable.ic_info_outline)))
                    .into(expertHolder.linkImage);
        } else {
            // With no link value, every link control is hidden, and no click can reach
            // openContestDetail.
            expertHolder.linkButton.setVisibility(View.GONE);
            expertHolder.linkText.setVisibility(View.GONE);
            expertHolder.linkImage.setVisibility(View.GONE);
        }

        // All three listeners are attached whatever is visible; each captures this row's final
        // model.
        expertHolder.linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContestDetail(activity, expertModel);
            }
        });


        expertHolder.linkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContestDetail(activity, expertModel);
            }
        });

        expertHolder.linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContestDetail(activity, expertModel);
            }
        });

    }


    /**
     * Details take precedence: when isShowDetails is exactly "1", ContestHelpActivity opens and no
     * link is followed.
     */
    private void openContestDetail(Activity activity, CategoryModel categoryModel) {
        if (categoryModel != null) {
            if (categoryModel.getIsShowDetails() != null && categoryModel.getIsShowDetails().equals("1")) {
                Intent intent = new Intent(activity, ContestHelpActivity.class);
                Gson gson = new Gson();
                // The whole model goes as a JSON string under "OFFERDATA"; the receiver must parse
                // it back with a matching model.
                String json = gson.toJson(categoryModel);
                intent.putExtra("OFFERDATA", json);
                activity.startActivity(intent);
            } else {
                openLink(categoryModel);
            }
        }
    }


    private void openLink(CategoryModel model) {
        // Nothing happens unless isRedirect is exactly "1". For example, with isExternal "1" and a
        // non-empty link, the system picks an app for the URI. With any other isExternal value,
        // WebViewActivity opens with the title under "from" and the link under "weburl".
        if (model.getIsRedirect() != null && model.getIsRedirect().equals("1")) {
            if (model.getIsExternal() != null && model.getIsExternal().trim().length() > 0 && model.getIsExternal().equals("1")) {
                if (model.getLink() != null && model.getLink().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(model.getLink()));
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("from", model.getTitle());
                intent.putExtra("weburl", model.getLink());
                activity.startActivity(intent);
            }
        }
    }


    /**
     * Looks up every child view once, when the row is inflated; the nested list lives under its
     * own id in this layout.
     */
    public class ExpertContestHolder extends RecyclerView.ViewHolder {
        ImageView linkImage, logoImage;
        public ProgressBar loader;
        TextView linkButton, linkText, title, description;
        RecyclerView expertList;

        public ExpertContestHolder(@NonNull View itemView) {
            super(itemView);
            linkImage = itemView.findViewById(R.id.linkimg);
            linkButton = itemView.findViewById(R.id.linkbtn);
            linkText = itemView.findViewById(R.id.linktext);
            loader = itemView.findViewById(R.id.loader);
            expertList = itemView.findViewById(R.id.routexpertsub);
            logoImage = itemView.findViewById(R.id.iv_contest_logo);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }
    }
}
