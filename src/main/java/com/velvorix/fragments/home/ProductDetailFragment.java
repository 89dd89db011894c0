/*
 * Shows one merchant's discount card: ButterKnife binds the views, `onViewCreated` takes the
 * `ProductModel` back from the arguments, and then three steps run in order. `setData` fills the
 * texts, images, visibility and opacity of the header and detail rows. `setUpPager` picks which
 * action cards the horizontal pager shows. `performViewAnimation` slides the header down and the
 * body up into place. Every method reads the shared `productModel` field, so it must be set before
 * any of them runs, and the click handlers use it to open branches, the menu images, the website,
 * the login screen or a share link.
 */
package com.velvorix.fragments.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvorix.Constants;
import com.velvorix.Models.productModels.DiscountCard;
import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.R;
import com.velvorix.activities.ImagePreviewActivity;
import com.velvorix.activities.LoginActivity;
import com.velvorix.activities.abstracts.BaseActivity;
import com.velvorix.adapters.DiscountsAdapter;
import com.velvorix.enums.CardsType;
import com.velvorix.enums.MerchantType;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.CirclePagerIndicatorDecoration;
import com.velvorix.helpers.Helper;
import com.velvorix.helpers.UIHelper;
import com.velvorix.interfaces.OnItemClickListener;
import com.velvorix.ui.views.TitleBar;
import com.velvorix.ui.views.decorators.CurveTransformer;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements `View.OnClickListener` so the fragment itself can be handed to the title bar as the
 * back button listener.
 */
public class ProductDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the ButterKnife binding made in `onCreateView`; `onDestroyView` releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.includedLayout)
    View includedLayout;
    @BindView(R.id.ivCoverImage)
    ImageView ivCoverImage;
    @BindView(R.id.ivProductImage)
    ImageView ivProductImage;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.tvProductType)
    TextView tvProductType;
    @BindView(R.id.mRecyclerPager)
    RecyclerView mRecyclerPager;
    @BindView(R.id.layoutLinear)
    LinearLayout layoutLinear;
    @BindView(R.id.guideline2)
    Guideline guideline2;
    @BindView(R.id.tvVerified)
    TextView tvVerified;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvCOD)
    TextView tvCOD;
    @BindView(R.id.tvHD)
    TextView tvHD;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvTiming)
    TextView tvTiming;
    @BindView(R.id.viewSeperator)
    View viewSeperator;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.tvDiscountOff)
    TextView tvDiscountOff;
    @BindView(R.id.tvAvailNow)
    TextView tvAvailNow;
    @BindView(R.id.tvAppointment)
    TextView tvAppointment;
    @BindView(R.id.tvDeal)
    TextView tvDeal;
    @BindView(R.id.llDiscount)
    View llDiscount;
    @BindView(R.id.llComingSoon)
    View llComingSoon;
    @BindView(R.id.parentLayout)
    View parentLayout;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.lyt_flash)
    LinearLayout lytFlash;
    @BindView(R.id.tv_upto)
    TextView tvUpto;
    @BindView(R.id.tvDiscountOffDetail)
    TextView tvDiscountOffDetail;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.lyt_login)
    LinearLayout lytLogin;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.textView19)
    View textView19;

    /**
     * Set by `newInstance` and set again from the arguments in `onViewCreated`, so it is also
     * present after the system recreates the fragment.
     */
    ProductModel productModel;

    /**
     * The model is kept in a field and in the arguments, from which a fragment recreated by the
     * system takes it back.
     */
    public static BaseFragment newInstance(ProductModel productModel) {
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.productModel = productModel;
        Bundle args = new Bundle();
        // The key must match the one read in `onViewCreated`.
        args.putSerializable("productModel", productModel);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        // Binding here fills every `@BindView` field before `onViewCreated` touches them.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This needs arguments holding a serialized model under "productModel"; a fragment built
        // without `newInstance` would have null arguments here.
        productModel = (ProductModel) getArguments().getSerializable("productModel");
        // The order matters: `setUpPager` dims several rows for coming-soon merchants after
        // `setData` has set their opacity, so calling it first would let `setData` undo the
        // dimming.
        setData();
        setUpPager();
        performViewAnimation();

    }

    private void performViewAnimation() {

        // Posting defers the work until after layout, when `getHeight` returns the real height
        // rather than 0. For a header 300 px tall, it starts at -600 and slides to 0 over 1000 ms
        // after a 200 ms delay.
        includedLayout.post(new Runnable() {
            @Override
            public void run() {
                includedLayout.setTranslationY(-includedLayout.getHeight()*2);
                includedLayout.animate()
                        .translationY(0)
                        .setStartDelay(200)
                        .setDuration(1000)
                        .setInterpolator(Constants.DECELERATE_INTERPOLATOR)
                        .start();
            }
        });

        parentLayout.post(new Runnable() {
            @Override
            public void run() {
                // The body moves the other way, starting twice its own height below its final
                // place and rising to 0.
                parentLayout.setTranslationY(parentLayout.getHeight()*2);
                parentLayout.animate()
                        .translationY(0)
                        .setStartDelay(200)
                        .setDuration(1000)
                        .setInterpolator(Constants.DECELERATE_INTERPOLATOR)
                        .start();
            }
        });




    }

    private void setData() {

        // The discount badge, its text and the avail-now label start hidden each time, whatever
        // the layout declares.
        llDiscount.setVisibility(View.GONE);
        tvDiscountOff.setVisibility(View.GONE);
        tvAvailNow.setVisibility(View.GONE);
        viewSeperator.setVisibility(View.VISIBLE);

        // The cover is set again below, from the flash banner or from the card, so this call only
        // gives an initial image.
        UIHelper.setGlideImage(getActivity(), ivCoverImage, productModel.getDiscountCard().getCoverImageUrl(), ImageView.ScaleType.CENTER_INSIDE);
        UIHelper.setGlideImage(getActivity(), ivProductImage, productModel.getDiscountCard().getLogoImageUrl(), ImageView.ScaleType.FIT_XY);


        // When no user is stored, a login prompt replaces the action pager.
        if (new BasePreferenceHelper(getActivity()).getCurrentUser() == null) {
            lytLogin.setVisibility(View.VISIBLE);
            mRecyclerPager.setVisibility(View.GONE);

        }


        // With no branches the label falls back to a fixed string; otherwise it shows the model's
        // chosen branch name, or the first branch's city when that name is null.
        if (productModel.getDiscountCard().getBranches() == null || productModel.getDiscountCard().getBranches().size() == 0) {
            tvLocation.setText(getString(R.string.branches));

        } else {
            if (productModel.getBranchNameToDisplay() == null) {

                tvLocation.setText(productModel.getDiscountCard().getBranches().get(0).getCity());
            } else {
                tvLocation.setText(productModel.getBranchNameToDisplay());
            }
        }


        // A deal-enabled card reads "deal" whatever its category; otherwise category id 1 reads
        // "menu" and every other id reads "catalogue".
        if (productModel.getDiscountCard().isDealEnable()) {
            tvMenu.setText(getString(R.string.deal_small));
        } else if (productModel.getDiscountCard().getCategoryId() == 1) {
            tvMenu.setText(getString(R.string.menu));
        } else {
            tvMenu.setText(getString(R.string.catalogue));
        }

        // For online merchants the timing row becomes a website row, and `onViewClicked` opens the
        // website link instead of the branch list.
        if (productModel.getDiscountCard().getMerchantTypeEnum() == MerchantType.Online) {
            tvTiming.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_website, 0, 0, 0);
            tvTiming.setText(getString(R.string.website));
        } else {
            tvTiming.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_timing, 0, 0, 0);
            tvTiming.setText(getString(R.string.timing));
        }

        DiscountCard card = productModel.getDiscountCard();
        // A flash discount replaces the cover with its banner, shows the flash block with its
        // description and text, and hides the regular discount detail.
        if (productModel.getFlashDiscount() != null) {
            UIHelper.setGlideImage(getContext(), ivCoverImage, productModel.getFlashDiscount().getBannerUrl(), ImageView.ScaleType.CENTER_INSIDE);

            lytFlash.setVisibility(View.VISIBLE);
            tvDiscountOffDetail.setVisibility(View.GONE);
            tvDescription.setText(productModel.getFlashDiscount().getDescription());
            tvText.setText(productModel.getFlashDiscount().getText());
        } else {
            UIHelper.setGlideImage(getContext(), ivCoverImage, productModel.getDiscountCard().getCoverImageUrl(), ImageView.ScaleType.CENTER_INSIDE);

            // discount type: 0 = flat off, 1 = up to, 2 = buy/get deal
            if (card.getDiscountType() == 0)
                tvDiscountOffDetail.setText(card.getCustomerDiscount() + getString(R.string._off));
            // Type 1 shows the same "off" text as type 0 and also reveals the "up to" label.
            if (card.getDiscountType() == 1) {

                tvUpto.setVisibility(View.VISIBLE);
                tvDiscountOffDetail.setText(card.getCustomerDiscount() + getString(R.string._off));
            }
            // Type 2 reads a JSON config; `optString` yields an empty string for a missing key. A
            // config of {"buy":"2","get":"1"} gives "Buy 2 Get 1", and unparsable JSON only logs a
            // stack trace and leaves the text unchanged.
            if (card.getDiscountType() == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(card.getConfig());
                    tvDiscountOffDetail.setText("Buy " + jsonObject.optString("buy") + " Get " + jsonObject.optString("get"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        UIHelper.setGlideImage(getContext(), ivProductImage, productModel.getDiscountCard().getLogoImageUrl(), ImageView.ScaleType.FIT_XY);

        // `INVISIBLE` keeps the deal tag's space in the layout, unlike `GONE` used for the other
        // tags.
        if (productModel.getDiscountCard().isIsDeal())
            tvDeal.setVisibility(View.VISIBLE);
        else
            tvDeal.setVisibility(View.INVISIBLE);

        // The "...Enable" flags decide whether a tag is shown at all.
        if (productModel.getDiscountCard().isIsReservationEnable())
            tvAppointment.setVisibility(View.VISIBLE);
        else
            tvAppointment.setVisibility(View.GONE);
        if (productModel.getDiscountCard().isIsCashOnDeliveryEnable())
            tvCOD.setVisibility(View.VISIBLE);
        else
            tvCOD.setVisibility(View.GONE);
        if (productModel.getDiscountCard().isIsHomeDeliveryEnable())
            tvHD.setVisibility(View.VISIBLE);
        else
            tvHD.setVisibility(View.GONE);

        // The plain flags decide opacity, so a tag that is enabled but not active shows at half
        // opacity.
        if (productModel.getDiscountCard().isIsReservation())
            tvAppointment.setAlpha(1);
        else
            tvAppointment.setAlpha(0.5f);
        if (productModel.getDiscountCard().isIsCashOnDelivery())
            tvCOD.setAlpha(1);
        else
            tvCOD.setAlpha(0.5f);
        if (productModel.getDiscountCard().isIsHomeDelivery())
            tvHD.setAlpha(1);
        else
            tvHD.setAlpha(0.5f);

        if (productModel.getDiscountCard().isIsVerified())
            tvVerified.setAlpha(1);
        else
            tvVerified.setAlpha(0.5f);
        // `getMenuImageUrls` returns a string; an empty one dims the menu row, and `onViewClicked`
        // then ignores taps on it.
        if (productModel.getDiscountCard().getMenuImageUrls().isEmpty())
            tvMenu.setAlpha(0.5f);
        else
            tvMenu.setAlpha(1);

        tvProductName.setText(productModel.getDiscountCard().getBusinessName());
        tvProductType.setText(productModel.getDiscountCard().getSecondCategory());
        tvCategory.setText(productModel.getDiscountCard().getFirstCategory());

        // The model's category colour is a colour resource id, and 0 means none, keeping the
        // layout's background.
        if (productModel.getCategoryColor() != 0)
            tvCategory.setBackgroundColor(ResourcesCompat.getColor(getResources(), productModel.getCategoryColor(), null));

        // This text is filled even though `tvDiscountOff` was hidden at the start of the method.
        tvDiscountOff.setText(productModel.getDiscountCard().getCustomerDiscount() + getString(R.string._off));

        ratingBar.setRating(productModel.getDiscountCard().getRating());
    }

    /**
     * Dims a row to half opacity without disabling it; its click handler still runs.
     */
    private void dimView(TextView textView) {
        textView.setAlpha(0.5f);
    }

    /**
     * Builds the ordered list of card types the adapter shows, then wires the pager with snapping
     * and dot indicators.
     */
    private void setUpPager() {

        final ArrayList<CardsType> cardsTypes = new ArrayList<>();
        // Coming-soon merchants get no cards: the coming-soon block replaces the card area and
        // five detail rows are dimmed.
        if (productModel.getDiscountCard().getMerchantTypeEnum() == MerchantType.ComingSoon) {

            llComingSoon.setVisibility(View.VISIBLE);
            layoutLinear.setVisibility(View.GONE);
            dimView(tvVerified);
            dimView(tvHD);
            dimView(tvMenu);
            dimView(tvLocation);
            dimView(tvTiming);

        } else if (productModel.getDiscountCard().getMerchantTypeEnum() == MerchantType.PromoMerchant) {
            // Promo merchants get exactly one card.
            cardsTypes.add(CardsType.PromoMerchant);
            llComingSoon.setVisibility(View.GONE);

        } else {

            llComingSoon.setVisibility(View.GONE);

            // Other merchants collect cards in a fixed order: Visit for physical or both, Call
            // when home delivery is on and a phone number exists, then OrderOnline when promo is
            // enabled. A "Both" merchant with home delivery, a phone number and promo off gets
            // [Visit, Call].
            if (productModel.getDiscountCard().getMerchantTypeEnum() == MerchantType.Physical || productModel.getDiscountCard().getMerchantTypeEnum() == MerchantType.Both) {
                cardsTypes.add(CardsType.Visit);
            }

            if (productModel.getDiscountCard().isIsHomeDelivery()) {
                if (!productModel.getDiscountCard().getBusinessPhone().isEmpty())
                    cardsTypes.add(CardsType.Call);
            }
            if (productModel.getDiscountCard().isIsPromoEnable()) {
                cardsTypes.add(CardsType.OrderOnline);
            }

        }


        GalleryLayoutManager manager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        manager.setCallbackInFling(true);
        manager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {

                Log.d("onItemSelected", "" + position);


            }
        });
        manager.setItemTransformer(new CurveTransformer());
        // A tap on any card opens `DiscountFragment`, whichever card object is passed in.
        mRecyclerPager.setAdapter(new DiscountsAdapter(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {

                getProductActivity().replaceFragmentSlideUp(DiscountFragment.newInstance());
            }
        }, cardsTypes, getActivity(), productModel));

        // The pager uses a plain horizontal `LinearLayoutManager`.
        mRecyclerPager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The snap helper stops each fling on a single card, giving one-page-per-swipe paging; the
        // decoration draws position dots under it.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerPager);
        mRecyclerPager.addItemDecoration(new CirclePagerIndicatorDecoration());

    }


    @Override
    public void setTitlebar(TitleBar titlebar) {
        // Reads `productModel` for the subheading, so the model must already be set when the title
        // bar is configured.
        titlebar.hideButtons(View.GONE);
        titlebar.setSubHeading(productModel.getDiscountCard().getBusinessName());
        titlebar.makeTitleBold();
        // Back taps come to `onClick` below.
        titlebar.setBackButtonListener(this);
        titlebar.showBackButton(R.drawable.icon_back);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so the fragment keeps no references to a destroyed view
        // hierarchy.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back button is handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.btnBack:
                getProductActivity().onBackPressed();
                break;
        }
    }

    /**
     * ButterKnife wires these five views to this method when `onCreateView` binds them.
     */
    @OnClick({R.id.tvLocation, R.id.tvMenu, R.id.tvCreateAccount, R.id.tvShare, R.id.tvTiming})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.tvTiming:

                // Only online merchants leave here; every other type drops into the location case.
                if (productModel.getDiscountCard().getMerchantTypeEnum() == MerchantType.Online) {
                    Helper.openURL(getActivity(), productModel.getDiscountCard().getWebsiteLink());
                    break;
                }
                // non-online merchants fall through to the branch list
            case R.id.tvLocation:
                // Only a null branch list shows the toast; an empty list still opens
                // `BranchFragment`.
                if (productModel.getDiscountCard().getBranches() == null) {
                    UIHelper.showShortToastInCenter(getActivity(), getString(R.string.branch_not_exists));
                    return;
                }
                ((BaseActivity) getActivity()).replaceFragment(BranchFragment.newInstance(productModel.getDiscountCard().getBranches()));

                break;
            case R.id.tvMenu:
                // Matches the dimming in `setData`: with no menu images a tap does nothing.
                if (productModel.getDiscountCard().getMenuImageUrls().isEmpty()) {

                    return;
                }
                Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                // The URLs are stored as one comma-separated string, so "a.jpg,b.jpg" reaches the
                // preview screen as a two-element array under "imagesPath".
                intent.putExtra("imagesPath", productModel.getDiscountCard().getMenuImageUrls().split(","));
                startActivity(intent);

                break;
            case R.id.tvCreateAccount:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // `finishAffinity` closes this activity and those below it in the task, leaving
                // the login screen on its own.
                getActivity().finishAffinity();

                break;
            // The link ends with the encoded business name, a hyphen and the merchant id; for the
            // name "Cafe One" and id 42 it ends "/Cafe%20One-42".
            case R.id.tvShare:
                // The business name goes into the link URL-encoded, so spaces or symbols in it
                // keep the link whole.
                Helper.shareText(getActivity(), "https://www.merchants.example/" + Uri.encode(productModel.getDiscountCard().getBusinessName()) + "-" + productModel.getDiscountCard().getMerchantId());
                break;

        }
    }

}
