/*
 * Two click callbacks for a product entry, one for the item and one for its category, each given
 * the ProductModel.
 */
package com.velvorix.interfaces;

import com.velvorix.Models.productModels.ProductModel;

public interface OnProductItemClickListener {
    void onItemClick(ProductModel productModel);

    void onCategoryClick(ProductModel productModel);
}
