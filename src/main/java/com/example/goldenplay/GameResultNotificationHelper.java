/*
 * Registers one high-importance channel and posts result notifications on it. On Android 8 and
 * later, createNotificationChannel must have run before showGameResultNotification, because a
 * notification posted to an unregistered channel is not shown.
 */
package com.example.goldenplay;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Posts a notification when a game declares a new winning number.
 */
public class GameResultNotificationHelper {
    private static final String CHANNEL_ID = "game_results";

    public static void createNotificationChannel(Context context) {
        // Channels exist only from API 26; below it the builder's priority sets how the
        // notification appears and the channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, "Game Results", NotificationManager.IMPORTANCE_HIGH);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * One notification per game: a newer result for the same game replaces the older one.
     */
    public static void showGameResultNotification(Context context, String gameName, String winningNumber) {
        // setAutoCancel clears the notification on tap; no content intent is set, so a tap opens
        // nothing.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_game_placeholder)
                .setContentTitle(gameName + " Result")
                .setContentText("Winning number: " + winningNumber)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        // Names that differ only in case or spacing hash differently and get separate
        // notifications.
        NotificationManagerCompat.from(context).notify(gameName.hashCode(), builder.build());
    }
}
