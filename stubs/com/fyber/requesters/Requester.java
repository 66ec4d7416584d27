// Stand-in for Fyber's ad requester: before Fyber.start() an error; then the ad's screen as an Intent that
// names its format ("AD_FORMAT"), or no ad when the network has none of that format.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;

public abstract class Requester {
    private final RequestCallback callback;
    private final AdFormat format;

    Requester(RequestCallback callback, AdFormat format) {
        this.callback = callback;
        this.format = format;
    }

    public void request(Context context) {
        if (Fyber.started == null) {
            callback.onRequestError(new RequestError("Fyber was not started"));
        } else if (Fyber.noAds.contains(format)) {
            callback.onAdNotAvailable(format);
        } else {
            callback.onAdAvailable(new Intent().putExtra("AD_FORMAT", format));
            handedOut(context);
        }
    }

    void handedOut(Context context) {
    }
}
