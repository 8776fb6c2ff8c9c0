package de.torvivex.ads;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.torvivex.ads.interfaces.AdSize;
import de.torvivex.utilslib.market.Market;

/**
 * POST (json) request for ad managers
 * <p/>
 * will be serialized and send via HTTP POST to the ad-serving url.
 *
 */
public class VolleyAdRequest {

    /**
     * Sent as the os field, so the server can tell platforms apart.
     */
    private static final String OPERATING_SYSTEM = "android";

    @Expose
    @SerializedName("app")
    private String packageName;
    @Expose
    @SerializedName("appVersion")
    private String appVersion;
    @Expose
    @SerializedName("os")
    private String os;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("size")
    private String size;
    @Expose
    @SerializedName("placement")
    private String placement;
    @Expose
    @SerializedName("market")
    private String market;

    /**
     * Create POST-Request which is semantic described in {@link VolleyAdRequest} class.
     * 
     * @param ctx the application context
     * @param placement suggested ad-placement, will be resolved at the ad-server, e.g. main,menu,main1..
     * @param market obtain the current market
     * @param adSize size of ad which is requested, see {@link AdSize}
     * @param version version used for POST-request
     *
     */
    public VolleyAdRequest(Context ctx, String placement, Market market, AdSize adSize, int version) {
        // The request is a snapshot taken at construction. Fields are set once, converted to
        // strings, and serialized by Gson under the names given in SerializedName.
        this.packageName = ctx.getPackageName();
        this.appVersion = String.valueOf(appVersion(ctx));
        this.os = OPERATING_SYSTEM;
        this.version = String.valueOf(version);
        // adSize must not be null, and market must be non-null at the line below.
        this.size = adSize.size();
        this.placement = placement;
        this.market = market.getShortName();
    }

    /**
     * Helper method to retrieve the apps version code
     *
     * @param context current context
     * @return version code
     */
    private int appVersion(Context context) {
        // If the package info lookup fails the version code falls back to 0 instead of aborting
        // the request.
        int res = 0;
        try {
            res = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }
}
