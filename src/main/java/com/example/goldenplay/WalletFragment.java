/*
 * Shows the signed-in user's wallet: the available balance, a button that opens the add-money
 * screen, and a list of payment records fetched from the server. The balance is first shown from
 * the session, then replaced by the server value on each resume and every five seconds while
 * resumed, and it falls back to the session value on error. Payment history is requested with the
 * session token; each record's UTC timestamp is split into local date and time strings, and the
 * results fill a list that the adapter reads directly. An empty or failed response shows the
 * empty-state layout instead.
 */
package com.example.goldenplay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class WalletFragment extends Fragment {
   private TextView tvAvailableBalance;
   private Button btnAddMoney;
   private RecyclerView transactionHistoryRecyclerView;
   private LinearLayout emptyTransactionState;
   private UserSessionHelper sessionHelper;
   /**
    * Created once on the first resume and reused; the paired runnable is replaced on every resume,
    * so stopAutoBalanceRefresh only removes the one posted most recently.
    */
   private Handler balanceHandler;
   private Runnable balanceRunnable;
   /**
    * The adapter keeps this same list instance, so the clear and add calls in loadPaymentHistory
    * change what an existing adapter shows before a new adapter is set.
    */
   private List<PaymentHistoryItem> paymentHistoryList;

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_wallet, container, false);
      this.sessionHelper = new UserSessionHelper(this.getContext());
      this.tvAvailableBalance = view.findViewById(R.id.tvAvailableBalance);
      this.btnAddMoney = view.findViewById(R.id.btnAddMoney);
      this.transactionHistoryRecyclerView = view.findViewById(R.id.transactionHistoryRecyclerView);
      this.emptyTransactionState = view.findViewById(R.id.emptyTransactionState);
      this.transactionHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      this.paymentHistoryList = new ArrayList<>();
      // Fills the balance from the stored session value at once, so the screen has a number before
      // any network reply arrives.
      this.updateBalanceFromSession();
      this.loadPaymentHistory();
      this.btnAddMoney.setOnClickListener((v) -> openAddMoneyScreen());
      return view;
   }

   /**
    * Fetches the balance at once, then starts the five-second polling, so the first polled refresh
    * comes five seconds after this immediate one.
    */
   public void onResume() {
      super.onResume();
      this.refreshBalanceFromServer();
      this.startAutoBalanceRefresh();
      this.loadPaymentHistory();
   }

   /**
    * Removes the pending poll so no refresh is posted while the fragment is not resumed.
    */
   public void onPause() {
      super.onPause();
      this.stopAutoBalanceRefresh();
   }

   private void startAutoBalanceRefresh() {
      if (this.balanceHandler == null) {
         this.balanceHandler = new Handler();
      }

      // Polls the server balance every 5 seconds while the fragment is resumed
      this.balanceRunnable = new Runnable() {
         public void run() {
            WalletFragment.this.refreshBalanceFromServer();
            // Re-posts the same runnable after each refresh, which keeps the loop going until
            // removeCallbacks runs in onPause.
            WalletFragment.this.balanceHandler.postDelayed(this, 5000L);
         }
      };
      this.balanceHandler.postDelayed(this.balanceRunnable, 5000L);
   }

   private void stopAutoBalanceRefresh() {
      if (this.balanceHandler != null && this.balanceRunnable != null) {
         this.balanceHandler.removeCallbacks(this.balanceRunnable);
      }

   }

   /**
    * Formats to two decimals with a rupee prefix; for example, a stored 1234.5 shows as "₹
    * 1234.50". The null check covers a call made before the view exists.
    */
   private void updateBalanceFromSession() {
      double balance = this.sessionHelper.getBalance();
      if (this.tvAvailableBalance != null) {
         this.tvAvailableBalance.setText("₹ " + String.format("%.2f", balance));
      }

   }

   private void refreshBalanceFromServer() {
      BalanceHelper.refreshBalance(this.getContext(), new BalanceHelper.BalanceUpdateListener() {
         // Only the total balance is shown; the winning balance is passed in but not displayed
         // here.
         public void onBalanceUpdated(double totalBalance, double winningBalance) {
            if (WalletFragment.this.tvAvailableBalance != null) {
               WalletFragment.this.tvAvailableBalance.setText("₹ " + String.format("%.2f", totalBalance));
            }

         }

         // On any error the last balance saved in the session is shown again, so the label never
         // goes blank.
         public void onError(String error) {
            WalletFragment.this.updateBalanceFromSession();
         }
      });
   }

   private void openAddMoneyScreen() {
      Intent intent = new Intent(this.getContext(), AddMoneyActivity.class);
      this.startActivity(intent);
   }

   /**
    * Sends a GET for the payment history; the server reply either rebuilds the list and shows it,
    * or shows the empty state when success is false, when the JSON is malformed or when the
    * request fails.
    */
   private void loadPaymentHistory() {
      // This runs from both onCreateView and onResume, so the first display sends two requests.
      JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, ApiConfig.getPaymentHistoryUrl(), null, new Response.Listener<JSONObject>() {
         public void onResponse(JSONObject response) {
            try {
               if (response.getBoolean("success")) {
                  JSONArray payments = response.getJSONArray("data");
                  // Clears the list before it is refilled, so repeated loads replace the entries
                  // instead of adding duplicates.
                  WalletFragment.this.paymentHistoryList.clear();
                  Log.d("WalletFragment", "Received " + payments.length() + " payment records from API");
                  for (int i = 0; i < payments.length(); i++) {
                     JSONObject payment = payments.getJSONObject(i);
                     String submittedAt = payment.getString("submitted_at");
                     String[] dateTimeStr = WalletFragment.this.parseDateTime(submittedAt);
                     // A missing id, amount or status key throws JSONException, which drops the
                     // whole response to the empty state, even when earlier records were already
                     // added.
                     WalletFragment.this.paymentHistoryList.add(new PaymentHistoryItem(payment.getInt("id"), payment.getDouble("amount"), payment.getString("status"), dateTimeStr[0], dateTimeStr[1]));
                  }

                  Log.d("WalletFragment", "Added " + WalletFragment.this.paymentHistoryList.size() + " items to list");
                  WalletFragment.this.displayPaymentHistory();
               } else {
                  WalletFragment.this.showEmptyState();
               }
            } catch (JSONException e) {
               e.printStackTrace();
               WalletFragment.this.showEmptyState();
            }
         }
      }, new Response.ErrorListener() {
         public void onErrorResponse(VolleyError error) {
            WalletFragment.this.showEmptyState();
         }
      }) {
         // Volley asks for the headers when it sends the request, so the token is read from the
         // session at that moment.
         public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + WalletFragment.this.sessionHelper.getToken());
            return headers;
         }
      };
      RequestQueue queue = AppRequestQueue.get(this.getContext());
      queue.add(request);
   }

   // Converts a UTC timestamp into IST date and time strings; "--" on failure
   private String[] parseDateTime(String timestamp) {
      try {
         String[] datetime = new String[2];
         SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
         inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
         // The trailing "Z" is removed because the pattern has no zone field; the zone set on the
         // line before supplies UTC. Parsing starts at the beginning of the string, so extra text
         // after the seconds is ignored.
         Date date = inputFormat.parse(timestamp.replace("Z", ""));
         SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
         SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
         // Both output formats use India time, UTC plus 5:30; for example, 18:30 UTC shows as
         // 12:00 AM on the next day.
         dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
         timeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
         datetime[0] = dateFormat.format(date);
         datetime[1] = timeFormat.format(date);
         return datetime;
      } catch (Exception e) {
         return new String[]{"--", "--"};
      }
   }

   /**
    * A new adapter is attached on each successful load, and the list view is shown only when at
    * least one record exists.
    */
   private void displayPaymentHistory() {
      if (!this.paymentHistoryList.isEmpty()) {
         this.emptyTransactionState.setVisibility(View.GONE);
         this.transactionHistoryRecyclerView.setVisibility(View.VISIBLE);
         PaymentHistoryAdapter adapter = new PaymentHistoryAdapter(this.paymentHistoryList);
         this.transactionHistoryRecyclerView.setAdapter(adapter);
         // Size the list to show every item at roughly 100dp each
         this.transactionHistoryRecyclerView.post(new Runnable() {
            public void run() {
               ViewGroup.LayoutParams params = WalletFragment.this.transactionHistoryRecyclerView.getLayoutParams();
               // With a density of 2.0 each item takes 200 pixels, so three records set the list
               // height to 600 pixels; the post delays this until the view is laid out.
               int itemHeight = (int)(100.0F * WalletFragment.this.getResources().getDisplayMetrics().density);
               params.height = WalletFragment.this.paymentHistoryList.size() * itemHeight;
               WalletFragment.this.transactionHistoryRecyclerView.setLayoutParams(params);
            }
         });
      } else {
         this.showEmptyState();
      }

   }

   /**
    * Used for a false success flag, a JSON error, a network error and an empty result alike, so
    * each of these looks the same to the user.
    */
   private void showEmptyState() {
      this.transactionHistoryRecyclerView.setVisibility(View.GONE);
      this.emptyTransactionState.setVisibility(View.VISIBLE);
   }

   /**
    * Holds one parsed record; date and time are already formatted strings, or "--" when the
    * timestamp could not be parsed.
    */
   static class PaymentHistoryItem {
      int id;
      double amount;
      String status;
      String date;
      String time;

      PaymentHistoryItem(int id, double amount, String status, String date, String time) {
         this.id = id;
         this.amount = amount;
         this.status = status;
         this.date = date;
         this.time = time;
      }
   }

   /**
    * Inner class so that it can be built from the fragment's own list; it does not copy the list
    * it is given.
    */
   class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.ViewHolder> {
      List<PaymentHistoryItem> paymentList;

      PaymentHistoryAdapter(List<PaymentHistoryItem> paymentList) {
         this.paymentList = paymentList;
      }

      @NonNull
      public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_history, parent, false);
         return new ViewHolder(view);
      }

      public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
         PaymentHistoryItem item = this.paymentList.get(position);
         String icon;
         // Only exact, case-sensitive "APPROVED" and "REJECTED" get their own icons; every other
         // status, including lowercase forms, shows the pending hourglass.
         if (item.status.equals("APPROVED")) {
            icon = "✅";
         } else if (item.status.equals("REJECTED")) {
            icon = "❌";
         } else {
            icon = "⏳";
         }

         holder.tvStatusIcon.setText(icon);
         // Unlike the balance label, the amount has no space after the rupee sign; for example,
         // 500 shows as "₹500.00".
         holder.tvTransactionAmount.setText("₹" + String.format("%.2f", item.amount));
         holder.tvTransactionStatus.setText(item.status);
         holder.tvTransactionDateTime.setText(item.date + " at " + item.time);
      }

      public int getItemCount() {
         return this.paymentList.size();
      }

      /**
       * Looks up the four text views once per inflated row so binding does not search the view
       * tree again.
       */
      class ViewHolder extends RecyclerView.ViewHolder {
         TextView tvStatusIcon;
         TextView tvTransactionAmount;
         TextView tvTransactionStatus;
         TextView tvTransactionDateTime;

         ViewHolder(View view) {
            super(view);
            this.tvStatusIcon = view.findViewById(R.id.tvStatusIcon);
            this.tvTransactionAmount = view.findViewById(R.id.tvTransactionAmount);
            this.tvTransactionStatus = view.findViewById(R.id.tvTransactionStatus);
            this.tvTransactionDateTime = view.findViewById(R.id.tvTransactionDateTime);
         }
      }
   }
}
