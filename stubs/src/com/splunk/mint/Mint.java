// Stand-in for Splunk MINT's Mint (crash reporting; not served): starting a session only records, in the log, that it started.
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {
    public static void initAndStartSession(Context context, String apiKey) {
        Log.i("Mint", "session started for " + context.getPackageName() + " with key " + apiKey);
    }
}
