// Stand-in for Fyber's reasons an interstitial closed (the ad screen's "AD_STATUS" result).
package com.fyber.ads.interstitials;

public enum InterstitialAdCloseReason {
    ReasonUserClickedOnAd, ReasonUserClosedAd, ReasonError, ReasonUnknown
}
