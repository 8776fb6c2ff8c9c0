/*
 * Checks that Share sends a plain-text SEND intent through a chooser started for result, and that
 * handleActivityResult claims only results carrying the delegate's request code.
 */
package de.torvivex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Counts the onShared calls made through the delegate.
     */
    private int shared;

    @Test
    public void sharesThroughTheChooserAndTakesOnlyItsOwnResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Share share = new Share(new Share.ShareDelegate() {
            public String shareSubject() { return "UXWord"; }
            public String shareMessage() { return "Solve with me"; }
            public int shareRequestCode() { return 7; }
            public void onShared() { shared++; }
        });
        share.show(activity);
        // The chooser is started for result with the request code the delegate returned, 7.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        assertEquals("Share with", started.intent.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The wrapped intent carries the delegate's subject and message.
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("UXWord", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Solve with me", send.getStringExtra(Intent.EXTRA_TEXT));

        // Request code 8 is not Share's, so the call returns false and onShared is not called.
        assertFalse(share.handleActivityResult(8, Activity.RESULT_OK, null));
        assertEquals(0, shared);
        // Code 7 is claimed even with RESULT_CANCELED, and onShared runs once.
        assertTrue(share.handleActivityResult(7, Activity.RESULT_CANCELED, null));
        assertEquals(1, shared);
    }
}
