/*
 * Wires the four tab buttons so each tap replaces the container's fragment with a new instance,
 * rebuilding that tab from scratch every time. Only on first creation does it show the home tab
 * and, on Android 13 and later, ask for the notification permission when it is not yet granted;
 * after a recreation the fragment manager restores the shown fragment itself.
 */
package com.example.goldenplay;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * The main screen: one fragment at a time above a bar of four tab buttons.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.nav_home).setOnClickListener(v -> showFragment(new HomeFragment()));
        findViewById(R.id.nav_history).setOnClickListener(v -> showFragment(new BidHistoryFragment()));
        findViewById(R.id.nav_wallet).setOnClickListener(v -> showFragment(new WalletFragment()));
        findViewById(R.id.nav_winner).setOnClickListener(v -> showFragment(new TopWinnerFragment()));

        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
            // Result notifications need this permission from Android 13 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // The answer is not awaited; if the user refuses, result notifications stay
                // blocked on these versions.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }
    }

    private void showFragment(Fragment fragment) {
        // No back-stack entry is added, so Back leaves the activity rather than returning to the
        // previous tab; commit runs later on the main thread, which is why the tests call
        // executePendingTransactions.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
