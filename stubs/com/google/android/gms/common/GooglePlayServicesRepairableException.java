// Stand-in for Play services' exception: the services need repair on the device.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
