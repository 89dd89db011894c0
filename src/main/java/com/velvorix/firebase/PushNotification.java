package com.velvorix.firebase;

/**
 * Type of MyFirebaseMessagingService's unused dataPush field.
 */
public class PushNotification {
}
