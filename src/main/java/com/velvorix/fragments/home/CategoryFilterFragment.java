/*
 * Loads the detail of the category whose id is in its arguments. It flattens sub-categories, final
 * categories and filters into one list of rows, with a parallel list of the original objects, and
 * shows the rows. A tap maps the row back to its original object, stores it in SingletonClass,
 * broadcasts it and goes back. The sub-heading comes from the category model held by
 * SingletonClass, so that model must be set before this screen resumes.
 */
package com.velvorix.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvorix.AppController;
import com.velvorix.Models.CategoryModel;
import com.velvorix.Models.categories.CategoryDetailModel;
import com.velvorix.Models.categories.FilterModel;
import com.velvorix.R;
import com.velvorix.SingletonClass;
import com.velvorix.adapters.SubCategoriesAdapter;
import com.velvorix.enums.Events;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.interfaces.OnItemClickListener;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sub-categories, final categories and filters of the selected category; a pick becomes
 * the lists' nested filter (CATEGORY_FILTER_SELECTED) and the screen closes.
 */
public class CategoryFilterFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener {

    /** One row per pick; a filter is shown through a row of its own id and title. */
    private final List<CategoryModel> rows = new ArrayList<>();
    /**
     * Runs parallel to rows: picks.get(i) is the object behind rows.get(i), either the
     * CategoryModel itself or the FilterModel that the row was built from.
     */
    private final List<Object> picks = new ArrayList<>();
    private SubCategoriesAdapter adapter;

    /**
     * The id travels in the arguments Bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static CategoryFilterFragment newInstance(long categoryId) {
        CategoryFilterFragment fragment = new CategoryFilterFragment();
        Bundle args = new Bundle();
        args.putLong("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvFilters = view.findViewById(R.id.rvFilters);
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the rows list at once; the list stays empty until the request replies
        // and setData fills it.
        adapter = new SubCategoriesAdapter(this, rows, getActivity());
        rvFilters.setAdapter(adapter);
        new WebServices(getActivity()).getCategoryDetail(getArguments().getLong("categoryId"), new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper response) {
                setData((CategoryDetailModel) response.getResult());
            }

            @Override
            public void onError() {
            }
        });
    }

    private void setData(CategoryDetailModel detail) {
        // Both lists are cleared together so that their indexes stay aligned.
        rows.clear();
        picks.clear();
        // Null lists are skipped. For example, 2 sub-categories, no final categories and 3 filters
        // give 5 rows, and rows 2 to 4 are built from filters.
        for (List<CategoryModel> categories : new List[]{detail.getSubCategories(), detail.getFinalCategories()})
            if (categories != null) {
                rows.addAll(categories);
                picks.addAll(categories);
            }
        if (detail.getFilterModels() != null)
            for (FilterModel filter : detail.getFilterModels()) {
                CategoryModel row = new CategoryModel();
                row.setId(filter.getId());
                row.setTitle(filter.getTitle());
                rows.add(row);
                // The filter itself, not its row, is stored, so the pick keeps its FilterModel
                // type.
                picks.add(filter);
            }
        adapter.swapData(rows);
    }

    @Override
    public void onItemClick(Object item) {
        // Finds the tapped row's position in rows to reach its original object. The adapter must
        // pass back one of these row objects; otherwise indexOf returns -1 and get throws.
        Object pick = picks.get(rows.indexOf(item));
        // The pick and the flag are stored before the broadcast, so listeners that read
        // SingletonClass while handling the event already see them.
        SingletonClass.getInstance().setCategoryNestedFilter(pick);
        SingletonClass.getInstance().setCategoryFilterSelected(true);
        AppController.broadcastEvent(Events.CATEGORY_FILTER_SELECTED, pick);
        // Closes the screen only after the pick has been published.
        getBaseActivity().onBackPressed();
    }

    @Override
    public void setTitlebar(TitleBar titleBar) {
        titleBar.hideButtons(View.GONE);
        titleBar.setBackButtonListener(this);
        // Reads the title from the category model stored in SingletonClass, so that model must
        // already be set.
        titleBar.setSubHeading(SingletonClass.getInstance().getCategoryModel().getTitle());
        titleBar.showBackButton(R.drawable.icon_back);
    }

    /**
     * The title bar's back button routes here through setBackButtonListener(this).
     */
    @Override
    public void onClick(View v) {
        getBaseActivity().onBackPressed();
    }
}
