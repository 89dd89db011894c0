package com.velvorix.Models;

/**
 * Result of a location permission request. NEVER_ASK is kept apart from DENIED, because once the
 * user has chosen "don't ask again" the prompt is no longer shown.
 */
public enum LocationStates {
    GRANTED,
    DENIED,
    NEVER_ASK
}
