/*
 * Callback for an update described by an int type and an Object payload, which the implementer
 * interprets by type.
 */
package com.velvorix.interfaces;

public interface OnUpdateReceivedListener {
    void onNewUpdate(int type, Object data);
}
