/*
 * Shows one product's details in a fragment. It uses the ProductModel from the intent when
 * present; otherwise it fetches the product by the id of the SearchSuggestion extra. A fetched
 * product is shown only if isBolwalaValid is true; otherwise a card-expired toast appears and the
 * activity closes. A failed request reveals the no-items text instead. The title bar shows only a
 * back button, handled in onClick.
 */
package com.velvorix.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.Models.search.SearchSuggestion;
import com.velvorix.R;
import com.velvorix.activities.abstracts.BaseActivity;
import com.velvorix.fragments.home.ProductDetailFragment;
import com.velvorix.helpers.UIHelper;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.layout)
    FrameLayout layout;
    ProductModel productModel;
    SearchSuggestion searchSuggestion;
    @BindView(R.id.tv_no_items)
    TextView tvNoItems;

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        // Either extra may be missing. When productModel is null, the request below needs
        // searchSuggestion to be present.
        productModel = (ProductModel) getIntent().getSerializableExtra("productModel");
        searchSuggestion = (SearchSuggestion) getIntent().getSerializableExtra("searchSuggestion");
        if(productModel!=null){

            setUpFragment();
        }
        else {
            performRequest();
        }
        // Runs whether or not the fragment is shown yet, since a request finishes later.
        setUpViews();
    }

    private void performRequest() {
        new WebServices(this).getRestaurantDetail(searchSuggestion.getId(),new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper responseWrapper) {
                productModel = (ProductModel) responseWrapper.getResult();
                // An invalid product never reaches the fragment; the user sees the toast and the
                // screen closes.
                if(productModel.isBolwalaValid()){
                    setUpFragment();
                }
                else {
                    UIHelper.showLongToastInCenter(ProductDetailActivity.this,getResources().getString(R.string.card_expire));
                    finish();
                }
            }

            @Override
            public void onError() {
                tvNoItems.setVisibility(View.VISIBLE);

            }
        });
    }

    private void setUpViews() {
        titleBar.hideButtons(View.GONE);
        titleBar.showTitle();
        titleBar.setBackButtonListener(this);
        titleBar.showBackButton(R.drawable.icon_back);
    }

    private void setUpFragment() {
        // The fragment goes into the container whose id getFrameLayoutId returns.
        replaceFragmentWithNoAnimation(ProductDetailFragment.newInstance(productModel));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btnBack:

                onBackPressed();
                break;
        }
    }

    /**
     * Container id for fragment replacement, the same view bound to layout.
     */
    @Override
    public int getFrameLayoutId() {
        return R.id.layout;
    }
}
