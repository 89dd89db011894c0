/*
 * Drives the product-detail screen under Robolectric, from a home list to the discount, promo-code
 * and call cards. Each test builds a MainActivity with a saved session and location and taps a
 * merchant row in a home tab. It then builds ProductDetailActivity from the intent that tap
 * started and works the screen's labels and cards. Server-side results, such as stored
 * transactions and promo codes, are read back by calling the API directly through RetrofitManager.
 * Every home built is kept in homes so the @After step can stop its banner slider. Waiting always
 * goes through waitFor, which moves the main looper on until a condition holds.
 */
package com.velvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;
import com.velvorix.Models.productModels.AvailedDiscount;
import com.velvorix.activities.ImagePreviewActivity;
import com.velvorix.activities.LoginActivity;
import com.velvorix.activities.MainActivity;
import com.velvorix.activities.ProductDetailActivity;
import com.velvorix.adapters.ProductsAdapter;
import com.velvorix.dialogs.CardExpiredDialog;
import com.velvorix.dialogs.DiscountAvailedDialog;
import com.velvorix.enums.CardsType;
import com.velvorix.fragments.home.BranchFragment;
import com.velvorix.fragments.home.DiscountFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.retrofit.RetrofitManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-15: open a product from a home list, avail its discount by pin, promo code and call cards. */
public class DetailTest extends AppTestBase {

    // The stand-in's two merchants: Kolachi Grill (Karachi, FLAT 20%, featured, promo codes, two menu
    // images) and Lahore Tikka House (Lahore, UPTO 30%, most availed there, home delivery by phone).
    private static final int FEATURED = 0, POPULAR = 2;

    /**
     * Every MainActivity that home builds is kept here so stopSliders can reach each one. A test
     * that opens a Karachi home and then a Lahore home adds two entries.
     */
    private final List<MainActivity> homes = new ArrayList<>();

    /**
     * Order matters: the session and location go into preferences before the activity is built, so
     * MainActivity finds them while it sets up. A null login skips sign-in and gives a guest home.
     */
    private MainActivity home(String login, String city, double latitude, double longitude) throws Exception {
        if (login != null)
            signIn(login, "secret123");
        saveLocation(city, latitude, longitude);
        // windowFocusChanged(true) gives the built activity window focus after setup, as a screen
        // in front would have.
        homes.add(Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get());
        // The last entry is always the activity just added.
        return homes.get(homes.size() - 1);
    }

    /**
     * The home banner slider cycles on a real-time java.util.Timer that nothing stops, so the
     * sliders of finished tests would keep moving (and re-measuring) on the main looper of later tests.
     */
    @After
    public void stopSliders() {
        // The null check skips any home whose view hierarchy holds no slider at this point, so the
        // cast never meets null.
        for (MainActivity main : homes)
            if (main.findViewById(R.id.slider) != null)
                ((SliderLayout) main.findViewById(R.id.slider)).stopAutoCycle();
    }

    /**
     * Signs in with the same account as lahoreHome; only the stored city and coordinates differ,
     * and those decide which merchants the home tabs list.
     */
    private MainActivity kolachiHome() throws Exception {
        return home("ayesha@example.com", "Karachi", 24.8607, 67.0011);
    }

    /**
     * Same account as kolachiHome, with Lahore as the saved place, so the Popular tab lists the
     * up-to merchant.
     */
    private MainActivity lahoreHome() throws Exception {
        return home("ayesha@example.com", "Lahore", 31.5204, 74.3587);
    }

    /** Taps the row of the named merchant in a home tab, as the user does. */
    private void tapProduct(MainActivity main, int tab, String name) {
        // Selecting the tab first lets the pager create that page if it had not yet. The page is
        // then found by the tag a FragmentPagerAdapter gives it, "android:switcher:<pager
        // id>:<position>".
        Fragment homeFragment = main.getSupportFragmentManager().findFragmentById(main.getFrameLayoutId());
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        Fragment tabFragment = homeFragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        RecyclerView list = tabFragment.getView().findViewById(R.id.mRecyclerView);
        // A one-element array lets the lambda record the found position; -1 means the merchant is
        // not listed yet.
        int[] at = {-1};
        waitFor(() -> {
            ProductsAdapter adapter = (ProductsAdapter) list.getAdapter();
            // The scan stops at the first row whose card carries the given business name, and it
            // skips null items.
            for (int i = 0; i < adapter.getItemCount() && at[0] < 0; i++)
                if (adapter.getItem(i) != null && name.equals(adapter.getItem(i).getDiscountCard().getBusinessName()))
                    at[0] = i;
            return at[0] >= 0;
        });
        // The list binds view holders only for rows near its visible window.
        // findViewHolderForAdapterPosition stays null for a row further down until the scroll has
        // been laid out, which the waitFor lets the looper do.
        list.scrollToPosition(at[0]);
        waitFor(() -> list.findViewHolderForAdapterPosition(at[0]) != null);
        list.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
    }

    /**
     * Checks that the tap really targets ProductDetailActivity before building it from that same
     * intent, so its extras reach the screen. It then waits for the card pager view to exist.
     */
    private static ProductDetailActivity showDetail(Intent intent) {
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.mRecyclerPager) != null);
        return detail;
    }

    /**
     * Tap, capture the next started activity (past permission prompts), and build the detail
     * screen from it.
     */
    private ProductDetailActivity openFromHome(MainActivity main, int tab, String name) {
        tapProduct(main, tab, name);
        return showDetail(nextStarted(main));
    }

    /**
     * Maps each pager position's view type to a CardsType, giving the cards in screen order. The
     * flat merchant gives [Visit, OrderOnline].
     */
    private static List<CardsType> cards(Activity detail) {
        RecyclerView pager = detail.findViewById(R.id.mRecyclerPager);
        List<CardsType> cards = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getItemCount(); i++)
            cards.add(CardsType.getCard(pager.getAdapter().getItemViewType(i)));
        return cards;
    }

    /**
     * indexOf gives -1 for a card the merchant lacks, so callers ask only for cards listed by
     * cards(). The click goes to the card's tvCardAction, not to the whole item.
     */
    private static void tapCard(Activity detail, CardsType type) {
        RecyclerView pager = detail.findViewById(R.id.mRecyclerPager);
        int position = cards(detail).indexOf(type);
        pager.scrollToPosition(position);
        waitFor(() -> pager.findViewHolderForAdapterPosition(position) != null);
        pager.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvCardAction).performClick();
    }

    /**
     * The fragment now in the detail's container, such as the branch list or the discount form.
     */
    private static Fragment shown(ProductDetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap as the user makes it: a disabled view does not react. */
    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs a view's click listener even when the view is disabled, so this
        // assertion is what makes a tap on a disabled button fail as a user's tap would.
        assertTrue("view enabled", view.isEnabled());
        view.performClick();
    }

    /**
     * The Visit card opens the discount form. Fields are later found through the activity, so the
     * wait covers the fragment's view existing, not just the fragment.
     */
    private static void discountScreen(ProductDetailActivity detail) {
        tapCard(detail, CardsType.Visit);
        waitFor(() -> shown(detail) instanceof DiscountFragment && shown(detail).getView() != null);
    }

    /**
     * setText fires the field's text watchers. In these tests, typing the pin alone starts the
     * merchant check; no button is pressed.
     */
    private static void typePin(ProductDetailActivity detail, String pin) {
        ((EditText) detail.findViewById(R.id.etPin)).setText(pin);
    }

    /**
     * An empty string leaves a field blank, which is how the incomplete-amount cases are entered.
     */
    private static void typeAmounts(ProductDetailActivity detail, String bill, String due) {
        ((EditText) detail.findViewById(R.id.etBeforeDiscount)).setText(bill);
        ((EditText) detail.findViewById(R.id.etAfterDiscount)).setText(due);
    }

    /**
     * The customer id is turned into a string by concatenation for the query. avail reads entry 0
     * as the transaction it just made.
     */
    private static List<AvailedDiscount> history() throws Exception {
        String userId = "" + new BasePreferenceHelper(context()).getCustomer().getUserId();
        return RetrofitManager.getInstance(context()).apiGetAvailedDiscounts(userId).execute().body().getResult();
    }

    /**
     * Compares only the latest toast's text, waiting until it equals the expected one.
     */
    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // Job 13

    @Test
    public void opensFlatAndUpToMerchantsFromHomeLists() throws Exception {
        // Signed in, so the create-account strip is hidden and the flat merchant shows its two
        // cards and its flash text.
        ProductDetailActivity detail = openFromHome(kolachiHome(), FEATURED, "Kolachi Grill");
        assertEquals("Kolachi Grill", text(detail, R.id.tvProductName));
        assertEquals(View.GONE, detail.findViewById(R.id.lyt_login).getVisibility());
        assertEquals(Arrays.asList(CardsType.Visit, CardsType.OrderOnline), cards(detail));
        assertEquals("Flash: 40% off tonight", text(detail, R.id.tv_text));
        RecyclerView pager = detail.findViewById(R.id.mRecyclerPager);
        List<Float> grey = new ArrayList<>(), red = new ArrayList<>();
        // A Canvas subclass records the x of each circle the pager's first item decoration draws,
        // sorted by paint colour into red and grey, and draws nothing.
        pager.getItemDecorationAt(0).onDrawOver(new Canvas() {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                (paint.getColor() == Color.RED ? red : grey).add(x);
            }
        }, pager, new RecyclerView.State());
        // If the red dot's x equals the first grey dot's x, the indicator sits on card 0.
        assertEquals(grey.get(0), red.get(0));   // at rest the red dot covers the first card's grey one

        // Share goes through a chooser; the shared text is in the wrapped EXTRA_INTENT, with the
        // name URL-encoded (its space as %20) and the merchant id after a dash.
        detail.findViewById(R.id.tvShare).performClick();
        Intent share = nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://www.merchants.example/Kolachi%20Grill-1",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The menu label passes the image URLs as the imagesPath extra, and the preview pager gets
        // one page per image: 2 here.
        detail.findViewById(R.id.tvMenu).performClick();
        Intent menu = nextStarted(detail);
        assertEquals(ImagePreviewActivity.class.getName(), menu.getComponent().getClassName());
        assertArrayEquals(new String[]{"https://img.dealsapp.example/menus/1-1.jpg", "https://img.dealsapp.example/menus/1-2.jpg"},
                menu.getStringArrayExtra("imagesPath"));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, menu).setup().get();
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.pager)).getAdapter().getCount());

        // The location label swaps in BranchFragment; this merchant has a single branch row.
        detail.findViewById(R.id.tvLocation).performClick();
        waitFor(() -> shown(detail) instanceof BranchFragment && shown(detail).getView() != null);
        RecyclerView branches = shown(detail).getView().findViewById(R.id.rvBranches);
        waitFor(() -> branches.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, branches.getAdapter().getItemCount());
        assertEquals("Do Darya, Karachi", ((TextView) branches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLocation)).getText().toString());

        // A second home, in Lahore: the up-to merchant from Popular shows Visit and Call, the
        // up-to label and its 30% figure.
        ProductDetailActivity upTo = openFromHome(lahoreHome(), POPULAR, "Lahore Tikka House");
        assertEquals("Lahore Tikka House", text(upTo, R.id.tvProductName));
        assertEquals(Arrays.asList(CardsType.Visit, CardsType.Call), cards(upTo));
        assertEquals(View.VISIBLE, upTo.findViewById(R.id.tv_upto).getVisibility());
        assertEquals("30% Off", text(upTo, R.id.tvDiscountOffDetail));
        // startedBy does not wait, so after the looper is drained a null shows that nothing was
        // started.
        upTo.findViewById(R.id.tvMenu).performClick();   // no menu images: nothing opens
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedBy(upTo));
        upTo.findViewById(R.id.tvTiming).performClick(); // not an online merchant: the timing label shows branches
        waitFor(() -> shown(upTo) instanceof BranchFragment);
    }

    @Test
    public void guestOpensSearchedMerchantsAndSeesCreateAccount() throws Exception {
        // A guest (Skip at the start) holds no session: a suggestion, then a search result, opens the detail.
        MainActivity main = home(null, "Karachi", 24.8607, 67.0011);
        // Without showWindow the search box's drop-down cannot open under Robolectric.
        showWindow(main);
        AutoCompleteTextView box = main.findViewById(R.id.searchAutoComplete);
        box.requestFocus();
        box.setText("bazaar");
        waitFor(() -> box.isPopupShowing() && dropDown(box).getChildCount() > 0);
        ListView dropDown = dropDown(box);
        // Picks the first suggestion as a user's tap on that row would.
        dropDown.performItemClick(dropDown.getChildAt(0), 0, dropDown.getItemIdAtPosition(0));
        ProductDetailActivity online = showDetail(nextStarted(main));
        assertEquals("Click Bazaar", text(online, R.id.tvProductName));
        assertEquals(View.VISIBLE, online.findViewById(R.id.lyt_login).getVisibility());
        // A guest sees the create-account strip, and the card pager is hidden.
        assertEquals(View.GONE, online.findViewById(R.id.mRecyclerPager).getVisibility());
        // For this online merchant the timing label reads as the website label and opens the site
        // with ACTION_VIEW.
        assertEquals(context().getString(R.string.website), text(online, R.id.tvTiming));
        online.findViewById(R.id.tvTiming).performClick();
        Intent website = nextStarted(online);
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://clickbazaar.example", website.getDataString());

        // Only a key-down Enter is sent here, and that is enough to open the search results.
        box.setText("kolachi");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> main.findViewById(R.id.rvSearch) != null && ((RecyclerView) main.findViewById(R.id.rvSearch)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.rvSearch)).getChildAt(0).performClick();
        ProductDetailActivity found = showDetail(nextStarted(main));
        assertEquals("Kolachi Grill", text(found, R.id.tvProductName));
        assertEquals(View.VISIBLE, found.findViewById(R.id.lyt_login).getVisibility());
        // Create account starts LoginActivity and finishes the detail screen.
        found.findViewById(R.id.tvCreateAccount).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(found).getComponent().getClassName());
        assertTrue(found.isFinishing());
    }

    @Test
    public void expiredCardGetsNoticeInsteadOfDetail() throws Exception {
        // This account's card is refused: the tap shows CardExpiredDialog, and the null below
        // shows that no detail screen was started.
        MainActivity main = home("bilal@example.com", "Karachi", 24.8607, 67.0011);
        tapProduct(main, FEATURED, "Kolachi Grill");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CardExpiredDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(startedBy(main));
    }

    // Job 14

    @Test
    public void availsFlatAndUpToDiscountsByPin() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so the finally restores it for later tests. A non-UTC zone
        // is what lets the date check in avail catch local time sent as if it were UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));   // the device's clock is not on UTC
        try {
            // Flat 20% of a 1000 bill leaves 800 net, and the empty due means no due field. For
            // the up-to merchant the typed due of 750 is the net.
            avail(openFromHome(kolachiHome(), FEATURED, "Kolachi Grill"), "123456", "1000", "", "Flat 20% Off", 800);
            avail(openFromHome(lahoreHome(), POPULAR, "Lahore Tikka House"), "654321", "1000", "750", "Up to 30%", 750);
        } finally {
            TimeZone.setDefault(zone);
        }
        // Shows the dialog directly with a name holding a percent sign; the body must equal the
        // resource formatted with that name as its argument.
        Dialog named = DiscountAvailedDialog.showDialog("100% Juice", dialog -> { }, homes.get(0));
        assertEquals(context().getString(R.string.congratulations_discount, "100% Juice"), ((TextView) named.findViewById(R.id.dialog_body)).getText().toString());
    }

    @Test
    public void detailComesBackWhenTheSystemRebuildsTheScreen() throws Exception {
        MainActivity main = kolachiHome();
        tapProduct(main, FEATURED, "Kolachi Grill");
        // recreate() destroys and rebuilds the activity as the system does, and the merchant name
        // must survive.
        ProductDetailActivity rebuilt = Robolectric.buildActivity(ProductDetailActivity.class, nextStarted(main)).setup().recreate().get();
        assertEquals("Kolachi Grill", text(rebuilt, R.id.tvProductName));
    }

    /**
     * due is "" for a merchant that shows no due field. discount is the expected label, and net is
     * the amount the server must store.
     */
    private void avail(ProductDetailActivity detail, String pin, String bill, String due, String discount, double net) throws Exception {
        String merchant = text(detail, R.id.tvProductName);
        discountScreen(detail);
        typePin(detail, pin);
        // The branch row appears only once the pin is accepted.
        waitFor(() -> detail.findViewById(R.id.llBranch).getVisibility() == View.VISIBLE);
        assertEquals(merchant, text(detail, R.id.etBranchName));
        assertEquals(discount, text(detail, R.id.etDiscount));
        // An empty due means the after-discount row must stay hidden; any due means it must show.
        assertEquals(due.isEmpty() ? View.GONE : View.VISIBLE, detail.findViewById(R.id.llAfterDiscount).getVisibility());

        typeAmounts(detail, bill, due);
        tap(detail, R.id.give_discount);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DiscountAvailedDialog);
        Dialog availed = ShadowDialog.getLatestDialog();
        assertEquals(context().getString(R.string.congratulations_discount, merchant), ((TextView) availed.findViewById(R.id.dialog_body)).getText().toString());

        // The newest transaction must carry the merchant, the bill as its total and the expected
        // net.
        AvailedDiscount stored = history().get(0);
        assertEquals(merchant, stored.getMerchantName());
        assertEquals(Double.parseDouble(bill), stored.getTotalAmount(), 0.001);
        assertEquals(net, stored.getNetAmount(), 0.001);
        // The literal Z is parsed in UTC, and the stored time must lie within 120000 ms, two
        // minutes, of now. A Karachi local time sent as UTC would sit five hours off and fail.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertTrue(stored.getAvailDate(), Math.abs(utc.parse(stored.getAvailDate()).getTime() - System.currentTimeMillis()) < 120000);

        // Dismissing the congratulation dialog finishes the detail screen.
        availed.findViewById(R.id.ivDismissDialog).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        // A wrong pin must bring the invalid-pin toast, keep the branch row hidden and leave the
        // button disabled.
        ProductDetailActivity detail = openFromHome(kolachiHome(), FEATURED, "Kolachi Grill");
        discountScreen(detail);
        typePin(detail, "000000");
        waitForToast(context().getString(R.string.invalid_merchant_pin));
        assertEquals(View.GONE, detail.findViewById(R.id.llBranch).getVisibility());
        assertFalse(detail.findViewById(R.id.give_discount).isEnabled());
    }

    // Job 15

    @Test
    public void promoCodeAndCallCards() throws Exception {
        // On the flat merchant, OrderOnline asks the server for a code and shows it as an alert
        // message, matching VX then uppercase letters or digits.
        ProductDetailActivity flat = openFromHome(kolachiHome(), FEATURED, "Kolachi Grill");
        tapCard(flat, CardsType.OrderOnline);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
        String code = shadowOf(promo).getMessage().toString();
        assertTrue(code, code.matches("VX[0-9A-Z]+"));
        // The server keeps one code per customer and merchant: asking again gives the code shown.
        RequestBody again = RequestBody.create(MediaType.parse("application/json"), "{\"merchantId\":\"1\"}");
        assertEquals(code, RetrofitManager.getInstance(context()).apiGeneratePromoCode(again).execute().body().getResult().getAsString());
        // The suffix makes every call answer 404, and the toast shows the HTTP reason phrase.
        // withBaseUrl puts the address back afterwards.
        withBaseUrl(System.getProperty("velvorix.baseUrl") + "none/", () -> {   // an error status: its reason is shown
            tapCard(flat, CardsType.OrderOnline);
            waitForToast("Not Found");
        });

        // The Call card opens the dialer (ACTION_DIAL) with the number as a tel: URI; it does not
        // place the call.
        ProductDetailActivity upTo = openFromHome(lahoreHome(), POPULAR, "Lahore Tikka House");
        tapCard(upTo, CardsType.Call);
        Intent dial = nextStarted(upTo);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:04235750202", dial.getDataString());
    }

    // Rules the discount flow rests on

    @Test
    public void incompleteOrExcessiveAmountsStoreNoTransaction() throws Exception {
        ProductDetailActivity detail = openFromHome(lahoreHome(), POPULAR, "Lahore Tikka House");
        // The count before the attempts lets the end of the test check that none of them stored a
        // transaction.
        int before = history().size();
        discountScreen(detail);
        // The button stays disabled until a pin is accepted.
        assertFalse(detail.findViewById(R.id.give_discount).isEnabled());
        typePin(detail, "654321");
        waitFor(() -> detail.findViewById(R.id.give_discount).isEnabled());

        // Each case maps to one toast: no bill, then a bill without a due amount, then "." in
        // either field, read like an empty one.
        tap(detail, R.id.give_discount);
        waitForToast(context().getString(R.string.provide_total_sales_amount));
        typeAmounts(detail, "1000", "");
        tap(detail, R.id.give_discount);
        waitForToast(context().getString(R.string.provide_total_due_amount));
        typeAmounts(detail, ".", "");                // not a number
        tap(detail, R.id.give_discount);
        waitForToast(context().getString(R.string.provide_total_sales_amount));
        typeAmounts(detail, "1000", ".");
        tap(detail, R.id.give_discount);
        waitForToast(context().getString(R.string.provide_total_due_amount));
        // 500 off a 1000 bill is 50%, over the merchant's 30% cap, so the app refuses it with the
        // cap in its message.
        typeAmounts(detail, "1000", "500");   // 50% off where at most 30% is offered
        tap(detail, R.id.give_discount);
        waitForToast("The discount cannot be more than 30% of the bill");
        assertFalse(ShadowDialog.getLatestDialog() instanceof DiscountAvailedDialog);
        assertEquals(before, history().size());

        // A five-digit edit of the accepted pin disables the button again.
        typePin(detail, "65432");              // editing the pin takes the verified merchant's button away
        assertFalse(detail.findViewById(R.id.give_discount).isEnabled());
    }
}
