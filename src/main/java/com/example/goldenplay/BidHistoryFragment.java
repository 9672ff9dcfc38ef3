/*
 * Shows the logged-in user's bet history as a list, or an empty-state panel when there is nothing
 * to show. onCreateView binds the views and starts loadBidHistoryFromAPI, which sends an
 * authorised GET to the bet-history URL. It turns each returned entry into a BidHistoryItem, with
 * the timestamp split into India-time date and time strings. On a successful parse
 * displayBidHistory installs a new adapter. A success=false reply, a parse error or a network
 * error all end in showEmptyState, and the two error paths also show a toast while the fragment is
 * still attached.
 */
package com.example.goldenplay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidHistoryFragment extends Fragment {

    /**
     * These views are set in onCreateView and are read later by the response callbacks through
     * displayBidHistory and showEmptyState.
     */
    private RecyclerView bidHistoryRecyclerView;
    private LinearLayout emptyState;
    /**
     * Replaced with a new list on each successful response and handed straight to a new adapter;
     * entries are never merged across loads.
     */
    private List<BidHistoryItem> bidHistoryList;
    private BidHistoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bid_history, container, false);

        bidHistoryRecyclerView = view.findViewById(R.id.bidHistoryRecyclerView);
        emptyState = view.findViewById(R.id.emptyState);

        bidHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The fetch starts each time the view is created, so returning to this fragment reloads
        // the history from the server.
        loadBidHistoryFromAPI();

        return view;
    }

    private void loadBidHistoryFromAPI() {
        UserSessionHelper sessionHelper = new UserSessionHelper(getContext());
        String token = sessionHelper.getToken();

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                ApiConfig.getBetHistoryUrl(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            boolean success = response.getBoolean("success");
                            if (success) {
                                JSONArray dataArray = response.getJSONArray("data");
                                // Any missing required key in any entry throws JSONException,
                                // abandoning the whole list and leading to the toast and empty
                                // state below.
                                bidHistoryList = new ArrayList<>();

                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject bidObj = dataArray.getJSONObject(i);

                                    String timestamp = bidObj.getString("timestamp");
                                    // parseDateTime never throws; a bad timestamp gives "--" for
                                    // both date and time.
                                    String[] dateTime = parseDateTime(timestamp);

                                    String harufType = bidObj.optString("haruf_type", "");
                                    String baseNumber = bidObj.getString("number");
                                    String displayNumber = baseNumber;
                                    // The comparison is case-sensitive, and only bets whose type
                                    // is exactly "HARUF" with a non-empty haruf_type get the
                                    // prefix. All other bets show the bare number.
                                    if (bidObj.getString("bet_type").equals("HARUF") && !harufType.isEmpty()) {
                                        displayNumber = harufType + baseNumber;  // Shows "C13"
                                    }

                                    BidHistoryItem item = new BidHistoryItem(
                                            bidObj.getString("game_name"),
                                            dateTime[0],
                                            dateTime[1],
                                            bidObj.getString("bet_type"),
                                            displayNumber,
                                            bidObj.getInt("amount"),
                                            bidObj.getString("bid_id"),
                                            bidObj.getBoolean("is_winner"),
                                            bidObj.getString("profit_loss")
                                    );

                                    bidHistoryList.add(item);
                                }

                                displayBidHistory();
                            } else {
                                // A success=false reply shows the empty state without a toast, the
                                // same as having no bets.
                                showEmptyState();
                            }
                        } catch (JSONException e) {
                            // A detached fragment has no context to show a toast with.
                            if (getContext() == null) return;
                            Toast.makeText(getContext(), "Error parsing data", Toast.LENGTH_SHORT).show();
                            showEmptyState();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After detach there is no context for a toast, so the error is dropped
                        // and the panel is left as it is.
                        if (getContext() == null) return;
                        Toast.makeText(getContext(), "Failed to load bid history", Toast.LENGTH_SHORT).show();
                        showEmptyState();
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

        RequestQueue queue = AppRequestQueue.get(getContext());
        queue.add(request);
    }

    /**
     * Drops any "Z", parses the rest as UTC and formats it in Asia/Kolkata, which is UTC+5:30. For
     * example, a UTC time of 18:45:00 becomes "12:15 AM" on the following day's date. Characters
     * after the seconds, such as fractional seconds, are ignored by parse.
     */
    private String[] parseDateTime(String timestamp) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date date = inputFormat.parse(timestamp.replace("Z", ""));

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            timeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

            return new String[]{dateFormat.format(date), timeFormat.format(date)};
        } catch (Exception e) {
            // Any failure, including a null timestamp or an unparsable one, yields placeholders so
            // the row still renders.
            return new String[]{"--", "--"};
        }
    }


    /**
     * The getActivity check skips updates once the fragment is detached. runOnUiThread runs the
     * block at once when already on the main thread, which is where Volley delivers responses.
     */
    private void displayBidHistory() {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(() -> {
            // An empty "data" array from a successful reply ends here and shows the empty-state
            // panel instead of a blank list.
            if (bidHistoryList.isEmpty()) {
                showEmptyState();
                return;
            }

            bidHistoryRecyclerView.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);

            // A new adapter is created for every load rather than updating the old one, so the
            // RecyclerView always shows the latest list.
            adapter = new BidHistoryAdapter(bidHistoryList);
            bidHistoryRecyclerView.setAdapter(adapter);
        });
    }

    private void showEmptyState() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            bidHistoryRecyclerView.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
        });
    }

    private class BidHistoryAdapter extends RecyclerView.Adapter<BidHistoryAdapter.BidViewHolder> {
        private List<BidHistoryItem> bidList;

        BidHistoryAdapter(List<BidHistoryItem> bids) {
            this.bidList = bids;
        }

        @Override
        public BidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bid_history, parent, false);
            return new BidViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BidViewHolder holder, int position) {
            BidHistoryItem bid = bidList.get(position);

            // For example, game "GALI", type "HARUF", number "C13" and amount 50 display as "GALI
            // (HARUF)", "Number: C13" and "₹50".
            holder.tvGameName.setText(bid.gameName + " (" + bid.betType + ")");
            holder.tvBidDate.setText(bid.bidDate);
            holder.tvBidTime.setText(bid.bidTime);
            holder.tvNumber.setText("Number: " + bid.number);
            holder.tvBidAmount.setText("₹" + bid.bidAmount);
        }

        @Override
        public int getItemCount() {
            return bidList.size();
        }

        /**
         * Looks up the five text views once per row view, so binding only sets text.
         */
        class BidViewHolder extends RecyclerView.ViewHolder {
            TextView tvGameName, tvBidDate, tvBidTime, tvNumber, tvBidAmount;

            BidViewHolder(View itemView) {
                super(itemView);
                tvGameName = itemView.findViewById(R.id.tvGameName);
                tvBidDate = itemView.findViewById(R.id.tvBidDate);
                tvBidTime = itemView.findViewById(R.id.tvBidTime);
                tvNumber = itemView.findViewById(R.id.tvNumber);
                tvBidAmount = itemView.findViewById(R.id.tvBidAmount);
            }
        }
    }

    /**
     * Static, so items hold no reference to the fragment. The fields are package-private and read
     * directly by the adapter.
     */
    public static class BidHistoryItem {
        String gameName;
        String bidDate;
        String bidTime;
        String betType;
        String number;
        int bidAmount;
        String bidId;
        boolean isWinner;
        String profitLoss;

        public BidHistoryItem(String gameName, String bidDate, String bidTime,
                              String betType, String number, int bidAmount,
                              String bidId, boolean isWinner, String profitLoss) {
            this.gameName = gameName;
            this.bidDate = bidDate;
            this.bidTime = bidTime;
            this.betType = betType;
            this.number = number;
            this.bidAmount = bidAmount;
            this.bidId = bidId;
            this.isWinner = isWinner;
            this.profitLoss = profitLoss;
        }
    }
}
