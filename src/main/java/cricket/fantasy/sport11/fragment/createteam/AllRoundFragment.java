/*
 * Lists the all-rounder players during team building, marks each one as already picked, pickable,
 * or blocked with a reason, and lets the user re-sort the list by credits or by points. Selection
 * state lives in static fields of CreateTeamActivity: picked players by role and team, used
 * credits, and the sort flags. Both the header click handlers and loadPlayers read and write these
 * fields, so a reload keeps the last chosen sort. onCreateView must run before loadPlayers,
 * because loadPlayers uses the arrows, progress bar and list set up there.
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

import unnamed.AllRoundAdapter;
import unnamed.AppUtils;

public class AllRoundFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * Static, so the list currently shown is shared with any code reading
     * AllRoundFragment.players; loadPlayers replaces it, and the sort handlers reorder or replace
     * it.
     */
    public static ArrayList<CategoryModel> players;
    public static AllRoundAdapter adapter;
    ProgressBar progressBar;
    ArrayList<CategoryModel> sortedPlayers;
    private LinearLayout pointsSortLayout;
    private ImageView pointsArrow;
    private LinearLayout creditsSortLayout;
    private ImageView creditsArrow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_round, container, false);
        sortedPlayers = new ArrayList<>();
        AppUtils.trackScreen(getActivity(), "AllRoundList");
        progressBar = rootView.findViewById(R.id.probr);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rc_allround);
        pointsSortLayout = rootView.findViewById(R.id.lout_points_count);
        creditsSortLayout = rootView.findViewById(R.id.lout_credits_count);
        pointsArrow = rootView.findViewById(R.id.iv_points_arrow);
        creditsArrow = rootView.findViewById(R.id.iv_credits_arrow);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Sorting by credits turns edit mode off, so the next loadPlayers also sorts by credits.
        // hasTeamData alternates between a plain credits sort and a reversed one, and the arrow
        // turns a half circle on every tap.
        creditsSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditsArrow.setVisibility(View.VISIBLE);
                pointsArrow.setVisibility(View.GONE);
                CreateTeamActivity.isEditMode = false;
                // Taps made before any players are loaded only change the arrows and the flags.
                if (players != null && players.size() > 0) {
                    if (CreateTeamActivity.hasTeamData == false) {
                        players = CreateTeamActivity.sortByCredits(players);
                        adapter.notifyDataSetChanged();
                        creditsArrow.setRotation(creditsArrow.getRotation() + 180);
                        CreateTeamActivity.hasTeamData = true;
                    } else {
                        CreateTeamActivity.hasTeamData = false;
                        players = CreateTeamActivity.sortByCredits(players);
                        Collections.reverse(players);
                        creditsArrow.setRotation(creditsArrow.getRotation() + 180);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Sorting by points sets edit mode and the lock, so loadPlayers keeps the points order.
        // isSubmitting alternates between the reversed order with the arrow at 270 degrees and the
        // plain points order with the arrow at 90 degrees.
        pointsSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditsArrow.setVisibility(View.GONE);
                pointsArrow.setVisibility(View.VISIBLE);
                CreateTeamActivity.isEditMode = true;
                CreateTeamActivity.isLocked = true;
                if (players != null && players.size() > 0) {
                    if (!CreateTeamActivity.isSubmitting) {
                        players = CreateTeamActivity.sortByPoints(players);
                        adapter.notifyDataSetChanged();
                        pointsArrow.setRotation(0);

                        pointsArrow.setRotation(270);
                        // isEditAllowed works once: when it is set, the list is sorted by points
                        // again and the flag is cleared before reversing.
                        if (CreateTeamActivity.isEditAllowed) {
                            players = CreateTeamActivity.sortByPoints(players);
                            CreateTeamActivity.isEditAllowed = false;
                            Collections.reverse(players);
                        } else {
                            Collections.reverse(players);
                        }
                        CreateTeamActivity.isSubmitting = true;
                    } else {
                        pointsArrow.setRotation(0);
                        pointsArrow.setRotation(90);
                        CreateTeamActivity.isSubmitting = false;
                        players = CreateTeamActivity.sortByPoints(players);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        return rootView;
    }

    public void loadPlayers(ResponseModel model) {
        sortedPlayers = new ArrayList<>();

        // Number of slots still needed to reach the minimum bowlers, batsmen and wicket-keeper


        int missingCount = 0;
        // Example: 2 bowlers, 1 batsman and no wicket-keeper give 1 + 2 + 1 = 4 slots still owed
        // to those roles.
        if (CreateTeamActivity.bowlers.size() < 3) {
            missingCount += 3 - CreateTeamActivity.bowlers.size();
        }
        if (CreateTeamActivity.batsmen.size() < 3) {
            missingCount += 3 - CreateTeamActivity.batsmen.size();
        }
        if (CreateTeamActivity.wicketKeepers.size() == 0) {
            missingCount += 1;
        }

        // When the response has no all-rounders, nothing is rebuilt and the progress bar stays
        // visible.
        if (model.getAllrounder() != null && model.getAllrounder().size() > 0) {
            sortedPlayers = model.getAllrounder();
            // The sort is restored from the shared flags that the header taps set: points order
            // when both edit mode and the lock are set, otherwise credits order.
            if (CreateTeamActivity.isEditMode && CreateTeamActivity.isLocked) {
                creditsArrow.setVisibility(View.GONE);
                pointsArrow.setVisibility(View.VISIBLE);
                // Here isSubmitting false gives the plain points order at 90 degrees and true
                // gives the reversed order at 270 degrees, matching the state the points tap
                // leaves behind.
                if (!CreateTeamActivity.isSubmitting) {
                    sortedPlayers = CreateTeamActivity.sortByPoints(sortedPlayers);
                    pointsArrow.setRotation(0);
                    pointsArrow.setRotation(90);
                } else {
                    sortedPlayers = CreateTeamActivity.sortByPoints(sortedPlayers);
                    pointsArrow.setRotation(0);
                    pointsArrow.setRotation(270);
                    Collections.reverse(sortedPlayers);
                }
            } else {
                creditsArrow.setVisibility(View.VISIBLE);
                pointsArrow.setVisibility(View.GONE);

                // hasTeamData false gives the reversed credits order with the arrow at 270
                // degrees, and true gives the plain order at 90 degrees, matching the state the
                // credits tap leaves behind.
                if (CreateTeamActivity.hasTeamData == false) {
                    creditsArrow.setRotation(0);
                    creditsArrow.setRotation(creditsArrow.getRotation() + 270);
                    CreateTeamActivity.hasTeamData = false;
                    sortedPlayers = CreateTeamActivity.sortByCredits(sortedPlayers);
                    Collections.reverse(sortedPlayers);
                } else {
                    sortedPlayers = CreateTeamActivity.sortByCredits(sortedPlayers);
                    creditsArrow.setRotation(0);
                    creditsArrow.setRotation(90);
                }
            }

            // Each player gets a status. "1" means already picked. "2" means it can be picked. "3"
            // comes with an error message naming the rule that blocks it. An unpicked player whose
            // team matches neither team name, while fewer than 3 all-rounders are picked, is left
            // out of the list.
            players = new ArrayList<>();
            for (CategoryModel category : sortedPlayers) {
                // Picked players are checked first, so they are marked "1" even when a role, team
                // or credit limit has already been reached.
                if (CreateTeamActivity.allPlayers.containsKey(category.getPlayerId())) {
                    category.setPlayerStatus("1");
                    category.setErrorMessage("");
                    players.add(category);
                } else if (CreateTeamActivity.allRounders.size() < 3) {

                    if (category.getTeamName().equals(model.getTeam1())) {

                        // At most 7 players may come from one team; team1Players and team2Players
                        // hold the picks for each side.
                        if (CreateTeamActivity.team1Players.size() < 7) {

                            // 11 minus the picked count gives the slots left. When that is no more
                            // than the slots owed to other roles, an all-rounder would take a
                            // required slot. With 7 picked and 4 owed, 4 <= 4 blocks the player.
                            // The message names the first unmet role in the order wicket-keeper,
                            // batsmen, bowlers.
                            if (11 - CreateTeamActivity.allPlayers.size() <= missingCount) {
                                category.setPlayerStatus("3");

                                if (CreateTeamActivity.wicketKeepers.size() == 0) {
                                    category.setErrorMessage("Every team needs atlest 1 Wicket-keeper.");
                                } else if (CreateTeamActivity.batsmen.size() < 3) {
                                    category.setErrorMessage("Every team needs atlest 3 Batsman.");
                                } else if (CreateTeamActivity.bowlers.size() < 3) {
                                    category.setErrorMessage("Every team needs atlest 3 Bowlers.");
                                }

                                players.add(category);
                            } else if (100 - CreateTeamActivity.usedCredits >= Double.parseDouble(category.getCreditPoint())) {
                                category.setPlayerStatus("2");
                                category.setErrorMessage("");
                                players.add(category);
                            } else {
                                category.setPlayerStatus("3");
                                category.setErrorMessage(String.format("Only %s credits left.", (100 - CreateTeamActivity.usedCredits)));
                                players.add(category);
                            }
                        } else {
                            category.setPlayerStatus("3");
                            category.setErrorMessage("Max 7 players from 1 team.");
                            players.add(category);
                        }
                    } else if (category.getTeamName().equals(model.getTeam2())) {

                        // Same checks as for the first team, using the second team's pick count.
                        if (CreateTeamActivity.team2Players.size() < 7) {

                            if (11 - CreateTeamActivity.allPlayers.size() <= missingCount) {
                                category.setPlayerStatus("3");

                                if (CreateTeamActivity.wicketKeepers.size() == 0) {
                                    category.setErrorMessage("Every team needs atlest 1 Wicket-keeper.");
                                } else if (CreateTeamActivity.batsmen.size() < 3) {
                                    category.setErrorMessage("Every team needs atlest 3 Batsman.");
                                } else if (CreateTeamActivity.bowlers.size() < 3) {
                                    category.setErrorMessage("Every team needs atlest 3 Bowlers.");
                                }

                                players.add(category);
                            } else if (100 - CreateTeamActivity.usedCredits >= Double.parseDouble(category.getCreditPoint())) {
                                category.setPlayerStatus("2");
                                category.setErrorMessage("");
                                players.add(category);
                            } else {
                                category.setPlayerStatus("3");
                                category.setErrorMessage(String.format("Only %s credits left.", (100 - CreateTeamActivity.usedCredits)));
                                players.add(category);
                            }
                        } else {
                            category.setPlayerStatus("3");
                            category.setErrorMessage("Max 7 players from 1 team.");
                            players.add(category);
                        }
                    }
                } else {
                    category.setPlayerStatus("3");
                    category.setErrorMessage("Max 3 All- Rounders allowed.");
                    players.add(category);
                }
            }

            // The adapter is rebuilt on each load and receives the team names and the credits used
            // along with the list of players and their statuses.
            adapter = new AllRoundAdapter(getActivity(), players, model.getTeam1(), model.getTeam2(), CreateTeamActivity.usedCredits);
            progressBar.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        }
    }
}
