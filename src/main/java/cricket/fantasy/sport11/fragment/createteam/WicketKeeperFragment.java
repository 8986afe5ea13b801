/*
 * Builds the wicket-keeper pick list for team creation and lets the user re-sort it by credits or
 * by points. populateList takes the keepers from a match response, orders them by direction flags
 * kept as static fields on CreateTeamActivity, and marks each player as selected, selectable or
 * blocked with a reason. It then installs a fresh PlayerListAdapter over the result. The two
 * header click handlers re-sort the shared static displayedCategories and flip those same flags,
 * so the next populateList call redraws the order the user last chose. onCreateView must run
 * before populateList, because populateList uses the arrows, progress bar and recycler view that
 * onCreateView binds.
 */
package cricket.fantasy.sport11.fragment.createteam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cricket.fantasy.sport11.R;
import cricket.fantasy.sport11.activity.CreateTeamActivity;
import cricket.fantasy.sport11.model.CategoryModel;
import cricket.fantasy.sport11.model.ResponseModel;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppUtils;
import unnamed.PlayerListAdapter;

public class WicketKeeperFragment extends Fragment {

    /**
     * Static so the header click handlers can refresh it. It is replaced on each populateList call
     * whose response has keepers, and it stays null until the first such call.
     */
    public static PlayerListAdapter adapter;
    /**
     * The list the adapter shows. populateList rebuilds it with a status and error message on
     * every entry, and the header clicks replace it with the result of a sort.
     */
    public static ArrayList<CategoryModel> displayedCategories;
    /**
     * The raw keeper list from the response, held after sorting. It is reset to an empty list even
     * when the response has no keepers.
     */
    ArrayList<CategoryModel> categories;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    private LinearLayout pointsCountLayout;
    private ImageView pointsArrow;
    private LinearLayout creditsCountLayout;
    private ImageView creditsArrow;

    public WicketKeeperFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wicket_keeper, container, false);
        AppUtils.trackScreen(getActivity(), "WicketKeeperList");

        recyclerView = view.findViewById(R.id.rc_wicket_keeper);
        pointsCountLayout = view.findViewById(R.id.lout_points_count);
        creditsCountLayout = view.findViewById(R.id.lout_credits_count);
        pointsArrow = view.findViewById(R.id.iv_points_arrow);
        creditsArrow = view.findViewById(R.id.iv_credits_arrow);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        progressBar = view.findViewById(R.id.probr);

        // Credits header: hasTeamData acts as the direction flag. When it is true, the list is
        // sorted by credits and then reversed, and the flag is cleared. When it is false, the list
        // is sorted by credits only, and the flag is set. So two clicks from false give the plain
        // order and then the reversed one. The arrows switch even when the list is null or empty.
        creditsCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditsArrow.setVisibility(View.VISIBLE);
                pointsArrow.setVisibility(View.GONE);

                // Clearing isEditMode makes the next populateList take the credits branch rather
                // than the points branch.
                CreateTeamActivity.isEditMode = false;
                if (displayedCategories != null && displayedCategories.size() > 0) {
                    if (CreateTeamActivity.hasTeamData) {
                        CreateTeamActivity.hasTeamData = false;
                        displayedCategories = CreateTeamActivity.sortByCredits(displayedCategories);
                        Collections.reverse(displayedCategories);
                        // Adding 180 flips the arrow relative to its current angle, so the result
                        // depends on the 90 or 270 that populateList last set.
                        creditsArrow.setRotation(creditsArrow.getRotation() + 180);
                        adapter.notifyDataSetChanged();
                    } else {
                        displayedCategories = CreateTeamActivity.sortByCredits(displayedCategories);
                        adapter.notifyDataSetChanged();
                        creditsArrow.setRotation(creditsArrow.getRotation() + 180);
                        CreateTeamActivity.hasTeamData = true;
                    }
                }
            }
        });

        // Points header: setting isEditMode and isLocked makes populateList use the points order
        // from now on. isSubmitting records the direction last shown: true becomes plain order
        // with the arrow at 90, and false becomes reversed order with the arrow at 270.
        pointsCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditsArrow.setVisibility(View.GONE);
                pointsArrow.setVisibility(View.VISIBLE);
                CreateTeamActivity.isEditMode = true;
                CreateTeamActivity.isLocked = true;
                if (displayedCategories != null && displayedCategories.size() > 0) {
                    if (CreateTeamActivity.isSubmitting) {
                        CreateTeamActivity.isSubmitting = false;
                        // The rotation is set absolutely, not added. 90 marks the plain points
                        // order and 270 the reversed one, the same angles populateList uses.
                        pointsArrow.setRotation(0);
                        pointsArrow.setRotation(90);
                        displayedCategories = CreateTeamActivity.sortByPoints(displayedCategories);
                        adapter.notifyDataSetChanged();
                    } else {
                        CreateTeamActivity.isSubmitting = true;
                        pointsArrow.setRotation(0);
                        pointsArrow.setRotation(270);
                        // Both branches sort and reverse alike; the only difference is that
                        // isEditAllowed is cleared here.
                        if (CreateTeamActivity.isEditAllowed) {
                            displayedCategories = CreateTeamActivity.sortByPoints(displayedCategories);
                            CreateTeamActivity.isEditAllowed = false;
                            Collections.reverse(displayedCategories);
                        } else {
                            displayedCategories = CreateTeamActivity.sortByPoints(displayedCategories);
                            Collections.reverse(displayedCategories);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Precondition: onCreateView has run. When the response has no keepers, nothing is redrawn:
     * displayedCategories and the adapter keep their previous values, and the progress bar stays
     * visible.
     */
    public void populateList(ResponseModel matchResponse) {
        categories = new ArrayList<>();
        if (matchResponse.getKeeper() != null && matchResponse.getKeeper().size() > 0) {
            categories = matchResponse.getKeeper();
            displayedCategories = new ArrayList<>();
            // Mirrors the points handler. isSubmitting true redraws the reversed order with the
            // arrow at 270, and false redraws the plain order at 90, so a reload keeps the last
            // direction chosen.
            if (CreateTeamActivity.isEditMode && CreateTeamActivity.isLocked) {
                creditsArrow.setVisibility(View.GONE);
                pointsArrow.setVisibility(View.VISIBLE);
                if (CreateTeamActivity.isSubmitting) {
                    CreateTeamActivity.isSubmitting = true;
                    categories = CreateTeamActivity.sortByPoints(categories);
                    pointsArrow.setRotation(0);
                    Collections.reverse(categories);
                    pointsArrow.setRotation(270);
                } else {
                    CreateTeamActivity.isSubmitting = false;
                    categories = CreateTeamActivity.sortByPoints(categories);
                    pointsArrow.setRotation(0);
                    pointsArrow.setRotation(90);
                }
            } else {
                creditsArrow.setVisibility(View.VISIBLE);
                pointsArrow.setVisibility(View.GONE);
                // Mirrors the credits handler. hasTeamData false means the reversed order with the
                // arrow at 270 (0 plus 270), and true means the plain order at 90.
                if (!CreateTeamActivity.hasTeamData) {
                    creditsArrow.setRotation(0);
                    creditsArrow.setRotation(creditsArrow.getRotation() + 270);
                    CreateTeamActivity.hasTeamData = false;
                    categories = CreateTeamActivity.sortByCredits(categories);
                    Collections.reverse(categories);
                } else {
                    categories = CreateTeamActivity.sortByCredits(categories);
                    creditsArrow.setRotation(0);
                    creditsArrow.setRotation(90);
                }
            }
            // Each player is classified in order. A player already in allPlayers becomes status 1.
            // Otherwise, an existing keeper pick blocks everyone else. Then the player's own team
            // must hold fewer than 7 picks, and the remaining credits must cover the player's
            // credit point.
            for (CategoryModel category : categories) {
                if (CreateTeamActivity.allPlayers.containsKey(category.getPlayerId())) {
                    category.setErrorMessage("");
                    category.setPlayerStatus("1"); // 1 = Selected
                    displayedCategories.add(category);
                } else {
                    // Only one keeper may be chosen. Once wicketKeepers is non-empty, every
                    // unselected keeper gets status 3 with this message.
                    if (CreateTeamActivity.wicketKeepers.size() == 0) {
                        if (category.getTeamName().equals(matchResponse.getTeam1())) {
                            // The team limit applies first. A team with 7 picks already blocks its
                            // remaining players, whatever their cost.
                            if (CreateTeamActivity.team1Players.size() < 7) {
                                // Remaining credits are 100 minus usedCredits. For example, with
                                // usedCredits at 91.5, a player costing 9 fails, since 8.5 < 9,
                                // and shows "Only 8.5 credits left". A credit point that is not
                                // numeric makes parseDouble throw NumberFormatException.
                                if ((100 - CreateTeamActivity.usedCredits >= Double.parseDouble(category.getCreditPoint()))) {
                                    category.setPlayerStatus("2"); // 2 = Can be selected
                                    category.setErrorMessage("");
                                    displayedCategories.add(category);
                                } else {
                                    category.setErrorMessage(String.format("Only %s credits left", 100 - CreateTeamActivity.usedCredits));
                                    category.setPlayerStatus("3"); // 3 = Can't be selected
                                    displayedCategories.add(category);
                                }
                            } else {
                                category.setPlayerStatus("3"); // 3 = Can't be selected
                                category.setErrorMessage("Max 7 players from 1 team");
                                displayedCategories.add(category);
                            }
                        } else {
                            // A player whose team name matches neither team1 nor team2 is never
                            // added to displayedCategories, so it does not appear in the list.
                            if (category.getTeamName().equals(matchResponse.getTeam2())) {
                                if (!(CreateTeamActivity.team2Players.size() >= 7) && CreateTeamActivity.wicketKeepers.size() == 0) {
                                    if ((100 - CreateTeamActivity.usedCredits >= Double.parseDouble(category.getCreditPoint()))) {
                                        category.setPlayerStatus("2"); // 2 = Can be selected
                                        category.setErrorMessage("");
                                        displayedCategories.add(category);
                                    } else {
                                        category.setErrorMessage(String.format("Only %s credits left", 100 - CreateTeamActivity.usedCredits));
                                        category.setPlayerStatus("3"); // 3 = Can't be selected
                                        displayedCategories.add(category);
                                    }
                                } else {
                                    category.setPlayerStatus("3"); // 3 = Can't be selected
                                    category.setErrorMessage("Max 7 players from 1 team");
                                    displayedCategories.add(category);
                                }
                            }
                        }
                    } else {
                        category.setPlayerStatus("3"); // 3 = Can't be selected
                        category.setErrorMessage("Only 1 wicket-keeper allowed.");
                        displayedCategories.add(category);
                    }
                }
            }

            // A new adapter is built each time with the current usedCredits. The progress bar is
            // hidden only here, after a non-empty keeper list.
            adapter = new PlayerListAdapter(getActivity(), displayedCategories, matchResponse.getTeam1(),
                    matchResponse.getTeam2(), CreateTeamActivity.usedCredits);
            progressBar.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        }
    }
}
