/*
 * Shows the game name passed in the GAME_NAME extra and forwards that same name to
 * JodiSelectionActivity when the Jodi card is tapped.
 */
package com.example.goldenplay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the chosen game and lets the user pick how to bet on it.
 */
public class PlayGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_game);

        // Without the extra this is null; setText(null) shows an empty title and the null is
        // forwarded unchanged.
        String gameName = getIntent().getStringExtra("GAME_NAME");
        TextView tvGameName = findViewById(R.id.tvGameName);
        tvGameName.setText(gameName);

        findViewById(R.id.cardJodi).setOnClickListener(v -> {
            Intent intent = new Intent(this, JodiSelectionActivity.class);
            intent.putExtra("GAME_NAME", gameName);
            startActivity(intent);
        });
    }
}
