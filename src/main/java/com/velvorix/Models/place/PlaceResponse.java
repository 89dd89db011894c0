package com.velvorix.Models.place;

/**
 * An item of a web geocoder's answer (Example.placeResponses); no member of it is read.
 */
public class PlaceResponse {
}
