/*
 * Adapts a helper purchase object to the app's purchase interface, exposing its IDs, time and
 * state and checking its developer payload.
 */
package de.torvivex.iab;

import android.util.Log;

import de.torvivex.iab.util.Purchase;
import de.torvivex.inapp.InAppPurchase;

import java.util.Date;

public class GooglePurchase implements InAppPurchase<Purchase> {

    private Purchase purchase;

    public GooglePurchase(Purchase purch) {
        purchase = purch;
    }

    @Override
    public Purchase purchase() {
        return purchase;
    }

    @Override
    public boolean verifyDeveloperPayload(String devP) {
        // Logs both payloads, then requires an exact, case-sensitive match with the expected
        // value.
        Log.d("PAYLOAD",devP+"/"+purchase().getDeveloperPayload());
        return devP.equals(purchase().getDeveloperPayload());
    }

    @Override
    public InAppPurchaseState getPurchaseState() {
        int state = purchase.getPurchaseState();
        // Only the raw state 1 maps to PURCHASED; any other value becomes UNKNOWN.
        if (state == 1) {
            return InAppPurchaseState.PURCHASED;
        } else {
            return InAppPurchaseState.UNKNOWN;
        }

    }

    @Override
    public Date getPurchaseDate() {
        // The purchase time is taken as milliseconds since the epoch.
        return new Date(purchase().getPurchaseTime());
    }

    @Override
    public boolean isCancelled() {
        return purchase().getPurchaseState() == 1;
    }

    @Override
    public Date getCancelDate() {
        return new Date(0);
    }

    @Override
    public String getPurchaseID() {
        return purchase().getOrderId();
    }

    @Override
    public String getProductId() {
        return purchase().getProductId();
    }

}
