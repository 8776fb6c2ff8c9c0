/*
 * Configures the shared ad manager with two ad unit IDs and the test device list, then asks the
 * user for consent through the messaging platform.
 */
package com.mh.uxword;

import android.app.Activity;

import de.torvivex.ads.BaseAdManager;

public class AdManager extends BaseAdManager {


    public AdManager(Activity activity) {
        super(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXX1",
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXX2");
        setTestDevices(de.torvivex.ads.Constants.AdTestDevices);
        obtainConsentWithUserMessagingPlatform(activity);


    }

    
}
