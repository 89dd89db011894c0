/*
 * Callback that tells a fragment about a new screen orientation, given as an int.
 */
package com.velvorix.interfaces;

public interface FragmentInterfaces {
    void onScreenOrientationChange(int orientation);
}
