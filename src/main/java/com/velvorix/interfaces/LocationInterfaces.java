/*
 * Listener for a fetched address with two overloads, one taking an Android Address and one a
 * PlaceResponse; implementers must supply both.
 */
package com.velvorix.interfaces;

import android.location.Address;

import com.velvorix.Models.place.PlaceResponse;

public interface LocationInterfaces {
    void onAddressFetched(Address address);

    void onAddressFetched(PlaceResponse placeResponse);
}
