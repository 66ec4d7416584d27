// Stand-in for Tapjoy's custom placement interface.
package com.tapjoy.mediation;

import android.content.Context;
import android.os.Bundle;

public interface TJCustomPlacement {
    void requestContentWithCustomPlacementParams(Context context, TJCustomPlacementListener listener, Bundle adInfoBundle);

    void showContent();
}
