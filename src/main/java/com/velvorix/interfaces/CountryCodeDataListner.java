package com.velvorix.interfaces;

import com.mukesh.countrypicker.Country;

/**
 * Receives the country picked in Util.showCountrydialog.
 */
public interface CountryCodeDataListner {
    void onSelectCountry(Country country);
}
