/*
 * Drives the home screen: once the view exists it restores any chosen category banner, wires the
 * tab pager, the search box, entrance animations, the location line, the banner slider and the
 * recharge alert, then subscribes itself so onNewUpdate can redraw parts of the screen when
 * numbered events are broadcast. Shared state lives outside the fragment in SingletonClass
 * (selected category), the preference helpers (login, card expiry, banners, location) and the base
 * fragment's location model. Bound views and title bar clicks all funnel into onClick. ButterKnife
 * must bind views in onCreateView before onViewCreated touches any of them.
 */
package com.velvorix.fragments.home;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvorix.AppController;
import com.velvorix.enums.Events;
import com.velvorix.Constants;
import com.velvorix.Models.CategoryModel;
import com.velvorix.Models.place.PlaceResponse;
import com.velvorix.Models.search.LocationModel;
import com.velvorix.Models.search.SearchSuggestion;
import com.velvorix.R;
import com.velvorix.SingletonClass;
import com.velvorix.activities.MapsActivity;
import com.velvorix.activities.ProductDetailActivity;
import com.velvorix.adapters.AutoCompleteAdapter;
import com.velvorix.adapters.HomeTabAdapter;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.Helper;
import com.velvorix.helpers.LocationUtil.LocationHelper;
import com.velvorix.helpers.UIHelper;
import com.velvorix.interfaces.LocationInterfaces;
import com.velvorix.interfaces.OnUpdateReceivedListener;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Acts as its own listener for pager swipes, tab picks, title bar and view clicks, and broadcast
 * updates, so one instance is passed to several registrations below.
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener,
        View.OnClickListener, OnUpdateReceivedListener {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.ivCategory)
    ImageView ivCategory;
    @BindView(R.id.ivCategoryImage)
    ImageView ivCategoryImage;
    @BindView(R.id.layoutCategory)
    RelativeLayout layoutCategory;
    @BindView(R.id.tvLocationTxt)
    TextView tvLocationTxt;
    /**
     * Panel holding the location choices (current location or add new); its visibility is toggled
     * from the title and hidden whenever a choice is made.
     */
    @BindView(R.id.includeLocationView)
    View includedLocationView;
    @BindView(R.id.searchAutoComplete)
    AutoCompleteTextView searchAutoComplete;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.tv_no_items)
    TextView tv_no_items;
    @BindView(R.id.ll_searchView)
    LinearLayout ll_searchView;
    @BindView(R.id.ivClearSearchText)
    ImageView ivClearSearchText;
    @BindView(R.id.contTitlebarMain)
    View contTitlebarMain;
    @BindView(R.id.slider)
    SliderLayout mSlider;
    @BindView(R.id.pagerIndicator)
    PagerIndicator pagerIndicator;
    @BindView(R.id.sliderFrame)
    View sliderFrame;

    /**
     * Banner whose visibility mirrors the stored card-expired flag for logged-in users; btn_close
     * hides it until the next refresh.
     */
    @BindView(R.id.lyt_recharge_alert)
    RelativeLayout lytRechargeAlert;
    /**
     * Holds the binding returned in onCreateView; its unbind clears every bound field.
     */
    Unbinder unbinder;

    /**
     * Created in onCreate with the child fragment manager, so the adapter survives view recreation
     * and is reattached to the new ViewPager by setUpTabs each time.
     */
    HomeTabAdapter adapterViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapterViewPager = new HomeTabAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen here, before onViewCreated runs, because every setup step there
        // reads bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A category picked earlier is kept in SingletonClass, so returning to this screen shows
        // the category banner in place of the slider before the tabs are built.
        if (SingletonClass.getInstance().getCategoryModel() != null) {
            showCategoryView(SingletonClass.getInstance().getCategoryModel());
        }
        setUpTabs();
        // Registers this fragment so onNewUpdate receives later broadcasts; the steps after it can
        // rely on that listener being in place.
        subscribeToUpdates(this);
        setSearchWidget();
        performViewAnimation();
        setLocationContent();
        setUpSlider();

        // The alert is first set from the stored flag right away, then set again when getExpiry's
        // request answers, so the user sees a value without waiting for the network.
        getExpiry();
        if (new BasePreferenceHelper(getContext()).isLogin()){
            lytRechargeAlert.setVisibility(new BasePreferenceHelper(getActivity()).isCardExpired() ? View.VISIBLE : View.GONE);
        }
    }
     /**
      * Only logged-in users trigger the request; on a response it re-reads the stored card-expired
      * flag rather than the response body, updates the alert, and broadcasts type 12 with an empty
      * string. onError does nothing, so the alert keeps the state set in onViewCreated.
      */
     private void getExpiry(){
        if (new BasePreferenceHelper(getContext()).isLogin())  {
            new WebServices(getActivity()).getExpiry(getActivity(), new WebServices.IRequestJsonDataCallBack() {
                @Override
                public void requestDataResponse(ResponseWrapper responseWrapper) {
                    lytRechargeAlert.setVisibility(new BasePreferenceHelper(getActivity()).isCardExpired() ? View.VISIBLE : View.GONE);
                    AppController.broadcastEvent(12, "");
                }

                @Override
                public void onError() {

                }
            });
        }
     }
    /**
     * Rebuilds the slider from the stored banner list; a null list returns early and leaves any
     * current slides untouched, while an empty list clears the slider and adds nothing.
     */
    private void setUpSlider() {
        ArrayList<String> bannerList = prefHelper.getBannerList();
        if (bannerList == null) return;
        mSlider.removeAllSliders();
        for (int i = 0; i < bannerList.size(); i++) {
            DefaultSliderView view = new DefaultSliderView(getActivity());
            view.image(bannerList.get(i).replaceAll("https://", "https://www."))
                    .setScaleType(BaseSliderView.ScaleType.Fit);
            mSlider.addSlider(view);
        }
        mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSlider.setCustomIndicator(pagerIndicator);
        mSlider.setCurrentPosition(0);
        // 4000 ms is the interval handed to the slider for its slide cycle.
        mSlider.setDuration(4000);


    }

    /**
     * Shows the address on the first line and the city on the second; with no location model the
     * label keeps whatever text it had.
     */
    private void setLocationContent() {
        if (getLocationModel() != null) {
            tvLocationTxt.setText(getLocationModel().getAddress() + "\n" + getLocationModel().getCity());
        }
    }

    private void performViewAnimation() {
        // post defers the work until after layout, so getHeight returns the measured height; run
        // earlier it would be 0 and the view would not start off screen. Example: a 56 px title
        // bar starts at -112 and slides to 0 over 800 ms after 100 ms.
        contTitlebarMain.post(new Runnable() {
            @Override
            public void run() {
                contTitlebarMain.setTranslationY(-1 * contTitlebarMain.getHeight() * 2);
                contTitlebarMain.animate()
                        .translationY(0)
                        .setStartDelay(100)
                        .setDuration(800)
                        .setInterpolator(Constants.DECELERATE_INTERPOLATOR).start();
            }
        });
        // The slider starts one height up at 25% opacity and begins 400 ms after the title bar,
        // fading in as it drops.
        mSlider.post(new Runnable() {
            @Override
            public void run() {
                mSlider.setAlpha(0.25f);
                mSlider.setTranslationY(-1 * mSlider.getHeight());
                mSlider.animate()
                        .translationY(0)
                        .alpha(1)
                        .setStartDelay(500)
                        .setDuration(800)
                        .setInterpolator(Constants.DECELERATE_INTERPOLATOR).start();
            }
        });
        // Tabs start invisible, two heights up, and begin last at 600 ms, giving a top-to-bottom
        // cascade.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setAlpha(0);
                tabLayout.setTranslationY(-1 * tabLayout.getHeight() * 2);
                tabLayout.animate()
                        .translationY(0)
                        .alpha(1)
                        .setStartDelay(600)
                        .setDuration(800)
                        .setInterpolator(Constants.DECELERATE_INTERPOLATOR).start();
            }
        });
    }

    /**
     * Sets up suggestions, submit on Enter and the clear icon; both paths that open results first
     * check the stored card-expired flag and show a toast instead when it is set.
     */
    private void setSearchWidget() {
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(getActivity(), R.layout.rowview_autocomplete);
        searchAutoComplete.setAdapter(adapter);
        searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                SearchSuggestion suggestion = (SearchSuggestion) parent.getItemAtPosition(position);
                searchAutoComplete.setText(suggestion.getTitle());
                // Putting the caret at the end of the chosen title keeps further typing after it.
                searchAutoComplete.setSelection(suggestion.getTitle().length());
                Log.d("searchAutoComplete", "onItemClick: " + position);
                if (!new BasePreferenceHelper(getActivity()).isCardExpired()) {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("searchSuggestion", suggestion);
                    startActivity(intent);
                } else {
                    UIHelper.showLongToastInCenter(getMainActivity(), getBaseActivity().getResources().getString(R.string.card_expire));
                }


            }
        });


        searchAutoComplete.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Counts a submit as either an Enter key-down or a key code equal to
                // EditorInfo.IME_ACTION_DONE; any other key returns false so the view handles it
                // normally.
                if (
                        (
                                event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                                        && (event.getAction() == KeyEvent.ACTION_DOWN)) ||
                                (keyCode == EditorInfo.IME_ACTION_DONE)) {
                    Log.i("searchAutoComplete", "Enter pressed");
                    // Empty text returns false, so Enter is not consumed and no search screen
                    // opens.
                    if (searchAutoComplete.getText().toString().isEmpty()) return false;
                    if (!new BasePreferenceHelper(getActivity()).isCardExpired()) {
                        getBaseActivity().replaceFragmentSlideUp(SearchListingFragment
                                .newInstance(searchAutoComplete.getText().toString()));
                        // Returning true consumes the key; on the expired-card branch the toast
                        // shows and the method falls through to return false.
                        return true;
                    } else {
                        UIHelper.showLongToastInCenter(getMainActivity(), getBaseActivity().getResources().getString(R.string.card_expire));
                    }

                }

                return false;
            }
        });
        searchAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds at least one character.
                if (s.length() > 0) {
                    ivClearSearchText.setVisibility(View.VISIBLE);
                } else {
                    ivClearSearchText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setUpTabs() {
        // A limit of 3 keeps up to three pages on each side of the current one alive, so swiping
        // between tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapterViewPager);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(this);
        // setupWithViewPager links tabs and pager as well; the listeners registered above also
        // keep them in step, each side driving the other.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setTitlebar(final TitleBar titleBar) {
        titleBar.hideButtons(View.GONE);
        titleBar.showMenuIcons(this);
        titleBar.setBackButtonListener(this);
        titleBar.setTitleListener(this);
        titleBar.setLocationText();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the tab fires onTabSelected, which sets the pager to the same position it is
        // already on.
        tabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    @OnClick({R.id.tvCategory, R.id.ivCategory, R.id.ivRemoveCategory, R.id.ivClearSearchText, R.id.tvAddNewLocation,
            R.id.tvCurrentLocation, R.id.btn_close
    })
    public void onClick(final View v) {
        // Every bound view and title bar button lands here; ids without a case fall to default and
        // do nothing.
        switch (v.getId()) {
            case R.id.btnBack:
                getMainActivity().onBackPressed();
                break;
            case R.id.btn_close:
                lytRechargeAlert.setVisibility(View.GONE);
                break;
            case R.id.btnLeft:
                getMainActivity().openLeftMenu();
                break;
            case R.id.btnRight:
                getMainActivity().openRightMenu();
                break;
            case R.id.tvCurrentLocation:
                // The location panel is hidden first, then the lookup waits 500 ms on the main
                // thread before reading the last known location.
                setLocationView(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Location mLastLocation = getMainActivity().getLocationHelper().getLocation();
                        // With no fix yet nothing happens after the panel closes.
                        if (mLastLocation != null) {
                            LocationHelper.getAddressFromGeoCoordinates(getActivity(), mLastLocation.getLatitude(), mLastLocation.getLongitude(),
                                    new LocationInterfaces() {
                                        @Override
                                        public void onAddressFetched(Address address) {
                                            LocationModel locationModel = LocationHelper.getLocationModel(address,
                                                    mLastLocation.getLatitude(), mLastLocation.getLongitude());
                                            // The fetched location is saved to preferences and to
                                            // the base fragment, the label is redrawn, and ON_LOCATION_SELECTED
                                            // is broadcast with the model so other listeners can
                                            // update too.
                                            prefHelper.setLocationModel(locationModel);
                                            setLocationModel(locationModel);
                                            setLocationContent();
                                            AppController.broadcastEvent(Events.ON_LOCATION_SELECTED, locationModel);
                                        }

                                        // Only the Address overload is acted on; a PlaceResponse
                                        // result is ignored here.
                                        @Override
                                        public void onAddressFetched(PlaceResponse address) {

                                        }
                                    });
                        }
                    }
                }, 500);
                break;
            case R.id.tvAddNewLocation:
                setLocationView(View.GONE);
                Intent intent = new Intent(getActivity(), MapsActivity.class);
                intent.putExtra("isRequireOnActivityResult", true);
                // Request code MAPS_ACTIVITY_RESULT is the value onActivityResult matches to read the chosen
                // location back.
                startActivityForResult(intent, Constants.MAPS_ACTIVITY_RESULT);
                break;
            case R.id.ivCategory:
                // Reads the id from SingletonClass's category model, so a model must be set
                // whenever this icon can be clicked.
                getBaseActivity().replaceFragment(CategoryFilterFragment.newInstance(SingletonClass.getInstance().getCategoryModel().getId()));
                break;
            case R.id.ivClearSearchText:
                searchAutoComplete.setText("");
                ll_searchView.setVisibility(View.GONE);
                break;
            // Clears all four category fields in SingletonClass and broadcasts CATEGORY_REMOVED with null,
            // the same type that onNewUpdate answers by bringing the slider back.
            case R.id.ivRemoveCategory:
                SingletonClass.getInstance().setCategoryModel(null);
                SingletonClass.getInstance().setCategorySelected(false);
                SingletonClass.getInstance().setCategoryNestedFilter(null);
                SingletonClass.getInstance().setCategoryFilterSelected(false);
                AppController.broadcastEvent(Events.CATEGORY_REMOVED, null);
                break;
            case R.id.txtTitle:
                // Toggles the location panel by flipping its current visibility through
                // Helper.inverseVisibility.
                setLocationView(Helper.inverseVisibility(includedLocationView.getVisibility()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewUpdate(int type, Object object) {
        switch (type) {
            case Events.CATEGORY_REMOVED:
                // A null slider means the view's bound fields are gone, so the update is dropped
                // rather than posted.
                if (mSlider == null) return;
                // The slider reappears after 1000 ms and the category banner hides after 1800 ms,
                // so the two overlap briefly instead of leaving a gap.
                mSlider.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSlider.setVisibility(View.VISIBLE);
                        sliderFrame.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                layoutCategory.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutCategory.setVisibility(View.GONE);
                    }
                }, 1800);


                break;
            case Events.CATEGORY_SELECTED:
                showCategoryView((CategoryModel) object);
                break;
            case Events.ON_LOCATION_SELECTED:
                // ON_LOCATION_SELECTED redraws from the location model already stored, not from the payload.
                setLocationContent();
                break;
            case Events.ON_BANNERS_FETHCED:
                setUpSlider();
                break;

            case 11:
                getExpiry();
                break;
        }
    }

    /**
     * Swaps the slider for the category banner; the background colour is a resource id from the
     * model resolved against the layout's resources.
     */
    private void showCategoryView(final CategoryModel categoryModel) {
        ivCategoryImage.setImageResource(categoryModel.getImageIdUnSelected());
        tvCategory.setText(categoryModel.getTitle());
        layoutCategory.setBackgroundColor(ResourcesCompat.getColor(layoutCategory.getContext().getResources(), categoryModel.getCategoryColor(), null));

        mSlider.setVisibility(View.GONE);
        sliderFrame.setVisibility(View.GONE);
        layoutCategory.setVisibility(View.VISIBLE);
    }

    public void setLocationView(final int visibility) {
        includedLocationView.setVisibility(visibility);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request MAPS_ACTIVITY_RESULT is handled; the chosen model comes from the
        // locationModel extra, is broadcast as ON_LOCATION_SELECTED, stored on the base fragment, and shown.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.MAPS_ACTIVITY_RESULT) {
                LocationModel location = (LocationModel) data.getSerializableExtra("locationModel");
                AppController.broadcastEvent(Events.ON_LOCATION_SELECTED, location);
                setLocationModel(location);
                setLocationContent();
            }

        }
    }
}
