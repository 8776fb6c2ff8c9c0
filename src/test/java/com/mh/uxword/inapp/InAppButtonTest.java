/*
 * Checks two in-app pieces under Robolectric. An InAppButton writes its pack's credit count, with
 * a plus sign, and its price into two text views. AdChecker keeps the ads-removed flag beyond the
 * activity that set it.
 */
package com.mh.uxword.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mh.uxword.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppButtonTest {

    @Test
    public void showsTheCreditsOfAPackAndItsPrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InAppButton button = new InAppButton(activity);
        // The medium pack is expected to render as "+1500", so its coins() value is 1500.
        button.setCredits(CrosswordProducts.mediumCredits.coins());
        button.setPrice("0,99 €");
        assertEquals("+1500", ((TextView) button.findViewById(R.id.tvCredits)).getText().toString());
        assertEquals("0,99 €", ((TextView) button.findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void adCheckerKeepsTheAdsRemovedFlag() {
        // The activity is only built and not set up, because the flag is read and written through
        // it as a context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertFalse(AdChecker.areAdsRemoved(activity));
        AdChecker.setAdsRemoved(activity, true);
        // A second, newly built activity reads true, so the flag is not held by the first activity
        // object.
        assertTrue(AdChecker.areAdsRemoved(Robolectric.buildActivity(Activity.class).get()));
    }
}
