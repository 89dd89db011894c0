/*
 * Shows a paged list of highest-discount products and keeps it in step with the shared selection
 * held in SingletonClass. getData loads page one through one of three web calls, chosen by whether
 * a category is selected and whether a nested filter is selected within it. Scrolling then asks
 * loadAPIMethodsforPagination for each later page. Every load takes a new number from the requests
 * counter, and its callback acts only while that number is still the latest, so a resetPagination
 * run by onNewUpdate makes earlier responses be ignored. handlePaginationResponse fixes the page
 * total from page one's count and decides whether a loading footer follows.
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
 * Lists the highest-discount products, paged INITIAL_PRODUCT_COUNT per request, and reloads from page one whenever an
 * update event arrives.
 */
public class HighestFragment extends BaseFragment implements OnUpdateReceivedListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_items)
    TextView tv_no_items;

    @BindView(R.id.dummyView)
    View dummyView;


    /**
     * Backing list given to the adapter; getData loads page one only while it is empty, and
     * setData clears it for a first page.
     */
    List<ProductModel> items = new ArrayList<>();
    ProductsAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Pages are numbered from 1; resetPagination puts currentPage back here.
     */
    int PAGE_START = 1;
    /**
     * isLoading and isLastPage are the values returned to the scroll listener through its
     * isLoading() and isLastPage() overrides.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * The starting 5 is replaced by the page count from the first response; resetPagination sets
     * it to 1 until then.
     */
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;
    // Counts requests and resets; a response is used only while no newer request or reset came.
    private int requests = 0;


    /**
     * Takes no arguments, since what to load comes from SingletonClass at load time.
     */
    public static Fragment newInstance() {
        return new HighestFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes in onCreate, before any view exists, so onNewUpdate can be called while
        // adapter is still null.
        subscribeToUpdates(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_listing, container, false);
        // Fills the @BindView fields; it has to run before onViewCreated, where setUpRecycler uses
        // recyclerView and tv_no_items.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is built and page one is requested only after the views are bound.
        setUpRecycler();
    }


    private void setUpRecycler() {
        layoutManager = new LinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductsAdapter(new OnProductItemClickListener() {
            @Override
            public void onItemClick(ProductModel item) {

                // Only a logged-in user sends the merchant request; anyone else gets a login-first
                // dialog instead.
                if (new BasePreferenceHelper(getBaseActivity()).isLogin()) {
                    if (prefHelper.isLogin()) {
                        // Passes the card's merchant id, with this class's simple name as the
                        // second argument.
                        performRequest(item.getDiscountCard().getMerchantId(), HighestFragment.class.getSimpleName());
                    } else {
                        showLogintDialog();
                    }
                } else {
                    UIHelper.createLoginFirst(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            // Ends this activity and those below it in the same affinity, so Back
                            // from the login screen does not return here.
                            getActivity().finishAffinity();
                        }
                    }).show();
                }


            }

            @Override
            public void onCategoryClick(ProductModel item) {

                // Indexes 0, 1 and 2 are read below as selected image, unselected image and
                // colour; a shorter array, which setData allows, gives no category to select.
                int values[] = AppController.getImageForCategory(item.getDiscountCard().getCategoryIcon());
                // Products whose icon maps to fewer than three values are ignored by a category
                // click.
                if (values.length < 3) return;

                // Nothing to do when the clicked category is already the selected one
                if (SingletonClass.getInstance().isCategorySelected() &&
                        SingletonClass.getInstance().getCategoryModel().getId() == item.getDiscountCard().getCategoryId()) {

                } else {
                    CategoryModel categoryModel = new CategoryModel();
                    categoryModel.setId(item.getDiscountCard().getCategoryId());
                    categoryModel.setImageIdSelected(values[0]);
                    categoryModel.setImageIdUnSelected(values[1]);
                    categoryModel.setCategoryColor(values[2]);
                    categoryModel.setTitle(item.getDiscountCard().getFirstCategory());

                    SingletonClass.getInstance().setCategoryModel(categoryModel);
                    SingletonClass.getInstance().setCategorySelected(true);

                    // CATEGORY_SELECTED is the category change that onNewUpdate handles by reloading
                    // with this model.
                    AppController.broadcastEvent(Events.CATEGORY_SELECTED, categoryModel);
                }
            }
        }, items, getActivity(), tv_no_items, false);
        // The adapter must be set before getData, which calls adapter.setTextVisibility at once.
        UIHelper.setAnimationOnRecycler(recyclerView);
        recyclerView.setAdapter(adapter);
        getData();
        // The scroll listener is added after page one is requested, so its first call asks for
        // page 2.
        setPagination();
    }

    private void setPagination() {
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request goes out, and currentPage is advanced first
                // so the load sends the new page; onError steps it back.
                isLoading = true;
                currentPage++;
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
     * Chooses the source for pages after the first, following the same selection state that
     * produced page one; getData asks it for the first page of a nested filter.
     */
    private void loadAPIMethodsforPagination(boolean isfirstTime) {
        if (SingletonClass.getInstance().isCategorySelected()) {
            if (SingletonClass.getInstance().isCategoryFilterSelected()) {
                // The nested filter is either a FilterModel, which uses the filter endpoint, or is
                // otherwise cast to a CategoryModel.
                Object nestedFilter = SingletonClass.getInstance().getCategoryNestedFilter();
                if(nestedFilter instanceof FilterModel){
                    loadPlanCategoryFilteredData((FilterModel) nestedFilter, isfirstTime);
                }else{
                    loadCategoryFilteredData((CategoryModel) nestedFilter, isfirstTime);
                }
            } else {
                loadCategoryFilteredData(SingletonClass.getInstance().getCategoryModel(), isfirstTime);
            }
        } else {
            // With no category selected, later pages come from the unfiltered endpoint and are
            // appended.
            loadLocationBasedData(false);
        }
    }


    private void getData() {
        // Hides the no-items text before any load starts.
        adapter.setTextVisibility(View.GONE);

        // Loads nothing when items already hold data, for example when the view is recreated while
        // the fragment keeps its list.
        if (items.size() == 0) {
            if (SingletonClass.getInstance().isCategorySelected()) {
                // With a nested filter selected its first page loads as paging would ask for it.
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


    private void loadCategoryFilteredData(CategoryModel item, boolean isfirstTime) {
        // The number taken here is kept by the callback and compared with requests when the answer
        // comes back.
        int request = ++requests;

        // Sends the current page with a page size of INITIAL_PRODUCT_COUNT; the city argument is fixed.
        new WebServices(getActivity()).getHighestDiscountsByCID("karachi", item.getId(), currentPage, Constants.INITIAL_PRODUCT_COUNT, new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper responseWrapper) {
                if (request == requests) handlePaginationResponse(isfirstTime, responseWrapper);
            }

            @Override
            public void onError() {
                if (request != requests) return;
                isLoading = false;
                // A failed later page steps currentPage back, so the next scroll asks for the same
                // page again; a failed first page leaves it at PAGE_START.
                if (!isfirstTime) currentPage--;
            }
        });
    }


    private void loadLocationBasedData(boolean isfirstTime) {
        int request = ++requests;
        // Unfiltered highest discounts, with the same page size as the category calls.
        new WebServices(getActivity()).getHighestDiscounts(currentPage, Constants.INITIAL_PRODUCT_COUNT, new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper responseWrapper) {
                if (request == requests) handlePaginationResponse(isfirstTime, responseWrapper);
            }

            @Override
            public void onError() {
                if (request != requests) return;
                isLoading = false;
                if (!isfirstTime) currentPage--;
            }
        });

    }

    private void loadPlanCategoryFilteredData(final FilterModel item, final boolean isfirstTime) {
        int request = ++requests;
        // Requests by the filter's id rather than by a category id.
        new WebServices(getActivity()).getHighestDiscountByFilter(item.getId(), currentPage, Constants.INITIAL_PRODUCT_COUNT, new WebServices.IRequestJsonDataCallBack() {
          @Override
            public void requestDataResponse(final ResponseWrapper responseWrapper) {
                // Handles the response one second later, on a Handler bound to the calling
                // thread's looper, unless a reset or a newer request came meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (request == requests) handlePaginationResponse(isfirstTime, responseWrapper);
                    }
                }, 1000);
            }

            @Override
            public void onError() {
                if (request != requests) return;
                isLoading = false;
                if (!isfirstTime) currentPage--;
            }
        });


    }

    private void handlePaginationResponse(boolean isfirstTime, ResponseWrapper responseWrapper) {
        // Page count from the total, INITIAL_PRODUCT_COUNT (30) per page: 45 gives exactPages = 1.5,
        // fullPages = 1, a fraction left so 2 pages; 60 gives 2, no fraction, so 2 pages; 0 gives 0,
        // raised to 1 below.
        if (isfirstTime) {
            float exactPages = (float) responseWrapper.getTotalCount() / Constants.INITIAL_PRODUCT_COUNT;
            int fullPages = (int) exactPages;
            if (exactPages - fullPages > 0) {
                TOTAL_PAGES = fullPages + 1;
            } else {
                TOTAL_PAGES = fullPages;
            }
            if (TOTAL_PAGES < 1) {
                TOTAL_PAGES = 1;
            }
            // A first page replaces the list and a later page is appended; in both cases the
            // footer is removed first.
            adapter.removeLoadingFooter();
            setData(responseWrapper, false);
            isLoading = false;
        } else {
            adapter.removeLoadingFooter();
            isLoading = false;
            setData(responseWrapper, true);
        }

        // With TOTAL_PAGES 3, pages 1 and 2 get a loading footer and page 3 sets isLastPage, so no
        // further load is asked for.
        if (currentPage < TOTAL_PAGES) {
            adapter.addLoadingFooter();
        } else {
            isLastPage = true;
        }
    }

    /**
     * Sets each product's colour and display branch, then hands the list to the adapter, replacing
     * or appending.
     */
    private void setData(ResponseWrapper wrapper, boolean isappend) {
        if (!isappend) {
            items.clear();
        }
        // The result is cast to a product list without a check.
        List<ProductModel> data = (List<ProductModel>) wrapper.getResult();

        for (int i = 0; i < data.size(); i++) {
            int values[] = AppController.getImageForCategory(data.get(i).getDiscountCard().getCategoryIcon());
            // Products whose icon maps to fewer than three values keep no colour and no branch
            // name.
            if (values.length >= 3) {
                data.get(i).setCategoryColor(values[2]);
                if (data.get(i).getDiscountCard().getBranches() != null) {
                    // Branches are scanned in order and the first match wins: a branch with no
                    // city gives its own name, and a branch in the current location's city gives
                    // that city's name.
                    for (int j = 0; j < data.get(i).getDiscountCard().getBranches().size(); j++) {
                        if (data.get(i).getDiscountCard().getBranches().get(j).getCity() == null) {
                            data.get(i).setBranchNameToDisplay(data.get(i).getDiscountCard().getBranches().get(j).getName());
                            break;
                        } else if (getLocationModel() != null && data.get(i).getDiscountCard().getBranches().get(j).getCity()
                                .equalsIgnoreCase(getLocationModel().getCity())) {
                            data.get(i).setBranchNameToDisplay(getLocationModel().getCity());
                            break;
                        }
                    }
                }
            }
        }

        // A later page appends through appendData; a first page replaces the adapter's data
        // through swapData.
        if (isappend) {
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
    public void setTitlebar(TitleBar titleBar) {

    }

    @Override
    public void onNewUpdate(int type, final Object data) {
        // Before the view has made the adapter, getData is still to load the selection; events
        // other than 1 to 4 reload nothing. The rest restart at page one before loading anything.
        if (adapter == null || type > 4) return;
        // Resetting first voids any response still in flight, so the reload below starts again
        // from page one.
        resetPagination();
        switch (type) {
            // CATEGORY_REMOVED reloads the unfiltered list; the 250 ms delay runs the clear and reload after
            // the current message finishes.
            case Events.CATEGORY_REMOVED:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                        loadLocationBasedData(true);
                    }
                }, 250);
                break;
            // CATEGORY_SELECTED carries the CategoryModel to load.
            case Events.CATEGORY_SELECTED:
                final CategoryModel categoryModel = (CategoryModel) data;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                        loadCategoryFilteredData(categoryModel, true);
                    }
                }, 250);
                break;
            // ON_LOCATION_SELECTED reloads at once, by category if one is selected, else unfiltered.
            case Events.ON_LOCATION_SELECTED:
                // The reload starts at once, with no delay and no dummyView.
                adapter.clearData();
                if (SingletonClass.getInstance().isCategorySelected()) {
                    loadCategoryFilteredData(SingletonClass.getInstance().getCategoryModel(), true);
                } else {
                    loadLocationBasedData(true);
                }
                break;
            // CATEGORY_FILTER_SELECTED carries either a FilterModel or a CategoryModel; dummyView stays visible
            // until the 250 ms delay ends.
            case Events.CATEGORY_FILTER_SELECTED:
                // dummyView is shown at once and hidden in the delayed task, just before the
                // reload starts.
                dummyView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                        dummyView.setVisibility(View.GONE);
                        // A FilterModel loads through the filter endpoint; any other value is cast
                        // to a CategoryModel.
                        if(data instanceof FilterModel){
                            loadPlanCategoryFilteredData((FilterModel) data,true);
                        }else{
                            loadCategoryFilteredData((CategoryModel) data, true);
                        }
                    }
                }, 250);
                break;
        }
    }

    /**
     * Puts paging back to its first-page state; each reload in onNewUpdate calls it before
     * loading.
     */
    void resetPagination() {
        currentPage = PAGE_START;
        // TOTAL_PAGES stays at 1 until the first response sets the real count.
        TOTAL_PAGES = 1;
        isLastPage = false;
        isLoading = false;
        // Raising requests makes every callback still pending see a number that is no longer
        // current, so it does nothing.
        requests++;
    }

}
