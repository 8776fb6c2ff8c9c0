/*
 * Exercises BaseAdManager against a local AdConfigServer that answers from the table map, keyed by
 * "google/" plus the placement. Each test fills the table and builds a manager aimed at the
 * server's port, with AdMob and Facebook loaders. It then loads or shows ads and waits for the
 * asynchronous answers. The listener sends banners to holder, uses the loading view and collects
 * reported error codes in errors. The server starts on a free port before each test and stops
 * after it. The last test builds PostRequests directly to check their retry counting.
 */
package de.torvivex.ads;

import static com.mh.uxword.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import de.torvivex.ads.admob.AdMobBannerLoader;
import de.torvivex.ads.admob.AdmobInterstitialLoader;
import de.torvivex.ads.enums.AdVendor;
import de.torvivex.ads.enums.ErrorCode;
import de.torvivex.ads.facebook.FacebookBannerLoader;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdLoadingView;
import de.torvivex.ads.interfaces.BannerConfig;
import de.torvivex.ads.interfaces.LoadListener;
import de.torvivex.utilslib.market.Market;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class BaseAdManagerTest {

    /**
     * A concurrent map, because the server reads it while the test thread writes to it, as when
     * the banner test swaps the answer for "google/".
     */
    private final Map<String, String> table = new ConcurrentHashMap<>();
    /**
     * Errors from synchronous checks and asynchronous answers land here in arrival order.
     */
    private final List<ErrorCode> errors = new ArrayList<>();
    private HttpServer server;
    private Activity activity;
    private FrameLayout holder;
    private DefaultAdLoadingView loading;
    /**
     * Set to false only by the failure test, to draw NOT_ALLOWED from showBanner.
     */
    private boolean allowBanner = true;

    private final AdListener listener = new AdListener() {
        // Banners go into holder through its generated id, and interstitials are always allowed.
        public BannerConfig config() { return new DefaultBannerConfig(holder.getId()); }
        public AdLoadingView loadingView() { return loading; }
        public boolean allowInterstitial() { return true; }
        public boolean allowBanner() { return allowBanner; }
        public void onError(ErrorCode errorCode) { errors.add(errorCode); }
    };

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which the tests read back through
        // server.getAddress().getPort().
        server = new AdConfigServer(table).start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        holder = new FrameLayout(activity);
        // A generated id lets DefaultBannerConfig address holder by id.
        holder.setId(View.generateViewId());
        activity.setContentView(holder);
        loading = new DefaultAdLoadingView(activity);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private BaseAdManager manager(int port) {
        // The empty body makes an anonymous subclass. The tests key every answer under "google/",
        // in line with the Market.GOOGLE argument.
        BaseAdManager manager = new BaseAdManager(activity, "http://localhost:" + port + "/ads", Market.GOOGLE, 1) { };
        manager.addInterstitialVendorLoader(AdVendor.AdMob, new AdmobInterstitialLoader());
        manager.addBannerVendorLoader(AdVendor.AdMob, new AdMobBannerLoader());
        manager.addBannerVendorLoader(AdVendor.Facebook, new FacebookBannerLoader());
        return manager;
    }

    @Test
    public void loadsInterstitialsAndShowsThemByPlacement() {
        // A webview interstitial whose answer asks for 500 ms of loading time before the page is
        // shown.
        table.put("google/start", "{\"channel\":\"http://localhost/page\",\"network\":\"webview\",\"loadtime\":\"500\"}");
        table.put("google/level", "{\"channel\":\"unit-1\",\"network\":\"admob\"}");
        BaseAdManager manager = manager(server.getAddress().getPort());
        manager.loadInterstitial(listener, "start");
        manager.loadInterstitial(listener, "level");
        // The AdMob placement shows once it has loaded, and a second show returns false, so a
        // shown interstitial is not kept for reuse.
        waitFor(() -> manager.showInterstitial(listener, "level"));
        assertFalse(manager.showInterstitial(listener, "level"));

        // the web page waits behind the loading view for the server's loadtime
        waitFor(() -> manager.showInterstitial(listener, "start"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // While the loadtime runs, the loading view sits as the topmost child of the content view
        // and no dialog exists yet.
        assertEquals(loading, content.getChildAt(content.getChildCount() - 1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // After the 500 ms the loading view is detached, and a dialog shows a WebView with the
        // configured URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(loading.getParent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView page = (WebView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        assertEquals("http://localhost/page", shadowOf(page).getLastLoadedUrl());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void showsTheBannerOfTheAnsweredNetworkInTheConfiguredView() {
        // The banner has no placement, so its answer is keyed by "google/" alone.
        table.put("google/", "{\"channel\":\"unit-2\",\"network\":\"admob\"}");
        BaseAdManager manager = manager(server.getAddress().getPort());
        manager.showBanner(listener);
        waitFor(() -> holder.getChildCount() == 1);
        assertTrue(holder.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // Changing the answer and calling showBanner again replaces the AdMob view with a Facebook
        // one; holder still holds one child.
        table.put("google/", "{\"channel\":\"unit-3\",\"network\":\"facebook\"}");
        manager.showBanner(listener);
        waitFor(() -> holder.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(1, holder.getChildCount());

        manager.removeBanner(listener);
        // removeBanner both empties holder and hides it.
        assertEquals(0, holder.getChildCount());
        assertEquals(View.GONE, holder.getVisibility());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void failuresReachTheListenerWithTheirErrorCode() throws IOException {
        table.put("google/odd", "{\"channel\":\"unit-4\",\"network\":\"adincube\"}");
        table.put("google/bad", "not json");
        table.put("google/empty", "{\"network\":\"admob\"}");
        int closedPort;
        // Binding and then closing a socket yields a port with nothing listening, so requests to
        // it fail at the network level.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        BaseAdManager manager = manager(server.getAddress().getPort());
        allowBanner = false;
        manager.showBanner(listener);
        manager.loadInterstitial(listener, "odd");
        manager.loadInterstitial(listener, "odd");
        // These two come back synchronously. The banner is refused at once because allowBanner is
        // false, and the second load of "odd" is refused while the first is pending.
        assertEquals(Arrays.asList(ErrorCode.NOT_ALLOWED, ErrorCode.ALREADY_LOADED), errors);
        manager.loadInterstitial(listener, "bad");
        manager.loadInterstitial(listener, "empty");
        manager(closedPort).loadInterstitial(listener, "odd");
        waitFor(() -> errors.size() == 6);
        // The four answered failures arrive in no fixed order, so they are sorted before
        // comparing. "odd" names a network with no registered loader and gives VENDOR_UNKNOWN, as
        // the reload below confirms. "bad", "empty" and the closed port give the two INVALID_DATA
        // and the one NETWORK.
        List<ErrorCode> answered = new ArrayList<>(errors.subList(2, 6));
        Collections.sort(answered);
        assertEquals(Arrays.asList(ErrorCode.INVALID_DATA, ErrorCode.INVALID_DATA, ErrorCode.NETWORK, ErrorCode.VENDOR_UNKNOWN), answered);

        // a failed load leaves nothing to show, and the placement may be loaded again
        assertFalse(manager.showInterstitial(listener, "odd"));
        // A failed load clears the placement, so loading it again is not refused as
        // ALREADY_LOADED.
        manager.loadInterstitial(listener, "odd");
        waitFor(() -> errors.size() == 7);
        assertEquals(ErrorCode.VENDOR_UNKNOWN, errors.get(6));
    }

    @Test
    public void theNextInterstitialWaitsForTheGap() {
        // The answer for "a" sets a 30-second interstitialGap.
        table.put("google/a", "{\"channel\":\"unit-a\",\"network\":\"admob\",\"interstitialGap\":\"30\"}");
        table.put("google/b", "{\"channel\":\"unit-b\",\"network\":\"admob\"}");
        BaseAdManager manager = manager(server.getAddress().getPort());
        List<String> loaded = new ArrayList<>();
        // The wrapper records each placement id once its AdMob load completes, so the test can
        // wait for both loads; the replacement is the loader used for AdMob.
        manager.addInterstitialVendorLoader(AdVendor.AdMob, new BaseInterstitialLoader() {
            public Void load(Context ctx, VolleyAdResponse data, AdListener adListener, LoadListener done, String... devices) {
                return new AdmobInterstitialLoader().load(ctx, data, adListener, ad -> {
                    done.onLoaded(ad);
                    loaded.add(data.id());
                }, devices);
            }
        });
        manager.loadInterstitial(listener, "a");
        manager.loadInterstitial(listener, "b");
        waitFor(() -> loaded.size() == 2);
        // Showing "a" starts the gap: "b" is refused after 29 s of main-looper time and allowed at
        // exactly 30 s.
        assertTrue(manager.showInterstitial(listener, "a"));
        assertFalse(manager.showInterstitial(listener, "b"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(manager.showInterstitial(listener, "b"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(manager.showInterstitial(listener, "b"));
    }

    @Test
    public void eachRequestCountsOnlyItsOwnRetries() throws VolleyError {
        // Retries the request's own policy until it throws, which uses up every retry of this
        // request.
        PostRequest spent = new PostRequest("http://localhost/ads", null, null, "{}");
        try {
            while (true) spent.getRetryPolicy().retry(new TimeoutError());
        } catch (TimeoutError lastTimeout) {
            // all retries of this request are used up
        }
        PostRequest next = new PostRequest("http://localhost/ads", null, null, "{}");
        next.getRetryPolicy().retry(new TimeoutError());
        // A new request counts from zero, so after one retry its count is 1 and no retry state is
        // shared between requests.
        assertEquals(1, next.getRetryPolicy().getCurrentRetryCount());
    }
}
