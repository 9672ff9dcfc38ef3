/*
 * Wires three buttons to intents that hand a fixed promotional text or a channel link to other
 * apps. Both text-sharing paths use ACTION_SEND with plain text. The WhatsApp path pins the target
 * package, and when that cannot resolve it shows a toast and reuses the chooser-based share. The
 * channel button opens an https link with ACTION_VIEW and leaves the choice of handler to the
 * system.
 */
package com.example.goldenplay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ReferEarnActivity extends AppCompatActivity {
    private Button btnShareGeneral;
    private Button btnShareWhatsApp;
    private Button btnTelegram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referearn);
        // The referearn layout declares all three ids as Buttons. A missing id gives null and
        // fails at setOnClickListener.
        this.btnShareWhatsApp = findViewById(R.id.btnShareWhatsApp);
        this.btnShareGeneral = findViewById(R.id.btnShareGeneral);
        this.btnTelegram = findViewById(R.id.btnTelegram);
        // Each listener only delegates to a private method, so the sharing behaviour can be
        // changed in the three methods below without touching the click wiring.
        this.btnShareWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnWhatsApp();
            }
        });
        this.btnShareGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGeneral();
            }
        });
        this.btnTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTelegram();
            }
        });
    }

    // Falls back to the general share sheet when WhatsApp is missing
    private void shareOnWhatsApp() {
        try {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("text/plain");
            // setPackage limits resolution to that single package, so startActivity throws
            // ActivityNotFoundException when it is absent instead of showing a picker.
            whatsappIntent.setPackage("com.whatsapp");
            String message = "🎁 Golden Play - Play and Win!\n\napp download karo or paao 50 rupee turant!\n\n5 logo ko share karke 5% Extra Cashback paao! 💰\n\nDownload link: [https://downloads.example/download/]";
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(whatsappIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
            shareGeneral();
        }
    }

    private void shareGeneral() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The subject is read by targets such as email clients; apps that ignore it still receive
        // EXTRA_TEXT.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Join Golden Play");
        String message = "🎁 Golden Play - Play and Win!\n\nJoin karo aur exciting rewards jeetne ka mauka paao!\n\n5 logo ko share karke 5% Extra Cashback paao! 💰\n\nDownload now: [https://downloads.example/download/]";
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        // createChooser forces the picker on every share, even if the user has set a default app
        // for plain text.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    private void openTelegram() {
        String telegramUrl = "https://t.me/example_channel";
        // No package is set, so any app registered for this https link, such as a browser, may
        // handle it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl)));
    }
}
