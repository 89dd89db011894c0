package com.velvorix.fragments.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvorix.AppController;
import com.velvorix.enums.Events;
import com.velvorix.Constants;
import com.velvorix.Models.CategoryModel;
import com.velvorix.Models.categories.FilterModel;
import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.R;
import com.velvorix.SingletonClass;
import com.velvorix.activities.LoginActivity;
import com.velvorix.adapters.ProductsAdapter;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.PaginationScrollListener;
import com.velvorix.helpers.UIHelper;
import com.velvorix.interfaces.OnProductItemClickListener;
import com.velvorix.interfaces.OnUpdateReceivedListener;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PopularFragment extends BaseFragment implements OnUpdateReceivedListener {
    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_items)
    TextView tv_no_items;
    LinearLayoutManager layoutManager;
    List<ProductModel> items = new ArrayList<>();
    ProductsAdapter adapter;
    @BindView(R.id.dummyView)
    View dummyView;

    public static Fragment newInstance() {
        return new PopularFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is made in onCreate, not in the view callbacks, so updates are received
        // across view recreation.
        subscribeToUpdates(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_listing, container, false);
        // The Unbinder is kept so the bound views can be cleared later. Until binding,
        // recyclerView, tv_no_items and dummyView are null.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpRecycler();
    }

    private void setUpRecycler() {
        layoutManager = new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductsAdapter(new OnProductItemClickListener() {
            @Override
            public void onItemClick(ProductModel productModel) {

                // Not logged in: the dialog sends the user to LoginActivity and finishes every
                // activity in this task, so back does not return here.
                if (!new BasePreferenceHelper(getBaseActivity()).isLogin()) {
                    UIHelper.createLoginFirst(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Login First
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finishAffinity();
                        }
                    }).show();
                } else {
                    // This check repeats the one above, and in this branch it is always true.
                    if (prefHelper.isLogin()) {
                        performRequest(productModel.getDiscountCard().getMerchantId(), PopularFragment.class.getSimpleName());
                    } else {
                        showLogintDialog();
                    }

                }

            }

            @Override
            public void onCategoryClick(ProductModel item) {
                // Indices 0, 1 and 2 are read here; a shorter array, which setData allows, gives no
                // category to select.
                int[] image = AppController.getImageForCategory(item.getDiscountCard().getCategoryIcon());
                if (image.length < 3) return;

                // Choosing the category that is already selected does nothing, so the list is not
                // reloaded and no event is sent.
                if (SingletonClass.getInstance().isCategorySelected() && SingletonClass.getInstance().getCategoryModel().getId() == item.getDiscountCard().getCategoryId()) {
                    // do nothing as same category is already selected
                } else {
                    CategoryModel categoryModel = new CategoryModel();
                    categoryModel.setId(item.getDiscountCard().getCategoryId());
                    categoryModel.setImageIdSelected(image[0]);
                    categoryModel.setImageIdUnSelected(image[1]);
                    categoryModel.setCategoryColor(image[2]);
                    categoryModel.setTitle(item.getDiscountCard().getFirstCategory());
                    SingletonClass.getInstance().setCategoryModel(categoryModel);
                    SingletonClass.getInstance().setCategorySelected(true);
                    // CATEGORY_SELECTED is the category-change case handled in onNewUpdate, which
                    // reloads the list by the new category.
                    AppController.broadcastEvent(Events.CATEGORY_SELECTED, categoryModel);
                }

            }


        }, items, getActivity(), tv_no_items, false);

        UIHelper.setAnimationOnRecycler(recyclerView);
        recyclerView.setAdapter(adapter);
        // The adapter and layout manager have to exist before the first load and before the scroll
        // listener that uses layoutManager.
        getData();
        setPagination();

    }

    int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 1;
    private int currentPage = PAGE_START;
    // Counts requests and resets; a response is used only while no newer request or reset came.
    private int requests = 0;

    private void setPagination() {
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // This is set before the request so the scroll listener will not start a second
                // load for the same page. It is cleared in handlePaginationResponse or onError.
                isLoading = true;
                // currentPage is advanced before the request is made, because every loader reads
                // currentPage when it builds its call.
                currentPage += 1;
                loadAPIMethodsforPagination(false);
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }


    private void getData() {

            adapter.setTextVisibility(View.GONE);
            // Data is fetched only when the list is empty, so rebuilding the view keeps the rows
            // already loaded. If a category filter is already selected, its first page is fetched
            // as paging would ask for it.
            if (items.size() == 0) {
                if (SingletonClass.getInstance().isCategorySelected()) {
                    if (!SingletonClass.getInstance().isCategoryFilterSelected()) {
                        loadCategoryFilteredData(SingletonClass.getInstance().getCategoryModel(), true);
                    } else {
                        loadAPIMethodsforPagination(true);
                    }
                } else {
                    loadLocationBasedData(true);
                }
            }

    }

    private void loadAPIMethodsforPagination(boolean isLoadingForFirstTime) {
        if (SingletonClass.getInstance().isCategorySelected()) {
            if (SingletonClass.getInstance().isCategoryFilterSelected()) {
                // we want to fetch via filter
                Object categoryNestedFilter = SingletonClass.getInstance().getCategoryNestedFilter();
                // A nested filter that is not a FilterModel is a sub-category, paged as a category.
                if (categoryNestedFilter instanceof FilterModel) {
                    loadPlanCategoryFilteredData((FilterModel) categoryNestedFilter, isLoadingForFirstTime);
                } else {
                    loadCategoryFilteredData((CategoryModel) categoryNestedFilter, isLoadingForFirstTime);
                }
            } else {
                loadCategoryFilteredData(SingletonClass.getInstance().getCategoryModel(), isLoadingForFirstTime);
            }
        } else {
            // The location request always passes false here. This branch is only reached from
            // loadMoreItems, where pages after the first are appended.
            loadLocationBasedData(false);
        }
    }

    private void loadCategoryFilteredData(CategoryModel categoryModel, boolean isLoadingForFirstTime) {
        int request = ++requests;
        WebServices webServices = new WebServices(getActivity());
        // The city is fixed to "karachi", and the page size INITIAL_PRODUCT_COUNT has to match the divisor in
        // handlePaginationResponse.
        webServices.getPopularDiscountsByCID("karachi", categoryModel.getId(), currentPage, Constants.INITIAL_PRODUCT_COUNT, new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper response) {
                // The response is handled after a 1 second delay on a Handler created on the
                // calling thread, unless a reset or a newer request came meanwhile. The location
                // request below handles its response at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (request == requests) handlePaginationResponse(isLoadingForFirstTime, response);
                    }
                }, 1000);

            }

            @Override
            public void onError() {
                if (request != requests) return;
                isLoading = false;
                if (!isLoadingForFirstTime) currentPage -= 1;
            }
        });
    }

    private void loadPlanCategoryFilteredData(FilterModel filterModel,  boolean isLoadingForFirstTime) {
        int request = ++requests;
        WebServices webServices = new WebServices(getActivity());
        webServices.getPopularDiscountByFilter(filterModel.getId(),currentPage, Constants.INITIAL_PRODUCT_COUNT, new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper response) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (request == requests) handlePaginationResponse(isLoadingForFirstTime, response);
                    }
                }, 1000);

            }

            @Override
            public void onError() {
                if (request != requests) return;
                isLoading = false;
                if (!isLoadingForFirstTime) currentPage -= 1;
            }
        });
    }

    private void handlePaginationResponse(boolean isLoadingForFirstTime, ResponseWrapper response) {
        if (isLoadingForFirstTime) {
            // Page count is the ceiling of totalCount / INITIAL_PRODUCT_COUNT, the page size used in every request.
            // For example, 61 results gives 2.03, which becomes 3 pages, and 60 results gives
            // exactly 2.
            float exactPages = (float) response.getTotalCount() / Constants.INITIAL_PRODUCT_COUNT;
            int total = (int) exactPages;
            float decimals = (exactPages - total);
            // round up to cover a partially filled last page
            if (decimals > 0.00f) {
                total = total + 1;
            }
            TOTAL_PAGES = total;
            // A total count of 0 would give zero pages. It is clamped to 1 so that currentPage
            // (starting at 1) ends up equal to TOTAL_PAGES and the list is marked as the last
            // page.
            if (TOTAL_PAGES < 1) {
                TOTAL_PAGES = 1;
            }

            // The footer is removed before setData, on a first load as on a later page.
            adapter.removeLoadingFooter();
            setData(response, false);
            isLoading = false;
        } else {
            adapter.removeLoadingFooter();
            isLoading = false;
            setData(response, true);

        }
        // A loading footer is shown only while more pages remain. Otherwise isLastPage stops the
        // scroll listener from calling loadMoreItems again.
        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
        else isLastPage = true;
    }

    private void loadLocationBasedData(boolean isLoadingForFirstTime) {
        int request = ++requests;
        WebServices webServices = new WebServices(getActivity());
        webServices.getPopularDiscounts(currentPage, Constants.INITIAL_PRODUCT_COUNT, new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper response) {
                if (request == requests) handlePaginationResponse(isLoadingForFirstTime, response);

            }

            @Override
            public void onError() {
                if (request != requests) return;
                isLoading = false;
                if (!isLoadingForFirstTime) currentPage -= 1;
            }
        });
    }


    /**
     * shouldAppend false replaces the list from page 1, and true appends a later page. items is
     * cleared only when the list is replaced.
     */
    private void setData(ResponseWrapper response, boolean shouldAppend) {
        if (!shouldAppend)
            items.clear();

        List<ProductModel> products = (List<ProductModel>) response.getResult();
        for (int i = 0; i < products.size(); i++) {
            // Colour and branch label are set only when the icon lookup returns at least 3
            // entries, as [selected, unselected, colour].
            int[] image = AppController.getImageForCategory(products.get(i).getDiscountCard().getCategoryIcon());
            if (image.length >= 3) {
                products.get(i).setCategoryColor(image[2]);
                if (products.get(i).getDiscountCard().getBranches() != null) {
                    for (int j = 0; j < products.get(i).getDiscountCard().getBranches().size(); j++) {
                        // The first branch with no city wins and shows its own name. Otherwise the
                        // first branch whose city matches the current location, ignoring case,
                        // shows that city.
                        if (products.get(i).getDiscountCard().getBranches().get(j).getCity() == null) {
                            products.get(i).setBranchNameToDisplay(products.get(i).getDiscountCard().getBranches().get(j).getName());
                            break;
                        } else if (getLocationModel() != null && products.get(i).getDiscountCard().getBranches().get(j).getCity().equalsIgnoreCase(getLocationModel().getCity())) {
                            products.get(i).setBranchNameToDisplay(getLocationModel().getCity());
                            break;
                        }
                    }
                }
            }

        }
        if (shouldAppend) {
            adapter.appendData(products);
        } else {
            adapter.swapData(products);
        }
    }

    @Override
    public void onNewUpdate(int type, Object data) {
        // Before the view has made the adapter, getData is still to load the selection; updates
        // other than 1 to 4 reload nothing. The rest start again from page 1 with no known total,
        // before any reload reads currentPage.
        if (adapter == null || type > 4) return;
        resetPagination();
        CategoryModel categoryModel;
        switch (type) {
            case Events.CATEGORY_SELECTED:
                categoryModel = (CategoryModel) data;
                // The 250 ms delays post the clear and reload to the main thread after the event
                // arrives. The cleared data, and the page just reset, are in place by the time the
                // request runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        adapter.clearData();
                        loadCategoryFilteredData(categoryModel, true);
                    }
                }, 250);
                break;

            // Case 3 reloads at once, with no delay. It uses the category request if a category is
            // selected and the location request otherwise.
            case Events.ON_LOCATION_SELECTED:
                adapter.clearData();
                if (SingletonClass.getInstance().isCategorySelected()) {
                    loadCategoryFilteredData(SingletonClass.getInstance().getCategoryModel(), true);
                } else {
                    loadLocationBasedData(true);
                }
                break;
            case Events.CATEGORY_REMOVED:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                        loadLocationBasedData(true);
                    }
                }, 250);
                break;
            case Events.CATEGORY_FILTER_SELECTED:
                // dummyView stays visible during the 250 ms delay and is hidden again just before
                // the filtered reload starts.
                dummyView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                        dummyView.setVisibility(View.GONE);
                        // Case 4 data is either a FilterModel or a CategoryModel. Anything else
                        // fails the cast to CategoryModel.
                        if (data instanceof FilterModel) {
                            loadPlanCategoryFilteredData((FilterModel) data, true);
                        } else {
                            loadCategoryFilteredData((CategoryModel) data, true);
                        }

                    }
                }, 250);
                break;
        }
    }

    /**
     * PAGE_START is 1 and matches the first page number sent to the server.
     */
    void resetPagination() {
        currentPage = PAGE_START;
        TOTAL_PAGES = 1;
        isLastPage = false;
        isLoading = false;
        requests++;
    }

    @Override
    public void setTitlebar(TitleBar titleBar) {

    }
}
