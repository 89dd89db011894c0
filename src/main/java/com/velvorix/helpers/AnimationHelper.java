package com.velvorix.helpers;

import android.content.Context;

/** The title bar's animation helper; one per process. */
public class AnimationHelper {

    private static final AnimationHelper instance = new AnimationHelper();

    public static AnimationHelper getInstance(Context context) {
        return instance;
    }
}
