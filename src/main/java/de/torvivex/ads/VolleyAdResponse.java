package de.torvivex.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * POST (json) response for ad managers
 * <p/>
 * will be deserialized and contains meta-data about the delivered ad
 *
 */
public class VolleyAdResponse {

    @Expose
    @SerializedName("channel")
    private String id;
    @Expose
    @SerializedName("interval")
    private String interval;
    @Expose
    @SerializedName("network")
    private String key;
    @Expose
    @SerializedName("secret")
    private String secret;
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("loadtime")
    private String loadtime;

    @Expose
    @SerializedName("interstitialGap")
    private String interstitialGap;

    /**
     * Create a new {@link VolleyAdResponse}
     */
    public VolleyAdResponse() {
        // The defaults apply only when a field is absent from the json. An explicit null still
        // overwrites them.
        loadtime = "0";
        interstitialGap = "0";
    }

    /**
     * Time in milliseconds a loading view is shown before displaying the interstitial
     *
     * @return time in milliseconds
     */
    public int loadTime() {
        // Unlike interstitialGap, this is not guarded: a null or non-numeric loadtime throws here.
        return Integer.valueOf(this.loadtime);
    }

    /**
     * Vendor-identifier which delivers the ad
     * @return identifier
     */
    public String key() {
        return this.key;
    }

     /**
      * Channel identifier of the ad
      *
      * @return id
      */
    public String id() {
        return this.id;
    }

    /**
     * Secret delivered with the ad
     * @return secret
     */
    public String secret() {
        return this.secret;
    }

    /**
     * Refresh interval<br>
     * *
     * @return interval
     */
    public String interval() {
        return this.interval;
    }

    /**
     * Ad-type
     * @return type
     */
    public String type() {
        return this.type;
    }

    /**
     * Interval between showing interstitials in seconds
     * @return interval in seconds
     */
    public int interstitialGap() {
        try {
            return Integer.valueOf(this.interstitialGap);
        } catch (Exception e) {
            // A missing or non-numeric gap becomes 0 seconds, meaning no delay between
            // interstitials.
            return 0;
        }
    }
}
