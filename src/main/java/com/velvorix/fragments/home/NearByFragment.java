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
import butterknife.OnClick;

import com.velvorix.AppController;
import com.velvorix.enums.Events;
import com.velvorix.Constants;
import com.velvorix.Models.CategoryModel;
import com.velvorix.Models.LocationStates;
import com.velvorix.Models.categories.FilterModel;
import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.Models.search.LocationModel;
import com.velvorix.R;
import com.velvorix.SingletonClass;
import com.velvorix.activities.LoginActivity;
import com.velvorix.adapters.ProductsAdapter;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.LocationUtil.LocationHelper;
import com.velvorix.helpers.PaginationScrollListener;
import com.velvorix.helpers.UIHelper;
import com.velvorix.interfaces.OnProductItemClickListener;
import com.velvorix.interfaces.OnUpdateReceivedListener;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class NearByFragment extends BaseFragment implements OnUpdateReceivedListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;
    List<ProductModel> items = new ArrayList<>();
    @BindView(R.id.tv_no_items)
    TextView tv_no_items;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_location_resolution)
    TextView tvLocationResolution;
    @BindView(R.id.dummyView)
    View dummyView;
    final int INITIAL_DELAY=500;
    ProductsAdapter adapter;
    LinearLayoutManager layoutManager;
    boolean isDataLoaded;


    // pagination variables
    int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 1;
    private int currentPage = PAGE_START;
    // Counts requests and resets; a response is used only while no newer request or reset came.
    private int requests = 0;

    LocationStates states;

    /**
     * isDataLoaded starts false, so the first view waits for the location events before loading
     * anything.
     */
    public static Fragment newInstance() {
        NearByFragment fragment = new NearByFragment();
        fragment.isDataLoaded = false;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeToUpdates(this);
        // Permission is requested early. The result comes back through onNewUpdate with ON_LOCATION_PERMISSION_CHANGE.
        getMainActivity().getLocationHelper().checkpermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_by, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpRecycler();
        if (isDataLoaded) {
            handleLocationWork();
        }
    }

    private void setUpRecycler() {
        layoutManager = new LinearLayoutManager(
                getBaseActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductsAdapter(new OnProductItemClickListener() {
            @Override
            public void onItemClick(ProductModel item) {
                // Logged-out users get a login prompt. Confirming it opens login and finishes
                // every activity in the task.
                if (!(new BasePreferenceHelper(getBaseActivity()).isLogin())) {
                    UIHelper.createLoginFirst(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent=new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finishAffinity();
                        }
                    }).show();
                } else if (prefHelper.isLogin()) {
                    performRequest(item.getDiscountCard().getMerchantId(), NearByFragment.class.getSimpleName());
                } else {
                    showLogintDialog();
                }
            }

            @Override
            public void onCategoryClick(ProductModel item) {
                // The image array is read as [selected, unselected, colour]; a shorter one, which
                // setData allows, gives no category to select.
                int[] images = AppController.getImageForCategory(item.getDiscountCard().getCategoryIcon());
                if (images.length < 3) return;
                if (SingletonClass.getInstance().isCategorySelected()) {
                    CategoryModel selectedModel = SingletonClass.getInstance().getCategoryModel();
                    // Tapping the category that is already selected does nothing, so the same
                    // category is not broadcast again.
                    if (selectedModel.getId() == item.getDiscountCard().getCategoryId())
                        return;
                }
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setId(item.getDiscountCard().getCategoryId());
                categoryModel.setImageIdSelected(images[0]);
                categoryModel.setImageIdUnSelected(images[1]);
                categoryModel.setCategoryColor(images[2]);
                categoryModel.setTitle(item.getDiscountCard().getFirstCategory());

                SingletonClass.getInstance().setCategoryModel(categoryModel);
                SingletonClass.getInstance().setCategorySelected(true);

                // CATEGORY_SELECTED is the category-changed event that onNewUpdate handles. It is sent after
                // the singleton is updated, so listeners see the new selection.
                AppController.broadcastEvent(Events.CATEGORY_SELECTED, categoryModel);
            }
        },items,getActivity(),tv_no_items,true);
        UIHelper.setAnimationOnRecycler(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Without location permission only the prompt is shown, and no request or scroll listener is
     * set up.
     */
    private void handleLocationWork() {

        if (!LocationHelper.getInstance(getActivity()).isPermissionGranted()) {
            setNoLocationViews();
        } else {
            getData();
            // Each call adds another scroll listener to the same RecyclerView.
            setPagination();
        }


    }

    private void setNoLocationViews() {
        tvLocation.setVisibility(View.VISIBLE);
        tv_no_items.setVisibility(View.GONE);
    }

    private void setPagination() {
        //setting up the pagination view
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request so repeated scroll callbacks do not fire the
                // same page twice. It is cleared when the next page's response or error arrives.
                isLoading = true;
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

    /**
     * Later pages, and the first page of a nested filter from getData, follow the category and
     * filter currently stored in SingletonClass. Change the singleton and the remaining pages come
     * from the new source without any reset here.
     */
    private void loadAPIMethodsforPagination(boolean firstTime) {
        if (SingletonClass.getInstance().isCategorySelected()) {
            if (SingletonClass.getInstance().isCategoryFilterSelected()) {
                Object nestedFilter = SingletonClass.getInstance().getCategoryNestedFilter();
                if(nestedFilter instanceof FilterModel)
                    loadPlanCategoryFilteredData(((FilterModel) nestedFilter), firstTime);
                else
                loadCategoryFilteredData((CategoryModel) nestedFilter, firstTime);
            } else {
                loadCategoryFilteredData(SingletonClass.getInstance().getCategoryModel(), firstTime);
            }
        } else {
            // Pages after the first always pass false, so the page count worked out from the first
            // response stays in place.
            loadLocationBasedData(false);
        }
    }

    /**
     * Fetches only when the list is empty, so coming back to a view that already has items does
     * not reload page one. When a category is selected together with a filter, the filter's first
     * page is fetched as paging would ask for it.
     */
    private void getData() {
        adapter.setTextVisibility(View.GONE);
        if (items.size() == 0) {
            if (SingletonClass.getInstance().isCategorySelected()) {
                if (!SingletonClass.getInstance().isCategoryFilterSelected())
                    loadCategoryFilteredData(SingletonClass.getInstance().getCategoryModel(), true);
                else
                    loadAPIMethodsforPagination(true);
            } else
                loadLocationBasedData(true);
        }
        // After this is set, a recreated view calls handleLocationWork again from onViewCreated.
        isDataLoaded = true;
    }

    private void loadCategoryFilteredData(CategoryModel selectedModel, boolean fetchTotalPages) {
        int request = ++requests;
        new WebServices(getActivity()).getNearByDiscountsByCID(currentLocation,
                selectedModel.getId(), currentPage,
                Constants.INITIAL_PRODUCT_COUNT,new WebServices.IRequestJsonDataCallBack(){

                    @Override
                    public void requestDataResponse(ResponseWrapper responseWrapper) {
                        if (request == requests) handlePaginationResponse(fetchTotalPages, responseWrapper);
                    }

                    @Override
                    public void onError() {
                        if (request != requests) return;
                        isLoading = false;
                        if (!fetchTotalPages) currentPage -= 1;
                    }
                });
    }

    private void loadLocationBasedData(boolean fetchTotalPages) {
        int request = ++requests;
        new WebServices(getActivity()).getNearByDiscounts(
                currentLocation, currentPage,
                Constants.INITIAL_PRODUCT_COUNT,new WebServices.IRequestJsonDataCallBack(){

                    @Override
                    public void requestDataResponse(ResponseWrapper responseWrapper) {
                        if (request == requests) handlePaginationResponse(fetchTotalPages, responseWrapper);
                    }

                    @Override
                    public void onError() {
                        if (request != requests) return;
                        isLoading = false;
                        if (!fetchTotalPages) currentPage -= 1;
                    }
                });
    }

    private void loadPlanCategoryFilteredData(FilterModel selectedModel, boolean fetchTotalPages) {
        int request = ++requests;

        new WebServices(getActivity()).getNearByDiscountsByFilter(currentLocation,
                selectedModel.getId(), currentPage, Constants.INITIAL_PRODUCT_COUNT,
                new WebServices.IRequestJsonDataCallBack() {
                    @Override
                    public void requestDataResponse(ResponseWrapper responseWrapper) {
                        // This response is handled one second later than the other two loaders,
                        // unless a reset or a newer request came meanwhile.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (request == requests) handlePaginationResponse(fetchTotalPages, responseWrapper);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError() {
                        if (request != requests) return;
                        isLoading = false;
                        if (!fetchTotalPages) currentPage -= 1;
                    }
                });
    }

    private void handlePaginationResponse(boolean firstTime, ResponseWrapper responseWrapper) {
        if (firstTime) {
            // Pages are derived from the total count at INITIAL_PRODUCT_COUNT items per page, the same size every
            // request sends. Example: 61 items gives 2.03, so 2 full pages plus a partial one, and
            // TOTAL_PAGES becomes 3.
            float exactPages = (float) responseWrapper.getTotalCount() / Constants.INITIAL_PRODUCT_COUNT;
            int fullPages = (int) exactPages;
            float fraction = exactPages - fullPages;

            // round up when there is a partial last page
            if (fraction > 0.0f)
                TOTAL_PAGES = fullPages + 1;
            else
                TOTAL_PAGES = fullPages;

            // A total count of 0 would give zero pages; clamping to 1 keeps currentPage (which
            // starts at 1) from ever being above the page count.
            if (TOTAL_PAGES < 1)
                TOTAL_PAGES = 1;

            // The footer flag of the list before the reset is cleared, or the new last row would
            // show as the loading row.
            adapter.removeLoadingFooter();
            setData(responseWrapper, false);

        } else {
            // An appended page first drops the footer added after the previous page, and then
            // clears isLoading so the next scroll can load again.
            adapter.removeLoadingFooter();
            isLoading = false;
            setData(responseWrapper, true);
        }
        // The footer is added only while more pages remain. Once currentPage reaches TOTAL_PAGES,
        // isLastPage stops the scroll listener from requesting again.
        if (currentPage < TOTAL_PAGES) adapter.addLoadingFooter();
        else isLastPage = true;
    }

    /**
     * With appendData false the list is replaced by the new page. Otherwise the page is added
     * after the existing items.
     */
    private void setData(ResponseWrapper responseWrapper, boolean appendData) {
        if (!appendData) items.clear();
        List<ProductModel> prods = (List<ProductModel>) responseWrapper.getResult();
        for (int i = 0; i < prods.size(); i++) {
            int images[] = AppController.getImageForCategory(prods.get(i).getDiscountCard().getCategoryIcon());
            // Category colour and branch name are set only when the icon lookup gives at least
            // three values. Index 2 holds the colour, as in onCategoryClick.
            if (images.length >= 3) {
                prods.get(i).setCategoryColor(images[2]);
                if (prods.get(i).getDiscountCard().getBranches()!=null) {
                    for (int j = 0; j < prods.get(i).getDiscountCard().getBranches().size(); j++) {
                        // The first branch with no city wins and shows its own name. Otherwise the
                        // first branch in the current city shows the city name. With no match,
                        // nothing is set.
                        if (prods.get(i).getDiscountCard().getBranches().get(j).getCity()==null) {
                            prods.get(i).setBranchNameToDisplay(prods.get(i).getDiscountCard().getBranches().get(j).getName());
                            break;
                        }
                        else if (getLocationModel()!=null && prods.get(i).getDiscountCard().getBranches().get(j).getCity()
                                .equalsIgnoreCase(getLocationModel().getCity())) {
                            prods.get(i).setBranchNameToDisplay(getLocationModel().getCity());
                            break;
                        }
                    }
                }
            }

        }
        if (appendData) adapter.appendData(prods);
        else adapter.swapData(prods);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    LocationModel currentLocation;

    /**
     * Events that reload or clear the list (1, 2, 4 and 7) reset paging before they are handled.
     * Before the view has made the adapter, events are ignored.
     */
    @Override
    public void onNewUpdate(int key, Object data) {
        if (adapter == null) return;
        if (key == Events.CATEGORY_SELECTED || key == Events.CATEGORY_REMOVED || key == Events.CATEGORY_FILTER_SELECTED || key == Events.ON_LOCATION_RECEIVE) resetPagination();
        switch (key) {
            // CATEGORY_SELECTED reloads for a newly selected category once INITIAL_DELAY has passed. Without
            // permission, the list is cleared and the prompt is shown.
            case Events.CATEGORY_SELECTED:
                if (!(getMainActivity().getLocationHelper().isPermissionGranted())) {
                    adapter.clearData();
                    setNoLocationViews();
                    return;
                }
                final CategoryModel categoryModel = (CategoryModel) data;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                        loadCategoryFilteredData(categoryModel, true);
                    }
                }, INITIAL_DELAY);
                break;
            // CATEGORY_REMOVED reloads the plain location-based list.
            case Events.CATEGORY_REMOVED:
                adapter.clearData();
                if (!(getMainActivity().getLocationHelper().isPermissionGranted())) {
                    setNoLocationViews();
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                        loadLocationBasedData(true);
                    }
                }, INITIAL_DELAY);
                break;
            // CATEGORY_FILTER_SELECTED takes either a FilterModel or a CategoryModel. dummyView covers the list
            // during the delay.
            case Events.CATEGORY_FILTER_SELECTED:
                if (!(getMainActivity().getLocationHelper().isPermissionGranted())) {
                    adapter.clearData();
                    setNoLocationViews();
                    return;
                }
                dummyView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                        dummyView.setVisibility(View.GONE);
                        if (data instanceof FilterModel)
                            loadPlanCategoryFilteredData((FilterModel) data, true);
                        else
                        loadCategoryFilteredData((CategoryModel) data, true);
                    }
                }, INITIAL_DELAY);
                break;
            // ON_LOCATION_PERMISSION_CHANGE carries a permission state. When permission is granted, the current location
            // is requested, and the result comes back as ON_LOCATION_RECEIVE.
            case Events.ON_LOCATION_PERMISSION_CHANGE:
                states = (LocationStates) data;
                switch (states) {
                    case GRANTED:
                        tvLocation.setVisibility(View.GONE);
                        adapter.setShowMinDistance(true);
                        adapter.notifyDataSetChanged();
                        getMainActivity().queryLocation();
                        break;
                    case DENIED:
                        tvLocation.setVisibility(View.VISIBLE);
                        tvLocation.setText(getString(R.string.please_grant_permission_access_to_your_location_to_view_nearby_discounts));
                        break;
                    case NEVER_ASK:
                        tvLocation.setVisibility(View.VISIBLE);
                        tvLocation.setText(getString(R.string.go_to_app_settings_and_enable_permission));
                        break;
                }
                break;
            // ON_LOCATION_RECEIVE stores the resolved location that every request uses, and then loads data.
            case Events.ON_LOCATION_RECEIVE:
                currentLocation = getMainActivity().getLocationHelper().getCurrentLocationModel();
                handleLocationWork();
                break;
            // ON_LOCATION_RESOLUTION_DENY swaps the permission prompt for the location-resolution prompt.
            case Events.ON_LOCATION_RESOLUTION_DENY:
                tvLocation.setVisibility(View.GONE);
                tvLocationResolution.setVisibility(View.VISIBLE);
                break;
            case Events.ON_LOCATION_RESOLUTION_ALLOW:
                getMainActivity().queryLocation();
                break;
        }
    }

    /**
     * Paging goes back to page 1, a single known page, and no request in progress.
     */
    void resetPagination() {
        currentPage = PAGE_START;
        TOTAL_PAGES = 1;
        isLastPage = false;
        isLoading = false;
        requests++;
    }


    @Override
    public void setTitlebar(TitleBar titlebar) {

    }



    @OnClick({R.id.tv_location, R.id.tv_location_resolution})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                // Only the DENIED state asks for permission again. For NEVER_ASK the text only
                // points to settings. states is assigned only by an ON_LOCATION_PERMISSION_CHANGE event.
                switch (states) {
                    case DENIED:
                        LocationHelper.getInstance(getActivity()).checkpermission();
                        break;
                }
                break;
            case R.id.tv_location_resolution:
                tvLocationResolution.setVisibility(View.GONE);
                getMainActivity().queryLocation();
                break;
        }
    }


}
