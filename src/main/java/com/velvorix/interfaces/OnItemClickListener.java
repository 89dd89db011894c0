/*
 * Generic click callback that passes the clicked item as an Object, so implementers must cast it.
 */
package com.velvorix.interfaces;

public interface OnItemClickListener {
    void onItemClick(Object object);
}
