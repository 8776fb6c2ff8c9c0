package de.torvivex.ads;

import android.widget.RelativeLayout;

import de.torvivex.ads.interfaces.BannerConfig;

/**
 * Default {@link BannerConfig} which sets the banner on the center of the customers currentScreen.
 * <p/>
 * This class also hold a reference to a viewResource, which should be used for holding the banner.<br>
 * e.g. a statically defined layout with position information for the banner or use the appropriate android contentResource.
 *
 */
public class DefaultBannerConfig implements BannerConfig {

    /**
     * Id of the view that will hold the banner, looked up in the activity.
     */
    private int res;

    /**
     * Create a new {@link de.torvivex.ads.DefaultBannerConfig} with the given viewResource as holder for the banner
     *
     * @param res viewResource
     */
    public DefaultBannerConfig(int res) {
        this.res = res;
    }


    @Override
    public int viewRes() {
        return this.res;
    }

    @Override
    public int gravity() {
        // Used as a RelativeLayout rule, so it only takes effect when the holder is a
        // RelativeLayout.
        return RelativeLayout.CENTER_IN_PARENT;
    }
}
