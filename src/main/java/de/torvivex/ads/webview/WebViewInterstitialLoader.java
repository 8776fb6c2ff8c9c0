/*
 * Shows a web page as an interstitial. The response id is used as the URL, and the page loads into
 * a WebView centred inside an AlertDialog with an OK button. The dialog goes to the loadListener
 * right away, before the page has finished loading, and load returns null.
 */
package de.torvivex.ads.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import de.torvivex.ads.BaseInterstitialLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.LoadListener;

public class WebViewInterstitialLoader extends BaseInterstitialLoader {
    @Override
    public Void load(Context ctx, VolleyAdResponse data, AdListener listener, LoadListener loadListener, String... testdevices) {
        String url = data.id();
        WebView view = new WebView(ctx);
        // SINGLE_COLUMN fits the page content into one column as wide as the view.
        view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        view.loadUrl(url);
        RelativeLayout layout = new RelativeLayout(ctx);
        layout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(view, params);
        // The OK button has a null click listener, but it still closes the dialog because
        // AlertDialog buttons dismiss by default.
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .create();

        if (loadListener != null) {
            loadListener.onLoaded(new WebViewInterstitialAd(dialog, data));
        }
        return null;
    }
}
