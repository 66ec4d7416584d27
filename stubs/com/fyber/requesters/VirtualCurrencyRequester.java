// Stand-in for Fyber's virtual currency requester: answers the coins credited (Fyber.credit) since the last request.
package com.fyber.requesters;

import android.content.Context;

import com.fyber.Fyber;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

public class VirtualCurrencyRequester {
    private final VirtualCurrencyCallback callback;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        this.callback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    /**
     * Calls back synchronously, before request() returns, while the real requester asks Fyber's
     * server and calls back later.
     */
    public void request(Context context) {
        if (Fyber.started == null) {
            callback.onRequestError(new RequestError("Fyber was not started"));
        } else if (Fyber.started.securityToken == null) {
            callback.onError(new VirtualCurrencyErrorResponse("Fyber was started without a security token"));
        } else {
            double delta = Fyber.creditedCoins;
            Fyber.creditedCoins = 0;
            callback.onSuccess(new VirtualCurrencyResponse(delta, Fyber.currencyName));
        }
    }
}
