/*
 * Checks Rating for the Google market on a Robolectric activity. After rate, isRated is true, and
 * openMarket starts the store page only when some activity resolves it; otherwise it shows a
 * toast.
 */
package de.torvivex.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import de.torvivex.utilslib.market.Market;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    @Test
    public void remembersTheRatingAndOpensTheStoreOnlyWhereThereIsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rating rating = new Rating(Market.GOOGLE);
        // Before rate is called, isRated is false.
        assertFalse(rating.isRated(activity));
        rating.rate(activity);
        assertTrue(rating.isRated(activity));

        // No activity handles the market URI yet, so nothing starts and the toast names the page
        // instead.
        rating.openMarket(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No store app found. Please visit market://details?id=com.mh.uxword", ShadowToast.getTextOfLatestToast());

        Uri page = Uri.parse("market://details?id=com.mh.uxword");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        // Registering a resolver for ACTION_VIEW on the same URI lets the second openMarket call
        // start it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), store);
        rating.openMarket(activity);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(page, opened.getData());
    }
}
