/*
 * Builds the batsman pick list for team creation. onCreateView wires the list view and two sort
 * headers. loadPlayers must run after it, because it uses those views; it takes a ResponseModel,
 * orders its batsmen and tags each one with a status and an error message, judged against the
 * selection held in CreateTeamActivity's static collections. The tagged list and its adapter sit
 * in static fields so the header click handlers can re-sort and redraw them later. Sort direction
 * lives in static CreateTeamActivity flags that the bowler list also reads and writes, so a choice
 * made on one tab carries over to the other.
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

import unnamed.PlayerSelectAdapter;
import unnamed.AppUtils;

public class BatsManFragment extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ArrayList<CategoryModel> playerList;
    /**
     * Static, so the click handlers see the list that loadPlayers last built. It stays null until
     * loadPlayers finds batsmen, and the handlers check for that before sorting.
     */
    public static ArrayList<CategoryModel> displayedPlayers;
    private LinearLayout pointsCountLayout;
    private ImageView pointsArrow;
    private LinearLayout creditsCountLayout;
    private ImageView creditsArrow;
    /**
     * Rebuilt on every loadPlayers call that finds batsmen. The handlers call notifyDataSetChanged
     * on it, so they rely on it existing whenever displayedPlayers is non-empty.
     */
    public static PlayerSelectAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bat_man, container, false);
        AppUtils.trackScreen(getActivity(), "BatsManList");
        playerList = new ArrayList<>();
        progressBar = view.findViewById(R.id.probr);
        recyclerView = view.findViewById(R.id.rc_batman);
        pointsCountLayout = view.findViewById(R.id.lout_points_count);
        creditsCountLayout = view.findViewById(R.id.lout_credits_count);
        pointsArrow = view.findViewById(R.id.iv_points_arrow);
        creditsArrow = view.findViewById(R.id.iv_credits_arrow);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // The credits header toggles between the sortByCredits order and its reverse, with
        // hasTeamData as the direction flag. It also clears isEditMode, so the next loadPlayers
        // sorts by credits too.
        creditsCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditsArrow.setVisibility(View.VISIBLE);
                pointsArrow.setVisibility(View.GONE);
                CreateTeamActivity.isEditMode = false;
                if (displayedPlayers != null && displayedPlayers.size() > 0) {
                    // With hasTeamData false the list takes the plain sortByCredits order and the
                    // flag flips to true; the next click takes the else branch and reverses it.
                    // Turning the arrow 180 degrees on each click swaps it between the 90 and 270
                    // positions that loadPlayers sets.
                    if (!CreateTeamActivity.hasTeamData) {
                        displayedPlayers = CreateTeamActivity.sortByCredits(displayedPlayers);
                        adapter.notifyDataSetChanged();
                        creditsArrow.setRotation(creditsArrow.getRotation() + 180);
                        CreateTeamActivity.hasTeamData = true;
                    } else {
                        CreateTeamActivity.hasTeamData = false;
                        displayedPlayers = CreateTeamActivity.sortByCredits(displayedPlayers);
                        Collections.reverse(displayedPlayers);
                        creditsArrow.setRotation(creditsArrow.getRotation() + 180);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });

        // Setting isEditMode and isLocked here makes later loadPlayers calls sort by points, and
        // isSubmitting carries the direction from one click to the next.
        pointsCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditsArrow.setVisibility(View.GONE);
                pointsArrow.setVisibility(View.VISIBLE);
                CreateTeamActivity.isEditMode = true;
                CreateTeamActivity.isLocked = true;
                if (displayedPlayers != null && displayedPlayers.size() > 0) {
                    // With isSubmitting false the list ends in reversed sortByPoints order with
                    // the arrow at 270, whether or not isEditAllowed was set; that branch sorts
                    // again and clears the flag before reversing. isSubmitting then becomes true,
                    // so the next click restores the plain order with the arrow at 90.
                    if (!CreateTeamActivity.isSubmitting) {
                        displayedPlayers = CreateTeamActivity.sortByPoints(displayedPlayers);
                        pointsArrow.setRotation(0);
                        pointsArrow.setRotation(270);
                        if (CreateTeamActivity.isEditAllowed) {
                            displayedPlayers = CreateTeamActivity.sortByPoints(displayedPlayers);
                            CreateTeamActivity.isEditAllowed = false;
                            Collections.reverse(displayedPlayers);
                        } else {
                            Collections.reverse(displayedPlayers);
                        }
                        adapter.notifyDataSetChanged();
                        CreateTeamActivity.isSubmitting = true;
                    } else {
                        pointsArrow.setRotation(0);
                        pointsArrow.setRotation(90);
                        CreateTeamActivity.isSubmitting = false;
                        displayedPlayers = CreateTeamActivity.sortByPoints(displayedPlayers);
                        adapter.notifyDataSetChanged();
                    }


                }
            }
        });
        return view;
    }

    /**
     * When the response holds no batsmen, only playerList is reset, and the previous
     * displayedPlayers and adapter stay as they were.
     */
    public void loadPlayers(ResponseModel t) {
        playerList = new ArrayList<>();
        // misCount counts the roster slots the other roles still need: up to 3 bowlers, 1
        // all-rounder and 1 wicket-keeper. Example: 1 bowler, no all-rounder and 1 keeper give 2 +
        // 1 + 0 = 3.
        int misCount = 0;
        if (CreateTeamActivity.bowlers.size() < 3) {
            misCount += (3 - CreateTeamActivity.bowlers.size());
        }
        if (CreateTeamActivity.allRounders.size() == 0) {
            misCount += 1;
        }
        if (CreateTeamActivity.wicketKeepers.size() == 0) {
            misCount += 1;
        }
        if (t.getBatsman() != null && t.getBatsman().size() > 0) {
            playerList = t.getBatsman();
            displayedPlayers = new ArrayList<>();
            // The order follows the last header used: points when isEditMode and isLocked are both
            // set, otherwise credits. In every branch, arrow rotation 270 goes with the reversed
            // order and 90 with the plain sorted order.
            if (CreateTeamActivity.isEditMode && CreateTeamActivity.isLocked) {
                creditsArrow.setVisibility(View.GONE);
                pointsArrow.setVisibility(View.VISIBLE);
                if (!CreateTeamActivity.isSubmitting) {
                    playerList = CreateTeamActivity.sortByPoints(playerList);
                    pointsArrow.setRotation(0);
                    pointsArrow.setRotation(90);
                    CreateTeamActivity.isSubmitting = false;
                } else {
                    CreateTeamActivity.isSubmitting = true;
                    playerList = CreateTeamActivity.sortByPoints(playerList);
                    pointsArrow.setRotation(0);
                    pointsArrow.setRotation(270);
                    Collections.reverse(playerList);
                }
            } else {
                creditsArrow.setVisibility(View.VISIBLE);
                pointsArrow.setVisibility(View.GONE);
                if (!CreateTeamActivity.hasTeamData) {
                    creditsArrow.setRotation(0);
                    creditsArrow.setRotation(creditsArrow.getRotation() + 270);
                    CreateTeamActivity.hasTeamData = false;
                    playerList = CreateTeamActivity.sortByCredits(playerList);
                    Collections.reverse(playerList);
                } else {
                    playerList = CreateTeamActivity.sortByCredits(playerList);
                    creditsArrow.setRotation(0);
                    creditsArrow.setRotation(90);
                }
            }
            // Each batsman is tagged in list order. Status 1 means it is already in allPlayers, 2
            // means it can be added (with an empty message), and 3 means it cannot (with a
            // reason). A player whose team name matches neither team1 nor team2 is left out of
            // displayedPlayers.
            for (CategoryModel playerModel : playerList) {
                if (CreateTeamActivity.allPlayers.containsKey(playerModel.getPlayerId())) {
                    // player selected already
                    playerModel.setPlayerStatus("1");
                    displayedPlayers.add(playerModel);
                } else {
                    // The checks run in this order: at most 5 batsmen, at most 7 players from the
                    // player's side, enough free slots left for the roles still missing, then
                    // enough credits.
                    if (CreateTeamActivity.batsmen.size() < 5) {
                        if (playerModel.getTeamName().equals(t.getTeam1())) {
                            if (CreateTeamActivity.team1Players.size() < 7) {
                                // Blocks the player when every free slot is needed by other roles.
                                // With the misCount of 3 above and 8 players chosen, 11 - 8 = 3 <=
                                // 3, so no more batsmen fit. With 11 chosen and no role short, 0
                                // <= 0 still blocks, and none of the message branches below
                                // applies.
                                if ((11 - CreateTeamActivity.allPlayers.size()) <= misCount) {
                                    playerModel.setPlayerStatus("3");
                                    // Only one reason is shown, in this precedence: wicket-keeper,
                                    // then all-rounder, then bowlers.
                                    if (CreateTeamActivity.wicketKeepers.size() == 0) {
                                        playerModel.setErrorMessage("Every team needs atlest 1 wicket-keeper.");
                                    } else if (CreateTeamActivity.allRounders.size() == 0) {
                                        playerModel.setErrorMessage("Every team needs atlest 1 All-Rounders.");
                                    } else if (CreateTeamActivity.bowlers.size() < 3) {
                                        playerModel.setErrorMessage("Every team needs atlest 3 Bowlers.");
                                    }
                                    displayedPlayers.add(playerModel);
                                } else {
                                    // The budget is 100 credits. Example: usedCredits 92 leaves 8,
                                    // so a batsman costing 8.5 gets status 3 and the
                                    // remaining-credits message, while one costing 8 still fits
                                    // because the test is >=.
                                    if ((100 - CreateTeamActivity.usedCredits) >= Double.parseDouble(playerModel.getCreditPoint())) {
                                        playerModel.setPlayerStatus("2");
                                        playerModel.setErrorMessage("");
                                        displayedPlayers.add(playerModel);
                                    } else {
                                        playerModel.setErrorMessage(String.format("Only %s credits left.", (100 - CreateTeamActivity.usedCredits)));
                                        playerModel.setPlayerStatus("3");
                                        displayedPlayers.add(playerModel);
                                    }
                                }
                            } else {
                                playerModel.setErrorMessage("Max 7 players from 1 team.");
                                playerModel.setPlayerStatus("3");
                                displayedPlayers.add(playerModel);
                            }
                        } else if (playerModel.getTeamName().equals(t.getTeam2())) {
                            if (CreateTeamActivity.team2Players.size() < 7) {
                                if ((11 - CreateTeamActivity.allPlayers.size()) <= misCount) {
                                    playerModel.setPlayerStatus("3");
                                    if (CreateTeamActivity.wicketKeepers.size() == 0) {
                                        playerModel.setErrorMessage("Every team needs atlest 1 wicket-keeper.");
                                    } else if (CreateTeamActivity.allRounders.size() == 0) {
                                        playerModel.setErrorMessage("Every team needs atlest 1 All-Rounders.");
                                    } else if (CreateTeamActivity.bowlers.size() < 3) {
                                        playerModel.setErrorMessage("Every team needs atlest 3 Bowlers.");
                                    }
                                    displayedPlayers.add(playerModel);
                                } else {
                                    if ((100 - CreateTeamActivity.usedCredits) >= Double.parseDouble(playerModel.getCreditPoint())) {
                                        playerModel.setPlayerStatus("2");
                                        playerModel.setErrorMessage("");
                                        displayedPlayers.add(playerModel);
                                    } else {
                                        playerModel.setErrorMessage(String.format("Only %s credits left.", (100 - CreateTeamActivity.usedCredits)));
                                        playerModel.setPlayerStatus("3");
                                        displayedPlayers.add(playerModel);
                                    }
                                }
                            } else {
                                playerModel.setErrorMessage("Max 7 players from 1 team.");
                                playerModel.setPlayerStatus("3");
                                displayedPlayers.add(playerModel);
                            }
                        }
                    } else {
                        playerModel.setErrorMessage("Only 5 Batsman allowed.");
                        playerModel.setPlayerStatus("3");
                        displayedPlayers.add(playerModel);
                    }
                }

            }
            // Each call builds a fresh adapter from the team names and usedCredits as they stand
            // now. The progress bar hides only once a non-empty list is shown.
            adapter = new PlayerSelectAdapter(getActivity(), displayedPlayers, t.getTeam1(), t.getTeam2(), CreateTeamActivity.usedCredits);
            progressBar.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        }
    }

}
