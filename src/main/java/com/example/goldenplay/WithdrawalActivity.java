/*
 * Checks that both the amount and the payout number are filled in, posts them as JSON with the
 * session token as a bearer header, and on success stores the server's new withdrawal balance
 * before showing its message and closing. Failures keep the form open with a toast: the reply's
 * "error" text, ServerError's reading of an HTTP body, or a fixed fallback.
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
 * Asks the server to pay part of the withdrawal balance out to a Google Pay number.
 */
public class WithdrawalActivity extends AppCompatActivity {
    private EditText etWithdrawalAmount, etGooglePayNumber;
    private UserSessionHelper sessionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawal);

        sessionHelper = new UserSessionHelper(this);
        etWithdrawalAmount = findViewById(R.id.etWithdrawalAmount);
        etGooglePayNumber = findViewById(R.id.etGooglePayNumber);
        findViewById(R.id.btnSubmitWithdrawal).setOnClickListener(v -> submitWithdrawal());
    }

    private void submitWithdrawal() {
        String amount = etWithdrawalAmount.getText().toString().trim();
        // Both fields are trimmed and sent as strings; this method checks only that neither is
        // empty.
        String googlePayNumber = etGooglePayNumber.getText().toString().trim();

        if (amount.isEmpty() || googlePayNumber.isEmpty()) {
            Toast.makeText(this, "Please enter amount and Google Pay number", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("amount", amount);
            requestData.put("google_pay_number", googlePayNumber);
        } catch (JSONException e) {
            Toast.makeText(this, "Error creating request", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.getSubmitWithdrawalUrl(),
                requestData,
                response -> {
                    try {
                        if (response.getBoolean("success")) {
                            // The stored figure is replaced by the server's value rather than
                            // reduced locally by the amount, so the session follows whatever the
                            // server computed.
                            sessionHelper.updateWithdrawalBalance(
                                    Double.parseDouble(response.getString("withdrawal_balance")));
                            // The balance is saved before "message" is read; if the reply lacks a
                            // message, the catch shows the processing error and the screen stays
                            // open, yet the new balance is already stored.
                            Toast.makeText(this, response.getString("message"), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(this, response.optString("error", "Withdrawal failed"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Error processing response", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(this, ServerError.message(error, "Withdrawal failed"), Toast.LENGTH_LONG).show()
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Read when Volley sends the request, so the current token is used; with no
                // session the header reads "Bearer null".
                headers.put("Authorization", "Bearer " + sessionHelper.getToken());
                return headers;
            }
        };

        AppRequestQueue.get(this).add(request);
    }
}
