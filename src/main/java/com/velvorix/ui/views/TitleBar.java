/*
 * A toolbar view that inflates its own layout into itself, then offers methods to show or hide its
 * title text and its left, right and back image buttons, attach click listeners, and slide the
 * whole bar in or out vertically. Construction inflates the layout and binds the child views, and
 * every show and hide method relies on those bindings. The back button gets whatever listener
 * setBackButtonListener stored at the moment showBackButton runs. The slide animations post their
 * work to the view's message queue so the bar's measured height is known when the translation is
 * computed.
 */
package com.velvorix.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvorix.R;
import com.velvorix.helpers.AnimationHelper;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.TextUtilities;

public class TitleBar extends RelativeLayout {

    /**
     * Shared by every slide animation so the bar slows down as it settles into or leaves view.
     */
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    /***************
     * Views
     ***************/
    private TextView txtTitle;
    private ImageView btnRight, btnLeft, btnBack;
    private RelativeLayout mToolbar;
    private Context context;
    /**
     * backButtonListener is read by showBackButton when the back button is shown, not when it is
     * stored.
     */
    private View.OnClickListener menuButtonListener, backButtonListener;
    private TextWatcher searchTextWatcher;
    //Helpers
    AnimationHelper animationHelper;
    /**
     * Returned by isSearchOpen and starts as false.
     */
    boolean isSearchOpen = false;

    public TitleBar(Context context) {
        super(context);
        this.context = context;
        initLayout(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        if (attrs != null) initAttrs(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
        if (attrs != null) initAttrs(context, attrs);
    }

    /***************************************
     * Initialization Code
     ***************************************/

    private void bindViews() {
        // Must run after inflation, because findViewById searches this view's children. Those
        // children exist only once layout_titlebar has been inflated into it, and before that each
        // lookup yields null.
        txtTitle = findViewById(R.id.txtTitle);
        btnRight = findViewById(R.id.btnRight);
        btnLeft = findViewById(R.id.btnLeft);
        btnBack = findViewById(R.id.btnBack);
        mToolbar = findViewById(R.id.mToolbar);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    private void initLayout(Context context) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views as children of the TitleBar
        // itself.
        layoutInflater.inflate(R.layout.layout_titlebar, this);
        animationHelper = AnimationHelper.getInstance(getContext());
        bindViews();
    }

    /*****************************************
     * Misc Code
     *****************************************/

    public void hideButtons() {
        // Leaves the back button as it is, unlike the overload below. INVISIBLE keeps the hidden
        // views' layout space reserved.
        txtTitle.setVisibility(View.INVISIBLE);
        btnLeft.setVisibility(View.INVISIBLE);
        btnRight.setVisibility(View.INVISIBLE);
    }

    public void hideButtons(int visibility) {
        // Also resets the title to a normal typeface, undoing makeTitleBold, whatever visibility
        // is passed.
        txtTitle.setTypeface(null, Typeface.NORMAL);
        txtTitle.setVisibility(visibility);
        btnLeft.setVisibility(visibility);
        btnRight.setVisibility(visibility);
        btnBack.setVisibility(visibility);
    }

    public void showBackButton(int backButton) {
        btnBack.setImageResource(backButton);
        btnBack.setVisibility(View.VISIBLE);
        // The listener is read now, so setBackButtonListener must be called first. A later change
        // to the stored listener does not reach the button until this method runs again.
        btnBack.setOnClickListener(backButtonListener);
    }

    public void showTitle() {
        txtTitle.setVisibility(View.VISIBLE);
    }

    public void showSignOutButton(OnClickListener signOutListener) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(signOutListener);

    }

    public void makeTitleBold() {
        txtTitle.setTypeface(null, Typeface.BOLD);
    }

    public void setSubHeading(String subHeading) {
        // Makes the title visible too, so callers need not also call showTitle.
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(subHeading);
    }

    public void showNotificationButton(int source) {
        // Sets no click listener. showMenuIcons is what gives btnRight one.
        btnRight.setImageResource(source);
        btnRight.setVisibility(View.VISIBLE);
    }

    /*******************************************
     * Animation Code
     ******************************************/

    public void showTitleBar() {
        setVisibility(VISIBLE);
        final View titleBar = this;
        // Delayed by 10 ms so the view has been laid out and getHeight returns its real height.
        // With a height of zero, the bar would start at its final position and not slide.
        titleBar.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Starts fully above its resting place. For example, a 56 px bar starts at
                // translationY -56 and slides down to 0 over 1000 ms.
                titleBar.setTranslationY(-titleBar.getHeight());

                // setListener(null) drops any listener left on this view's reused animator by
                // hideTitleBar or invisibleTitleBar. Otherwise that listener would change the
                // visibility when this show animation ends.
                titleBar.animate().translationY(0).setDuration(1000).setInterpolator(INTERPOLATOR)
                        .setListener(null).start();
            }
        }, 10);
    }

    public void hideTitleBar() {
        final View titleBar = this;
        post(new Runnable() {
            @Override
            public void run() {
                // Resets to the resting position first, so the slide always covers the full height
                // even if a show animation left the bar partway.
                titleBar.setTranslationY(0);
                titleBar.animate().translationY(-titleBar.getHeight()).setDuration(300)
                        .setInterpolator(INTERPOLATOR).setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE releases the bar's layout space once it has slid away. showTitleBar
                        // sets it VISIBLE again.
                        titleBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                }).start();
            }
        });
    }

    public void invisibleTitleBar() {
        final View titleBar = this;
        post(new Runnable() {
            @Override
            public void run() {
                titleBar.setTranslationY(0);
                titleBar.animate().translationY(-titleBar.getHeight()).setDuration(300)
                        .setInterpolator(INTERPOLATOR).setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Differs from hideTitleBar only here: INVISIBLE keeps the bar's layout
                        // space reserved while it is hidden.
                        titleBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                }).start();
            }
        });
    }

    /************************************
     * Getter and Setters
     ***********************************/

    public void setMenuButtonListener(OnClickListener listener) {
        this.menuButtonListener = listener;
    }

    public void setBackButtonListener(OnClickListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }


    public TextWatcher getSearchTextWatcher() {
        return searchTextWatcher;
    }

    public void setSearchTextWatcher(TextWatcher searchTextWatcher) {
        this.searchTextWatcher = searchTextWatcher;
    }

    public boolean isSearchOpen() {
        return isSearchOpen;
    }

    public void showMenuIcons(OnClickListener menuIconsListener) {
        btnLeft.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(menuIconsListener);
        // One listener serves both buttons, so it has to tell them apart itself, for example by
        // the clicked view's id.
        btnRight.setOnClickListener(menuIconsListener);
    }

    public void setTitleListener(OnClickListener onClickListener) {
        txtTitle.setOnClickListener(onClickListener);
    }


    public void setLocationText() {
        txtTitle.setVisibility(VISIBLE);
        // Reads the stored location through a new BasePreferenceHelper. If no location is stored,
        // the title shows the location_none text instead of a city.
        if (new BasePreferenceHelper(getContext()).getLocation() != null)
            txtTitle.setText(String.format(getContext().getString(R.string.your_location__s), new BasePreferenceHelper(getContext()).getLocation().getCity()));
        else
            txtTitle.setText(getContext().getString(R.string.location_none));

        // The span target is the part of the your_location__s format before its first colon. If
        // the format has no colon, split returns the whole format string as that part. The colour
        // #2D3E55 is applied through TextUtilities.
        TextUtilities.getInstance().
                setTextWithWordSpan(txtTitle, txtTitle.getText().toString(),
                        getContext().getString(R.string.your_location__s).split(":")[0],
                        new ForegroundColorSpan(Color.parseColor("#2D3E55")));
    }
}
