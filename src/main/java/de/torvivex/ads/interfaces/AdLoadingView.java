/*
 * A loading indicator that the caller can show and hide while an ad loads.
 */
package de.torvivex.ads.interfaces;

public interface AdLoadingView {

    void show();

    void hide();

}
