/*
 * Shows a game page in a full-screen WebView that is set up from the extras of the launch intent.
 * onCreate copies the extras into fields and locks the orientation. It may show a shortcut-launch
 * dialog or schedule a shortcut prompt, capped by a per-game counter in shared preferences. It
 * calls loadContent only when the device already has the requested orientation; otherwise
 * onConfigurationChanged calls it later. loadContent either shows a no-connection dialog or builds
 * the views, loads url and then registers a visual-state callback or hides the spinner. The
 * lifecycle methods pause, destroy and rebuild the WebView, and a null webView means the content
 * must be built again.
 */
package com.gameanalytics.tools.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.buongiorno.wrapper.SuperStartActivity;

import de.torvivex.crosswordandroid.R;

import ga.tools.DimensionHelper;
import ga.tools.WebViewGlue;
import ga.tools.WebViewFeatures;
import ga.tools.WebViewFactoryHolder;
import ga.tools.WebSettingsHelper;
import ga.tools.LayoutCallback;
import ga.tools.PageViewTracker;
import ga.tools.ShortcutRegistry;
import ga.tools.AppInitializer;
import ga.tools.PendingShortcut;
import ga.tools.DialogStrings;
import ga.tools.PreferenceHelper;
import ga.tools.ShortcutPageData;
import ga.tools.ShortcutPageDataSource;
import ga.tools.AppConfig;
import ga.tools.ResourceStrings;
import ga.tools.ConfigHolder;
import ga.tools.ShortcutPromptRunnable;
import ga.tools.ShortcutDelayRunnable;
import ga.tools.VisualStateCompat;
import ga.tools.WebViewThreadHelper;
import ga.tools.NetworkUtils;
import ga.tools.ProxyCallback;
import ga.tools.CustomWebViewClient;
import ga.tools.ConfirmDialog;
import ga.tools.QuitDialog;
import ga.tools.ShortcutPageRunnable;
import ga.tools.VisualStateCallbackAdapter;
import ga.tools.VisualStateConstants;
import ga.tools.DelayedTask;
import ga.tools.ThreadPoster;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Random;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public class WGActivity extends SuperStartActivity {

    /**
     * Null until loadContent builds it, and null again after onDestroy or an onPause with
     * destroyOnPause set; onConfigurationChanged and onResume build content only while it is null.
     */
    public WebView webView;
    /**
     * Created in onCreate only when a shortcut prompt is scheduled; onBackPressed, onPause and
     * onDestroy remove its pending task, so leaving the screen cancels a prompt that has not run
     * yet.
     */
    public Handler handler;
    // runs the spinner's delayed task; cleared when the web view goes away
    public Handler spinnerHandler;
    public FrameLayout webContainer;
    public ImageView loadingSpinner;
    /**
     * paddings has the form color,left,top,right,bottom, for example "#000000,0,0,0,0", which
     * gives a black background and no padding.
     */
    public String url, gameName, origin, paddings = "#000000,0,0,0,0", partner, orientation, gameImage;
    public int gameId, sideMenuHandleVerticalPosition;
    public boolean isFormSideMenu, destroyOnPause, askForShortcut;
    /**
     * onCreate overwrites this from the intent with a default of 10000; a value of zero or less is
     * replaced by 5000 when the prompt is scheduled.
     */
    public int shortcutDialogDelayMillis = 0;
    /**
     * Used as the fallback for gameId and for the per-game attempt counter, and passed as the last
     * argument of the no-internet dialog.
     */
    public static final int defaultValue = 0;
    public AppConfig appConfig;
    public boolean reloadPending = false;

    /**
     * Set while a ConfirmDialog opened by this activity is held; onCreate and the offline branch
     * of loadContent create no second dialog while it is set, and onDestroy dismisses and clears
     * it.
     */
    public ConfirmDialog dialog = null;

    /**
     * Called from onCreate, onConfigurationChanged and onResume on the main thread; does nothing
     * when url is null or the API level is below 21, and each call that builds content creates a
     * new view tree and WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    public final void loadContent() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Returning while a dialog exists keeps repeated calls, such as one on every resume,
            // from stacking no-connection dialogs.
            if (dialog != null) return;

            HashMap dialogStrings = DialogStrings.strings;
            String dialogText = ResourceStrings.get("noInternetDialogText");
            String dialogButtonText = ResourceStrings.get("noInternetDialogButton");

            dialog = new ConfirmDialog(this, this, dialogText, dialogButtonText, defaultValue);
            dialog.show();
        } else if (url != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Shortcut pages and the shortcut prompt are queued only when the game was not
                // opened from the side menu.
                if (!isFormSideMenu) {
                    ShortcutPageData shortcutPageData = ShortcutPageDataSource.get();
                    if (shortcutPageData != null && shortcutPageData.pages != null) {
                        // Posting to the main looper makes the runnable run on a later pass of the
                        // message loop, after this method has built and attached the views.
                        new Handler(Looper.getMainLooper()).post(new ShortcutPageRunnable(this, shortcutPageData, 2));
                    }

                    PendingShortcut pendingShortcut = ShortcutRegistry.getPendingShortcut();
                    // The prompt is queued only while the pending shortcut's shown flag is true;
                    // the flag is set to false before posting, so later calls do not queue the
                    // prompt again unless the flag becomes true.
                    if (pendingShortcut != null && appConfig != null && pendingShortcut.shown) {
                        if (appConfig.showShortcut) {
                            pendingShortcut.shown = false;
                            new Handler(Looper.getMainLooper()).post(new ShortcutPromptRunnable(this, pendingShortcut, 0));
                        }
                    }
                }

                // The tree is window, then webviewFrame, then webContainer, then webView; the
                // spinner is added to webviewFrame after webContainer, so it is drawn centered on
                // top of the page.
                FrameLayout window = new FrameLayout(this);
                window.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                webView = new WebView(this);
                // A scale of 0 leaves the starting zoom to the WebView default; together with wide
                // viewport and overview mode below, this fits the page width.
                webView.setInitialScale(0);
                webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setAllowContentAccess(true);

                settings.setDomStorageEnabled(true);
                settings.setAllowFileAccess(true);
                settings.setDatabaseEnabled(true);
                settings.setSaveFormData(true);

                settings.setSupportZoom(false);
                settings.setBuiltInZoomControls(false);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);

                // The user agent is the Java runtime's http.agent system property, not the
                // WebView's own default string.
                settings.setUserAgentString(System.getProperty("http.agent"));
                settings.setAllowUniversalAccessFromFileURLs(false);
                settings.setAllowFileAccessFromFileURLs(false);

                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);

                settings.setSupportMultipleWindows(false);
                settings.setJavaScriptCanOpenWindowsAutomatically(false);
                // Cached resources are used even when expired, and the network is used only when
                // nothing is cached.
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                settings.setGeolocationEnabled(false);

                webView.requestFocusFromTouch();
                webView.requestFocus();

                CookieManager cookieManager = CookieManager.getInstance();

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    WebSettingsHelper.enableThirdPartyCookies(cookieManager, webView);
                }

                cookieManager.setAcceptCookie(true);

                webView.setWebChromeClient(new WebChromeClient());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.setWebViewClient(new CustomWebViewClient());
                }

                FrameLayout webviewFrame = new FrameLayout(this);
                webviewFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                webContainer = new FrameLayout(this);
                webContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // Color and padding are applied only when paddings splits into exactly five parts;
                // otherwise the views keep their default backgrounds. A bad color or a non-integer
                // part throws from Color.parseColor or Integer.parseInt, and nothing here catches
                // it.
                if(!TextUtils.isEmpty(paddings)) {
                    String[] paddingParts = paddings.split(",");
                    if (paddingParts.length == 5) {
                        webView.setBackgroundColor(Color.parseColor(paddingParts[0]));
                        webContainer.setBackgroundColor(Color.parseColor(paddingParts[0]));
                        webviewFrame.setBackgroundColor(Color.parseColor(paddingParts[0]));

                        // In portrait, left and right are scaled by width and top and bottom by
                        // height; in landscape the two are swapped. For example,
                        // "#202020,10,20,10,20" in portrait gives scaleByWidth(10) on the sides
                        // and scaleByHeight(20) at the top and bottom.
                        if(DimensionHelper.isPortrait(this)) {
                            webContainer.setPadding(DimensionHelper.from(this).scaleByWidth(Integer.parseInt(paddingParts[1])), DimensionHelper.from(this).scaleByHeight(Integer.parseInt(paddingParts[2])), DimensionHelper.from(this).scaleByWidth(Integer.parseInt(paddingParts[3])), DimensionHelper.from(this).scaleByHeight(Integer.parseInt(paddingParts[4])));
                        } else {
                            webContainer.setPadding(DimensionHelper.from(this).scaleByHeight(Integer.parseInt(paddingParts[1])), DimensionHelper.from(this).scaleByWidth(Integer.parseInt(paddingParts[2])), DimensionHelper.from(this).scaleByHeight(Integer.parseInt(paddingParts[3])), DimensionHelper.from(this).scaleByWidth(Integer.parseInt(paddingParts[4])));
                        }
                    }
                } else {
                    webView.setBackgroundColor(Color.parseColor("#000000"));
                    webContainer.setBackgroundColor(Color.parseColor("#000000"));
                    webviewFrame.setBackgroundColor(Color.parseColor("#000000"));
                }

                webContainer.addView(webView);
                webviewFrame.addView(webContainer);

                loadingSpinner = new ImageView(this);
                // Both sides of the spinner are scaled by height, so it stays square at 25 scaled
                // units.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimensionHelper.from(this).scaleByHeight(25f), DimensionHelper.from(this).scaleByHeight(25f));
                layoutParams.gravity = Gravity.CENTER;
                loadingSpinner.setLayoutParams(layoutParams);
                loadingSpinner.setImageResource(R.drawable.ing_wrapper_loading_spinner);
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // nextInt(401) returns 0 to 400, so each full turn takes between 800 and 1200 ms.
                rotateAnimation.setDuration(new Random().nextInt(401) + 800);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(rotateAnimation);
                loadingSpinner.startAnimation(animationSet);

                // Created on the calling thread's looper; onDestroy, and onPause when
                // destroyOnPause is set, remove the posted task.
                spinnerHandler = new Handler();
                spinnerHandler.postDelayed(new DelayedTask(3, this), appConfig.spinnerDelayMillis);
                webviewFrame.addView(loadingSpinner);

                window.addView(webviewFrame);
                // setContentView replaces any earlier tree, so a rebuild after a destroying
                // onPause swaps in the fresh views.
                setContentView(window);

                ThreadPoster.post(new LayoutCallback(this, window));

                // The URL is loaded only after the views are attached and the LayoutCallback has
                // been posted.
                webView.loadUrl(url);

                // On API 23 and above, when the feature is reported, a visual-state callback is
                // registered with request id 500 and the spinner stays visible. Otherwise the
                // spinner is hidden and the page view is recorded right away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ShortcutRegistry.isFeatureSupported("VISUAL_STATE_CALLBACK")) {
                    WebView visualStateWebView = webView;
                    ProxyCallback visualStateCallback = new ProxyCallback(8, this);
                    int visualStateConstant = VisualStateConstants.value;
                    WebViewFeatures visualStateFeature = WebViewGlue.visualStateFeature;
                    // The framework path is preferred; the WebView APK path is tried next, and an
                    // UnsupportedOperationException escapes loadContent when neither supports the
                    // feature.
                    if (visualStateFeature.isSupportedByFramework()) {
                        VisualStateCompat.post(visualStateWebView, 500L, visualStateCallback);
                    } else {
                        if (!visualStateFeature.isSupportedByWebView()) {
                            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                        }
                        // the WebView may only be used from the thread it was created on
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // From API 28 the WebView exposes its looper, so the check is a direct
                            // comparison with the current thread's looper.
                            Looper looper = WebViewThreadHelper.getLooper(visualStateWebView);
                            if (looper != Looper.myLooper()) {
                                String message = "A WebView method was called on thread '" + Thread.currentThread().getName()
                                        + "'. All WebView methods must be called on the same thread. (Expected Looper "
                                        + looper + " called on " + Looper.myLooper() + ", FYI main Looper is "
                                        + Looper.getMainLooper() + ")";
                                throw new RuntimeException(message);
                            }
                        } else {
                            try {
                                // Below API 28, WebView's private checkThread is called by
                                // reflection; any reflection failure, and an exception from the
                                // check itself wrapped in InvocationTargetException, is rethrown
                                // as a RuntimeException.
                                Method checkThread = WebView.class.getDeclaredMethod("checkThread");
                                checkThread.setAccessible(true);
                                checkThread.invoke(visualStateWebView);
                            } catch (NoSuchMethodException e) {
                                throw new RuntimeException(e);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            } catch (InvocationTargetException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // The boundary provider for this WebView comes from the shared factory,
                        // and the callback is wrapped again and adapted before being inserted with
                        // the same id of 500.
                        WebViewProviderBoundaryInterface provider = WebViewFactoryHolder.factory.createWebView(visualStateWebView);
                        ProxyCallback wrappedCallback = new ProxyCallback(1, visualStateCallback);
                        provider.insertVisualStateCallback(500L, new VisualStateCallbackAdapter(wrappedCallback));
                    }
                } else {
                    try {
                        // Exceptions in this block are only logged, so a failure in tracking
                        // leaves the remaining steps, including making the WebView visible,
                        // undone.
                        loadingSpinner.clearAnimation();
                        loadingSpinner.setVisibility(View.GONE);
                        // The page view is recorded as OpenHTML only on this path, after the
                        // spinner is hidden.
                        PageViewTracker pageViewTracker = new PageViewTracker(this, this, "OpenHTML", 7);
                        pageViewTracker.track();

                        // the game's url is loaded above; the offline page only stands in without a network
                        if (!NetworkUtils.isNetworkAvailable(this)) webView.loadUrl(appConfig.offlineUrl);
                        webView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Log.e("WGActivity", e.toString());
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass setup and AppInitializer both run before any extra is read.
        super.onCreate(savedInstanceState);

        AppInitializer.initialize(this);

        Intent intent = getIntent();

        // Without an intent, every field keeps its default and no content is ever loaded from
        // onCreate.
        if (intent == null) {
            return;
        }

        // Every launch option is read only when a url extra is present; without it the activity
        // shows nothing.
        if (intent.hasExtra("url")) {

            isFormSideMenu = intent.getBooleanExtra("isFormSideMenu", false);

            origin = intent.getStringExtra("origin");
            gameName = intent.getStringExtra("gameName");
            gameId = intent.getIntExtra("gameId", defaultValue);
            partner = intent.getStringExtra("partner");

            orientation = intent.getStringExtra("orientation");

            paddings = intent.getStringExtra("paddings");
            // getStringExtra returns null for a missing extra, so a missing or empty value falls
            // back to black with no padding, the same as the field's initial value.
            if(TextUtils.isEmpty(paddings)) {
                paddings = "#000000,0,0,0,0";
            }

            url = intent.getStringExtra("url");

            gameImage = intent.getStringExtra("gameImage");

            // Missing extras default to a handle position of 20, a 10000 ms prompt delay, no
            // destroy on pause and asking for a shortcut.
            sideMenuHandleVerticalPosition = intent.getIntExtra("sideMenuHandleVerticalPosition", 20);

            shortcutDialogDelayMillis = intent.getIntExtra("shortcutDialogDelayMillis", 10000);
            destroyOnPause = intent.getBooleanExtra("destroyOnPause", false);
            askForShortcut = intent.getBooleanExtra("askForShortcut", true);

            // The orientation is locked before content is built. A null or unrecognized
            // orientation leaves it unlocked, and then neither onCreate nor onConfigurationChanged
            // ever calls loadContent.
            if ("portrait" == orientation || (orientation != null && orientation.equals("portrait"))) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if ("landscape" == orientation || (orientation != null && orientation.equals("landscape"))) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // appConfig comes from the shared ConfigHolder; while it is null, every shortcut step
            // below is skipped.
            appConfig = ConfigHolder.config;

            // Returning here comes after the orientation request, so a launch without a url still
            // locks the screen.
            if (url == null) {
                return;
            }

            // The shortcut logic runs only when the intent carries a gameImage.
            if (gameImage != null && appConfig != null) {
                // When the game was not opened from the side menu and shortcut launch is disabled,
                // a dialog with last argument 1 is shown instead of a prompt, and loading
                // continues below.
                if (!isFormSideMenu && appConfig.disableShortcutLaunch) {
                    if (dialog == null) {
                        HashMap dialogStrings = DialogStrings.strings;
                        String dialogText = ResourceStrings.get("disableShortcutLaunchDialogText");
                        String dialogButtonText = ResourceStrings.get("disableShortcutLaunchDialogButton");

                        dialog = new ConfirmDialog(this, this, dialogText, dialogButtonText, 1);
                        dialog.show();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && askForShortcut) {
                    // The prompt is scheduled only while PreferenceHelper reports no entry for the
                    // key gameId + "_id"; otherwise the attempt counter is removed.
                    if (!PreferenceHelper.exists(this, gameId + "_id")) {
                        SharedPreferences preferences = getSharedPreferences("ing_wrapper_st", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        // The per-game counter caps prompts. With maxShortcutAttempts 3, launches
                        // one to three raise st_<gameId> from 0 to 3 and each schedules a prompt,
                        // and the fourth launch finds 3, which is not less than 3, so nothing is
                        // scheduled.
                        int counter = preferences.getInt("st_" + gameId, defaultValue);
                        if (counter < appConfig.maxShortcutAttempts) {

                            // commit writes the counter synchronously before the prompt is
                            // scheduled, so the attempt counts even if the prompt is cancelled.
                            editor.putInt("st_" + gameId, ++counter).commit();

                            int delayMillis = (shortcutDialogDelayMillis > 0) ? shortcutDialogDelayMillis : 5000;

                            try {
                                handler = new Handler();
                                handler.postDelayed(new ShortcutDelayRunnable(this, delayMillis), delayMillis);
                            } catch(Exception e) {
                                Log.e("WGActivity", e.toString());
                            }
                        }
                    } else {
                        // Removing the counter lets attempts start again from zero if
                        // PreferenceHelper later reports no entry for this game.
                        SharedPreferences preferences = getSharedPreferences("ing_wrapper_st", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        editor.remove("st_" + gameId).commit();
                    }
                }
            }

            // loadContent runs here only when the device already has the requested orientation.
            // Otherwise it waits for onConfigurationChanged after the rotation.
            int currentOrientation = getResources().getConfiguration().orientation;

            if ("portrait" == orientation || (orientation != null && orientation.equals("portrait"))) {
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    loadContent();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if ("landscape" == orientation || (orientation != null && orientation.equals("landscape"))) {
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    loadContent();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back goes through the WebView history first, and the quit dialog appears only when there
        // is no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (webView != null) {
                // The page's own JavaScript pause() function is called, and the pending shortcut
                // prompt is cancelled, before the quit dialog is shown.
                webView.loadUrl("javascript: pause()");
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            HashMap dialogStrings = DialogStrings.strings;
            String dialogTitle = ResourceStrings.get("alertQuitTitle");
            String dialogPositiveButtonText = ResourceStrings.get("alertQuitPositiveButtonText");
            String dialogNegativeButtonText = ResourceStrings.get("alertQuitNegativeButtonText");

            QuitDialog quitDialog = new QuitDialog(this, this, dialogTitle, dialogPositiveButtonText, dialogNegativeButtonText);
            quitDialog.show();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && ("landscape" == orientation || (orientation != null && orientation.equals("landscape"))) && webView == null) {
            loadContent();
        } else if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE && ("portrait" == orientation || (orientation != null && orientation.equals("portrait"))) && webView == null) {
            loadContent();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // The page is navigated to its own location just before the WebView is detached and
            // destroyed.
            webView.loadUrl("javascript:document.location=document.location");

            if (webContainer != null) {
                // The WebView is detached from its container before destroy(), and the field is
                // cleared so later lifecycle calls skip it.
                webContainer.removeView(webView);
            }

            webView.destroy();
            webView = null;
        }

        // Pending shortcut and spinner tasks are removed so they cannot run after the activity is
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (spinnerHandler != null) {
            spinnerHandler.removeCallbacksAndMessages(null);
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    @Override
    public final void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (destroyOnPause) {
            // loadContent posts the spinner's task again on resume
            if (spinnerHandler != null) {
                spinnerHandler.removeCallbacksAndMessages(null);
            }
            if (webView != null) {
                webView.loadUrl("javascript:document.location=document.location");
                webView.destroy();
                webView = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }

        if (destroyOnPause && webView == null) {
            loadContent();
        }
    }
}
