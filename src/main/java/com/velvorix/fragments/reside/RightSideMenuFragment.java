/*
 * Shows the category list in the right-hand reside menu and reacts when a category is picked.
 * onViewCreated builds an empty adapter, subscribes to updates and starts the categories request;
 * setData then saves the response's banners, announces them 300 ms later, drops categories whose
 * icon yields fewer than three values and swaps the rest into the adapter. A selection closes the
 * menu, stores the item in SingletonClass and broadcasts CATEGORY_SELECTED, with repeat taps
 * within 500 ms ignored. A CATEGORY_REMOVED event clears the highlighted row.
 */
package com.velvorix.fragments.reside;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvorix.AppController;
import com.velvorix.Models.CategoryModel;
import com.velvorix.Models.categories.ParentCategoriesModel;
import com.velvorix.R;
import com.velvorix.SingletonClass;
import com.velvorix.adapters.CategoriesAdapter;
import com.velvorix.enums.Events;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.interfaces.OnUpdateReceivedListener;
import com.velvorix.interfaces.ResideMenuCallBack;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class RightSideMenuFragment extends BaseFragment implements OnUpdateReceivedListener {
    public static RightSideMenuFragment newInstance() {
        return new RightSideMenuFragment();
    }

    @BindView(R.id.catListView)
    ListView catListView;
    CategoriesAdapter adapter;
    Unbinder unbinder;
    /**
     * Tap gate: true means the next selection is accepted; each accepted tap sets it false and a
     * Handler sets it back to true 500 ms later.
     */
    boolean isTimeOutOver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_right_menu, container, false);
        // The Unbinder is kept so onDestroyView can drop the bound catListView reference.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isTimeOutOver = true;
        // The adapter starts with an empty list and selected value -1, the same value onNewUpdate
        // restores to clear the highlight; setData swaps in the loaded list later.
        adapter = new CategoriesAdapter(getActivity(), new ArrayList<CategoryModel>(), -1, new ResideMenuCallBack() {

            @Override
            public void onCategorySelected(CategoryModel item, int position) {
                // Debounce example: a tap at 0 ms is handled, one at 200 ms returns here, and one
                // at 600 ms is handled again.
                if (!isTimeOutOver)
                    return;
                else
                    isTimeOutOver = false;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isTimeOutOver = true;
                    }
                }, 500);
                getMainActivity().closeResideMenu();
                // The singleton is updated before the broadcast, so listeners reacting to CATEGORY_SELECTED
                // can read the new category from it.
                SingletonClass.getInstance().setCategoryModel(item);
                SingletonClass.getInstance().setCategorySelected(true);
                AppController.broadcastEvent(Events.CATEGORY_SELECTED, item);
            }

        });

        catListView.setAdapter(adapter);
        // Registered before the request starts, so a CATEGORY_REMOVED that arrives while loading still
        // resets the selection.
        subscribeToUpdates(this);
        getData();
    }

    private void getData() {
        WebServices webServices = new WebServices(getActivity(), false);
        webServices.getCategories(new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper responseWrapper) {
                setData(responseWrapper);
            }

            // On failure nothing happens, so the list stays empty and no banner event is sent.
            @Override
            public void onError() {

            }
        });
    }

    private void setData(ResponseWrapper response) {
        // The cast assumes the categories request returns a ParentCategoriesModel as its result.
        ParentCategoriesModel allCategories = (ParentCategoriesModel) response.getResult();
        List<CategoryModel> categories = allCategories.getCategories();
        // Banners are saved before the delayed ON_BANNERS_FETHCED fires, so anything reading them 300 ms
        // later finds the new list.
        new BasePreferenceHelper(getBaseActivity()).setBannerList(allCategories.getBanners());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppController.broadcastEvent(Events.ON_BANNERS_FETHCED, null);
            }
        }, 300);
        // Categories whose icon yields fewer than three values are removed in place. k-- keeps the
        // index on the element that shifted down: removing index 2 of 5 leaves the old index 3 at
        // 2, which is checked next.
        for (int k = 0; k < categories.size(); k++) {
            // Indices 0, 1 and 2 of the returned array become the selected image, the unselected
            // image and the category colour.
            int[] images = AppController.getImageForCategory(categories.get(k).getIcon());
            if (images.length < 3) {
                categories.remove(k);
                k--;
            } else {
                categories.get(k).setImageIdSelected(images[0]);
                categories.get(k).setImageIdUnSelected(images[1]);
                categories.get(k).setCategoryColor(images[2]);
            }
        }
        // The adapter receives the filtered list with images and colours already set on each item.
        adapter.swapData(categories);
    }

    @Override
    public void setTitlebar(TitleBar titleBar) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onNewUpdate(int eventType, Object object) {
        // Only CATEGORY_REMOVED is handled; every other event type is ignored.
        if (eventType == Events.CATEGORY_REMOVED) {
            adapter.setSelectedValue(-1);
            adapter.notifyDataSetChanged();
        }
    }
}
