/*
 * Builds the bowler pick list for team creation, in step with the batsman list. onCreateView wires
 * the recycler view and the points and credits sort headers. loadPlayers then orders the
 * response's bowlers and marks each one with a status and a message, judged against
 * CreateTeamActivity's static selection. The tagged list and its PlayerPickAdapter sit in static
 * fields so the header handlers can re-sort them after loading. The direction flags are static
 * CreateTeamActivity fields that the batsman list also writes, so switching tabs keeps the last
 * chosen order.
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

import unnamed.PlayerPickAdapter;
import unnamed.AppUtils;

public class BowlerFragment extends Fragment {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ArrayList<CategoryModel> playerList;
    /**
     * Shared static list that the header handlers re-sort. It is replaced on each loadPlayers call
     * that finds bowlers and is null before the first one.
     */
    public static ArrayList<CategoryModel> displayedPlayers;
    private LinearLayout pointsCountLayout;
    private ImageView pointsArrow;
    private LinearLayout creditsCountLayout;
    private ImageView creditsArrow;
    /**
     * Created in loadPlayers over displayedPlayers. The handlers call notifyDataSetChanged on it
     * only after checking that displayedPlayers is non-empty, which implies loadPlayers has run.
     */
    public static PlayerPickAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bowler, container, false);
        AppUtils.trackScreen(getActivity(), "BowlerList");
        playerList = new ArrayList<>();
        progressBar = view.findViewById(R.id.probr);
        recyclerView = view.findViewById(R.id.rc_bowler);
        pointsCountLayout = view.findViewById(R.id.lout_points_count);
        creditsCountLayout = view.findViewById(R.id.lout_credits_count);
        pointsArrow = view.findViewById(R.id.iv_points_arrow);
        creditsArrow = view.findViewById(R.id.iv_credits_arrow);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Clearing isEditMode sends the next loadPlayers down the credits branch. hasTeamData
        // picks between the plain and the reversed credit order.
        creditsCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditsArrow.setVisibility(View.VISIBLE);
                pointsArrow.setVisibility(View.GONE);
                CreateTeamActivity.isEditMode = false;
                if (displayedPlayers != null && displayedPlayers.size() > 0) {
                    // First click with the flag false gives the sortByCredits order and sets the
                    // flag; the next click reverses that order and clears it. Each click adds 180
                    // degrees to the arrow, so it points the opposite way after every click.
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

        // Marks points as the active sort by setting isEditMode and isLocked, which loadPlayers
        // checks. isSubmitting stores which direction comes next.
        pointsCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditsArrow.setVisibility(View.GONE);
                pointsArrow.setVisibility(View.VISIBLE);
                CreateTeamActivity.isEditMode = true;
                CreateTeamActivity.isLocked = true;
                if (displayedPlayers != null && displayedPlayers.size() > 0) {
                    // Both inner branches reverse the points order. The isEditAllowed branch
                    // additionally sorts again and clears that flag first. The arrow goes to 270
                    // and isSubmitting becomes true, so the following click shows the plain
                    // sortByPoints order with the arrow at 90 and resets the flag.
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
     * Uses the arrows, progress bar and recycler view, so it needs onCreateView to have run first.
     * An empty or missing bowler list leaves the current display untouched.
     */
    public void loadPlayers(ResponseModel t) {
        playerList = new ArrayList<>();
        // Free slots that other roles still need: batsmen up to 3, plus 1 each for a missing
        // all-rounder and a missing wicket-keeper. Example: 2 batsmen, no all-rounder and a keeper
        // present give 1 + 1 = 2.
        int misCount = 0;
        if (CreateTeamActivity.batsmen.size() < 3) {
            misCount += (3 - CreateTeamActivity.batsmen.size());
        }
        if (CreateTeamActivity.allRounders.size() == 0) {
            misCount += 1;
        }
        if (CreateTeamActivity.wicketKeepers.size() == 0) {
            misCount += 1;
        }
        if (t.getBowler() != null && t.getBowler().size() > 0) {
            playerList = t.getBowler();
            displayedPlayers = new ArrayList<>();
            // Same order choice as in the batsman list: points when both edit flags are set, else
            // credits. Rotation 270 pairs with the reversed order and 90 with the plain order.
            if (CreateTeamActivity.isEditMode && CreateTeamActivity.isLocked) {
                creditsArrow.setVisibility(View.GONE);
                pointsArrow.setVisibility(View.VISIBLE);
                if (!CreateTeamActivity.isSubmitting) {
                    playerList = CreateTeamActivity.sortByPoints(playerList);
                    pointsArrow.setRotation(0);
                    pointsArrow.setRotation(90);
                    CreateTeamActivity.isSubmitting = false;
                } else {
                    playerList = CreateTeamActivity.sortByPoints(playerList);
                    pointsArrow.setRotation(0);
                    pointsArrow.setRotation(270);
                    Collections.reverse(playerList);
                    CreateTeamActivity.isSubmitting = true;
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
            // Each bowler gets status 1 if already picked, 2 with a blank message if pickable, or
            // 3 with the first limit it breaks. A bowler belonging to neither named team is
            // skipped and never shown.
            for (CategoryModel playerModel : playerList) {
                if (CreateTeamActivity.allPlayers.containsKey(playerModel.getPlayerId())) {
                    // player selected already
                    playerModel.setPlayerStatus("1");
                    displayedPlayers.add(playerModel);
                } else {
                    // The role cap of 5 bowlers is checked before the per-side cap of 7, the slot
                    // reservation and the credit budget.
                    if (CreateTeamActivity.bowlers.size() < 5) {
                        if (playerModel.getTeamName().equals(t.getTeam1())) {
                            if (CreateTeamActivity.team1Players.size() < 7) {
                                // Example: with misCount 2 and 9 players chosen, 11 - 9 = 2 <= 2,
                                // so adding a bowler would leave no room for the missing roles and
                                // the bowler is blocked.
                                if ((11 - CreateTeamActivity.allPlayers.size()) <= misCount) {
                                    playerModel.setPlayerStatus("3");
                                    // Message precedence here is wicket-keeper, then batsmen, then
                                    // all-rounder, which differs from the batsman list's order.
                                    if (CreateTeamActivity.wicketKeepers.size() == 0) {
                                        playerModel.setErrorMessage("Every team needs atlest 1 Wicket-keeper.");
                                    } else if (CreateTeamActivity.batsmen.size() < 3) {
                                        playerModel.setErrorMessage("Every team needs atlest 3 Batsman.");
                                    } else if (CreateTeamActivity.allRounders.size() == 0) {
                                        playerModel.setErrorMessage("Every team needs atlest 1 All-Rounders.");
                                    }
                                    displayedPlayers.add(playerModel);
                                } else {
                                    // Remaining budget is 100 minus usedCredits. Example:
                                    // usedCredits 91 leaves 9, so a 9.5-credit bowler is blocked
                                    // with the remaining amount in the message, and a 9-credit one
                                    // passes.
                                    if ((100 - CreateTeamActivity.usedCredits) >= Double.parseDouble(playerModel.getCreditPoint())) {
                                        playerModel.setPlayerStatus("2");
                                        playerModel.setErrorMessage("");
                                        displayedPlayers.add(playerModel);
                                    } else {
                                        playerModel.setPlayerStatus("3");
                                        playerModel.setErrorMessage(String.format("Only %s credits left.", (100 - CreateTeamActivity.usedCredits)));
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
                                        playerModel.setErrorMessage("Every team needs atlest 1 Wicket-keeper.");
                                    } else if (CreateTeamActivity.batsmen.size() < 3) {
                                        playerModel.setErrorMessage("Every team needs atlest 3 Batsman.");
                                    } else if (CreateTeamActivity.allRounders.size() == 0) {
                                        playerModel.setErrorMessage("Every team needs atlest 1 All-Rounders.");
                                    }
                                    displayedPlayers.add(playerModel);
                                } else {
                                    if ((100 - CreateTeamActivity.usedCredits) >= Double.parseDouble(playerModel.getCreditPoint())) {
                                        playerModel.setPlayerStatus("2");
                                        playerModel.setErrorMessage("");
                                        displayedPlayers.add(playerModel);
                                    } else {
                                        playerModel.setPlayerStatus("3");
                                        playerModel.setErrorMessage(String.format("Only %s credits left.", (100 - CreateTeamActivity.usedCredits)));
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
                        playerModel.setErrorMessage("Only 5 Bowlers allowed.");
                        playerModel.setPlayerStatus("3");
                        displayedPlayers.add(playerModel);
                    }
                }

            }
            // Each load builds a new adapter over the freshly tagged list, passing the current
            // team names and usedCredits. The static field then points at it for the header
            // handlers.
            adapter = new PlayerPickAdapter(getActivity(), displayedPlayers, t.getTeam1(), t.getTeam2(), CreateTeamActivity.usedCredits);
            progressBar.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        }
    }
}
