// Stand-in for Fyber's rewarded video requester (see Requester): once the video is handed out, the virtual
// currency request that came with it is made.
package com.fyber.requesters;

import android.content.Context;

import com.fyber.ads.AdFormat;

public class RewardedVideoRequester extends Requester {
    private VirtualCurrencyRequester virtualCurrencyRequester;

    private RewardedVideoRequester(RequestCallback callback) {
        super(callback, AdFormat.REWARDED_VIDEO);
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public RewardedVideoRequester withVirtualCurrencyRequester(VirtualCurrencyRequester requester) {
        virtualCurrencyRequester = requester;
        return this;
    }

    @Override
    void handedOut(Context context) {
        if (virtualCurrencyRequester != null) {
            virtualCurrencyRequester.request(context);
        }
    }
}
