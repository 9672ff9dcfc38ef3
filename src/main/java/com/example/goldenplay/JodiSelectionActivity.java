/*
 * Lets a user stake amounts on the two-digit numbers 00 to 99 for the game named in the launching
 * intent, then posts them as one bet request. onCreate builds a grid of 100 cells, each a button
 * over an amount field, and every field's watcher calls updateJodiAmount, which keeps
 * jodiAmountMap and totalAmount in step and recolors the button. The quick jodi and amount fields
 * feed those same cells, either live through updateQuickPlayAmount or through handlePalti, which
 * fills a number and its reversed digits at once. submitBet checks the grid stakes against the
 * minimum and the session balance. processBet then sends them as JSON with the session token and,
 * when the reply reports success, stores the returned balance and closes the screen.
 */
package com.example.goldenplay;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JodiSelectionActivity extends AppCompatActivity {
    /**
     * Smallest stake per jodi. handlePalti checks the quick amount against it, and submitBet
     * checks every grid stake, so a cell holding 5 blocks submission.
     */
    private static final int MIN_AMOUNT = 10;

    private TextView tvGameName, tvTotalAmount, toolbarBalance;
    private Button btnSubmit, btnPalti;
    private ImageButton btnBack;
    private GridLayout jodiGrid;
    private EditText etQuickJodi, etQuickAmount;

    private UserSessionHelper sessionHelper;
    /**
     * Maps each jodi key, such as "07", to its positive stake. A cell that is empty, zero or
     * unparsable has no entry, and the values are kept equal in sum to totalAmount.
     */
    private Map<String, Integer> jodiAmountMap = new HashMap<>();
    /**
     * Holds the grid amount field for each key "00" to "99", filled once when the grid is built.
     * Quick play and palti write amounts through these fields, so each cell's own watcher does the
     * accounting.
     */
    private Map<String, EditText> jodiInputMap = new HashMap<>();
    private int totalAmount = 0;
    private String gameName;

    /**
     * Set only around updateQuickPlayAmount's write into a grid cell. While it is true,
     * updateQuickPlayAmount returns at once.
     */
    private boolean isUpdatingFromQuickPlay = false;

    /** The padded cell ("07" for "7") that quick play last wrote into, while a digit may follow. */
    private String paddedQuickJodi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets content draw behind the system bars, which are then colored to match the dark
        // screen.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.parseColor("#1F1F1F"));
        getWindow().setNavigationBarColor(Color.parseColor("#1F1F1F"));

        setContentView(R.layout.jodi_selection);

        sessionHelper = new UserSessionHelper(this);
        gameName = getIntent().getStringExtra("GAME_NAME");

        // Views must be found before setupListeners attaches to them and before the title is set.
        initViews();
        setupListeners();

        tvGameName.setText(gameName + " - Jodi");

        // HEADER में बैलेंस दिखाओ
        toolbarBalance.setText("₹ " + String.format("%.2f", sessionHelper.getBalance()));

        // Shows ₹0 before any cell exists. From then on, the grid's watchers update the total.
        updateTotalDisplay();
        createJodiButtonsWithInput();
    }

    private void initViews() {
        tvGameName = findViewById(R.id.tvGameName);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        toolbarBalance = findViewById(R.id.toolbar_balance);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnPalti = findViewById(R.id.btnPalti);
        btnBack = findViewById(R.id.btnBack);
        jodiGrid = findViewById(R.id.jodiGrid);
        etQuickJodi = findViewById(R.id.etQuickJodi);
        etQuickAmount = findViewById(R.id.etQuickAmount);
    }

    private void setupListeners() {
        btnBack.setOnClickListener(v -> onBackPressed());
        btnPalti.setOnClickListener(v -> handlePalti());
        btnSubmit.setOnClickListener(v -> submitBet());

        // Both quick fields share one handler, so a change to either the jodi or the amount
        // mirrors the pair into the grid again.
        etQuickJodi.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateQuickPlayAmount();
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        etQuickAmount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateQuickPlayAmount();
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    private void createJodiButtonsWithInput() {
        // Keys come from "%02d", giving "00" to "99". Quick play and palti pad their input the
        // same way to look cells up in jodiInputMap.
        for (int i = 0; i <= 99; i++) {
            final String jodi = String.format("%02d", i);

            LinearLayout container = new LinearLayout(this);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            container.setPadding(4, 4, 4, 4);

            Button btn = new Button(this);
            btn.setText(jodi);
            btn.setTextSize(16);
            btn.setTextColor(Color.WHITE);
            btn.setBackgroundColor(Color.parseColor("#2C2C2C"));
            btn.setPadding(8, 12, 8, 12);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            btn.setLayoutParams(btnParams);

            EditText et = new EditText(this);
            et.setHint("₹");
            et.setHintTextColor(Color.parseColor("#757575"));
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setTextSize(14);
            et.setTextColor(Color.WHITE);
            et.setGravity(Gravity.CENTER);
            et.setPadding(4, 8, 4, 8);
            et.setBackgroundColor(Color.parseColor("#1F1F1F"));
            LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            etParams.topMargin = 4;
            et.setLayoutParams(etParams);

            // The watcher captures this cell's key and button, so each keystroke in the field
            // recomputes only this jodi's share of the total.
            et.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateJodiAmount(jodi, s.toString(), btn);
                }
                @Override public void afterTextChanged(Editable s) {}
            });

            jodiInputMap.put(jodi, et);

            container.addView(btn);
            container.addView(et);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Zero width with a column weight of 1 lets the grid share each row's width evenly
            // among its columns.
            params.width = 0;
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.setMargins(4, 4, 4, 4);
            container.setLayoutParams(params);

            jodiGrid.addView(container);
        }
    }

    /**
     * Replaces this jodi's stake rather than adding to it: the old amount leaves the total first,
     * then a positive parse is added back. Typing "5" then "50" leaves 50 counted, not 55. Writing
     * the same text again, as palti does after quick play, leaves the total unchanged.
     */
    private void updateJodiAmount(String jodi, String amountStr, Button btn) {
        if (jodiAmountMap.containsKey(jodi)) {
            totalAmount -= jodiAmountMap.get(jodi);
            jodiAmountMap.remove(jodi);
        }

        if (!amountStr.isEmpty()) {
            try {
                int amount = Integer.parseInt(amountStr);
                // Zero leaves the jodi out of the map, so it counts neither toward the total nor
                // toward submitBet's check for grid bets.
                if (amount > 0) {
                    jodiAmountMap.put(jodi, amount);
                    totalAmount += amount;
                    btn.setBackgroundColor(Color.parseColor("#FF6B35"));
                } else {
                    btn.setBackgroundColor(Color.parseColor("#2C2C2C"));
                }
            } catch (NumberFormatException e) {
                btn.setBackgroundColor(Color.parseColor("#2C2C2C"));
            }
        } else {
            btn.setBackgroundColor(Color.parseColor("#2C2C2C"));
        }

        updateTotalDisplay();
    }

    /**
     * Validates the quick fields, then writes the amount into a jodi's cell and into the cell with
     * its digits reversed. For example, "34" with 50 fills both "34" and "43" with 50. The cells'
     * watchers update the total.
     */
    private void handlePalti() {
        String jodiInput = etQuickJodi.getText().toString().trim();
        String amountInput = etQuickAmount.getText().toString().trim();

        if (jodiInput.isEmpty()) {
            Toast.makeText(this, "Please enter a jodi number", Toast.LENGTH_SHORT).show();
            etQuickJodi.requestFocus();
            return;
        }

        if (amountInput.isEmpty()) {
            Toast.makeText(this, "Please enter amount", Toast.LENGTH_SHORT).show();
            etQuickAmount.requestFocus();
            return;
        }

        int amount;
        try {
            amount = Integer.parseInt(amountInput);
            // Unlike the grid, palti enforces the minimum up front, so "5" is rejected here. An
            // amount too large for an int fails parsing and gets the invalid-amount message
            // instead.
            if (amount < MIN_AMOUNT) {
                Toast.makeText(this, "Minimum amount is ₹" + MIN_AMOUNT, Toast.LENGTH_SHORT).show();
                etQuickAmount.requestFocus();
                return;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter valid amount", Toast.LENGTH_SHORT).show();
            etQuickAmount.requestFocus();
            return;
        }

        // A single digit is padded, so "7" becomes "07" and pairs with "70". Input of three or
        // more characters fails the length check below.
        if (jodiInput.length() == 1) {
            jodiInput = "0" + jodiInput;
        }

        if (jodiInput.length() != 2) {
            Toast.makeText(this, "Please enter a valid 2-digit jodi (00-99)", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            int jodiNum = Integer.parseInt(jodiInput);
            // A two-character input like "-5" passes the length check and parses, so this range
            // test is what rejects it.
            if (jodiNum < 0 || jodiNum > 99) {
                Toast.makeText(this, "Jodi must be between 00-99", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid jodi number", Toast.LENGTH_SHORT).show();
            return;
        }

        // Rebuilds the key in the grid's own "%02d" form from the parsed value.
        String normalizedJodi = String.format("%02d", Integer.parseInt(jodiInput));

        char firstDigit = normalizedJodi.charAt(0);
        char secondDigit = normalizedJodi.charAt(1);

        // Same-digit jodis such as "77" reverse to themselves, leaving no second cell to fill.
        if (firstDigit == secondDigit) {
            Toast.makeText(this,
                    "Palti not possible for " + normalizedJodi + " (same digits)",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String swappedJodi = "" + secondDigit + firstDigit;

        EditText originalInput = jodiInputMap.get(normalizedJodi);
        if (originalInput != null) {
            // Quick play may already have mirrored this amount here. Setting the same text again
            // does not double-count, because updateJodiAmount removes the old amount first.
            originalInput.setText(amountInput);
        }

        EditText swappedInput = jodiInputMap.get(swappedJodi);
        if (swappedInput != null) {
            swappedInput.setText(amountInput);
            swappedInput.requestFocus();
        }

        // Takes any entry under this key out of both the map and the total together, keeping the
        // two in step.
        if (jodiAmountMap.containsKey("QUICK_PLAY")) {
            totalAmount -= jodiAmountMap.get("QUICK_PLAY");
            jodiAmountMap.remove("QUICK_PLAY");
        }

        Toast.makeText(this,
                "Bet placed: " + normalizedJodi + " & " + swappedJodi + " (₹" + amount + " each)",
                Toast.LENGTH_LONG).show();

        // Clearing the quick fields fires their watchers with empty text. That only resets
        // paddedQuickJodi, so the amounts just written to the grid stay.
        etQuickJodi.setText("");
        etQuickAmount.setText("");
    }

    /**
     * Mirrors the quick amount into the matching grid cell as the user types. When a second digit
     * follows a single one, the padded cell written for it is cleared again. The total changes
     * only through that cell's watcher. The minimum amount is not checked here; submitBet enforces
     * it per jodi.
     */
    private void updateQuickPlayAmount() {
        if (isUpdatingFromQuickPlay) return;

        String jodiInput = etQuickJodi.getText().toString().trim();
        String amountInput = etQuickAmount.getText().toString().trim();

        // The padded cell is remembered from one change to the next only. An emptied field, as
        // after palti, leaves its amount as meant.
        String previousPadded = paddedQuickJodi;
        paddedQuickJodi = null;

        if (!jodiInput.isEmpty() && !amountInput.isEmpty()) {
            // "7" then "70": the amount written into "07" was not meant for it.
            if (previousPadded != null && jodiInput.length() == 2
                    && jodiInput.charAt(0) == previousPadded.charAt(1) && !jodiInput.equals(previousPadded)) {
                // previousPadded was stored from a key found in jodiInputMap, so this lookup
                // returns a field. Clearing it lets that cell's watcher subtract the stale amount.
                jodiInputMap.get(previousPadded).setText("");
            }
            // Only a padded single digit is remembered, because only it can become a different
            // jodi when the next digit is typed. Changing one two-digit jodi to another, such as
            // "34" to "35", leaves "34" holding its amount.
            boolean padded = jodiInput.length() == 1;
            if (padded) {
                jodiInput = "0" + jodiInput;
            }

            try {
                int jodiNum = Integer.parseInt(jodiInput);
                // The length test rejects inputs like "007", which parse to 7 and pass the range
                // test. Non-digit text fails parsing and is absorbed by the catch below.
                if (jodiNum >= 0 && jodiNum <= 99 && jodiInput.length() == 2) {
                    String jodi = String.format("%02d", jodiNum);
                    EditText correspInput = jodiInputMap.get(jodi);
                    if (correspInput != null) {
                        // The flag is raised only for the duration of this write. The cell's own
                        // watcher then updates the map and the total.
                        isUpdatingFromQuickPlay = true;
                        correspInput.setText(amountInput);
                        isUpdatingFromQuickPlay = false;
                        if (padded) {
                            paddedQuickJodi = jodi;
                        }
                    }
                }
            } catch (NumberFormatException e) {
                // ignore while typing
            }
        }

        updateTotalDisplay();
    }

    /**
     * Shows the running total both in the label and on the submit button.
     */
    private void updateTotalDisplay() {
        tvTotalAmount.setText("Total Amount: ₹" + totalAmount);
        btnSubmit.setText("PLACE BET - ₹" + totalAmount);
    }

    /**
     * Checks run in order: at least one grid stake, then every stake at least MIN_AMOUNT, then the
     * total against the session balance. The first failure shows a toast, and nothing is sent.
     */
    private void submitBet() {
        boolean hasBets = false;

        // Entries under the QUICK_PLAY key do not count as grid bets.
        for (String key : jodiAmountMap.keySet()) {
            if (!key.equals("QUICK_PLAY")) {
                hasBets = true;
            }
        }

        if (!hasBets) {
            Toast.makeText(this, "Please enter amount for at least one jodi from the grid", Toast.LENGTH_SHORT).show();
            return;
        }

        for (Map.Entry<String, Integer> entry : jodiAmountMap.entrySet()) {
            if (!entry.getKey().equals("QUICK_PLAY")) {
                // When several stakes are too low, which jodi the toast names depends on HashMap
                // iteration order.
                if (entry.getValue() < MIN_AMOUNT) {
                    Toast.makeText(this, "Minimum amount is ₹" + MIN_AMOUNT + " for jodi " + entry.getKey(),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // The total of all grid stakes is compared with sessionHelper's balance before any request
        // is made.
        if (totalAmount > sessionHelper.getBalance()) {
            Toast.makeText(this, "Insufficient balance! You need ₹" + totalAmount, Toast.LENGTH_SHORT).show();
            return;
        }

        processBet();
    }

    /**
     * Builds a body like {"game_name": ..., "bet_type": "JODI", "bets": [{"number": "07",
     * "amount": 50}]}, with one bet per map entry, and posts it with Volley.
     */
    private void processBet() {
        JSONArray betsArray = new JSONArray();
        try {
            for (Map.Entry<String, Integer> entry : jodiAmountMap.entrySet()) {
                // QUICK_PLAY entries are not sent to the backend
                if (!entry.getKey().equals("QUICK_PLAY")) {
                    JSONObject betObj = new JSONObject();
                    betObj.put("number", entry.getKey());
                    betObj.put("amount", entry.getValue());
                    betsArray.put(betObj);
                }
            }
        } catch (JSONException e) {
            Toast.makeText(this, "Error preparing bet data", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("game_name", gameName);
            requestData.put("bet_type", "JODI");
            requestData.put("bets", betsArray);
        } catch (JSONException e) {
            Toast.makeText(this, "Error creating request", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.getPlaceBetUrl(),
                requestData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // On success, the reply's data must carry total_bets, total_amount and
                            // new_balance. A missing field throws JSONException, and the
                            // processing error is shown instead.
                            if (response.getBoolean("success")) {
                                JSONObject data = response.getJSONObject("data");
                                String message = "Bet Placed Successfully!\n\n" +
                                        "Game: " + gameName + "\n" +
                                        "Type: Jodi\n" +
                                        "Total Bets: " + data.getInt("total_bets") + "\n" +
                                        "Total Amount: ₹" + data.getString("total_amount") + "\n" +
                                        "New Balance: ₹" + data.getString("new_balance");

                                // The stored balance takes the server's figure rather than one
                                // computed locally from totalAmount.
                                sessionHelper.updateBalance(Double.parseDouble(data.getString("new_balance")));

                                Toast.makeText(JodiSelectionActivity.this, message, Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(JodiSelectionActivity.this, "Failed to place bet", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(JodiSelectionActivity.this, "Error processing response", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Falls back to the generic message when there is no response body, the
                        // body is not JSON, or it lacks an "error" field.
                        String errorMsg = "Failed to place bet";
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            try {
                                // Decodes the body with the platform's default charset.
                                String responseBody = new String(error.networkResponse.data);
                                JSONObject errorObj = new JSONObject(responseBody);
                                errorMsg = errorObj.optString("error", errorMsg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Toast.makeText(JodiSelectionActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The header map is built each time Volley asks for it, so it carries whatever
                // token the session holds when the request is sent.
                headers.put("Authorization", "Bearer " + sessionHelper.getToken());
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Adds the request to the queue from AppRequestQueue. The call returns at once, and the
        // result arrives in one of the listeners above.
        AppRequestQueue.get(this).add(request);
    }
}
