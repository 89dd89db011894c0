/*
 * Shows a paged vertical list of featured discount products, fetching each page from WebServices
 * according to the category or filter held in SingletonClass, or the location feed when no
 * category is set. setUpRecycler builds the adapter, loads the first page through getData and adds
 * a scroll listener that moves currentPage on and calls loadAPIMethodsforPagination. Each loader
 * takes a request number, and its response reaches handlePaginationResponse only while that number
 * is still the latest. handlePaginationResponse derives TOTAL_PAGES on a first page, replaces or
 * appends items via setData, then shows a loading footer or marks the last page. onNewUpdate
 * resets this state and reloads when the category, filter or location changes.
 */
package com.velvorix.fragments.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

/**
 * Implements OnUpdateReceivedListener so the events it subscribes to in onCreate arrive in
 * onNewUpdate.
 */
public class FeaturedFragment extends BaseFragment implements OnUpdateReceivedListener {
    /**
     * Shared with the PaginationScrollListener, which uses it to tell when the end of the list is
     * near.
     */
    LinearLayoutManager layoutManager;
    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_items)
    TextView tv_no_items;
    /**
     * Stays null until onViewCreated runs setUpRecycler; onNewUpdate returns early while it is
     * null.
     */
    ProductsAdapter adapter;
    @BindView(R.id.dummyView)
    View dummyView;

    public static Fragment newInstance() {
        return new FeaturedFragment();
    }
    /**
     * The same list is handed to ProductsAdapter at construction; getData checks whether it is
     * empty, and setData clears it before a first page.
     */
    List<ProductModel> items = new ArrayList<>();

    /**
     * Pages are 1-based; every request asks for INITIAL_PRODUCT_COUNT items per page.
     */
    int PAGE_START = 1;
    /**
     * Set before a paging request so the scroll listener does not ask for the same page twice;
     * cleared on a response, on an error or by resetPagination.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Stays 1 until a first-page response computes it from the total count.
     */
    private int TOTAL_PAGES = 1;
    /**
     * Sent as the page number with every request; it is advanced before a paging request and
     * stepped back if that request fails.
     */
    private int currentPage = PAGE_START;
    // Counts requests and resets; a response is used only while no newer request or reset came.
    private int requests = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers during onCreate; onNewUpdate ignores events until the view has made the
        // adapter, since getData then loads the current selection.
        subscribeToUpdates(this);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_listing, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpRecycler();
    }

    private void setUpRecycler() {

        layoutManager = new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductsAdapter(new OnProductItemClickListener() {
            @Override
            public void onItemClick(ProductModel productModel) {
                // Logged-in users trigger performRequest with the card's merchant id and this
                // class's simple name; other users get a dialog that leads to LoginActivity.
                if (new BasePreferenceHelper(getBaseActivity()).isLogin()){
                    if(prefHelper.isLogin()){
                        performRequest(productModel.getDiscountCard().getMerchantId(), FeaturedFragment.class.getSimpleName());
                    }else {
                        showLogintDialog();
                    }
                }else {
                    UIHelper.createLoginFirst(getActivity() ,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            // finishAffinity closes this activity and the ones below it in the
                            // task, so Back after login does not lead back to this list.
                            getActivity().finishAffinity();
                        }
                    }).show();
                }
            }
            @Override
            public void onCategoryClick(ProductModel productModel) {
                int[] imgArray = AppController.getImageForCategory(productModel.getDiscountCard().getCategoryIcon());
                // An icon with fewer than 3 values, which setData allows, gives no category to
                // select.
                if (imgArray.length < 3) return;
                // Tapping the category that is already selected returns without broadcasting, so
                // the list is not reloaded for nothing.
                if (SingletonClass.getInstance().isCategorySelected() && SingletonClass.getInstance().getCategoryModel().getId() == productModel.getDiscountCard().getCategoryId()) return;
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setId(productModel.getDiscountCard().getCategoryId());
                // getImageForCategory is read as selected icon, unselected icon, colour.
                categoryModel.setImageIdSelected(imgArray[0]);
                categoryModel.setImageIdUnSelected(imgArray[1]);
                categoryModel.setCategoryColor(imgArray[2]);
                categoryModel.setTitle(productModel.getDiscountCard().getFirstCategory());
                SingletonClass.getInstance().setCategoryModel(categoryModel);
                SingletonClass.getInstance().setCategorySelected(true);
                // CATEGORY_SELECTED comes back through onNewUpdate and reloads this list for the new
                // category.
                AppController.broadcastEvent(Events.CATEGORY_SELECTED,categoryModel);
            }
        }, items,getActivity(),tv_no_items,false);
        UIHelper.setAnimationOnRecycler(recyclerView);
        recyclerView.setAdapter(adapter);
        // The first page is requested before the scroll listener is added, so paging starts only
        // once there is content to scroll.
        getData();
        setPagination();

    }

    private void setPagination() {
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // The page number is advanced before the loader reads currentPage, so the request
                // asks for the next page.
                isLoading = true;
                currentPage += 1;
                // false marks a following page: its response is appended and its failure steps
                // currentPage back.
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
     * Picks the endpoint: a nested FilterModel uses the filter endpoint, any other nested filter
     * is cast to CategoryModel, and a category without a filter uses the selected category. The
     * location branch is reached only from paging, because getData calls the location loader
     * itself when no category is set, so it passes false.
     */
    private void loadAPIMethodsforPagination(boolean firstLoad) {
        if (SingletonClass.getInstance().isCategorySelected()){
            if (SingletonClass.getInstance().isCategoryFilterSelected()){
                if (SingletonClass.getInstance().getCategoryNestedFilter() instanceof FilterModel){
                    loadPlanCategoryFilteredData((FilterModel) SingletonClass.getInstance().getCategoryNestedFilter(),firstLoad);
                }else {
                    loadCategoryFilteredData((CategoryModel) SingletonClass.getInstance().getCategoryNestedFilter(),firstLoad);
                }

            }else {
                loadCategoryFilteredData(SingletonClass.getInstance().getCategoryModel(),firstLoad);
            }
        }else {
            loadLocationBasedData(false);
        }
    }

    /**
     * Loads only when the list is empty, so returning to the view keeps existing items; when a
     * category filter is active its first page loads as paging would ask for it.
     */
    private void getData() {
        // Hides the no-items text while the first page is loading.
        adapter.setTextVisibility(View.GONE);
        if (items.size() == 0) {
            if (SingletonClass.getInstance().isCategorySelected()){
                if (!SingletonClass.getInstance().isCategoryFilterSelected()){
                    loadCategoryFilteredData(SingletonClass.getInstance().getCategoryModel(),true);
                }else {
                    loadAPIMethodsforPagination(true);
                }
            }else {
                loadLocationBasedData(true);
            }
        }

    }


    private void loadCategoryFilteredData(CategoryModel categoryModel ,boolean shouldRemove) {
        // The number is captured here, so a later request or a resetPagination call makes this
        // callback stale.
        int request = ++requests;
        WebServices webServices = new WebServices(getActivity());
        webServices.getFeaturedDiscountsByCID("karachi",categoryModel.getId(),currentPage,Constants.INITIAL_PRODUCT_COUNT,new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper responseWrapper) {
                if (request == requests) handlePaginationResponse(shouldRemove, responseWrapper);

            }

            @Override
            public void onError() {
                if (request != requests) return;
                isLoading = false;
                // Only a failed following page rolls currentPage back, so the next scroll asks for
                // the same page again; a failed first page leaves page 1 in place.
                if (!shouldRemove) currentPage -= 1;
            }
        });
    }
    private void loadLocationBasedData(boolean shouldRemove) {
        // Same request numbering as the category loader, for the location feed.
        int request = ++requests;
        WebServices webServices = new WebServices(getActivity());
        webServices.getFeaturedDiscounts(currentPage,Constants.INITIAL_PRODUCT_COUNT,new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper responseWrapper) {
                if (request == requests) handlePaginationResponse(shouldRemove, responseWrapper);
            }

            @Override
            public void onError() {
                if (request != requests) return;
                isLoading = false;
                // Same rollback as in the category loader: a failed following page is asked for
                // again on the next scroll.
                if (!shouldRemove) currentPage -= 1;
            }
        });
    }

    private void loadPlanCategoryFilteredData(FilterModel planModel ,boolean shouldRemove) {
        int request = ++requests;
        WebServices webServices = new WebServices(getActivity());
        webServices.getFeaturedDiscountByFilter(planModel.getId(),currentPage,Constants.INITIAL_PRODUCT_COUNT,new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper responseWrapper) {
                // The response is applied one second later, unless a reset or a newer request came
                // meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs when the delayed task fires, so a reset made during the
                        // second drops this response as well.
                        if (request == requests) handlePaginationResponse(shouldRemove, responseWrapper);
                    }
                },1000);

            }

            @Override
            public void onError() {
                if (request != requests) return;
                isLoading = false;
                // Same rollback as in the other loaders.
                if (!shouldRemove) currentPage -= 1;
            }
        });
    }

    /**
     * shouldRemove marks a first page: only then is TOTAL_PAGES recomputed and the list replaced
     * rather than appended to.
     */
    private void handlePaginationResponse(boolean shouldRemove, ResponseWrapper responseWrapper) {
        if (shouldRemove) {
            // Round the page count up to cover a partial last page
            float exactPages = (float) responseWrapper.getTotalCount() / Constants.INITIAL_PRODUCT_COUNT;
            int fullPages = (int) exactPages;
            float fraction = exactPages - fullPages;
            // With a page size of 10, a total of 45 gives 4.5, so fullPages 4, fraction 0.5 and
            // TOTAL_PAGES 5; a total of 40 gives exactly 4 pages.
            if (fraction > 0) {
                TOTAL_PAGES = fullPages + 1;
            } else {
                TOTAL_PAGES = fullPages;
            }
            // A total of 0 gives 0 pages; clamping to 1 makes page 1 the last page, so no loading
            // footer is added.
            if (TOTAL_PAGES < 1)
                TOTAL_PAGES = 1;
            // The footer row is removed before new rows are added, so it does not stay inside the
            // list.
            adapter.removeLoadingFooter();
            setData(responseWrapper, false);
            isLoading = false;
        } else {
            adapter.removeLoadingFooter();
            isLoading = false;
            setData(responseWrapper, true);
        }

        // On page 5 of 5 isLastPage becomes true, and the scroll listener stops asking for pages
        // until resetPagination clears it.
        if (currentPage < TOTAL_PAGES)
            adapter.addLoadingFooter();
        else isLastPage = true;
    }


    /**
     * For each product whose icon gives at least 3 values it sets the category colour and picks a
     * branch label. The first branch with no city supplies its own name; otherwise the first
     * branch whose city matches the current location, ignoring case, supplies that city. A product
     * with no matching branch gets no label here.
     */
    private void setData(ResponseWrapper responseWrapper, boolean shouldAppend) {
        if (!shouldAppend)
            items.clear();
        // The result is cast without a check and is assumed to be a list of ProductModel.
        List<ProductModel> data = ((List<ProductModel>) responseWrapper.getResult());
        for (int i = 0; i < data.size(); i++) {
            int[] imgArray = AppController.getImageForCategory(data.get(i).getDiscountCard().getCategoryIcon());
            if (imgArray.length >= 3) {
                data.get(i).setCategoryColor(imgArray[2]);
                if (data.get(i).getDiscountCard().getBranches() != null){
                    for (int j=0;j<data.get(i).getDiscountCard().getBranches().size();j++){
                        if (data.get(i).getDiscountCard().getBranches().get(j).getCity() == null){
                            data.get(i).setBranchNameToDisplay(data.get(i).getDiscountCard().getBranches().get(j).getName());
                            break;
                        }else if (getLocationModel() != null && data.get(i).getDiscountCard().getBranches().get(j).getCity().equalsIgnoreCase(getLocationModel().getCity())){
                            data.get(i).setBranchNameToDisplay(getLocationModel().getCity());
                            break;
                        }
                    }
                }

            }
        }
        // Following pages are added after the existing rows; a first page replaces them all.
        if (shouldAppend) {
            adapter.appendData(data);
        } else {
            adapter.swapData(data);
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onNewUpdate(int type, Object data) {
        // Before the view has made the adapter, getData is still to load the selection; events
        // other than 1 to 4 reload nothing. The rest reset pagination first, so the next response
        // is treated as a first page.
        if (adapter == null || type > 4) return;
        // The reset also raises requests, so any response or error still pending for the old
        // selection is ignored.
        resetPagination();
    switch (type){
        case Events.CATEGORY_SELECTED:
            CategoryModel categoryModel = (CategoryModel) data;
            // The 250 ms delay postpones clearing and reloading until after the event; the cast
            // assumes CATEGORY_SELECTED always carries a CategoryModel.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.clearData();
                    loadCategoryFilteredData(categoryModel,true);
                }
            },250);
            break;
        case Events.CATEGORY_REMOVED:
                // The list is cleared at once so the screen is empty during the 250 ms wait, and
                // cleared again just before the location feed reloads.
                adapter.clearData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                        loadLocationBasedData(true);

                    }
                },250);
            break;
        // ON_LOCATION_SELECTED reloads straight away using whatever category state the singleton currently
        // holds.
        case Events.ON_LOCATION_SELECTED:
            adapter.clearData();
            if (SingletonClass.getInstance().isCategorySelected()){
                loadCategoryFilteredData(SingletonClass.getInstance().getCategoryModel(),true);
            }else {
                loadLocationBasedData(true);
            }
            break;
        case Events.CATEGORY_FILTER_SELECTED:
            // dummyView is shown during the 250 ms wait and hidden again just before the reload
            // starts.
            dummyView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.clearData();
                    dummyView.setVisibility(View.GONE);
                    // The filter may be a FilterModel or a CategoryModel, and the endpoint is
                    // chosen the same way as in loadAPIMethodsforPagination.
                    if (data instanceof FilterModel){
                        loadPlanCategoryFilteredData((FilterModel) data,true);
                    }else {
                        loadCategoryFilteredData((CategoryModel) data,true);
                    }
                }
            },250);

            break;
    }
    }

    @Override
    public void setTitlebar(TitleBar titleBar) {

    }

    /**
     * Restores first-page state; for example, with request 3 still in flight, requests becomes 4,
     * so the reply for 3 fails the request == requests check.
     */
    void resetPagination(){
        currentPage = PAGE_START;
        TOTAL_PAGES = 1;
        isLastPage = false;
        isLoading = false;
        requests++;
    }
}
