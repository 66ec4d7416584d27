/*
 * Looks up the device advertising ID on a background thread with AdvertisingIdClient. On the main
 * thread it then stores the ID in AppActivity.strAdId. The result stays an empty string when the
 * user has limited ad tracking or when any of the caught errors occurs.
 */
package com.jaldarix.greekkaigai;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertiseID extends AsyncTask<Void, Void, String> {
    private AppActivity appActivity;

    public AdvertiseID(AppActivity activity) {
        this.appActivity = activity;
    }

    protected String doInBackground(Void... voids) {
        String advertId = "";

        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.appActivity);
            if (adInfo.isLimitAdTrackingEnabled()) {
                advertId = "";
            } else {
                advertId = adInfo.getId();
            }
        } catch (GooglePlayServicesNotAvailableException
                | GooglePlayServicesRepairableException
                | IOException
                | IllegalStateException
                | NoClassDefFoundError e) {
        }
        return advertId;
    }

    protected void onPostExecute(String advertId) {
        // Only a null from getId is filtered out here, and it leaves the previous strAdId in
        // place.
        if (advertId != null) {
            AppActivity.strAdId = advertId;
        }
    }
}
