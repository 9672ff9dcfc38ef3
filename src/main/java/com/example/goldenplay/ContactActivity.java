/*
 * Shows the contact layout and, on a tap, hands a fixed web link to whichever app handles
 * ACTION_VIEW for it.
 */
package com.example.goldenplay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Contact Us: opens the support Telegram channel.
 */
public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus);

        // The intent names no package, so Android chooses the viewer or asks the user.
        findViewById(R.id.btnTelegram).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"))));
    }
}
