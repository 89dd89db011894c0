// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services base): the
// outcome of a client connection; only the SUCCESS code is used.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
