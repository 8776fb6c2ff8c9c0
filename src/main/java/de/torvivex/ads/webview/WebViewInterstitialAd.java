/*
 * Wraps a prepared AlertDialog as an interstitial. show only displays the dialog, and the response
 * info goes to the base class.
 */
package de.torvivex.ads.webview;

import android.app.AlertDialog;

import de.torvivex.ads.AbstractInterstitialAd;
import de.torvivex.ads.VolleyAdResponse;

public class WebViewInterstitialAd extends AbstractInterstitialAd {

    private AlertDialog dialog;

    public WebViewInterstitialAd(AlertDialog dialog, VolleyAdResponse info) {
        super(info);
        this.dialog = dialog;
    }

    @Override
    public void show() {
        dialog.show();
    }
}
