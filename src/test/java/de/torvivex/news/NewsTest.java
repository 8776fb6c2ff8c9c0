/*
 * Robolectric tests for News and NewsDialog, using one listener that records every callback in
 * events and answers allowNews from the allow flag. One test builds NewsData from
 * newline-separated text and clicks the dialog's buttons. The other checks which NewsError
 * getNewsData reports when news is refused and when there is no advertising id.
 */
package de.torvivex.news;

import static com.mh.uxword.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import de.torvivex.utilslib.market.Market;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private final List<Object> events = new ArrayList<>();
    /**
     * The only InternalID given to News in the dialog test; the final assertion on events compares
     * against this same instance.
     */
    private final News.InternalID pro = () -> "pro";
    private boolean allow;
    private Activity activity;

    private final News.NewsListener listener = new News.NewsListener() {
        public void onNewsData(News.NewsData newsData) { events.add(newsData); }
        public void onError(News.NewsError error) { events.add(error); }
        public boolean allowNews() { return allow; }
        public void onInternalID(News.InternalID id) { events.add(id); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a fresh dialog for each click, then idles the main looper so the click's handling has
     * run before the caller asserts.
     */
    private void click(News news, News.NewsData data, int button) {
        AlertDialog dialog = (AlertDialog) NewsDialog.forNewsBoxAndData(activity, news, data, listener);
        dialog.show();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDialogOpensTheLinkOrHandsOnAnInternalId() {
        News news = new News(Collections.singleton(pro));
        // Six newline-separated fields; the asserts below show that the third is the message, the
        // fourth the positive button text and the sixth the link.
        News.NewsData data = news.new NewsData("7\nNew pack\n50 new crosswords\nOpen\nLater\nhttp://localhost/pack\n");
        AlertDialog dialog = (AlertDialog) NewsDialog.forNewsBoxAndData(activity, news, data, listener);
        dialog.show();
        assertEquals("50 new crosswords", shadowOf(dialog).getMessage());
        assertEquals("Open", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());

        click(news, data, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(news, data, DialogInterface.BUTTON_POSITIVE);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://localhost/pack", open.getDataString());

        // With the link set to PRO. plus the package name, the positive button opens nothing, and
        // only the registered id reaches onInternalID.
        data.link = "PRO." + activity.getPackageName();
        click(news, data, DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Collections.singletonList(pro), events);

        // Four fields are too few, so the text is rejected.
        assertThrows(IllegalArgumentException.class, () -> news.new NewsData("7\nNew pack\nLater\nhttp://localhost/pack"));
    }

    @Test
    public void getNewsDataReportsWhyNoNewsCame() {
        News news = new News();
        news.getNewsData(activity, Market.GOOGLE, listener);
        // allow is still false, so the refusal is reported once.
        assertEquals(Collections.singletonList(News.NewsError.NOT_ALLOWED), events);
        // without Google Play services there is no advertising id, and no request goes out
        allow = true;
        news.getNewsData(activity, Market.GOOGLE, listener);
        // The second error can arrive later, so the test waits until two events are recorded.
        waitFor(() -> events.size() == 2);
        assertEquals(Arrays.asList(News.NewsError.NOT_ALLOWED, News.NewsError.NO_AD_ID), events);
    }
}
