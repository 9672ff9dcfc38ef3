/*
 * Reads the amount field, posts it as JSON to the submit-payment endpoint with the saved token as
 * a bearer header, and closes the screen only when the reply says success. Every other outcome
 * leaves the form open with a toast: an empty field stops before any request, a reply without
 * success shows its "error" text, and a network or HTTP failure shows what ServerError reads from
 * the body.
 */
package com.example.goldenplay;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits a payment for the server to approve. It then shows as pending in the wallet's payment
 * history.
 */
public class AddMoneyActivity extends AppCompatActivity {
    private EditText etAmount;
    private UserSessionHelper sessionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_money);

        sessionHelper = new UserSessionHelper(this);
        etAmount = findViewById(R.id.etAmount);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submitPayment());
    }

    private void submitPayment() {
        // Trimming makes an amount of only spaces count as empty; any other text is sent exactly
        // as typed, as a JSON string rather than a number.
        String amount = etAmount.getText().toString().trim();

        if (amount.isEmpty()) {
            Toast.makeText(this, "Please enter amount", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("amount", amount);
        } catch (JSONException e) {
            Toast.makeText(this, "Error creating request", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.getSubmitPaymentUrl(),
                requestData,
                response -> {
                    try {
                        // getBoolean throws JSONException when "success" is missing or not a
                        // boolean, and getString does the same for a missing "message"; both land
                        // in the catch below.
                        if (response.getBoolean("success")) {
                            Toast.makeText(this, response.getString("message"), Toast.LENGTH_LONG).show();
                            // Unlike WithdrawalActivity, nothing is written to the session here,
                            // so the stored balances are unchanged by a payment.
                            finish();
                        } else {
                            Toast.makeText(this, response.optString("error", "Payment failed"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Error processing response", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(this, ServerError.message(error, "Payment failed"), Toast.LENGTH_LONG).show()
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // getHeaders is called when Volley sends the request, so the token is read at send
                // time; with no session the header carries the text "Bearer null".
                headers.put("Authorization", "Bearer " + sessionHelper.getToken());
                return headers;
            }
        };

        // Volley delivers the response and error callbacks on the main thread, so the toasts and
        // finish run there.
        AppRequestQueue.get(this).add(request);
    }
}
