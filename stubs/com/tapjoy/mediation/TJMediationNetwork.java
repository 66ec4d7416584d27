// Stand-in for Tapjoy's mediation network interface.
package com.tapjoy.mediation;

public interface TJMediationNetwork {
    void init();
}
