/*
 * Callback for a category picked from the menu, given with its list position.
 */
package com.velvorix.interfaces;

import com.velvorix.Models.CategoryModel;

public interface ResideMenuCallBack {
    void onCategorySelected(CategoryModel item, int position);
}
