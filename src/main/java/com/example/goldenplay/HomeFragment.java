/*
 * Drives the home screen: it builds the view, fills it from several Volley GET requests, and keeps
 * game cards and result lists current while the screen is visible. The requests for results, last
 * results and per-game current results send the stored session token as a Bearer header. The
 * cashback and marquee requests send no headers. Nine game cards get a status label and a play
 * button gated by BettingTimeHelper, and are re-sorted so open games come first, then by close
 * minute. Two main-thread Handler loops repeat the work: results every 5 seconds and betting
 * status every 30 seconds. onResume starts them and onPause stops them. Each network callback
 * checks isAdded() first, so a response that arrives after the fragment is detached changes
 * nothing.
 */
package com.example.goldenplay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps state for one home-screen instance. The list fields are shared with the adapters built
 * from them. The Handler/Runnable pairs must be kept so each polling loop can be cancelled later.
 */
public class HomeFragment extends Fragment {
    private static final String TAG = "HomeFragment";
    private TextView marqueeText;
    private RecyclerView gameResultsRecyclerView;
    private TextView tvNoResults;
    /**
     * Each successful results poll clears and refills this list in place. The adapter created in
     * displayGameResults is given this same list object.
     */
    private List<GameResultItem> gameResultsList;
    /**
     * Both handlers are created lazily on first start, with the no-argument constructor, from
     * onCreateView or onResume. Their loops therefore run on the main thread, where touching views
     * is allowed.
     */
    private Handler gameResultsHandler;
    private Runnable gameResultsRunnable;
    private Handler bettingStatusHandler;
    private Runnable bettingStatusRunnable;
    private UserSessionHelper sessionHelper;
    private View rootView;
    /**
     * Maps game name to the last winning number seen. It lives as long as the fragment instance,
     * so it carries across polls and is compared on each one to decide whether to post a result
     * notification.
     */
    private Map<String, String> previousResults = new HashMap<>();
    private RecyclerView lastResultsRecyclerView;
    private TextView tvNoLastResults;
    private List<LastResultItem> lastResultsList;
    private ImageView cashbackOfferImage;
    private View cashbackOfferCard;

    // Update notification views
    private CardView updateNotificationCard;
    private TextView tvUpdateMessage;
    private Button btnUpdate;
    /**
     * Starts empty so the update button does nothing until a check reports an update and stores
     * the link here.
     */
    private String downloadUrl = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is kept in a field because most helpers below look up their views through it
        // rather than through the Fragment's getView().
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        sessionHelper = new UserSessionHelper(getContext());

        // Create notification channel
        GameResultNotificationHelper.createNotificationChannel(getContext());

        // Initialize Marquee Text
        marqueeText = rootView.findViewById(R.id.textViewHomeSubtitle);
        // A TextView only scrolls as a marquee while it is selected. It is selected now and again
        // in a posted Runnable, which runs after the view has been attached and laid out.
        marqueeText.setSelected(true);
        marqueeText.setHorizontallyScrolling(true);
        marqueeText.post(new Runnable() {
            @Override
            public void run() {
                marqueeText.setSelected(true);
            }
        });
        // Fire-and-forget request. The subtitle keeps its layout text until the response replaces
        // it.
        loadMarqueeText();

        // Initialize Game Results RecyclerView
        gameResultsRecyclerView = rootView.findViewById(R.id.gameResultsRecyclerView);
        tvNoResults = rootView.findViewById(R.id.tvNoResults);
        gameResultsList = new ArrayList<>();
        // The item list is still empty here. The adapter is only attached once results arrive, in
        // displayGameResults.
        gameResultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Apply blink animation to icon
        ImageView ivIcon = rootView.findViewById(R.id.ivGameResultsIcon);
        if (ivIcon != null) {
            // The animation is loaded once and started on the icon. An icon missing from the
            // layout is tolerated by the null check above.
            Animation blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink_animation);
            ivIcon.startAnimation(blinkAnimation);
        }

        // Initialize Last Results RecyclerView
        lastResultsRecyclerView = rootView.findViewById(R.id.lastResultsRecyclerView);
        tvNoLastResults = rootView.findViewById(R.id.tvNoLastResults);
        lastResultsList = new ArrayList<>();
        lastResultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        cashbackOfferImage = rootView.findViewById(R.id.cashbackOfferImage);
        cashbackOfferCard = rootView.findViewById(R.id.cashbackOfferCard);

        // Initialize update notification views
        updateNotificationCard = rootView.findViewById(R.id.updateNotificationCard);
        tvUpdateMessage = rootView.findViewById(R.id.tvUpdateMessage);
        btnUpdate = rootView.findViewById(R.id.btnUpdate);

        // Set up update button click listener
        if (btnUpdate != null) {
            // Pressing the button before an update check has succeeded does nothing, because
            // downloadUrl is still empty.
            btnUpdate.setOnClickListener(v -> {
                if (downloadUrl != null && !downloadUrl.isEmpty()) {
                    openDownloadPage();
                }
            });
        }

        // Check for updates
        checkForAppUpdate();

        // Load all data
        loadGameResults();
        loadCashbackOffer();
        loadResultUpdates();
        loadLastResults();
        updateLivePlayers();
        // The refresh loops are also started from onResume, which runs right after view creation.
        // Each start method cancels any pending run of its own Runnable first, so the second call
        // does not leave two loops running.
        startGameResultsAutoRefresh();
        startBettingStatusAutoRefresh();

        // Initialize action buttons
        View btnReferEarn = rootView.findViewById(R.id.btnReferEarn);
        View btnContactUs = rootView.findViewById(R.id.btnContactUs);
        View btnWithdrawal = rootView.findViewById(R.id.btnWithdrawal);

        // These screens open with no extras and no login check here.
        btnReferEarn.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ReferEarnActivity.class);
            startActivity(intent);
        });

        btnContactUs.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ContactActivity.class);
            startActivity(intent);
        });

        btnWithdrawal.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WithdrawalActivity.class);
            startActivity(intent);
        });

        // Initialize individual Play buttons
        Button btnShreeGanesh = rootView.findViewById(R.id.btnShreeGaneshPlay);
        Button btnWorliGold = rootView.findViewById(R.id.worlibutton);
        Button btnFaridabad = rootView.findViewById(R.id.btnFaridabadPlay);
        Button btnPatnaKing = rootView.findViewById(R.id.btnPatnaKingPlay);
        Button btnGhaziabad = rootView.findViewById(R.id.btnGhaziabadPlay);
        Button btnSonipat = rootView.findViewById(R.id.btnSonipatPlay);
        Button btnGali = rootView.findViewById(R.id.btnGaliPlay);
        Button btnDelhiNight = rootView.findViewById(R.id.btnDelhiNightPlay);
        Button btnDisawar = rootView.findViewById(R.id.btnDisawarPlay);

        // Setup betting status for each game
        setupGameBettingStatus("SHREE GANESH", R.id.tvShreeGaneshBettingStatus, R.id.btnShreeGaneshPlay);
        // Each call passes the same name string that openPlayGame, reorderGamesByBettingStatus and
        // updateLivePlayers use, so all four agree on which game a card belongs to.
        setupGameBettingStatus("WORLI GOLD", R.id.tvWorliGoldBettingStatus, R.id.worlibutton);
        setupGameBettingStatus("FARIDABAD", R.id.tvFaridabadBettingStatus, R.id.btnFaridabadPlay);
        setupGameBettingStatus("PATNA KING", R.id.tvPatnaKingBettingStatus, R.id.btnPatnaKingPlay);
        setupGameBettingStatus("GHAZIABAD", R.id.tvGhaziabadBettingStatus, R.id.btnGhaziabadPlay);
        setupGameBettingStatus("SONIPAT", R.id.tvSonipatBettingStatus, R.id.btnSonipatPlay);
        setupGameBettingStatus("GALI", R.id.tvGaliBettingStatus, R.id.btnGaliPlay);
        setupGameBettingStatus("DELHI NIGHT", R.id.tvDelhiNightBettingStatus, R.id.btnDelhiNightPlay);
        setupGameBettingStatus("DISAWAR", R.id.tvDisawarBettingStatus, R.id.btnDisawarPlay);

        // Reorder games based on betting status
        reorderGamesByBettingStatus();

        // Set click listeners for play buttons
        btnShreeGanesh.setOnClickListener(v -> openPlayGame("SHREE GANESH"));
        // Clicks go through openPlayGame, which checks the betting window again at tap time. The
        // enabled state set above is only refreshed every 30 seconds.
        btnWorliGold.setOnClickListener(v -> openPlayGame("WORLI GOLD"));
        btnFaridabad.setOnClickListener(v -> openPlayGame("FARIDABAD"));
        btnPatnaKing.setOnClickListener(v -> openPlayGame("PATNA KING"));
        btnGhaziabad.setOnClickListener(v -> openPlayGame("GHAZIABAD"));
        btnSonipat.setOnClickListener(v -> openPlayGame("SONIPAT"));
        btnGali.setOnClickListener(v -> openPlayGame("GALI"));
        btnDelhiNight.setOnClickListener(v -> openPlayGame("DELHI NIGHT"));
        btnDisawar.setOnClickListener(v -> openPlayGame("DISAWAR"));

        return rootView;
    }

    /**
     * Sets one card's label and button from BettingTimeHelper's answer for gameName. If either
     * view ID is absent from the layout, the card is left untouched.
     */
    private void setupGameBettingStatus(String gameName, int statusTextViewId, int playButtonId) {
        TextView statusTextView = rootView.findViewById(statusTextViewId);
        Button playButton = rootView.findViewById(playButtonId);

        if (statusTextView != null && playButton != null) {
            // The status is evaluated at call time. The label, colour and button state stay as set
            // here until the next call: the 30-second refresh or a new view.
            boolean isOpen = BettingTimeHelper.isBettingOpen(gameName);

            if (isOpen) {
                statusTextView.setText("Betting is Active");
                statusTextView.setTextColor(0xFF4CAF50); // Green
            } else {
                statusTextView.setText("Betting is Closed");
                statusTextView.setTextColor(0xFFFF5252); // Red
            }

            // Enable/disable play button based on betting status
            playButton.setEnabled(isOpen);
            // A closed game's button is both disabled and dimmed to half opacity, so it looks
            // inactive and ignores clicks.
            playButton.setAlpha(isOpen ? 1.0f : 0.5f);
        }
    }

    /**
     * Rebuilds the order of the cards in the games container. Each child is tagged with its game
     * name, open/closed state and close minute, the tags are sorted, and the children are re-added
     * in that order.
     */
    private void reorderGamesByBettingStatus() {
        ViewGroup gamesContainer = rootView.findViewById(R.id.gamesLinearLayout);
        if (gamesContainer == null) return;

        // Map to store game names with their close order priority (minutes since midnight)
        Map<String, Integer> closeOrderMap = new HashMap<>();
        // Values are minutes since midnight, e.g. 8 × 60 + 30 = 510. Only the relative order
        // matters to the sort below.
        closeOrderMap.put("PATNA KING", 510);        // 8:30 AM
        closeOrderMap.put("SHREE GANESH", 540);      // 9:00 AM
        closeOrderMap.put("FARIDABAD", 640);         // 10:40 AM
        closeOrderMap.put("SONIPAT", 750);           // 12:30 PM
        closeOrderMap.put("GHAZIABAD", 840);         // 2:00 PM
        closeOrderMap.put("DELHI NIGHT", 930);       // 3:30 PM
        closeOrderMap.put("GALI", 975);              // 4:15 PM
        closeOrderMap.put("WORLI GOLD", 1140);       // 7:00 PM
        closeOrderMap.put("DISAWAR", 1140);          // 7:00 PM

        // List to hold card views with their betting status and close order
        List<GameCardWrapper> cardList = new ArrayList<>();

        // The child count is read before any changes, and views are only removed after the loop,
        // so indexing stays valid.
        int childCount = gamesContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = gamesContainer.getChildAt(i);
            // Children whose subtree has no known play button yield null and are not collected.
            // They are therefore not added back after removeAllViews below.
            String gameName = getGameNameFromCard(child, i);

            if (gameName != null) {
                boolean isOpen = BettingTimeHelper.isBettingOpen(gameName);
                // A name missing from the map gets 999, which sorts it after every mapped game in
                // the same open/closed group (the largest mapped value is 1140).
                int closeOrder = closeOrderMap.getOrDefault(gameName, 999);
                cardList.add(new GameCardWrapper(child, gameName, isOpen, closeOrder));
            }
        }

        // Sort: open betting games first, then by close order (ascending)
        Collections.sort(cardList, new Comparator<GameCardWrapper>() {
            @Override
            public int compare(GameCardWrapper o1, GameCardWrapper o2) {
                // If both are open or both closed, sort by close order
                if (o1.isBettingOpen == o2.isBettingOpen) {
                    // Example: if GALI (975) is open and PATNA KING (510) is closed, GALI sorts
                    // first despite its later minute. Between two open games, 510 comes before
                    // 975. Collections.sort is stable, so the two games tied at 1140 keep their
                    // current relative order.
                    return Integer.compare(o1.closeOrderMinutes, o2.closeOrderMinutes);
                }
                // Open betting games come first
                return o1.isBettingOpen ? -1 : 1;
            }
        });

        // Remove all views and re-add them in sorted order
        gamesContainer.removeAllViews();
        // The same View objects are moved, not recreated. Their listeners and contents survive the
        // reorder.
        for (GameCardWrapper wrapper : cardList) {
            gamesContainer.addView(wrapper.cardView);
        }
    }

    /**
     * Identifies a card by which play-button ID is found in its subtree, checked in a fixed order.
     * The first match wins. Null means no known button was found. The index argument is not read.
     */
    private String getGameNameFromCard(View cardView, int index) {
        // Extract game name from play button ID
        Button btnShreeGanesh = cardView.findViewById(R.id.btnShreeGaneshPlay);
        if (btnShreeGanesh != null) return "SHREE GANESH";

        Button btnWorliGold = cardView.findViewById(R.id.worlibutton);
        if (btnWorliGold != null) return "WORLI GOLD";

        Button btnFaridabad = cardView.findViewById(R.id.btnFaridabadPlay);
        if (btnFaridabad != null) return "FARIDABAD";

        Button btnPatnaKing = cardView.findViewById(R.id.btnPatnaKingPlay);
        if (btnPatnaKing != null) return "PATNA KING";

        Button btnGhaziabad = cardView.findViewById(R.id.btnGhaziabadPlay);
        if (btnGhaziabad != null) return "GHAZIABAD";

        Button btnSonipat = cardView.findViewById(R.id.btnSonipatPlay);
        if (btnSonipat != null) return "SONIPAT";

        Button btnGali = cardView.findViewById(R.id.btnGaliPlay);
        if (btnGali != null) return "GALI";

        Button btnDelhiNight = cardView.findViewById(R.id.btnDelhiNightPlay);
        if (btnDelhiNight != null) return "DELHI NIGHT";

        Button btnDisawar = cardView.findViewById(R.id.btnDisawarPlay);
        if (btnDisawar != null) return "DISAWAR";

        return null;
    }

    // Helper class to wrap card views with their metadata
    private static class GameCardWrapper {
        /**
         * Plain holder used only for sorting. cardView is the container child that gets re-added,
         * and the other fields are the sort keys.
         */
        View cardView;
        String gameName;
        boolean isBettingOpen;
        int closeOrderMinutes;

        GameCardWrapper(View cardView, String gameName, boolean isBettingOpen, int closeOrderMinutes) {
            this.cardView = cardView;
            this.gameName = gameName;
            this.isBettingOpen = isBettingOpen;
            this.closeOrderMinutes = closeOrderMinutes;
        }
    }

    /**
     * Checks the window again because the card's enabled state can be up to 30 seconds old. A
     * closed game shows a short toast instead of opening the play screen.
     */
    private void openPlayGame(String gameName) {
        // Check betting status
        if (!BettingTimeHelper.isBettingOpen(gameName)) {
            Toast.makeText(getContext(), "Betting is closed for " + gameName, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(getActivity(), PlayGameActivity.class);
        // The game is passed to the next screen under the "GAME_NAME" key, using the same
        // upper-case name string used throughout this class.
        intent.putExtra("GAME_NAME", gameName);
        startActivity(intent);
    }

    /**
     * Fetches the current results and rebuilds the results list. It is called once from
     * onCreateView and then every 5 seconds by the results loop, so it must be harmless to repeat.
     */
    private void loadGameResults() {
        if (!isAdded() || getContext() == null || rootView == null) {
            return;
        }

        // Without a token, no request is sent and the empty-state text is shown instead.
        String token = sessionHelper.getToken();
        if (token == null || token.isEmpty()) {
            showNoResults();
            return;
        }

        // A null request body with GET. The response must be a JSON object, and "data" is expected
        // to be an array of objects.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                ApiConfig.getGameResultsUrl(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers responses on the main thread, possibly after the user
                        // has left. A detached fragment has no context for views or notifications,
                        // so the response is dropped.
                        if (!isAdded() || getContext() == null) {
                            return;
                        }

                        try {
                            // getBoolean, getJSONArray and getString throw JSONException when a
                            // key is missing or has the wrong type. Any such item aborts the whole
                            // parse and the empty state is shown.
                            boolean success = response.getBoolean("success");
                            if (success) {
                                // The list is cleared only after success is confirmed. A failed or
                                // false response leaves the previous items in memory while the
                                // views switch to the empty state.
                                gameResultsList.clear();
                                JSONArray dataArray = response.getJSONArray("data");

                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject item = dataArray.getJSONObject(i);
                                    String gameName = item.getString("game_name");
                                    String winningNumber = item.getString("winning_number");
                                    // The image is optional. A missing key gives "", which the
                                    // adapter treats as "use the placeholder".
                                    String gameImage = item.optString("game_image", "");

                                    // Check if result is new and show notification
                                    String prevResult = previousResults.get(gameName);
                                    // Example: the first poll sees "45" and only stores it, with
                                    // no notification. A later "45" does nothing. Then "72" posts
                                    // a notification and stores "72". So no notification fires for
                                    // results already present when the fragment starts.
                                    if (prevResult == null) {
                                        // First time seeing this result, save it
                                        previousResults.put(gameName, winningNumber);
                                    } else if (!prevResult.equals(winningNumber)) {
                                        // Result has changed, show notification
                                        GameResultNotificationHelper.showGameResultNotification(
                                                getContext(),
                                                gameName,
                                                winningNumber
                                        );
                                        // Update saved result
                                        previousResults.put(gameName, winningNumber);
                                    }

                                    // Every item is listed whether or not its number changed. The
                                    // notification check above does not filter the list.
                                    gameResultsList.add(new GameResultItem(gameName, winningNumber, gameImage));
                                }

                                // Builds the adapter after the loop, so an empty "data" array
                                // leads to the empty state rather than an empty list.
                                displayGameResults();
                            } else {
                                showNoResults();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoResults();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or HTTP error just switches to the empty state. The next
                        // 5-second poll tries again.
                        if (!isAdded() || getContext() == null) {
                            return;
                        }

                        showNoResults();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The token is captured from the local above. getHeaders runs when Volley sends
                // the request, so every request carries the token read when it was built.
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        // The shared queue is looked up per call, using the current context, which the guard at
        // the top ensured is non-null.
        RequestQueue requestQueue = AppRequestQueue.get(getContext());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Swaps between list and empty-state text based on the list's contents. It also re-checks the
     * views, because it runs from an asynchronous callback.
     */
    private void displayGameResults() {
        if (!isAdded() || getContext() == null || gameResultsRecyclerView == null || tvNoResults == null) {
            return;
        }

        if (gameResultsList.isEmpty()) {
            showNoResults();
        } else {
            gameResultsRecyclerView.setVisibility(View.VISIBLE);
            tvNoResults.setVisibility(View.GONE);

            // A new adapter is created on every poll, so the RecyclerView rebinds all rows each
            // time.
            GameResultsAdapter adapter = new GameResultsAdapter(gameResultsList);
            gameResultsRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Hides the list and shows the empty-state text. Null or detached views make it a no-op, so
     * any callback path may call it.
     */
    private void showNoResults() {
        if (!isAdded() || getContext() == null || gameResultsRecyclerView == null || tvNoResults == null) {
            return;
        }

        gameResultsRecyclerView.setVisibility(View.GONE);
        tvNoResults.setVisibility(View.VISIBLE);
    }

    // Load Last Results
    private void loadLastResults() {
        if (!isAdded() || getContext() == null || rootView == null) {
            return;
        }

        // Same token rule as loadGameResults: without a token the last-results empty state is
        // shown and no request is made.
        String token = sessionHelper.getToken();
        if (token == null || token.isEmpty()) {
            showNoLastResults();
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                ApiConfig.getLastResultsUrl(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded() || getContext() == null) {
                            return;
                        }

                        try {
                            // Unlike game_image, the four fields close_time, result_time,
                            // last_result and game_name are required. One item lacking any of them
                            // fails the parse and shows the empty state.
                            boolean success = response.getBoolean("success");
                            if (success) {
                                lastResultsList.clear();
                                JSONArray dataArray = response.getJSONArray("data");

                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject item = dataArray.getJSONObject(i);
                                    String gameName = item.getString("game_name");
                                    String gameImage = item.optString("game_image", "");
                                    String closeTime = item.getString("close_time");
                                    String resultTime = item.getString("result_time");
                                    String lastResult = item.getString("last_result");

                                    lastResultsList.add(new LastResultItem(
                                            gameName, gameImage, closeTime, resultTime, lastResult
                                    ));
                                }

                                // Runs only once, from onCreateView. No loop refreshes last
                                // results.
                                displayLastResults();
                            } else {
                                showNoLastResults();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoLastResults();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded() || getContext() == null) {
                            return;
                        }

                        showNoLastResults();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        RequestQueue requestQueue = AppRequestQueue.get(getContext());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Mirrors displayGameResults for the last-results section, with the same empty-list and
     * detached-view rules.
     */
    private void displayLastResults() {
        if (!isAdded() || getContext() == null || lastResultsRecyclerView == null || tvNoLastResults == null) {
            return;
        }

        if (lastResultsList.isEmpty()) {
            showNoLastResults();
        } else {
            lastResultsRecyclerView.setVisibility(View.VISIBLE);
            tvNoLastResults.setVisibility(View.GONE);

            // The adapter is given the same list object that the response handler filled.
            LastResultsAdapter adapter = new LastResultsAdapter(lastResultsList);
            lastResultsRecyclerView.setAdapter(adapter);
        }
    }

    private void showNoLastResults() {
        if (!isAdded() || getContext() == null || lastResultsRecyclerView == null || tvNoLastResults == null) {
            return;
        }

        lastResultsRecyclerView.setVisibility(View.GONE);
        tvNoLastResults.setVisibility(View.VISIBLE);
    }

    // Load Result Updates
    private void loadResultUpdates() {
        if (!isAdded() || getContext() == null || rootView == null) {
            return;
        }

        // Without a token this returns without touching any view. The result text on the cards
        // keeps whatever the layout holds.
        String token = sessionHelper.getToken();
        if (token == null || token.isEmpty()) {
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                ApiConfig.getResultUpdatesUrl(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded() || getContext() == null) {
                            return;
                        }

                        try {
                            // A false success, a network error or a parse failure all leave the
                            // cards unchanged. Nothing is logged except the parse stack trace.
                            boolean success = response.getBoolean("success");
                            if (success) {
                                JSONArray dataArray = response.getJSONArray("data");

                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject item = dataArray.getJSONObject(i);
                                    String gameName = item.getString("game_name");
                                    String currentResult = item.getString("current_result");

                                    // Items are applied one by one. Those before a malformed entry
                                    // are already written when the exception stops the loop.
                                    updateGameResult(gameName, currentResult);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Silent fail
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };

        RequestQueue requestQueue = AppRequestQueue.get(getContext());
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Writes winningNumber into the result text of the matching game card. It is the only path
     * that fills the per-card result views.
     */
    private void updateGameResult(String gameName, String winningNumber) {
        if (!isAdded() || getContext() == null || rootView == null) {
            return;
        }

        // 0 works as a "no match" sentinel. Generated resource IDs are non-zero.
        int resultTextViewId = 0;

        // Example: " worli gold" becomes "WORLI GOLD" and matches. Names outside the nine cases
        // leave the ID at 0, and the update is skipped.
        switch (gameName.toUpperCase().trim()) {
            case "SHREE GANESH":
                resultTextViewId = R.id.tvShreeGaneshResult;
                break;
            case "WORLI GOLD":
                resultTextViewId = R.id.tvWorliGoldResult;
                break;
            case "FARIDABAD":
                resultTextViewId = R.id.tvFaridabadResult;
                break;
            case "PATNA KING":
                resultTextViewId = R.id.tvPatnaKingResult;
                break;
            case "GHAZIABAD":
                resultTextViewId = R.id.tvGhaziabadResult;
                break;
            case "SONIPAT":
                resultTextViewId = R.id.tvSonipatResult;
                break;
            case "GALI":
                resultTextViewId = R.id.tvGaliResult;
                break;
            case "DELHI NIGHT":
                resultTextViewId = R.id.tvDelhiNightResult;
                break;
            case "DISAWAR":
                resultTextViewId = R.id.tvDisawarResult;
                break;
        }

        // The view is also looked up defensively, since a layout may lack a given game's result
        // view.
        if (resultTextViewId != 0) {
            TextView tvResult = rootView.findViewById(resultTextViewId);
            if (tvResult != null) {
                tvResult.setText(winningNumber);
            }
        }
    }

    // Update Live Players - ONLY FOR OPEN BETTING GAMES (3500-12000)
    private void updateLivePlayers() {
        // The shown count comes only from this generator, not from any response. This method runs
        // once, from onCreateView, and the 30-second refresh does not call it, so counts and
        // visibility stay until the view is rebuilt.
        Random random = new Random();

        // Map each TextView ID to its corresponding game name
        int[][] gameMapping = {
                {R.id.tvShreeGaneshLivePlayers, 0},
                {R.id.tvWorliGoldLivePlayers, 1},
                {R.id.tvFaridabadLivePlayers, 2},
                {R.id.tvPatnaKingLivePlayers, 3},
                {R.id.tvGhaziabadLivePlayers, 4},
                {R.id.tvSonipatLivePlayers, 5},
                {R.id.tvGaliLivePlayers, 6},
                {R.id.tvDelhiNightLivePlayers, 7},
                {R.id.tvDisawarLivePlayers, 8}
        };

        // Position matters: the second column of gameMapping indexes into this array, so both must
        // list games in the same order.
        String[] gameNames = {
                "SHREE GANESH",
                "WORLI GOLD",
                "FARIDABAD",
                "PATNA KING",
                "GHAZIABAD",
                "SONIPAT",
                "GALI",
                "DELHI NIGHT",
                "DISAWAR"
        };

        for (int[] mapping : gameMapping) {
            int textViewId = mapping[0];
            // Example: {R.id.tvGaliLivePlayers, 6} selects gameNames[6], "GALI".
            String gameName = gameNames[mapping[1]];

            TextView tvLivePlayers = rootView.findViewById(textViewId);
            if (tvLivePlayers != null) {
                // The same BettingTimeHelper check as the cards, taken at this moment.
                boolean isOpen = BettingTimeHelper.isBettingOpen(gameName);

                if (isOpen) {
                    // Show live players ONLY for open betting games (3500-12000)
                    int players = random.nextInt(8501) + 3500; // 3500-12000
                    tvLivePlayers.setText("🔴 Live Players: " + players + "+");
                    tvLivePlayers.setVisibility(View.VISIBLE);

                    // Apply blink animation for live players
                    Animation blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink_animation);
                    // A fresh Animation instance is loaded for each open game, so each text view
                    // runs its own blink.
                    tvLivePlayers.startAnimation(blinkAnimation);
                } else {
                    // Hide live players for closed games
                    tvLivePlayers.setVisibility(View.GONE);
                    // clearAnimation stops a blink started earlier on this same view. Hiding alone
                    // would not stop it.
                    tvLivePlayers.clearAnimation();
                }
            }
        }
    }

    /**
     * Restarts both loops after returning to the screen. Each start cancels its own pending
     * Runnable first, so repeated resumes do not stack loops.
     */
    @Override
    public void onResume() {
        super.onResume();
        startGameResultsAutoRefresh();
        startBettingStatusAutoRefresh();
    }

    @Override
    public void onPause() {
        // Stopping on pause keeps polling and view updates from running while the screen is not in
        // the foreground.
        super.onPause();
        stopGameResultsAutoRefresh();
        stopBettingStatusAutoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Cancels the 5-second results loop once the view is torn down.
        super.onDestroyView();
        stopGameResultsAutoRefresh();
    }

    /**
     * Creates the results loop. The first run is delayed 5 seconds because onCreateView has
     * already loaded results once.
     */
    private void startGameResultsAutoRefresh() {
        if (gameResultsHandler == null) {
            gameResultsHandler = new Handler();
        }

        // Cancel a previously scheduled refresh so only one loop runs
        stopGameResultsAutoRefresh();

        // A new Runnable replaces the field each time. stop must run before this assignment, or
        // the old Runnable would no longer be reachable to cancel.
        gameResultsRunnable = new Runnable() {
            @Override
            public void run() {
                loadGameResults();
                // The Runnable reposts itself, and since `this` is the object in the field,
                // removeCallbacks with the field stops the chain.
                gameResultsHandler.postDelayed(this, 5000); // Refresh every 5 seconds
            }
        };

        // Start first refresh after 5 seconds
        gameResultsHandler.postDelayed(gameResultsRunnable, 5000);
    }

    /**
     * Removes pending posts of the current Runnable only. If start has not run yet, the null
     * checks make this a no-op.
     */
    private void stopGameResultsAutoRefresh() {
        if (gameResultsHandler != null && gameResultsRunnable != null) {
            gameResultsHandler.removeCallbacks(gameResultsRunnable);
        }
    }

    /**
     * Check for app updates
     */
    private void checkForAppUpdate() {
        // Runs once per view creation, from onCreateView. The button listener depends on the URL
        // this check stores.
        if (!isAdded() || getContext() == null) {
            Log.w(TAG, "checkForAppUpdate: Fragment not attached");
            return;
        }

        String token = sessionHelper.getToken();
        if (token == null || token.isEmpty()) {
            Log.w(TAG, "checkForAppUpdate: No token available");
            // Without a token the card is hidden, so it cannot stay visible from an earlier state.
            hideUpdateNotification();
            return;
        }

        Log.d(TAG, "checkForAppUpdate: Starting update check...");

        // AppUpdateChecker reports one of three outcomes through this listener. Only
        // onUpdateAvailable shows the card.
        AppUpdateChecker.checkForUpdate(getContext(), token, new AppUpdateChecker.UpdateCheckListener() {
            @Override
            public void onUpdateAvailable(String message, String downloadLink) {
                Log.d(TAG, "onUpdateAvailable: Update found!");
                Log.d(TAG, "onUpdateAvailable: Message: " + message);
                Log.d(TAG, "onUpdateAvailable: Download URL: " + downloadLink);

                if (isAdded() && getContext() != null) {
                    // The link is stored before the card is shown, so a tap on the button as soon
                    // as the card appears already opens it.
                    downloadUrl = downloadLink;
                    showUpdateNotification(message);
                } else {
                    Log.w(TAG, "onUpdateAvailable: Fragment no longer attached");
                }
            }

            @Override
            public void onNoUpdateAvailable() {
                Log.d(TAG, "onNoUpdateAvailable: App is up to date");
                // hideUpdateNotification carries its own attachment check, so these two callbacks
                // need no check here.
                hideUpdateNotification();
            }

            @Override
            public void onCheckFailed() {
                Log.e(TAG, "onCheckFailed: Update check failed");
                hideUpdateNotification();
            }
        });
    }

    /**
     * Show update notification card
     */
    private void showUpdateNotification(String message) {
        // The card view is required. The message text view is optional: without it the card still
        // appears, but with the layout's default text.
        if (!isAdded() || getContext() == null || updateNotificationCard == null) {
            Log.w(TAG, "showUpdateNotification: Cannot show - fragment not attached or card is null");
            return;
        }

        Log.d(TAG, "showUpdateNotification: Showing update card");
        Log.d(TAG, "showUpdateNotification: Message: " + message);

        // Set message
        if (tvUpdateMessage != null) {
            tvUpdateMessage.setText(message);
            Log.d(TAG, "showUpdateNotification: Message text set successfully");
        } else {
            Log.w(TAG, "showUpdateNotification: tvUpdateMessage is null");
        }

        // Show card
        updateNotificationCard.setVisibility(View.VISIBLE);
        Log.d(TAG, "showUpdateNotification: Card visibility set to VISIBLE");

        // Apply blink animation
        Animation blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink_animation);
        // The blink keeps running on the card until hideUpdateNotification clears it.
        if (blinkAnimation != null) {
            updateNotificationCard.startAnimation(blinkAnimation);
            Log.d(TAG, "showUpdateNotification: Blink animation started");
        } else {
            Log.w(TAG, "showUpdateNotification: Blink animation is null");
        }
    }

    /**
     * Hide update notification card
     */
    private void hideUpdateNotification() {
        // Safe to call when the card was never shown. It just ensures the card is gone and not
        // animating.
        if (!isAdded() || getContext() == null || updateNotificationCard == null) {
            return;
        }

        // GONE also removes the card's space from the layout, unlike INVISIBLE.
        updateNotificationCard.setVisibility(View.GONE);

        // Stop animation
        updateNotificationCard.clearAnimation();
    }

    /**
     * Open download page in browser
     */
    private void openDownloadPage() {
        if (!isAdded() || getContext() == null) {
            return;
        }

        try {
            // Uri.parse accepts any string. Whether something handles it is only known when
            // startActivity runs.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            startActivity(browserIntent);
        } catch (Exception e) {
            // Catches any exception from starting the view intent, for example when no installed
            // app handles the URL. It shows a toast instead of crashing.
            Toast.makeText(getContext(), "Unable to open download page", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // Cashback offer loading
    private void loadCashbackOffer() {
        // Both the image and its card must exist. Either one missing skips the request entirely.
        if (!isAdded() || getContext() == null || rootView == null || cashbackOfferImage == null) {
            return;
        }

        if (cashbackOfferCard == null) {
            return;
        }

        // The card is shown before the request, with the image area visible. Every failure path in
        // the callbacks hides it again.
        cashbackOfferCard.setVisibility(View.VISIBLE);
        cashbackOfferImage.setVisibility(View.VISIBLE);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                ApiConfig.getCashbackOfferUrl(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded() || getContext() == null || cashbackOfferImage == null || cashbackOfferCard == null) {
                            return;
                        }

                        try {
                            boolean success = response.getBoolean("success");
                            // has_offer defaults to false, so a response without it hides the card
                            // even when success is true.
                            boolean hasOffer = response.optBoolean("has_offer", false);

                            if (success && hasOffer) {
                                String imageUrl = response.optString("cashback_image_url", "");

                                if (!imageUrl.isEmpty()) {
                                    // Target.SIZE_ORIGINAL asks Glide for the image at its source
                                    // size instead of fitting the view. The loaded image is cached
                                    // on disk in both original and transformed forms.
                                    Glide.with(getContext())
                                            .load(imageUrl)
                                            .placeholder(R.drawable.ic_game_placeholder)
                                            .error(R.drawable.ic_game_placeholder)
                                            .override(Target.SIZE_ORIGINAL)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(cashbackOfferImage);

                                    cashbackOfferCard.setVisibility(View.VISIBLE);
                                    cashbackOfferImage.setVisibility(View.VISIBLE);

                                    Log.d(TAG, "Cashback offer loaded successfully: " + imageUrl);
                                } else {
                                    // An offer flagged as present but without an image URL is
                                    // treated like no offer.
                                    cashbackOfferCard.setVisibility(View.GONE);
                                    Log.d(TAG, "No cashback image URL");
                                }
                            } else {
                                cashbackOfferCard.setVisibility(View.GONE);
                                Log.d(TAG, "No active cashback offer");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cashbackOfferCard.setVisibility(View.GONE);
                            Log.e(TAG, "Error parsing cashback response: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();

                        // printStackTrace above runs even when detached. The view change only
                        // happens while the fragment is attached.
                        if (isAdded() && getContext() != null && cashbackOfferCard != null) {
                            cashbackOfferCard.setVisibility(View.GONE);
                            Log.e(TAG, "Network error loading cashback: " + error.getMessage());
                        }
                    }
                }
        );

        RequestQueue requestQueue = AppRequestQueue.get(getContext());
        requestQueue.add(jsonObjectRequest);
    }

    // Marquee text loading
    private void loadMarqueeText() {
        // Called once from onCreateView. Failures leave the layout's subtitle in place.
        if (!isAdded() || getContext() == null || marqueeText == null) {
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                ApiConfig.getMarqueeTextUrl(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded() || getContext() == null || marqueeText == null) {
                            return;
                        }

                        try {
                            boolean success = response.getBoolean("success");

                            // The fallback text applies only when "text" is absent or null while
                            // success is true. With success false the text is ignored.
                            String text = response.optString("text",
                                    "Welcome to Golden Play - Play and Win Exciting Rewards!");

                            if (success) {
                                // The spaces on both sides keep a gap before the text scrolls in
                                // and after it leaves. setSelected is repeated so the marquee
                                // keeps running on the new text.
                                marqueeText.setText("        " + text + "        ");
                                marqueeText.setSelected(true);
                                Log.d(TAG, "Marquee text loaded: " + text);
                            }
                        } catch (JSONException e) {
                            // A missing "success" key throws here, so the subtitle keeps its
                            // previous text.
                            e.printStackTrace();
                            Log.e(TAG, "Error parsing marquee response: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.e(TAG, "Network error loading marquee: " + error.getMessage());
                    }
                }
        );

        RequestQueue requestQueue = AppRequestQueue.get(getContext());
        requestQueue.add(jsonObjectRequest);
    }

    // Betting Status Auto Refresh
    private void startBettingStatusAutoRefresh() {
        // Mirrors startGameResultsAutoRefresh with a 30-second period. The first tick is delayed
        // because onCreateView has already set every card's status.
        if (bettingStatusHandler == null) {
            bettingStatusHandler = new Handler();
        }

        // Cancel a previously scheduled refresh so only one loop runs
        stopBettingStatusAutoRefresh();

        // As with the results loop, stop runs before this assignment so the older Runnable can
        // still be found and removed.
        bettingStatusRunnable = new Runnable() {
            @Override
            public void run() {
                refreshAllGamesBettingStatus();
                // The period also limits how stale a card's enabled state can get, which is why
                // openPlayGame checks again at tap time.
                bettingStatusHandler.postDelayed(this, 30000); // Refresh every 30 seconds
            }
        };

        // Start first refresh after 30 seconds
        bettingStatusHandler.postDelayed(bettingStatusRunnable, 30000);
    }

    /**
     * Same rules as stopGameResultsAutoRefresh: it cancels only the current Runnable, and does
     * nothing if start has not run yet.
     */
    private void stopBettingStatusAutoRefresh() {
        if (bettingStatusHandler != null && bettingStatusRunnable != null) {
            bettingStatusHandler.removeCallbacks(bettingStatusRunnable);
        }
    }

    /**
     * Re-applies status and order for all nine cards. The guard covers a tick that fires after the
     * fragment has been detached from its activity.
     */
    private void refreshAllGamesBettingStatus() {
        if (!isAdded() || getContext() == null || rootView == null) {
            return;
        }

        // Refresh all game cards with current time
        setupGameBettingStatus("SHREE GANESH", R.id.tvShreeGaneshBettingStatus, R.id.btnShreeGaneshPlay);
        setupGameBettingStatus("WORLI GOLD", R.id.tvWorliGoldBettingStatus, R.id.worlibutton);
        setupGameBettingStatus("FARIDABAD", R.id.tvFaridabadBettingStatus, R.id.btnFaridabadPlay);
        setupGameBettingStatus("PATNA KING", R.id.tvPatnaKingBettingStatus, R.id.btnPatnaKingPlay);
        setupGameBettingStatus("GHAZIABAD", R.id.tvGhaziabadBettingStatus, R.id.btnGhaziabadPlay);
        setupGameBettingStatus("SONIPAT", R.id.tvSonipatBettingStatus, R.id.btnSonipatPlay);
        setupGameBettingStatus("GALI", R.id.tvGaliBettingStatus, R.id.btnGaliPlay);
        setupGameBettingStatus("DELHI NIGHT", R.id.tvDelhiNightBettingStatus, R.id.btnDelhiNightPlay);
        setupGameBettingStatus("DISAWAR", R.id.tvDisawarBettingStatus, R.id.btnDisawarPlay);

        // Reorder games based on current betting status
        reorderGamesByBettingStatus();

        // Live-player counts are not updated here. Only labels, buttons and card order change on
        // each tick.
        Log.d(TAG, "Betting status refreshed for all games");
    }

    // Adapter for Last Results
    class LastResultsAdapter extends RecyclerView.Adapter<LastResultsAdapter.ViewHolder> {
        /**
         * Holds the fragment's list object as given, so changes to that list appear in this
         * adapter on its next bind.
         */
        List<LastResultItem> resultsList;

        LastResultsAdapter(List<LastResultItem> resultsList) {
            this.resultsList = resultsList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_last_result, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Fields are set straight from the response strings, with no formatting applied here.
            LastResultItem item = resultsList.get(position);
            holder.tvGameName.setText(item.gameName);
            holder.tvCloseTime.setText(item.closeTime);
            holder.tvResultTime.setText(item.resultTime);
            holder.tvLastResult.setText(item.lastResult);

            if (item.gameImage != null && !item.gameImage.isEmpty()) {
                // Shows a 140×140 circular crop. thumbnail(0.5f) first displays a half-resolution
                // version while the full one loads.
                Glide.with(holder.itemView.getContext())
                        .load(item.gameImage)
                        .placeholder(R.drawable.ic_game_placeholder)
                        .error(R.drawable.ic_game_placeholder)
                        .circleCrop()
                        .override(140, 140)
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.ivGameImage);
                holder.ivGameImage.setVisibility(View.VISIBLE);
            } else {
                // The image view is made visible in both branches. Here it shows the placeholder
                // resource directly, without going through Glide.
                holder.ivGameImage.setVisibility(View.VISIBLE);
                holder.ivGameImage.setImageResource(R.drawable.ic_game_placeholder);
            }
        }

        @Override
        public int getItemCount() {
            // The size is read live from the shared list.
            return resultsList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvGameName, tvCloseTime, tvResultTime, tvLastResult;
            ImageView ivGameImage;

            /**
             * Views are looked up once per holder and reused across binds, since RecyclerView
             * recycles holders.
             */
            ViewHolder(View itemView) {
                super(itemView);
                ivGameImage = itemView.findViewById(R.id.ivGameImage);
                tvGameName = itemView.findViewById(R.id.tvGameName);
                tvCloseTime = itemView.findViewById(R.id.tvCloseTime);
                tvResultTime = itemView.findViewById(R.id.tvResultTime);
                tvLastResult = itemView.findViewById(R.id.tvLastResult);
            }
        }
    }

    // Last result item model class
    static class LastResultItem {
        /**
         * Plain value holder filled from one "data" item. gameImage may be "" when the response
         * had no image.
         */
        String gameName;
        String gameImage;
        String closeTime;
        String resultTime;
        String lastResult;

        LastResultItem(String gameName, String gameImage, String closeTime, String resultTime, String lastResult) {
            this.gameName = gameName;
            this.gameImage = gameImage;
            this.closeTime = closeTime;
            this.resultTime = resultTime;
            this.lastResult = lastResult;
        }
    }

    // Adapter class for game results
    class GameResultsAdapter extends RecyclerView.Adapter<GameResultsAdapter.ViewHolder> {
        /**
         * Same sharing rule as LastResultsAdapter: this is the fragment's gameResultsList itself.
         */
        List<GameResultItem> resultsList;

        GameResultsAdapter(List<GameResultItem> resultsList) {
            this.resultsList = resultsList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_game_result, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The number is shown as received. Change detection happens in loadGameResults, not
            // here.
            GameResultItem item = resultsList.get(position);
            holder.tvGameName.setText(item.gameName);
            holder.tvWinningNumber.setText(item.winningNumber);

            // Loads a 120×120 circular crop. Placeholder and error both use the same drawable.
            if (item.gameImage != null && !item.gameImage.isEmpty()) {
                Glide.with(holder.itemView.getContext())
                        .load(item.gameImage)
                        .placeholder(R.drawable.ic_game_placeholder)
                        .error(R.drawable.ic_game_placeholder)
                        .circleCrop()
                        .override(120, 120)
                        .into(holder.ivGameResultImage);
            } else {
                // Without an image URL, the placeholder is shown on a circular background resource
                // instead of a cropped remote image.
                holder.ivGameResultImage.setImageResource(R.drawable.ic_game_placeholder);
                holder.ivGameResultImage.setBackgroundResource(R.drawable.circle_background);
            }
        }

        @Override
        public int getItemCount() {
            return resultsList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvGameName, tvWinningNumber;
            ImageView ivGameResultImage;

            ViewHolder(View itemView) {
                super(itemView);
                tvGameName = itemView.findViewById(R.id.tvGameName);
                tvWinningNumber = itemView.findViewById(R.id.tvWinningNumber);
                ivGameResultImage = itemView.findViewById(R.id.ivGameResultImage);
            }
        }
    }

    // Game result item model class
    static class GameResultItem {
        /**
         * Value holder for one current result. gameImage is never null from these constructors.
         */
        String gameName;
        String winningNumber;
        String gameImage;

        /**
         * The two-argument form stores an empty image, which the adapter treats as "use the
         * placeholder".
         */
        GameResultItem(String gameName, String winningNumber) {
            this.gameName = gameName;
            this.winningNumber = winningNumber;
            this.gameImage = "";
        }

        GameResultItem(String gameName, String winningNumber, String gameImage) {
            this.gameName = gameName;
            this.winningNumber = winningNumber;
            this.gameImage = gameImage;
        }
    }
}
