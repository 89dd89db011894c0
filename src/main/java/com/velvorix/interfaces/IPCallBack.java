/*
 * Callback that hands over an IPModel once the country has been looked up.
 */
package com.velvorix.interfaces;

import com.velvorix.Models.IPModel;

public interface IPCallBack {
    void onCountryFetched(IPModel ipModel);
}
