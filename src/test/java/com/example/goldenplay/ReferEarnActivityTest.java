/*
 * Checks the share buttons of the refer-and-earn screen by reading the intents each click starts;
 * no backend is needed. The WhatsApp button first aims its intent straight at the WhatsApp
 * package. Once Robolectric is set to check that started intents resolve, the same click falls
 * back to a toast and the system chooser.
 */
package com.example.goldenplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferEarnActivityTest {

    @Test
    public void eachButtonStartsItsIntentAndWhatsAppFallsBackToTheChooser() {
        ReferEarnActivity activity = Robolectric.setupActivity(ReferEarnActivity.class);

        activity.findViewById(R.id.btnShareWhatsApp).performClick();
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        // A plain send intent aimed at the WhatsApp package.
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());

        activity.findViewById(R.id.btnShareGeneral).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, which is read back through EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join Golden Play", shared.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.btnTelegram).performClick();
        // The Telegram button starts a view intent whose data is the channel URL.
        assertEquals("https://t.me/example_channel", shadowOf(activity).getNextStartedActivity().getDataString());

        // Without WhatsApp, only the chooser can be started.
        ComponentName chooserActivity = new ComponentName("android", "ChooserActivity");
        // A chooser activity with a default-category filter gives ACTION_CHOOSER something to
        // resolve to, while nothing handles the WhatsApp intent.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chooserActivity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chooserActivity, filter);
        // From here on, starting an intent that resolves to no activity throws
        // ActivityNotFoundException, which makes the direct WhatsApp start fail.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btnShareWhatsApp).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
