// Stand-in for Tapjoy's custom placement listener (Tapjoy hands one in; here tests do).
package com.tapjoy.mediation;

public interface TJCustomPlacementListener {
    void onCustomPlacementLoad();

    void onCustomPlacementFailure(Error error);

    void onCustomPlacementContentShown();

    void onCustomPlacementContentDismiss();

    void onCustomPlacementReward(String currencyName, int amount);
}
