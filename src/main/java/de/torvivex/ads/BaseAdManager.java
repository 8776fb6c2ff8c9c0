package de.torvivex.ads;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.torvivex.ads.enums.AdSize;
import de.torvivex.ads.enums.AdVendor;
import de.torvivex.ads.enums.ErrorCode;
import de.torvivex.ads.interfaces.AdInterstitial;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdView;
import de.torvivex.ads.interfaces.BannerConfig;
import de.torvivex.ads.interfaces.LoadListener;
import de.torvivex.ads.webview.WebViewInterstitialLoader;
import de.torvivex.utilslib.market.Market;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Abstract manager for ads<br>
 * Banner and interstitial loaders are registered per {@link AdVendor}; an interstitial loader for webviews is registered by default.
 * This implementation will make a HTTP POST request to the configured Ad-serving url. The POST contains a json serialized {@link VolleyAdRequest} object.
 * <p/>
 * This class also handles lifecycle events (onPause, onResume, onDestroy) to manage the ads.
 *
 */
public abstract class BaseAdManager {

    private static final String DEBUGTAG = BaseAdManager.class.getName();

    /**
     * RequestQueue
     */
    private RequestQueue queue;

    /**
     * Gson
     */
    private Gson gson;

    /**
     * Service-Url
     */
    private String requestUrl;

    /**
     * Market
     */
    private Market market;

    /**
     * Version
     */
    private int version = 1;

    /**
     * Handler for posting interstitial display
     * see {@link #showInterstitial(AdListener, String)}
     */
    private Handler handler;

    /**
     * ArrayList, holding loaded {@link AdView}s
     */
    private List<AdView> adViews;

    /**
     * Maps the vendor name to its AdVendor. A server response is accepted only if its key is a
     * name registered here.
     */
    private Map<String, AdVendor> vendors;
    private Map<AdVendor, BaseBannerLoader> bannerLoaders;
    private Map<AdVendor, BaseInterstitialLoader> interstitialLoaders;

    /**
     * Interstitials that are loaded and ready, keyed by placement. An entry is removed when it is
     * shown.
     */
    private Map<String, AdInterstitial> adInterstitialMap;
    /**
     * Placements whose interstitial load is still running. Used to reject a second load for the
     * same placement.
     */
    private Set<String> adInterstitialSet;

    /**
     * Object to identify the {@link #queue} request.
     */
    private Object cancelTag;

    /**
     * Context, expected to be an Activity
     */
    private Context ctx;

    /**
     * Earliest time at which the next interstitial may be shown. This is used to enforce a delay between a set of interstitials
     */
    private long interstitialShowTime;

    /**
     * Test Devices to pass on to ad networks
     */
    private String[] testDevices;

    /**
     * Create a new {@link BaseAdManager} which operates with the default server configuration-url (i.e. as specified in the static x-ml).
     *
     * @param market the market sent with each ad request
     * @param version the version sent with each ad request
     */
    public BaseAdManager(Context ctx, Market market, int version) {
        // Reads the url from the string resources, so ctx must not be null here.
        this(ctx, ctx.getString(R.string.DEFAULT_ADS_URL), market, version);
    }

    public Context context() {
        return this.ctx;
    }

    /**
     * Create a new {@link BaseAdManager}
     *
     * @param ctx the current Context
     * @param requestUrl the service url
     * @param market the market sent with each ad request
     * @param version the version sent with each ad request
     */
    public BaseAdManager(Context ctx, String requestUrl, Market market, int version) {
        this.requestUrl = requestUrl;
        this.gson = new Gson();
        this.testDevices = null;
        this.cancelTag = new Object();
        this.adInterstitialMap = new HashMap<String, AdInterstitial>();
        this.adInterstitialSet = new HashSet<String>();
        // The Handler binds to the looper of the constructing thread, so construct this manager on
        // the UI thread.
        this.handler = new Handler();
        this.ctx = ctx;

        //Creating network request queue
        this.queue = Volley.newRequestQueue(ctx);

        //version and market
        this.version = version;
        this.market = market;

        //Ad-Handlers and ad-vendors
        this.vendors = new HashMap<String, AdVendor>();
        this.bannerLoaders = new HashMap<AdVendor, BaseBannerLoader>();
        this.interstitialLoaders = new HashMap<AdVendor, BaseInterstitialLoader>();

        //Ads
        this.adViews = new ArrayList<AdView>();

        //Some handlers
        this.addInterstitialVendorLoader(AdVendor.WebView, new WebViewInterstitialLoader());

        //Interstitials may be shown right away
        this.interstitialShowTime = SystemClock.elapsedRealtime();
    }

    /**
     * Call this method in the corresponding event of {@link Activity#onPause()}
     */
    public void pause() {
        // Stopping the queue holds pending ad requests until resume() starts it again.
        this.queue.stop();
        if (this.adViews != null) {
            for (AdView adView : this.adViews) {
                adView.pause();
            }
        }
    }

    /**
     * Call this method in the corresponding event of {@link Activity#onResume()}
     */
    public void resume() {
        this.queue.start();
        if (this.adViews != null) {
            for (AdView adView : this.adViews) {
                adView.resume();
            }
        }
    }

    /**
     * Call this method in the corresponding event of {@link Activity#onDestroy()}
     */
    public void destroy() {
        // an interstitial still waiting behind its loading view is not shown after destroy
        this.handler.removeCallbacksAndMessages(null);
        if (this.queue != null) {
            this.queue.stop();
            // Cancels every request this manager sent, because all of them carry cancelTag. This
            // keeps callbacks from running after the context is released.
            this.queue.cancelAll(this.cancelTag);
            this.queue = null;
        }

        if (this.adViews != null) {
            for (AdView adView : this.adViews) {
                adView.destroy();
            }
            this.adViews.clear();
            // adViews becomes null after destroy, which is why pause and resume check it. Methods
            // that iterate it unguarded must not be called after destroy.
            this.adViews = null;
        }

        if (this.vendors != null) {
            this.vendors.clear();
            this.vendors = null;
        }
        if (this.bannerLoaders != null) {
            this.bannerLoaders.clear();
            this.bannerLoaders = null;
        }
        if (this.interstitialLoaders != null) {
            this.interstitialLoaders.clear();
            this.interstitialLoaders = null;
        }

        if (this.gson != null) {
            this.gson = null;
        }
        // Every public entry point checks ctx, so clearing it turns later showBanner and
        // removeBanner calls into no-ops.
        this.ctx = null;
        this.cancelTag = null;
        this.adInterstitialMap.clear();
        this.adInterstitialSet.clear();
    }

    /**
     * List containing all added {@link AdView}s
     *
     * @return list with {@link AdView}s
     */
    public List<AdView> adViews() {
        return this.adViews;
    }

    /**
     * Helper method to pause, destroy and remove a {@link AdView}
     *
     * @param adView this {@link AdView} will be paused, destroyed and removed
     * @return true if {@link AdView} was removed
     */
    private boolean removeBanner(AdView adView) {
        adView.pause();
        adView.destroy();
        View view = adView.view();
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(view);
                // The banner leaves adViews only while its view is still attached. A detached
                // banner is destroyed but stays in the list and false is returned.
                this.adViews.remove(adView);
                return true;
            }
        }
        return false;
    }

    /**
     * Add a banner adNetwork to the AdManager<br>
     *
     * @param vendor Vendor
     * @param baseBannerLoader {@link BaseBannerLoader}
     */
    public final void addBannerVendorLoader(AdVendor vendor, BaseBannerLoader baseBannerLoader) {
        // A vendor name is registered once. A later vendor with the same name keeps the first
        // entry in vendors but still gets its own loader entry.
        if (!this.vendors.containsKey(vendor.vendorName())) {
            this.vendors.put(vendor.vendorName(), vendor);
        }
        // Registering a loader again for the same vendor replaces the earlier one.
        this.bannerLoaders.put(vendor, baseBannerLoader);
    }

    /**
     * Add a interstitial adNetwork to the AdManager
     *
     * @param vendor Vendor
     * @param baseInterstitialLoader {@link BaseInterstitialLoader}
     */
    public final void addInterstitialVendorLoader(AdVendor vendor, BaseInterstitialLoader baseInterstitialLoader) {
        if (!this.vendors.containsKey(vendor.vendorName())) {
            this.vendors.put(vendor.vendorName(), vendor);
        }
        this.interstitialLoaders.put(vendor, baseInterstitialLoader);
    }

    /**
     * Set the test devices for ad networks
     *
     * @param testDevices test devices strings
     */
    public final void setTestDevices(String... testDevices) {
        this.testDevices = testDevices;
    }

    /**
     * Helper method to send an error to the listener, if there is one
     *
     * @param adListener {@link AdListener}
     * @param errorCode {@link ErrorCode}
     */
    private void sendError(AdListener adListener, ErrorCode errorCode) {
        if (adListener != null) {
            adListener.onError(errorCode);
        }
    }

    /**
     * Helper method, removes every {@link AdView} which was previously added to the ViewGroup
     *
     * @param viewGroup view to remove the {@link AdView} from
     */
    private void removeAdViewFromView(ViewGroup viewGroup) {
        // Removal is collected first and applied after the loop, because removing from adViews
        // while iterating it would throw ConcurrentModificationException.
        ArrayList<AdView> viewsToRemove = new ArrayList<AdView>();
        for (AdView adView : this.adViews) {

            View view = adView.view();
            if (view == null) {
                continue;
            }
            View parent = (View)view.getParent();
            if (parent == null) {
                continue;
            }

            // Only banners whose direct parent is this group are removed. Banners nested deeper or
            // placed in other groups remain.
            if (parent == viewGroup) {
                adView.pause();
                adView.destroy();
                viewGroup.removeView(view);
                viewsToRemove.add(adView);
            }
        }

        for (AdView adView : viewsToRemove) {
            this.adViews.remove(adView);
        }
    }

    /**
     * Helper method, which add the loaded {@link AdView} to the specified {@link BannerConfig}.
     *
     * @param adView {@link AdView}
     * @param bannerConfig {@link BannerConfig}
     */
    private void addViewToViewGroup(AdView adView, BannerConfig bannerConfig) {
        // Without a config the banner goes into the activity content view with gravity 0.
        int viewRes = android.R.id.content;
        int gravity = 0;

        //if there is a config, set to parent
        if (bannerConfig != null) {
            viewRes = bannerConfig.viewRes();
            gravity = bannerConfig.gravity();
        }

        // The cast fails if the manager was built with a non-Activity context.
        Activity activity = ((Activity) this.ctx);
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(viewRes);
        if (viewGroup != null) {
            // Determine screen size
            boolean isTablet = (this.ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE;
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) this.ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The banner height is in dp scaled to pixels. A phone at density 2.0 gives 50 * 2.0 =
            // 100 px, and a tablet at 1.5 gives 90 * 1.5 = 135 px.
            int height = (int) ((isTablet ? 90 : 50) * metrics.density);

            // Animate showing the ad and resizing
            if (Build.VERSION.SDK_INT >= 11) {
                LayoutTransition transition = new LayoutTransition();
                viewGroup.setLayoutTransition(transition);
                if (Build.VERSION.SDK_INT >= 16) {
                    transition.enableTransitionType(LayoutTransition.CHANGING);
                }
            }

            //remove ads previously added to this group
            removeAdViewFromView(viewGroup);

            //Create layout
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            if (viewGroup instanceof RelativeLayout) {
                // Gravity is a RelativeLayout rule verb, so it only applies when the container is
                // a RelativeLayout.
                layoutParams.addRule(gravity);
            }

            //Add and store
            viewGroup.addView(adView.view(), layoutParams);
            this.adViews.add(adView);
        }
    }

    /**
     * Helper method to send a request to the ad-server
     *
     * @param volleyAdRequest request object which will be serialized via gson and send via POST
     * @param responseListener onResponse
     * @param errorListener onError
     */
    private void sendRequest(VolleyAdRequest volleyAdRequest, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        if (volleyAdRequest != null) {
            String data = this.gson.toJson(volleyAdRequest);
            Log.i(DEBUGTAG, data);

            PostRequest postRequest = new PostRequest(this.requestUrl, responseListener, errorListener, data);
            // The tag ties the request to this manager so destroy() can cancel it. It replaces the
            // null tag set by the PostRequest constructor.
            postRequest.setTag(this.cancelTag);
            Log.i("AdRequest", postRequest.getUrl());
            this.queue.add(postRequest);
        }
    }

    /**
     * Helper method, which is used for banner and interstitial ad-fetching.
     *
     * @param placement the suggested ad-placement, will be resolved at the ad-server e.g."main","ad1", ...
     * @param adSize format of ad
     * @param adListener optional adListener
     * @param successResponse if json was deserialized and response is valid, this listener will be triggered with the {@link VolleyAdResponse} containing ad meta-data
     * @param errorResponse if the response is invalid, the vendor is unknown or the request failed, this listener will be triggered
     */
    private void downloadAdConfig(String placement, AdSize adSize, final AdListener adListener, final Response.Listener<VolleyAdResponse> successResponse, final Response.Listener<ErrorCode> errorResponse) {

        //send and retrieve the ad-vendor
        VolleyAdRequest volleyAdRequest = new VolleyAdRequest(this.ctx, placement, this.market, adSize, this.version);
        sendRequest(volleyAdRequest, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.i("VolleyResponse", response);

                VolleyAdResponse volleyAdResponse;

                try {
                    volleyAdResponse = gson.fromJson(response, VolleyAdResponse.class);
                } catch (JsonSyntaxException e) {
                    Log.e("Admanager", "Unable to deserialize json " + response);
                    volleyAdResponse = null;
                }

                // A response counts as valid only with both a channel id and a network key.
                // Unparsable json arrives here as null and is reported as INVALID_DATA.
                if ((volleyAdResponse != null) && (volleyAdResponse.id() != null) && (volleyAdResponse.key() != null)) {
                    if (!vendors.containsKey(volleyAdResponse.key())) {
                        // Each failure is reported twice: to the listener through sendError, and
                        // to errorResponse for internal cleanup.
                        sendError(adListener, ErrorCode.VENDOR_UNKNOWN);
                        if (errorResponse != null) {
                            errorResponse.onResponse(ErrorCode.VENDOR_UNKNOWN);
                        }
                    } else if (successResponse != null) {
                        successResponse.onResponse(volleyAdResponse);
                    }
                } else {
                    sendError(adListener, ErrorCode.INVALID_DATA);
                    if (errorResponse != null) {
                        errorResponse.onResponse(ErrorCode.INVALID_DATA);
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("VolleyError", volleyError.getMessage() + "/" + volleyError.toString());
                sendError(adListener, ErrorCode.NETWORK);
                if (errorResponse != null) {
                    errorResponse.onResponse(ErrorCode.NETWORK);
                }
            }
        });
    }

    /**
     * Show a banner with the provided listener<br>
     *
     * @param adListener {@link AdListener}
     */
    public void showBanner(final AdListener adListener) {
        if ((this.ctx != null) && (adListener != null)) {
            if (adListener.allowBanner()) {
                // An empty placement is sent for banners, which leaves placement resolution to the
                // server.
                downloadAdConfig("", AdSize.Banner, adListener, new Response.Listener<VolleyAdResponse>() {

                    //ad-data-fetching succeed
                    public void onResponse(VolleyAdResponse response) {
                        // An unregistered key never reaches this point because downloadAdConfig
                        // rejects it first. A vendor with only an interstitial loader yields null
                        // here and no banner is shown.
                        BaseBannerLoader baseBannerLoader = bannerLoaders.get(vendors.get(response.key()));
                        if (baseBannerLoader != null) {

                            //start dedicated bannerLoader
                            AdView adView = baseBannerLoader.load(ctx, response, adListener, null, testDevices);
                            if (adView != null) {
                                addViewToViewGroup(adView, adListener.config());
                            }
                        }
                    }
                }, null);
            } else {
                sendError(adListener, ErrorCode.NOT_ALLOWED);
            }
        }
    }

    /**
     * Remove the banner from the view according to the {@link BannerConfig} in the {@link AdListener}
     *
     * @param adListener {@link AdListener}
     */
    public void removeBanner(final AdListener adListener) {
        if (this.ctx != null) {
            // iterate over a copy, removeBanner(AdView) removes from adViews
            ListIterator<AdView> listIterator = new ArrayList<AdView>(adViews()).listIterator();
            while (listIterator.hasNext()) {
                removeBanner(listIterator.next());
            }
            // adListener must be non-null and have a config whose view exists, otherwise this line
            // throws.
            ViewGroup viewGroup = (ViewGroup) ((Activity) this.ctx).findViewById(adListener.config().viewRes());
            // The holder is hidden even when no banner was attached to it.
            viewGroup.setVisibility(View.GONE);
            ((Activity) this.ctx).findViewById(android.R.id.content).requestLayout();
        }
    }

    /**
     * Show an interstitial
     *
     * @param adListener {@link AdListener}
     * @param placement the previously loaded interstitial under this placement identifier
     * @return true if interstitial was shown
     * @see #loadInterstitial(AdListener, String) to preload an interstitial
     */
    public boolean showInterstitial(final AdListener adListener, String placement) {
        long now = SystemClock.elapsedRealtime();
        // This enforces the gap set by the previous show. The logged remainder is in milliseconds.
        if (now < this.interstitialShowTime) {
            Log.i("Ads", "Trying to show interstitial " + placement + " before gap time : " + (float) (this.interstitialShowTime - SystemClock.elapsedRealtime()) + " left");
            return false;
        }

        final AdInterstitial adInterstitial = adInterstitialMap.get(placement);
        if ((adInterstitial == null) || !adListener.allowInterstitial()) {
            Log.i("Ads", "No interstitial shown for: " + placement + " " + (adInterstitial == null ? "(no intersital loaded)" : "(intersittial not allowed)"));
            return false;
        }

        // Removing the entry means each loaded interstitial is shown at most once, and the
        // placement has to be loaded again.
        this.adInterstitialMap.remove(placement);

        Log.e("BaseAdmanager", "showInterstitial, loadingTime " + adInterstitial.loadTime());
        int loadTime = adInterstitial.loadTime();
        // The server loadtime in milliseconds delays the show behind a loading view. The gap is
        // counted from the actual show, so it starts after the delay.
        if (loadTime > 0) {
            adListener.loadingView().show();

            //Post in handler to wait for loading view to be shown
            this.handler.postDelayed(
                new Runnable() {
                    public void run() {
                        adListener.loadingView().hide();
                        adInterstitial.show();
                        // During the delay interstitialShowTime has not moved yet, so a show for
                        // another placement in that window is still allowed.
                        interstitialShowTime = SystemClock.elapsedRealtime() + adInterstitial.gap();
                    }
                }, loadTime);
        } else {
            adInterstitial.show();
            this.interstitialShowTime = SystemClock.elapsedRealtime() + adInterstitial.gap();
        }

        Log.i("Ads", "Showing interstitial : " + placement);
        return true;
    }

    /**
     * Load an interstitial for later display
     *
     * @param adListener optional {@link AdListener}
     * @param placement the placement under which the loaded interstitial will be stored
     */
    public void loadInterstitial(AdListener adListener, final String placement) {
        loadInterstitial(adListener, placement, new LoadListener() {
            public void onLoaded(AdInterstitial adInterstitial) {
                if (adInterstitial == null) {
                    Log.i("Ads", "Interstitial " + placement + " removed");
                    // A failed load leaves no entry, so showInterstitial returns false for this
                    // placement.
                    adInterstitialMap.remove(placement);
                } else {
                    Log.i("Ads", "Interstitial " + placement + " added");
                    adInterstitialMap.put(placement, adInterstitial);
                }
            }
        });
    }

    /**
     * Internal implementation of {@link #loadInterstitial(AdListener, String)}
     *
     * @param adListener optional {@link AdListener}
     * @param placement the placement under which the loaded interstitial will be stored
     * @param loadListener will receive the loaded interstitial
     */
    private void loadInterstitial(final AdListener adListener, final String placement, final LoadListener loadListener) {
        // While a load for this placement is in flight, a second request is rejected. Completion
        // always clears the flag, with or without success.
        if (this.adInterstitialSet.contains(placement)) {
            sendError(adListener, ErrorCode.ALREADY_LOADED);
        } else {
            final LoadListener localLoadListener = new LoadListener() {
                public void onLoaded(AdInterstitial adInterstitial) {
                    // The flag is cleared before the caller is notified, so the caller may start a
                    // new load from its callback.
                    adInterstitialSet.remove(placement);
                    if (loadListener != null) {
                        loadListener.onLoaded(adInterstitial);
                    }
                }
            };

            this.adInterstitialSet.add(placement);
            downloadAdConfig(placement, AdSize.Interstitial, adListener, new Response.Listener<VolleyAdResponse>() {

                    //ad-data-fetching succeed
                    public void onResponse(VolleyAdResponse response) {
                        Log.i("Ads", "loaded : " + response.key());
                        BaseInterstitialLoader baseInterstitialLoader = interstitialLoaders.get(vendors.get(response.key()));
                        if (baseInterstitialLoader == null) {
                            // A vendor that is known but has no interstitial loader completes the
                            // load with null.
                            localLoadListener.onLoaded(null);
                        } else {
                            baseInterstitialLoader.load(ctx, response, adListener, localLoadListener, testDevices);
                        }
                    }
                }, new Response.Listener<ErrorCode>() {
                    public void onResponse(ErrorCode errorCode) {
                        localLoadListener.onLoaded(null);
                    }
                }
            );
        }
    }
}
