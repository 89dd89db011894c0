/*
 * Shows the user's availed discounts in a vertical list fetched from the server. onCreate binds
 * the views, sets up the title bar and the adapter, then starts the request. The response callback
 * replaces the list and hands it to the adapter through swapData. The title bar's back button is
 * the only click this screen acts on.
 */
package com.velvorix.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvorix.Models.productModels.AvailedDiscount;
import com.velvorix.R;
import com.velvorix.activities.abstracts.BaseActivity;
import com.velvorix.adapters.AvailedDiscountsAdapter;
import com.velvorix.interfaces.OnItemClickListener;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AvailedDiscountsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    AvailedDiscountsAdapter availedDiscountsAdapter;
    List<AvailedDiscount> availedDiscounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availed_discounts);
        // Binding must come before the setup calls below, because they all use the bound title bar
        // and recycler.
        ButterKnife.bind(this);
        setTitleContent();
        setUpRecycler();
        // The adapter has to exist before this request, because the request's callback calls
        // swapData on it.
        getAvailedDiscounts();
    }

    private void setTitleContent() {
        titleBar.hideButtons(View.GONE);
        titleBar.setSubHeading( getString(R.string.my_account_details));
        titleBar.setBackButtonListener(this);
        titleBar.showBackButton(R.drawable.icon_back);
    }

    private void setUpRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        availedDiscountsAdapter = new AvailedDiscountsAdapter(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {

            }
        }, availedDiscounts, this);
        mRecyclerView.setAdapter(availedDiscountsAdapter);
    }

    private void getAvailedDiscounts(){
        new WebServices(this).getAvailedDiscounts(new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper wrapper) {
                // The old list is emptied, then the field is pointed at the server's list, which
                // is cast unchecked to List<AvailedDiscount>. The adapter receives that new list.
                availedDiscounts.clear();
                availedDiscounts = (List<AvailedDiscount>) wrapper.getResult();
                availedDiscountsAdapter.swapData(availedDiscounts);
            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the title bar's back button is handled; setTitleContent registers it.
        if(v.getId() == R.id.btnBack){
            onBackPressed();
        }
    }

    @Override
    public int getFrameLayoutId() {
        // Returns 0 rather than a layout id; this screen adds no fragments through the base class.
        return 0;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @OnClick(R.id.titleBar)
    public void onViewClicked() {
    }
}
