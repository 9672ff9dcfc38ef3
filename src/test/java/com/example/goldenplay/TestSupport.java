package com.example.goldenplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import com.android.volley.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

/**
 * Test helpers: the backend stand-in (stubs/backend.py) on the port that surefire's argLine
 * names, a clock pinned through the default time zone, and waiting for Volley's replies.
 */
final class TestSupport {
    static final String MOBILE = "9876543210";
    static final String PASSWORD = "golden123";

    private static Process backend;

    private TestSupport() {
    }

    /** Starts a fresh stand-in, with its optional command-line settings. */
    static void startBackend(String... options) throws Exception {
        // The port comes from a system property. Integer.parseInt throws if the property is
        // absent.
        startBackendOn(Integer.parseInt(System.getProperty("goldenplay.stub.port")), options);
    }

    /** Starts it on another port, such as the backup server's. */
    static void startBackendOn(int port, String... options) throws Exception {
        // Needs python3 on the path, and must run from the project root for the relative script
        // path to resolve.
        List<String> command = new ArrayList<>(Arrays.asList("python3", "stubs/backend.py", String.valueOf(port)));
        command.addAll(Arrays.asList(options));
        backend = new ProcessBuilder(command).redirectErrorStream(true).start();
        // It prints one line once it listens.
        new BufferedReader(new InputStreamReader(backend.getInputStream())).readLine();
    }

    static void stopBackend() throws Exception {
        // Waits for the process to exit, so its port is free before the next start.
        backend.destroy();
        backend.waitFor();
    }

    /** A fresh stand-in for the test class (as a class rule) or for each test (as a rule). */
    static TestRule backend() {
        // after() cannot throw checked exceptions, so a failure to stop is wrapped as an
        // AssertionError.
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                startBackend();
            }

            @Override
            protected void after() {
                try {
                    stopBackend();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    /** One request to the stand-in; returns its JSON reply, refusals included. */
    static JSONObject call(String method, String path, String body, String token) throws Exception {
        // Uses ApiConfig's current base URL, so after a switch to the backup these calls go there
        // too.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For status 400 and above the body is on the error stream, so refusals are still parsed
        // as JSON.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Signs the seeded user in on the stand-in and saves the session, as the login screen does. */
    static String signIn(Context context) throws Exception {
        // Saves the token and both balances from the reply, so the screens opened next start
        // signed in.
        JSONObject reply = call("POST", "api/users/login/",
                new JSONObject().put("mobile", MOBILE).put("password", PASSWORD).toString(), null);
        JSONObject data = reply.getJSONObject("data");
        new UserSessionHelper(context).saveLoginSession(reply.getString("token"),
                data.getDouble("balance"), data.getDouble("withdrawal_balance"));
        return reply.getString("token");
    }

    /** Volley's network threads alive in this process; each new request queue starts four. */
    static long volleyThreads() {
        // NetworkDispatcher is Volley's thread class. Comparing counts shows whether a new request
        // queue was made.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds. The 20 ms pause between rounds lets network threads post
        // their replies.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /**
     * Makes the local clock read hour:minute (and 30 seconds) on a day that is, or is not, the
     * last of its month, by setting a default time zone with the matching offset.
     */
    static void pinLocalTime(boolean lastDayOfMonth, int hour, int minute) {
        // Tries days in the order today, −1, +1, −2, +2, and so on, until one has the wanted
        // month-end status.
        long now = System.currentTimeMillis();
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZoneOffset.UTC).toLocalDate();
        for (int i = 0; ; i++) {
            LocalDate day = today.plusDays(i % 2 == 0 ? i / 2 : -(i + 1) / 2);
            if ((day.getDayOfMonth() == day.lengthOfMonth()) == lastDayOfMonth) {
                // The offset is the wanted wall time minus real time. For example, if it is now
                // 10:00:00 UTC and 14:05:30 is wanted on the same day, the offset is 4 h 5 min 30
                // s. From then on the clock moves with real time.
                long local = day.atTime(hour, minute, 30).toEpochSecond(ZoneOffset.UTC) * 1000;
                TimeZone.setDefault(new SimpleTimeZone((int) (local - now), "pinned"));
                return;
            }
        }
    }
}
