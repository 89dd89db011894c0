/*
 * Feeds a RecyclerView with product cards, plus an optional loading footer in the last position
 * for paged loading. Rows come from filterList, a copy of items that swapData, appendData and
 * filter rebuild, while add, remove and the footer methods change filterList alone. While
 * isLoadingAdded is set, the last entry is a blank placeholder shown as either a spinner or an
 * error with retry, and retry calls back into PaginationAdapterCallback. ProductViewHolder fills
 * each card from the product's discount card and passes clicks to OnProductItemClickListener or
 * opens screens itself through the Context, which some paths cast to Activity or BaseActivity.
 */
package com.velvorix.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.R;
import com.velvorix.activities.ImagePreviewActivity;
import com.velvorix.activities.abstracts.BaseActivity;
import com.velvorix.enums.MerchantType;
import com.velvorix.fragments.home.BranchFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.Helper;
import com.velvorix.helpers.UIHelper;
import com.velvorix.interfaces.OnProductItemClickListener;
import com.velvorix.interfaces.PaginationAdapterCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType: LOADING marks the footer row and ITEM every other
     * row.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Used for strings, colors, toasts and starting screens. filter casts it to Activity and the
     * holder's branch click casts it to BaseActivity.
     */
    Context mContext;
    /**
     * Shown by getItemCount when there are no rows and distances are off, and by swapData when a
     * swap leaves no rows.
     */
    TextView noItemsView;
    /**
     * Row count taken just before clearData empties filterList, passed on as the removed range.
     */
    int previousCount = 0;
    /**
     * Source list that filter searches. appendData adds to this same list object, so the list the
     * caller passed in grows as well.
     */
    private List<ProductModel> items = Collections.emptyList();
    /**
     * Rows actually displayed, indexed by adapter position. It also holds the blank ProductModel
     * used as the loading footer.
     */
    private ArrayList<ProductModel> filterList;
    private final OnProductItemClickListener listener;

    /**
     * True while the last entry of filterList is the footer placeholder; getItemViewType and
     * filter both rely on it.
     */
    private boolean isLoadingAdded = false;
    /**
     * When true, the footer shows the error layout instead of the spinner.
     */
    private boolean retryPageLoad = false;
    /**
     * Last non-null message passed to showRetry. While it is null, the footer shows the generic
     * unknown-error string.
     */
    private String errorMsg;
    /**
     * City of the saved location, or empty when no location is stored.
     */
    String currentCity;
    /**
     * Receives retryPageLoad when the footer's retry button or error layout is tapped.
     */
    private PaginationAdapterCallback mCallback;
    /**
     * When true, cards show the distance line and the empty-state view stays hidden even with no
     * rows.
     */
    private boolean showMinDistance;

    /**
     * Copies items into a new filterList so both lists start with the same products. It reads the
     * saved location's city through a BasePreferenceHelper built from the same Context.
     */
    public ProductsAdapter(OnProductItemClickListener listener, List<ProductModel> items, Context mContext, TextView noItemsView, PaginationAdapterCallback mCallback) {
        this.listener = listener;
        this.items = items;
        this.mContext = mContext;
        filterList = new ArrayList<>();
        filterList.addAll(this.items);
        this.noItemsView = noItemsView;
        if (new BasePreferenceHelper(mContext).getLocation() != null)
            currentCity = new BasePreferenceHelper(mContext).getLocation().getCity();
        else
            currentCity = "";
        this.mCallback = mCallback;
    }

    /**
     * Same setup, taking the distance flag instead of a pagination callback; mCallback is left
     * unset.
     */
    public ProductsAdapter(OnProductItemClickListener listener, List<ProductModel> items, Context mContext, TextView noItemsView, boolean showMinDistance) {
        this.listener = listener;
        this.items = items;
        this.mContext = mContext;
        filterList = new ArrayList<>();
        filterList.addAll(this.items);
        this.noItemsView = noItemsView;
        if (new BasePreferenceHelper(mContext).getLocation() != null)
            currentCity = new BasePreferenceHelper(mContext).getLocation().getCity();
        else
            currentCity = "";
        this.showMinDistance = showMinDistance;
    }

    /**
     * Takes effect for rows bound afterwards and on the next getItemCount; no change is notified
     * here.
     */
    public void setShowMinDistance(boolean showMinDistance) {
        this.showMinDistance = showMinDistance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
        switch (viewType) {
            case ITEM:
                View productView = inflater.inflate(R.layout.rowview_product, parent, false);
                viewHolder = new ProductViewHolder(productView, listener);
                break;
            case LOADING:
                View loadingView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;
            default:
                // getItemViewType returns only ITEM or LOADING, so this adapter's own types never
                // reach this branch.
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case ITEM:
                final ProductViewHolder productViewHolder = (ProductViewHolder) holder;
                // The size and null checks skip binding when filterList no longer reaches this
                // position, leaving the row showing whatever it last held.
                if (filterList.size() > position && filterList.get(position) != null)
                    productViewHolder.bind(filterList.get(position));
                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;

                // retryPageLoad is set by showRetry, which also asks for the last position to be
                // rebound.
                if (retryPageLoad) {
                    loadingVH.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);

                    loadingVH.mErrorTxt.setText(
                            errorMsg == null ?
                                    mContext.getString(R.string.error_msg_unknown) :
                                    errorMsg);
                } else {
                    loadingVH.mErrorLayout.setVisibility(View.GONE);
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        // Each count query also updates the empty-state view: it is visible only with zero rows
        // and showMinDistance false. The footer counts as a row, so a list holding only the footer
        // does not show it.
        if (filterList.size() == 0 && !showMinDistance)
            noItemsView.setVisibility(View.VISIBLE);
        else
            noItemsView.setVisibility(View.GONE);

        return filterList.size();

    }

    public void clearData() {
        // Notifies removal of the former count, e.g. 12 rows removed from positions 0 to 11. items
        // keeps its contents, so a later filter call brings those rows back.
        previousCount = filterList.size();
        filterList.clear();
        notifyItemRangeRemoved(0, previousCount);
    }

    public void swapData(List<ProductModel> items) {
        // Rebuilds filterList from the new list. The empty-state view is only made visible here,
        // never hidden; getItemCount hides it on the next count.
        notifyDataSetChanged();
        this.items = items;
        filterList = new ArrayList<>();
        filterList.addAll(this.items);
        notifyItemRangeInserted(0, filterList.size());

        // if no items
        if (filterList.size() == 0)
            setTextVisibility(View.VISIBLE);
    }

    public void appendData(List<ProductModel> items) {
        // filterList is rebuilt from all of items, so an active text filter no longer applies to
        // the shown rows.
        this.items.addAll(items);
        filterList = new ArrayList<>();
        filterList.addAll(this.items);
        notifyDataSetChanged();
    }

    public void setTextVisibility(int visibility) {
        noItemsView.setVisibility(visibility);
    }

    // Filters by business name on a background thread, then refreshes on the UI thread
    public void filter(final String charText) {
        // The matches are gathered in a new list on a worker thread, which replaces filterList on
        // the UI thread, with the loading footer kept last while it is shown. mContext must be an
        // Activity, or the cast in the UI callback throws. A product whose discount card or
        // business name is null throws here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ProductModel> filtered = new ArrayList<>();

                // TextUtils.isEmpty also treats null as empty, so a null query restores every
                // item.
                if (TextUtils.isEmpty(charText)) {
                    filtered.addAll(items);
                } else {
                    for (ProductModel wp : items) {
                        // Case-insensitive substring match, e.g. "caf" matches "Blue Cafe" because
                        // "blue cafe" contains "caf".
                        if (wp.getDiscountCard().getBusinessName().toLowerCase().contains(charText.toLowerCase())) {
                            filtered.add(wp);
                        }
                    }
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filterList = filtered;
                        if (isLoadingAdded)
                            filterList.add(new ProductModel());
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while isLoadingAdded is true. For
        // example, with 21 entries and the flag set, position 20 is LOADING and 0 to 19 are ITEM.
        return (position == filterList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends to filterList only, not items, so a later filter or appendData rebuild leaves these
     * rows out unless they are also in items.
     */
    public void add(ProductModel mc) {
        filterList.add(mc);
        notifyItemInserted(filterList.size() - 1);
    }

    public void addAll(List<ProductModel> productModels) {
        for (ProductModel mc : productModels) {
            add(mc);
        }
    }

    /**
     * indexOf matches with equals, so only the first matching entry is removed; a product that is
     * not in the list changes nothing.
     */
    public void remove(ProductModel product) {
        int position = filterList.indexOf(product);
        if (position > -1) {
            filterList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first so the footer placeholder is removed like any other row. Each
        // pass removes position 0 until getItemCount reports zero, and each count also refreshes
        // the empty-state view.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Counts the footer as an entry, so a list holding only the footer is not empty.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * The flag is set before the placeholder is added, so the newly inserted last position is
     * already typed LOADING when RecyclerView asks for its view type.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ProductModel());
    }

    /**
     * Removes the last entry whatever it holds. With an empty filterList the position is -1,
     * getItem returns null, and nothing is removed.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = filterList.size() - 1;
        ProductModel item = getItem(position);

        if (item != null) {
            filterList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Negative positions give null. Positions at or past the size go to List.get, which throws
     * IndexOutOfBoundsException.
     */
    public ProductModel getItem(int position) {
        if (position < 0)
            return null;
        return filterList.get(position);
    }

    /**
     * Rebinds the last position so the footer switches between spinner and error. A null message
     * keeps the one stored earlier.
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(filterList.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }


    /**
     * The position doubles as the id, so an id follows the row position rather than the product.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one card's views, bound by ButterKnife in the constructor, and the product last passed
     * to bind. Click handlers read that product when the click happens, so they act on whatever
     * the holder currently shows.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivCoverImage)
        ImageView ivCoverImage;
        @BindView(R.id.tvDeal)
        TextView tvDeal;
        @BindView(R.id.ivProductImage)
        ImageView ivProductImage;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.tvProductType)
        TextView tvProductType;
        @BindView(R.id.tvMenu)
        TextView tvMenu;
        @BindView(R.id.tvLocation)
        TextView tvLocation;
        @BindView(R.id.tvTiming)
        TextView tvTiming;
        @BindView(R.id.guideline2)
        Guideline guideline2;
        @BindView(R.id.viewSeperator)
        View viewSeperator;
        @BindView(R.id.tvDiscountUpto)
        TextView tvDiscountUpto;
        @BindView(R.id.tvDiscountOff)
        TextView tvDiscountOff;
        @BindView(R.id.tvAvailNow)
        TextView tvAvailNow;
        @BindView(R.id.llDealView)
        FrameLayout llDealView;
        @BindView(R.id.tvComingSoon)
        TextView tvComingSoon;
        @BindView(R.id.llDiscount)
        LinearLayout llDiscount;
        @BindView(R.id.tvAppointment)
        TextView tvAppointment;
        @BindView(R.id.tvCOD)
        TextView tvCOD;
        @BindView(R.id.tvHD)
        TextView tvHD;
        @BindView(R.id.tvVerified)
        TextView tvVerified;
        @BindView(R.id.ll_view)
        LinearLayout llView;
        @BindView(R.id.textView19)
        View textView19;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.tvShare)
        TextView tvShare;
        @BindView(R.id.tvCategory)
        TextView tvCategory;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        /**
         * Replaced on every bind; the click listeners set up in the constructor read it.
         */
        private ProductModel item;
        private final OnProductItemClickListener listener;

        public ProductViewHolder(View itemView, OnProductItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // tvMenu, tvLocation, tvTiming and tvShare go to onClick below. Category clicks and
            // whole-card clicks go straight to the listener.
            tvMenu.setOnClickListener(this);
            tvLocation.setOnClickListener(this);
            tvTiming.setOnClickListener(this);
            tvShare.setOnClickListener(this);
            tvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClick(item);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }

        public void bind(ProductModel item) {
            this.item = item;
            UIHelper.setGlideImage(mContext, ivCoverImage, item.getDiscountCard().getCoverImageUrl(), ImageView.ScaleType.CENTER_INSIDE);
            UIHelper.setGlideImage(mContext, ivProductImage, item.getDiscountCard().getLogoImageUrl(), ImageView.ScaleType.FIT_XY);
            // Without branches, the generic branches label is shown. Otherwise the item's own
            // display name takes precedence over the first branch's city.
            if (item.getDiscountCard().getBranches() == null || item.getDiscountCard().getBranches().size() == 0) {
                tvLocation.setText(mContext.getString(R.string.branches));
            } else {
                if (item.getBranchNameToDisplay() == null)
                    tvLocation.setText(item.getDiscountCard().getBranches().get(0).getCity());
                else
                    tvLocation.setText(item.getBranchNameToDisplay());
            }

            // Label order is: an enabled deal first, then category id 1 as menu, and catalogue for
            // everything else.
            if (item.getDiscountCard().isDealEnable())
                tvMenu.setText(mContext.getString(R.string.deal_small));
            else if (item.getDiscountCard().getCategoryId() == 1)
                tvMenu.setText(mContext.getString(R.string.menu));
            else
                tvMenu.setText(mContext.getString(R.string.catalogue));

            if (item.getDiscountCard().getMerchantTypeEnum() == MerchantType.Online) {
                tvTiming.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_website, 0, 0, 0);
                tvTiming.setText(mContext.getString(R.string.website));
            } else {
                tvTiming.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_timing, 0, 0, 0);
                tvTiming.setText(mContext.getString(R.string.timing));
            }

            // INVISIBLE rather than GONE keeps the deal badge's space in the layout.
            if (item.getDiscountCard().isIsDeal()) {
                tvDeal.setVisibility(View.VISIBLE);
            } else {
                tvDeal.setVisibility(View.INVISIBLE);
            }

            // The *Enable flags decide whether each service badge is shown at all. The flags below
            // without Enable only set opacity, full or half.
            if (item.getDiscountCard().isIsReservationEnable())
                tvAppointment.setVisibility(View.VISIBLE);
            else
                tvAppointment.setVisibility(View.GONE);
            if (item.getDiscountCard().isIsCashOnDeliveryEnable())
                tvCOD.setVisibility(View.VISIBLE);
            else
                tvCOD.setVisibility(View.GONE);
            if (item.getDiscountCard().isIsHomeDeliveryEnable())
                tvHD.setVisibility(View.VISIBLE);
            else
                tvHD.setVisibility(View.GONE);

            // Visibility and opacity are set independently. For example, reservations enabled but
            // isIsReservation false shows tvAppointment at half opacity.
            if (item.getDiscountCard().isIsReservation())
                tvAppointment.setAlpha(1f);
            else
                tvAppointment.setAlpha(0.5f);
            if (item.getDiscountCard().isIsCashOnDelivery())
                tvCOD.setAlpha(1f);
            else
                tvCOD.setAlpha(0.5f);
            if (item.getDiscountCard().isIsHomeDelivery())
                tvHD.setAlpha(1f);
            else
                tvHD.setAlpha(0.5f);
            if (item.getDiscountCard().isIsVerified())
                tvVerified.setAlpha(1f);
            else
                tvVerified.setAlpha(0.5f);
            // An empty menu string only dims tvMenu, and onClick ignores taps on it in that case.
            if (item.getDiscountCard().getMenuImageUrls().isEmpty()) {
                tvMenu.setAlpha(0.5f);
            } else {
                tvMenu.setAlpha(1f);
                tvMenu.setEnabled(true);
            }

            tvProductName.setText(item.getDiscountCard().getBusinessName());
            tvProductType.setText(item.getDiscountCard().getSecondCategory());
            tvCategory.setText(item.getDiscountCard().getFirstCategory());

            // A color of 0 means no background, as on a freshly inflated row.
            if (item.getCategoryColor() != 0)
                tvCategory.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), item.getCategoryColor(), null));
            else
                tvCategory.setBackground(null);

            // Type 1 shows "up to" plus the percentage. Type 2 reads buy/get counts from the JSON
            // config string; a config that is not JSON shows no deal text.
            if (item.getDiscountCard().getDiscountType() == 1) {
                tvDiscountUpto.setVisibility(View.VISIBLE);
                tvDiscountOff.setText(item.getDiscountCard().getCustomerDiscount() + mContext.getString(R.string._off));
            } else if (item.getDiscountCard().getDiscountType() == 2) {
                try {
                    tvDiscountUpto.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(item.getDiscountCard().getConfig());
                    // optString returns an empty string for a missing key, e.g. a config of
                    // {"buy":2} shows "Buy 2 Get ".
                    tvDiscountOff.setText("Buy " + jsonObject.optString("buy") + " Get " + jsonObject.optString("get"));
                } catch (JSONException e) {
                    tvDiscountOff.setText("");
                }
            } else {
                // Any other type shows the same percentage text as type 1, with the "up to" label
                // hidden but still taking space.
                tvDiscountUpto.setVisibility(View.INVISIBLE);
                tvDiscountOff.setText(item.getDiscountCard().getCustomerDiscount() + mContext.getString(R.string._off));
            }
            ratingBar.setRating(item.getDiscountCard().getRating());

            if (showMinDistance) {
                tvDistance.setVisibility(View.VISIBLE);
                // The minimum distance is turned into a string and formatted together with the
                // distance key through the _d___s resource.
                tvDistance.setText(String.format(mContext.getString(R.string._d___s), "" + item.getDiscountCard().getMinDistance(), item.getDiscountCard().getDistanceKey()));
            } else
                tvDistance.setVisibility(View.GONE);

            // Coming-soon cards hide the deal area and dim most actions; other cards show
            // tvLocation and tvTiming undimmed.
            if (item.getDiscountCard().getMerchantTypeEnum() == MerchantType.ComingSoon) {
                llDealView.setVisibility(View.GONE);
                tvComingSoon.setVisibility(View.VISIBLE);
                dimView(tvVerified);
                dimView(tvHD);
                dimView(tvMenu);
                dimView(tvLocation);
                dimView(tvTiming);
            } else {
                llDealView.setVisibility(View.VISIBLE);
                tvComingSoon.setVisibility(View.GONE);
                // Restoring opacity here undoes the dimming a recycled coming-soon row applied.
                // tvVerified, tvHD and tvMenu already had their opacity set earlier in bind.
                tvLocation.setAlpha(1f);
                tvTiming.setAlpha(1f);
            }
        }

        private void dimView(TextView tv) {
            tv.setAlpha(0.5f);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvTiming:
                    // The break sits inside the if, so only online merchants stop after opening
                    // their website link.
                    if (item.getDiscountCard().getMerchantTypeEnum() == MerchantType.Online) {
                        Helper.openURL(mContext, item.getDiscountCard().getWebsiteLink());
                        break;
                    }
                    // non-online merchants fall through to the branch list
                case R.id.tvLocation:
                    // A null branch list shows a toast. An empty but non-null list still opens
                    // BranchFragment with it, which requires mContext to be a BaseActivity.
                    if (item.getDiscountCard().getBranches() == null)
                        UIHelper.showShortToastInCenter(mContext, mContext.getString(R.string.branch_not_exists));
                    else
                        ((BaseActivity) mContext).replaceFragment(BranchFragment.newInstance(item.getDiscountCard().getBranches()));
                    break;

                case R.id.tvMenu:
                    // Menu URLs are one comma-separated string, split into the array
                    // ImagePreviewActivity receives under imagesPath, e.g. "a.jpg,b.jpg" becomes
                    // two entries.
                    if (item.getDiscountCard().getMenuImageUrls().isEmpty())
                        return;
                    Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                    intent.putExtra("imagesPath", item.getDiscountCard().getMenuImageUrls().split(","));
                    mContext.startActivity(intent);
                    break;

                case R.id.tvShare:
                    // The business name is put into the link URL-encoded, followed by "-" and the
                    // merchant id.
                    Helper.shareText(mContext, "https://www.storefront.example/" + Uri.encode(item.getDiscountCard().getBusinessName()) + "-" + String.valueOf(item.getDiscountCard().getMerchantId()));
                    break;
            }

        }
    }

    /**
     * Footer row holding a progress bar and an error layout with a retry button; onBindViewHolder
     * decides which of them is visible.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgressBar mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both the button and the whole error layout retry. The footer is switched back to the
            // spinner before mCallback is asked to retry.
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:
                    showRetry(false, null);
                    mCallback.retryPageLoad();
                    break;
            }
        }
    }
}
