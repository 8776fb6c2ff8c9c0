/*
 * Fetches a one-time news message from a server and lets the app act on it. getNewsData first asks
 * the listener whether news is allowed. It then reads the advertising ID on a background task,
 * fills in the URL resource, and sends a Volley GET through a TLS socket factory. The text
 * response is parsed into NewsData. Outside test mode, each appID is recorded in SharedPreferences
 * so the same news is delivered only once. After the app shows the news, handleNewsData either
 * passes a matching InternalID to the listener or opens the link as a URL.
 */
package de.torvivex.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import de.torvivex.utilslib.hash.UserHash;
import de.torvivex.utilslib.market.Market;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class News {
    private static final String TAG = News.class.getCanonicalName();

    /**
     * OS and VERSION are sent as arguments of the request URI.
     */
    private static final int OS = 1;
    private static final int VERSION = 2;
	/**
	 * This may be null, because the constructors without a set pass null; handleInternals then
	 * treats every link as external.
	 */
	private Set<InternalID> internalIDs;

    public enum TestMode {
        OFF, ON;
    }

    public interface InternalID {
        String id();
    }

    /**
     * Its ordinal goes into the URI (OFF is 0, ON is 1). ON also skips the already-used check, so
     * the same appID can be delivered again.
     */
    private TestMode testMode = TestMode.OFF;

    public News(Set<InternalID> ids, TestMode testMode) {
        internalIDs = ids;
        this.testMode = testMode;
    }

    public News(Set<InternalID> ids) {
        this(ids, TestMode.OFF);
    }

    public News(TestMode testMode) {
        this(null, testMode);
    }

    public News() {
        this(TestMode.OFF);
    }

    public enum NewsError {
        INVALID_DATA, NOT_ALLOWED, ID_USED, NO_AD_ID, VOLLEY, WRONG_URI
    }

    /**
     * This class is non-static, so it needs an enclosing News instance. For example,
     * "a\nb\nc\nd\ne\nf" gives appID "a", title "b", message "c", positive "d", negative "e" and
     * link "f". Any lines past the sixth are ignored.
     */
    public class NewsData {
        /**
         * Used as the minimum line count, not as a maximum.
         */
        private static final int MAX_ARGUMENTS = 6;
        public String appID;
        public String title;
        public String message;
        public String positive;
        public String negative;
        public String link;

        public NewsData(String data) {
            if (data == null) {
                throw new IllegalArgumentException("Cannot create NewsData - data is null");
            }
            // split drops trailing empty strings, so a response whose last lines are empty counts
            // as too short and is rejected.
            String[] args = data.split("\n");
            if (args.length < MAX_ARGUMENTS) {
                throw new IllegalArgumentException("Cannot create NewsData - not enough arguments");
            }
            appID = args[0];
            title = args[1];
            message = args[2];
            positive = args[3];
            negative = args[4];
            link = args[5];
        }
    }

    /**
     * allowNews is checked before any request is made. onInternalID is only reached through
     * handleNewsData.
     */
    public interface NewsListener {
        void onNewsData(NewsData newsData);

        void onError(NewsError error);

        boolean allowNews();

        void onInternalID(InternalID id);
    }

    /**
     * Fills the DEFAULT_NEWS_URL format resource with nine arguments in this order: package name,
     * OS, VERSION, language, test-mode ordinal, market short name, app version code, user hash and
     * advertising ID. It returns null if the app's own package info cannot be found.
     */
    private String getUri(Context ctx, Market market, String googleAdID) {
        try {
            return ctx.getString(R.string.DEFAULT_NEWS_URL, ctx.getPackageName(),
                    String.valueOf(OS), String.valueOf(VERSION),
                    Locale.getDefault().getLanguage(), String.valueOf(testMode.ordinal()),
                    market.getShortName(),
                    String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode),
                    new UserHash(ctx).get(), googleAdID);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getNewsData(final Context ctx, final Market market,
                            final NewsListener newsListener) {
        // newsListener must be non-null, because it is called here without a check.
        if (!newsListener.allowNews()) {
            Log.i("NewsBox", "no Newsbox allowed");
            newsListener.onError(NewsError.NOT_ALLOWED);
            return;
        }
        // The advertising ID lookup blocks, so it runs in doInBackground; onPostExecute then
        // continues on the main thread.
        new AsyncTask<Void, Void, AdvertisingIdClient.Info>() {
            @Override
            protected AdvertisingIdClient.Info doInBackground(Void... params) {

                try {
                    return AdvertisingIdClient.getAdvertisingIdInfo(ctx);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Any of the three failures gives null, which onPostExecute reports as NO_AD_ID.
                return null;
            }

            @Override
            protected void onPostExecute(AdvertisingIdClient.Info info) {
                if (info == null) {
                    if (newsListener != null) {
                        Log.i("NewsBox", "no news id");
                        newsListener.onError(NewsError.NO_AD_ID);
                    }
                    return;
                }
                final String uri = getUri(ctx, market, info.getId());
                if (uri == null && newsListener != null) {
                    Log.i("NewsBox", "no news id");
                    newsListener.onError(NewsError.WRONG_URI);
                }
                Log.i(TAG, "NewsURI : " + uri);
                // A new TLS socket factory and a new Volley request queue are created on every
                // call.
                SSLSocketFactory sslSocketFactory = createSslSocketFactory();
                HurlStack stack = new HurlStack(null, sslSocketFactory);
                Volley.newRequestQueue(ctx, (HttpStack) stack).add(new StringRequest(Request.Method.GET, uri,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Volley delivers responses on the main thread, so this runs
                                // there.
                                Log.i(TAG, "NewsReceived : " + response);
                                NewsData newsData;
                                try {
                                    newsData = new NewsData(response);
                                    Log.e("News", "response is " + response);
                                } catch (IllegalArgumentException e) {
                                    if (newsListener != null) {
                                        Log.i("NewsBox", "newsListener IllegalArgumentException");
                                        e.printStackTrace();
                                        newsListener.onError(NewsError.INVALID_DATA);
                                    }
                                    return;
                                }
                                String id = newsData.appID;
                                if (id == null) {
                                    if (newsListener != null) {
                                        newsListener.onError(NewsError.INVALID_DATA);
                                        Log.i("NewsBox", "appID == null");
                                    }
                                    return;
                                }
                                Log.d(TAG, "received data for id " + id);
                                // The ID is saved before the listener is called, so it counts as
                                // used even if the app never displays the news.
                                if (testMode == TestMode.OFF) {
                                    if (isIdUsed(ctx, id)) {
                                        if (newsListener != null) {
                                            newsListener.onError(NewsError.ID_USED);
                                        }
                                        return;
                                    }
                                    saveID(ctx, id);
                                }
                                if (newsListener != null) {
                                    newsListener.onNewsData(newsData);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley failure is reported the same way, as VOLLEY.
                        Log.e(TAG, "Error : " + error.toString());
                        if (newsListener != null) {
                            newsListener.onError(NewsError.VOLLEY);
                        }
                    }
                }));
            }
        }.execute();
    }

    /**
     * Uses the default key managers and a new SecureRandom. It returns null if TLS is unavailable
     * or setup fails.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory result = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // default trust managers, so server certificates are verified
            sslContext.init(null, null, new SecureRandom());
            result = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.e(TAG, "", e);

        } catch (KeyManagementException e) {
            Log.e(TAG, "", e);
        }

        return result;
    }

    /**
     * The flags live in the preferences file named after the package, keyed by TAG plus the id.
     * TAG is the canonical class name, so id "42" gives the key "de.torvivex.news.News42". A
     * missing key reads as false.
     */
    private boolean isIdUsed(Context ctx, String id) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(ctx.getPackageName(),
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(TAG + id, false);
    }

    private void saveID(Context ctx, String id) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(ctx.getPackageName(),
                Context.MODE_PRIVATE);
        // commit writes to disk synchronously on the calling thread, which here is the main
        // thread.
        sharedPreferences.edit().putBoolean(TAG + id, true).commit();
    }

    private void openUrl(Context ctx, String url) {
        // Opens the link with an activity that handles ACTION_VIEW; startActivity throws if no
        // activity does.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ctx.startActivity(intent);
    }

    /**
     * Called when the user accepts the news. A link that names an internal ID goes to the
     * listener; any other link is opened as a URL.
     */
    public void handleNewsData(Context ctx, News.NewsData newsData, NewsListener newsListener) {
        if (!handleInternals(ctx, newsData, newsListener)) {
            openUrl(ctx, newsData.link);
        }
    }

    private boolean handleInternals(Context ctx, News.NewsData newsData, NewsListener newsListener) {
        if (internalIDs == null) {
            return false;
        }
        for (InternalID id : internalIDs) {
            // The match against "<id>.<package>" ignores case. For id "rate" and package
            // "com.example.app", the link "RATE.com.example.app" matches. The first match in the
            // set's iteration order wins.
            if (newsData.link.equalsIgnoreCase(String.format("%s.%s", id.id(), ctx.getPackageName()))) {
                newsListener.onInternalID(id);
                return true;
            }
        }
        return false;
    }
}
