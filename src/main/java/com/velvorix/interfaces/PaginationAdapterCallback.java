/*
 * Callback with which a paged list adapter asks its owner to load the failed page again.
 */
package com.velvorix.interfaces;

public interface PaginationAdapterCallback {
    void retryPageLoad();
}
