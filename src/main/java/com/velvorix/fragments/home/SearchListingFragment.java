/*
 * Shows the results of a product search for a query string in a vertical list. The query travels
 * through the fragment arguments into onViewCreated. That method builds the adapter around the
 * searchItems list, then asks the web service for results only while that list is still empty.
 * setData sets a category color and a branch name on each returned item and hands the list to the
 * adapter. Tapping an item opens the detail screen or shows a toast, and the title bar's close
 * button goes back.
 */
package com.velvorix.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvorix.AppController;
import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.R;
import com.velvorix.activities.ProductDetailActivity;
import com.velvorix.adapters.ProductsAdapter;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.UIHelper;
import com.velvorix.interfaces.OnProductItemClickListener;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SearchListingFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views exist only between
     * those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_no_items)
    TextView tvNoItems;
    String query;

    ProductsAdapter productsAdapter;
    /**
     * A field of the fragment, not the view, so it outlives onDestroyView. When the view is
     * recreated, the new adapter starts from the results already held.
     */
    List<ProductModel> searchItems = new ArrayList<>();

    /**
     * The query is set on a field and in the arguments, from which a fragment recreated by the
     * system takes it back.
     */
    public static BaseFragment newInstance(String query) {
        SearchListingFragment searchListingFragment = new SearchListingFragment();
        searchListingFragment.query = query;
        Bundle args = new Bundle();
        args.putString("query", query);
        searchListingFragment.setArguments(args);
        return searchListingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_listing, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Overwrites the field with the value from the arguments. This call needs arguments to be
        // present, which newInstance ensures.
        query = getArguments().getString("query");
        setSearchRecyclerView();
        performSearchRequest();
    }

    private void setSearchRecyclerView() {

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false);
        rvSearch.setLayoutManager(mLinearLayoutManager);

        productsAdapter = new ProductsAdapter(new OnProductItemClickListener() {
            @Override
            public void onItemClick(ProductModel productModel) {
                // Only items for which isBolwalaValid returns true open the detail screen; the
                // model travels as an intent extra under the key "productModel".
                if (productModel.isBolwalaValid()) {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("productModel", productModel);
                    startActivity(intent);
                } else {
                    UIHelper.showLongToastInCenter(getMainActivity(), getBaseActivity().getResources().getString(R.string.card_expire));
                }
            }

            @Override
            public void onCategoryClick(ProductModel model) {
            }
        }, searchItems, getActivity(), tvNoItems, false);
        UIHelper.setAnimationOnRecycler(rvSearch);
        rvSearch.setAdapter(productsAdapter);
    }

    private void performSearchRequest() {
        // The request is skipped when results are already held, for example when the view is
        // rebuilt from the back stack. In that case the list shown is the one kept from before.
        if (searchItems.size() == 0) {
            new WebServices(getActivity()).getSearchRestaurants(query, new WebServices.IRequestJsonDataCallBack() {
                @Override
                public void requestDataResponse(ResponseWrapper response) {
                    setData(response);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private void setData(ResponseWrapper response) {
        // This empties the list the adapter was built with before the field is pointed at the
        // response's list.
        searchItems.clear();
        searchItems = (List<ProductModel>) response.getResult();
        for (int i = 0; i < searchItems.size(); i++) {
            int[] category = AppController.getImageForCategory(searchItems.get(i).getDiscountCard().getCategoryIcon());
            // Index 2 of the returned array is taken as the category color. Items whose array has
            // fewer than three entries get neither a color nor a branch name.
            if (category.length >= 3) {
                searchItems.get(i).setCategoryColor(category[2]);

                if (searchItems.get(i).getDiscountCard().getBranches() != null) {
                    // The branches are walked in order, and the walk stops at the first branch
                    // that has no city or whose city matches the current location's city, ignoring
                    // case. For example, with branches of city "A" and of null city named "Main",
                    // and location city "B", the first branch does not match and the second gives
                    // "Main". If no branch stops the walk, no branch name is set.
                    for (int j = 0; j < searchItems.get(i).getDiscountCard().getBranches().size(); j++) {
                        if (searchItems.get(i).getDiscountCard().getBranches().get(j).getCity() != null) {
                            if (getLocationModel() != null && searchItems.get(i).getDiscountCard().getBranches().get(j).getCity().equalsIgnoreCase(getLocationModel().getCity())) {
                                searchItems.get(i).setBranchNameToDisplay(getLocationModel().getCity());
                                break;
                            }
                        } else {
                            searchItems.get(i).setBranchNameToDisplay(searchItems.get(i).getDiscountCard().getBranches().get(j).getName());
                            break;
                        }
                    }
                }
            }
        }
        // The adapter gets the new list object, because the field no longer refers to the one
        // passed in its constructor.
        productsAdapter.swapData(searchItems);
    }

    @Override
    public void setTitlebar(TitleBar titleBar) {
        // The close icon is shown on the back button, and this fragment is the listener, so a tap
        // on it reaches onClick below.
        titleBar.hideButtons(View.GONE);
        titleBar.setBackButtonListener(this);
        titleBar.setSubHeading(getString(R.string.search_results));
        titleBar.showBackButton(R.drawable.icon_close);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getMainActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound view fields; any callback that touches rvSearch or tvNoItems after
        // this point finds null.
        unbinder.unbind();
    }
}
