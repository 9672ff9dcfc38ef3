/*
 * A stored token sends the user straight to MainActivity and this screen finishes without a
 * layout. Otherwise it shows the form, posts mobile and password as JSON to the login endpoint,
 * and on success stores the returned token and both balances through UserSessionHelper before
 * opening MainActivity. Any failure leaves the form open with a toast, with ServerError reading
 * HTTP failures. This request carries no Authorization header, since there is no token yet.
 */
package com.example.goldenplay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: signs the user in and keeps the token that every other request sends.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText etMobile, etPassword;
    private UserSessionHelper sessionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionHelper = new UserSessionHelper(this);
        // A saved session skips the sign-in screen.
        if (sessionHelper.getToken() != null) {
            // The return is required: no layout has been set on this path, so the findViewById
            // calls below would give null and setting the click listener would throw.
            openMain();
            return;
        }

        setContentView(R.layout.activity_login);
        etMobile = findViewById(R.id.etMobile);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(v -> login());
    }

    private void login() {
        String mobile = etMobile.getText().toString().trim();
        // The password is trimmed too, so leading or trailing spaces are never sent.
        String password = etPassword.getText().toString().trim();

        if (mobile.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please enter mobile number and password", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("mobile", mobile);
            requestData.put("password", password);
        } catch (JSONException e) {
            Toast.makeText(this, "Error creating request", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.getLoginUrl(),
                requestData,
                response -> {
                    try {
                        if (response.getBoolean("success")) {
                            JSONObject data = response.getJSONObject("data");
                            // All three values are read while building the arguments, before
                            // anything is saved, so a reply missing the token or either balance
                            // throws first and no session is written.
                            sessionHelper.saveLoginSession(
                                    response.getString("token"),
                                    Double.parseDouble(data.getString("balance")),
                                    Double.parseDouble(data.getString("withdrawal_balance")));
                            // apply updates the in-memory preferences at once, so MainActivity
                            // already sees the new token even before the disk write finishes.
                            openMain();
                        } else {
                            Toast.makeText(this, response.optString("error", "Login failed"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Error processing response", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(this, ServerError.message(error, "Login failed"), Toast.LENGTH_LONG).show()
        );

        AppRequestQueue.get(this).add(request);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the login screen off the back stack, so Back from MainActivity leaves the
        // app instead of returning here.
        finish();
    }
}
