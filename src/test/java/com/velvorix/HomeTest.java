/*
 * Drives MainActivity's home screen under Robolectric and checks its tabs, menus, slider, category
 * filters, search and paging against the API the app calls. Expected data is fetched straight from
 * the server by get, a plain HTTP GET on the base URL parsed with Gson. It is compared with names
 * read out of each tab's ProductsAdapter, through waitUntilShown, so the main looper can deliver
 * the app's replies meanwhile. The controller and main fields hold the current home for all
 * helpers; home replaces them, and closeHome tears the activity down after each test or before a
 * second home is built. Paths for expected pages are assembled by served and servedNearBy from a
 * list kind, a filter piece, a page and a city or coordinates.
 */
package com.velvorix;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvorix.Models.search.SearchSuggestion;
import com.velvorix.activities.AvailedDiscountsActivity;
import com.velvorix.activities.EditProfileActivity;
import com.velvorix.activities.LoginActivity;
import com.velvorix.activities.MainActivity;
import com.velvorix.activities.ProductDetailActivity;
import com.velvorix.adapters.ProductsAdapter;
import com.velvorix.firebase.MyFirebaseMessagingService;
import com.velvorix.fragments.home.CategoryFilterFragment;
import com.velvorix.fragments.home.FeaturedFragment;
import com.velvorix.fragments.home.HighestFragment;
import com.velvorix.fragments.home.HomeFragment;
import com.velvorix.fragments.home.NearByFragment;
import com.velvorix.fragments.home.PopularFragment;
import com.velvorix.fragments.home.SearchListingFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8-11 (home shell, the four tabs, categories, search) and the guest's product tap, from MainActivity as
 * the start opens it, checked against what the API stand-in serves.
 */
public class HomeTest extends AppTestBase {

    /**
     * KINDS and TABS line up by index: KINDS[1], "Highest", is the list HighestFragment shows.
     * NearBy is kept apart because its query takes coordinates, not a city.
     */
    private static final String[] KINDS = {"Featured", "Highest", "Popular"};
    private static final List<Class<? extends Fragment>> TABS = Arrays.asList(FeaturedFragment.class, HighestFragment.class, PopularFragment.class);
    /**
     * The filter piece for the unfiltered lists: "Discount/Get" + "Highest" + ALL +
     * "page=1&count=30&city=Karachi" gives the same path pagingStopsAtTheLastPage reads. Category
     * and filter tests pass "DiscountByCategoryId?categoryId=<id>&" or
     * "DiscountByFilter?filterId=<id>&" in its place.
     */
    private static final String ALL = "Discounts?";

    /**
     * Kept so closeHome can pause, stop and destroy the activity; null until home runs.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void closeHome() {
        // Skipped when the test built no home.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    // Job 8
    @Test
    public void homeShellShowsTitleMenusAndBanners() throws Exception {
        // The title bar shows the stored city through the your-location string.
        home("ayesha@example.com", "Karachi");
        assertEquals(context().getString(R.string.your_location__s, "Karachi"), text(main.getTitleBar(), R.id.txtTitle));

        // The left button opens the left menu. A menu item hides it again (INVISIBLE) and starts
        // its screen; getNextStartedActivity hands out each started intent once.
        main.getTitleBar().findViewById(R.id.btnLeft).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.reside_menu_left).getVisibility());
        assertEquals("Ayesha Khan", text(main.findViewById(R.id.lytProfile), R.id.tvName));
        main.findViewById(R.id.tvEditProfile).performClick();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.reside_menu_left).getVisibility());
        assertEquals(EditProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The earlier tap closed the menu, so it is opened again before the next item.
        main.getTitleBar().findViewById(R.id.btnLeft).performClick();
        main.findViewById(R.id.tvAvailedDiscounts).performClick();
        assertEquals(AvailedDiscountsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The parent-category answer gives both the right menu's titles and the banner URLs.
        JsonObject parents = get("Category/GetParentCategoriesMobile").getAsJsonObject("result");
        main.getTitleBar().findViewById(R.id.btnRight).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.reside_menu_right).getVisibility());
        waitUntilShown(strings(parents.getAsJsonArray("categories"), "title"), this::menuTitles);

        List<String> banners = new ArrayList<>();
        for (JsonElement banner : parents.getAsJsonArray("banners"))
            banners.add(banner.getAsString().replace("https://", "https://www."));
        banners.sort(null);
        SliderLayout slider = onScreen(R.id.slider);
        waitUntilShown(banners, () -> {
            List<String> urls = new ArrayList<>();
            // Steps through as many slides as there are banners with moveNextPosition(false),
            // reading each current slide's URL, or null while none is current.
            for (int i = 0; i < banners.size(); i++, slider.moveNextPosition(false))
                urls.add(slider.getCurrentSlider() == null ? null : slider.getCurrentSlider().getUrl());
            urls.sort(null);
            return urls;
        });
    }

    // Job 9
    @Test
    public void tabsListByStoredCityThirtyAPageAndPageOnScroll() throws Exception {
        home("ayesha@example.com", "Karachi");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++)
            titles.add(((TabLayout) onScreen(R.id.tabLayout)).getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("Featured", "Highest", "Popular", "Near By"), titles);
        // Waits for each of the three city tabs to show the server's first Karachi page.
        List<List<String>> karachi = waitForLists(ALL, "Karachi");
        // Featured has fewer than 30 in Karachi: all of them, its last one too, and no loading footer.
        assertTrue(karachi.get(0).size() < 30);
        // A footer is a last item with no discount card.
        assertFalse(hasFooter(adapter(FeaturedFragment.class)));
        // Highest has more: 30, a footer, and the second page once the list is scrolled to its end.
        assertEquals(30, karachi.get(1).size());
        assertTrue(hasFooter(adapter(HighestFragment.class)));
        // After scrolling, Highest must show page 1 then page 2, in order and with nothing left
        // out.
        List<String> twoPages = new ArrayList<>(karachi.get(1));
        twoPages.addAll(served("Highest", ALL, "Karachi", 2));
        scrollToEnd(HighestFragment.class);
        waitUntilShown(twoPages, () -> shown(HighestFragment.class));

        // The first activity is torn down before the Lahore home replaces controller and main.
        closeHome();
        home("ayesha@example.com", "Lahore");
        List<List<String>> lahore = waitForLists(ALL, "Lahore");
        // Each tab's Lahore first page must differ from its Karachi one.
        for (int k = 0; k < 3; k++)
            assertNotEquals(karachi.get(k), lahore.get(k));
    }

    // Job 10
    @Test
    public void categoryFromCardChipOrMenuAndFilterScreenNarrowLists() throws Exception {
        home("ayesha@example.com", "Karachi");
        waitForLists(ALL, "Karachi");
        // The category of the first Featured card; tapping its chip must narrow all three lists to
        // that category.
        long chipCategory = adapter(FeaturedFragment.class).getItem(0).getDiscountCard().getCategoryId();
        RecyclerView featured = recycler(FeaturedFragment.class);
        waitFor(() -> featured.findViewHolderForAdapterPosition(0) != null);
        featured.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCategory).performClick();
        waitForLists("DiscountByCategoryId?categoryId=" + chipCategory + "&", "Karachi");
        // The category strip shows while a category is picked.
        assertEquals(View.VISIBLE, onScreen(R.id.layoutCategory).getVisibility());

        JsonArray categories = get("Category/GetParentCategoriesMobile").getAsJsonObject("result").getAsJsonArray("categories");
        // Takes a category other than the chip's: the first, unless the first is the chip's, then
        // the second.
        JsonObject other = categories.get(0).getAsJsonObject().get("id").getAsLong() == chipCategory
                ? categories.get(1).getAsJsonObject() : categories.get(0).getAsJsonObject();
        pickInRightMenu(other.get("title").getAsString());
        waitForLists("DiscountByCategoryId?categoryId=" + other.get("id").getAsLong() + "&", "Karachi");
        assertEquals(other.get("title").getAsString(), ((TextView) onScreen(R.id.tvCategory)).getText().toString());
        // Picking in the right menu closes it.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.reside_menu_right).getVisibility());

        // The category icon opens the filter screen, whose rows are the sub-categories, then the
        // final categories, then the filters, in that order.
        onScreen(R.id.ivCategory).performClick();
        JsonObject detail = get("Category/GetCategoryDetailById?categoryId=" + other.get("id").getAsLong()).getAsJsonObject("result");
        List<String> rows = strings(detail.getAsJsonArray("subCategories"), "title");
        rows.addAll(strings(detail.getAsJsonArray("finalCategories"), "title"));
        rows.addAll(strings(detail.getAsJsonArray("filters"), "title"));
        waitUntilShown(rows, this::filterRows);
        // The first filter's row lies past the category rows; tapping it returns home with the
        // lists narrowed by that filter.
        JsonObject filter = detail.getAsJsonArray("filters").get(0).getAsJsonObject();
        RecyclerView rvFilters = onScreen(R.id.rvFilters);
        int row = rows.indexOf(filter.get("title").getAsString());
        rvFilters.scrollToPosition(row);
        waitFor(() -> rvFilters.findViewHolderForAdapterPosition(row) != null);
        rvFilters.findViewHolderForAdapterPosition(row).itemView.performClick();
        waitFor(() -> shownFragment() instanceof HomeFragment);
        waitForLists("DiscountByFilter?filterId=" + filter.get("id").getAsLong() + "&", "Karachi");
    }

    // Job 11
    @Test
    public void searchSuggestsWhileTypingAndEnterListsResults() throws Exception {
        // Typing into the focused box fetches suggestions. The server must offer more than one so
        // that row 1 exists to tap.
        home("ayesha@example.com", "Karachi");
        AutoCompleteTextView box = onScreen(R.id.searchAutoComplete);
        box.requestFocus();
        box.setText("gri");
        JsonArray suggestions = get("Discount/GetDiscountSearchSuggestion?searchTerm=gri").getAsJsonArray("result");
        assertTrue(suggestions.size() > 1);
        waitUntilShown(strings(suggestions, "title"), () -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < box.getAdapter().getCount(); i++)
                shown.add(((SearchSuggestion) box.getAdapter().getItem(i)).getTitle());
            return shown;
        });
        ListView dropDown = dropDown(box);
        waitFor(() -> box.isPopupShowing() && dropDown.getChildCount() > 1);
        // Tapping the second suggestion starts the detail with that SearchSuggestion as an extra
        // and puts its title in the box.
        dropDown.performItemClick(dropDown.getChildAt(1), 1, dropDown.getItemIdAtPosition(1));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        JsonObject picked = suggestions.get(1).getAsJsonObject();
        assertEquals(picked.get("id").getAsLong(), ((SearchSuggestion) detail.getSerializableExtra("searchSuggestion")).getId());
        assertEquals(picked.get("title").getAsString(), box.getText().toString());

        // With every call answering 404, the suggestion adapter is emptied.
        withBaseUrl(System.getProperty("velvorix.baseUrl") + "none/", () -> {   // an error status: no suggestions left
            box.setText("gril");
            waitFor(() -> box.getAdapter().getCount() == 0);
        });

        // Enter (down and up) opens SearchListingFragment with the server's results and the
        // search-results title.
        box.setText("grill");
        pressEnter(box);
        waitFor(() -> shownFragment() instanceof SearchListingFragment);
        waitUntilShown(names(get("Discount/GetDiscountBySearch?search=grill").getAsJsonArray("result")),
                () -> shown((ProductsAdapter) ((RecyclerView) onScreen(R.id.rvSearch)).getAdapter()));
        assertEquals(context().getString(R.string.search_results), text(main.getTitleBar(), R.id.txtTitle));
    }

    /** A list answer that reports failure (HTTP 200, success false) by category closes the wait dialog and reports the error. */
    @Test
    public void refusedCategoryListsCloseTheWaitDialog() throws Exception {
        home("ayesha@example.com", "Karachi");
        // The callback counts onError calls; one-element array so the anonymous class can change
        // it.
        int[] errors = new int[1];
        WebServices.IRequestJsonDataCallBack ignored = new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper response) {
            }

            @Override
            public void onError() {
                errors[0]++;
            }
        };
        // The refusal comes as HTTP 200 with success false in the body, so only the body marks the
        // failure.
        HttpServer refusing = answering("{\"success\":false,\"message\":\"Refused\",\"totalCount\":0}", null);
        try {
            withBaseUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/", () -> {
                WebServices nearBy = new WebServices(main);
                // The latest dialog is read once the WebServices is built and before the call, and
                // the wait is for that dialog to close.
                Dialog waiting = ShadowDialog.getLatestDialog();
                nearBy.getNearByDiscountsByCID(null, 1, 1, 30, ignored);
                waitFor(() -> !waiting.isShowing());
                WebServices popular = new WebServices(main);
                Dialog waitingToo = ShadowDialog.getLatestDialog();
                popular.getPopularDiscountsByCID("Karachi", 1, 1, 30, ignored);
                waitFor(() -> !waitingToo.isShowing());
            });
            // Each refused list reports its error once: 2.
            assertEquals(2, errors[0]);
        } finally {
            // stop(0) shuts the server without a grace delay, and the finally runs even when an
            // assertion fails.
            refusing.stop(0);
        }
    }

    // A guest (skipped sign-in) who taps a product is asked to log in first.
    @Test
    public void guestTappingAProductIsAskedToLogInFirst() throws Exception {
        home(null, "Karachi");
        waitForLists(ALL, "Karachi");
        RecyclerView featured = recycler(FeaturedFragment.class);
        waitFor(() -> featured.findViewHolderForAdapterPosition(0) != null);
        // A guest's tap on a product row asks for login in an AlertDialog with the login-first
        // message.
        featured.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(context().getString(R.string.login_first), text(dialog.getWindow().getDecorView(), android.R.id.message));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted, so the looper is drained before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // Paging asks for the next page only while one is left: the last page has no footer and no further request.
    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        home("ayesha@example.com", "Karachi");
        waitForLists(ALL, "Karachi");
        // A total from 31 to 60 means exactly two pages: 30 rows, then total minus 30.
        int total = get("Discount/GetHighestDiscounts?page=1&count=30&city=Karachi").get("totalCount").getAsInt();
        assertTrue(total > 30 && total <= 60);
        scrollToEnd(HighestFragment.class);
        waitFor(() -> shown(HighestFragment.class).size() == total);
        waitFor(() -> !hasFooter(adapter(HighestFragment.class)));
        // Shown dialogs serve as the count of page requests: scrolling to the top and back to the
        // end after the last page must add none and keep total rows.
        int requests = ShadowDialog.getShownDialogs().size();
        recycler(HighestFragment.class).scrollToPosition(0);
        idle(500);
        scrollToEnd(HighestFragment.class);
        idle(3000);
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
        assertEquals(total, shown(HighestFragment.class).size());
    }

    // Removing the category brings back the unfiltered lists, the slider and an unmarked menu.
    @Test
    public void removingTheCategoryRestoresTheUnfilteredLists() throws Exception {
        home("ayesha@example.com", "Karachi");
        waitForLists(ALL, "Karachi");
        JsonObject category = get("Category/GetParentCategoriesMobile").getAsJsonObject("result")
                .getAsJsonArray("categories").get(1).getAsJsonObject();
        pickInRightMenu(category.get("title").getAsString());
        waitForLists("DiscountByCategoryId?categoryId=" + category.get("id").getAsLong() + "&", "Karachi");
        // The slider is hidden while a category narrows the lists.
        assertEquals(View.GONE, onScreen(R.id.slider).getVisibility());

        onScreen(R.id.ivRemoveCategory).performClick();
        waitForLists(ALL, "Karachi");
        waitFor(() -> onScreen(R.id.layoutCategory).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, onScreen(R.id.slider).getVisibility());
        ListView menu = main.findViewById(R.id.catListView);
        // getView with a null convertView builds each row afresh; alpha 0 on its marker view means
        // that row is not marked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            assertEquals(0f, menu.getAdapter().getView(i, null, menu).findViewById(R.id.drawer_dummyview).getAlpha(), 0f);
    }

    // Enter on an empty box opens nothing; a search the server finds nothing for shows the no-items text.
    @Test
    public void emptySearchShowsTheNoItemsText() throws Exception {
        home("ayesha@example.com", "Karachi");
        AutoCompleteTextView box = onScreen(R.id.searchAutoComplete);
        // Enter on an empty box must leave home in place after 1.5 seconds of looper time.
        pressEnter(box);
        idle(1500);
        assertTrue(shownFragment() instanceof HomeFragment);

        // The server has nothing for this term (totalCount 0), so the results screen shows the
        // no-items text over an empty list.
        assertEquals(0, get("Discount/GetDiscountBySearch?search=qqqq").get("totalCount").getAsInt());
        box.setText("qqqq");
        pressEnter(box);
        waitFor(() -> shownFragment() instanceof SearchListingFragment
                && onScreen(R.id.tv_no_items).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) onScreen(R.id.rvSearch)).getAdapter().getItemCount());
    }

    // An expired card gets the notice instead of search results.
    @Test
    public void expiredCardSearchShowsTheNoticeInsteadOfResults() throws Exception {
        // This account's card is refused; the recharge alert must show before the search.
        home("bilal@example.com", "Karachi");
        waitFor(() -> onScreen(R.id.lyt_recharge_alert).getVisibility() == View.VISIBLE);
        AutoCompleteTextView box = onScreen(R.id.searchAutoComplete);
        box.setText("grill");
        pressEnter(box);
        idle(1500);
        // Searching then shows the card-expired toast and stays on home.
        assertEquals(context().getString(R.string.card_expire), ShadowToast.getTextOfLatestToast());
        assertTrue(shownFragment() instanceof HomeFragment);
    }

    // A next page that fails (the server out of reach) is asked for again on the next scroll, and none is skipped.
    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        homeWithNearBy();
        List<Class<? extends Fragment>> tabs = Arrays.asList(HighestFragment.class, PopularFragment.class, NearByFragment.class);
        // Counts toasts before the failing scrolls so each of the three tabs' failure adds one.
        int toasts = ShadowToast.shownToastCount();
        withBaseUrl(System.getProperty("velvorix.baseUrl") + "none/", () -> {
            tabs.forEach(this::scrollToEnd);
            waitFor(() -> ShadowToast.shownToastCount() >= toasts + 3);
        });
        // Back at the top, then to the end again with the real address: each tab must then show
        // pages 1 and 2, so page 2 was asked for again and not skipped.
        tabs.forEach(tab -> recycler(tab).scrollToPosition(0));
        idle(500);
        tabs.forEach(this::scrollToEnd);
        // k runs 1 and 2, Highest and Popular; NearBy's pages are built by coordinates below.
        for (int k = 1; k < 3; k++) {
            List<String> twoPages = served(KINDS[k], ALL, "Karachi", 1);
            twoPages.addAll(served(KINDS[k], ALL, "Karachi", 2));
            Class<? extends Fragment> tab = TABS.get(k);
            waitUntilShown(twoPages, () -> shown(tab));
        }
        List<String> nearBy = servedNearBy(ALL, 1);
        nearBy.addAll(servedNearBy(ALL, 2));
        waitUntilShown(nearBy, () -> shown(NearByFragment.class));
    }

    // A next page still on its way when the location changes is dropped; an event that reloads nothing (a push
    // refreshing the card's expiry) leaves the paging as it was.
    @Test
    public void aStalePageIsDroppedAndOtherEventsKeepThePaging() throws Exception {
        home("ayesha@example.com", "Karachi");
        waitForLists(ALL, "Karachi");
        scrollToEnd(HighestFragment.class);
        // One 100 ms step lets Karachi's page-2 request go out before the place changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // Karachi's page 2 is asked for
        // The title opens the location picker and its add button starts an activity for a result.
        // The test saves Lahore itself and answers RESULT_OK with that location as the extra.
        main.findViewById(R.id.txtTitle).performClick();
        main.findViewById(R.id.tvAddNewLocation).performClick();
        saveLocation("Lahore", 31.5204, 74.3587);   // the map picker saves the place and returns it
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("locationModel", new BasePreferenceHelper(context()).getLocation()));
        // Only Lahore's first page may show; a late Karachi page 2 appended here would fail the
        // wait.
        List<String> lahore = served("Highest", ALL, "Lahore", 1);
        waitUntilShown(lahore, () -> shown(HighestFragment.class));
        lahore.addAll(served("Highest", ALL, "Lahore", 2));
        scrollToEnd(HighestFragment.class);
        waitUntilShown(lahore, () -> shown(HighestFragment.class));

        // The push is built with setupService and handled directly. Afterwards a scroll to the end
        // must leave the two Lahore pages exactly as they were.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(new HashMap<>(), "{\"IsExpiry\":false}"));
        idle(1500);
        recycler(HighestFragment.class).scrollToPosition(0);
        idle(500);
        scrollToEnd(HighestFragment.class);
        idle(3000);
        assertEquals(lahore, shown(HighestFragment.class));
    }

    // The chip of a product whose category icon has no images or colour (x-rectangle) selects nothing.
    @Test
    public void aChipWithoutCategoryImagesSelectsNothing() throws Exception {
        home("ayesha@example.com", "Karachi");
        waitForLists(ALL, "Karachi");
        // Each tab's first product gets the icon value before its chip is tapped.
        for (Class<? extends Fragment> tab : TABS) {
            RecyclerView list = recycler(tab);
            waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            adapter(tab).getItem(0).getDiscountCard().setCategoryIcon("x-rectangle");   // as the server may send it
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCategory).performClick();
        }
        idle(1000);
        // No tap may select a category, and the category strip stays hidden.
        assertFalse(SingletonClass.getInstance().isCategorySelected());
        assertEquals(View.GONE, onScreen(R.id.layoutCategory).getVisibility());
    }

    // A sub-category picked on the filter screen still narrows every list, NearBy too, when home comes back from the
    // search results; NearBy narrowed after a full first page shows its last row as a product, not as the loading row.
    @Test
    public void aPickedSubCategoryStillNarrowsTheListsAfterTheSearchResults() throws Exception {
        homeWithNearBy();
        JsonObject category = get("Category/GetParentCategoriesMobile").getAsJsonObject("result")
                .getAsJsonArray("categories").get(0).getAsJsonObject();
        pickInRightMenu(category.get("title").getAsString());
        String byCategory = "DiscountByCategoryId?categoryId=" + category.get("id").getAsLong() + "&";
        waitForLists(byCategory, "Karachi");
        waitUntilShown(servedNearBy(byCategory, 1), () -> shown(NearByFragment.class));
        ProductsAdapter nearBy = adapter(NearByFragment.class);
        // After a category narrows a full first page of NearBy, its last row must have view type
        // 0, a product row.
        assertEquals(0, nearBy.getItemViewType(nearBy.getItemCount() - 1));   // 0: a product's row

        onScreen(R.id.ivCategory).performClick();
        waitFor(() -> shownFragment() instanceof CategoryFilterFragment && filterRows().size() > 0);
        long sub = get("Category/GetCategoryDetailById?categoryId=" + category.get("id").getAsLong()).getAsJsonObject("result")
                .getAsJsonArray("subCategories").get(0).getAsJsonObject().get("id").getAsLong();
        RecyclerView rvFilters = onScreen(R.id.rvFilters);
        waitFor(() -> rvFilters.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the first sub-category, as sub-categories come first, and picking it narrows
        // the lists by that sub-category's id.
        rvFilters.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shownFragment() instanceof HomeFragment);
        String bySub = "DiscountByCategoryId?categoryId=" + sub + "&";
        waitForLists(bySub, "Karachi");

        AutoCompleteTextView box = onScreen(R.id.searchAutoComplete);
        box.setText("grill");
        pressEnter(box);
        waitFor(() -> shownFragment() instanceof SearchListingFragment);
        // Back from the search results, every list, NearBy included, must still be narrowed by the
        // sub-category.
        main.onBackPressed();
        waitFor(() -> shownFragment() instanceof HomeFragment);
        waitForLists(bySub, "Karachi");
        waitUntilShown(servedNearBy(bySub, 1), () -> shown(NearByFragment.class));
    }

    // ---- helpers

    /** The state the start leaves (signed in unless login is null, location saved), then MainActivity. */
    private void home(String login, String city) throws Exception {
        // Lahore gets its own coordinates; any other city gets Karachi's, the ones servedNearBy
        // queries.
        if (login != null)
            signIn(login, "secret123");
        if (city.equals("Lahore"))
            saveLocation(city, 31.5204, 74.3587);
        else
            saveLocation(city, 24.8607, 67.0011);
        // setup() runs create, start and resume; showWindow then lets drop-downs open.
        controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        main = controller.get();
        showWindow(main);
    }

    /** Waits until Featured, Highest and Popular show the server's first page of this list; returns those pages. */
    private List<List<String>> waitForLists(String by, String city) throws Exception {
        // Builds each tab's expected first page from the server, waits for the tab to show it, and
        // returns the pages in Featured, Highest, Popular order.
        List<List<String>> pages = new ArrayList<>();
        for (int k = 0; k < 3; k++) {
            List<String> expected = served(KINDS[k], by, city, 1);
            Class<? extends Fragment> tab = TABS.get(k);
            waitUntilShown(expected, () -> shown(tab));
            pages.add(expected);
        }
        return pages;
    }

    private static List<String> served(String kind, String by, String city, int page) throws Exception {
        // served("Highest", ALL, "Karachi", 2) asks for
        // "Discount/GetHighestDiscounts?page=2&count=30&city=Karachi".
        return names(get("Discount/Get" + kind + by + "page=" + page + "&count=30&city=" + city).getAsJsonArray("result"));
    }

    /** Home in Karachi with the device located there too, once every tab, NearBy's included, shows its first page. */
    private void homeWithNearBy() throws Exception {
        // Permission and a last known GPS fix are set through LocationTest before the home is
        // built, so NearBy has a device place to list by.
        LocationTest.grantLocation();
        LocationTest.device().setLastKnownLocation(LocationManager.GPS_PROVIDER, LocationTest.fix(LocationManager.GPS_PROVIDER, LocationTest.KARACHI));
        home("ayesha@example.com", "Karachi");
        waitForLists(ALL, "Karachi");
        waitUntilShown(servedNearBy(ALL, 1), () -> shown(NearByFragment.class));
    }

    private static List<String> servedNearBy(String by, int page) throws Exception {
        // The coordinates are fixed to Karachi's, the place homeWithNearBy gives the device.
        return names(get("Discount/GetNearBy" + by + "page=" + page + "&count=30&latitude=24.8607&longitude=67.0011").getAsJsonArray("result"));
    }

    private static JsonObject get(String pathAndQuery) throws Exception {
        // Opens the URL with java.net and parses the whole reply as one JSON object;
        // try-with-resources closes the stream.
        try (Reader r = new InputStreamReader(new URL(System.getProperty("velvorix.baseUrl") + pathAndQuery).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private static List<String> names(JsonArray products) {
        List<String> names = new ArrayList<>();
        for (JsonElement p : products)
            names.add(p.getAsJsonObject().getAsJsonObject("discountCard").get("name").getAsString());
        return names;
    }

    /**
     * Collects one string field from each object of the array, in array order.
     */
    private static List<String> strings(JsonArray array, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array)
            out.add(e.getAsJsonObject().get(key).getAsString());
        return out;
    }

    /**
     * On timeout waitFor throws an AssertionError; the catch repeats the comparison with
     * assertEquals so the failure shows both lists, and rethrows if they now match.
     */
    private static void waitUntilShown(List<String> expected, Supplier<List<String>> shown) {
        try {
            waitFor(() -> expected.equals(shown.get()));
        } catch (AssertionError e) {
            assertEquals(expected, shown.get());
            throw e;
        }
    }

    /** Lets the app run for this long (the server's replies arriving meanwhile). */
    private static void idle(long ms) throws InterruptedException {
        // Each 100 ms step moves the looper's clock, and a 10 ms real sleep lets server threads
        // answer. idle(1500) makes 15 steps.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** A view of the screen's fragment (home, filter screen or search results). */
    private <T extends View> T onScreen(int id) {
        // The view is looked up in the fragment now in the container, which may be home, the
        // filter screen or the search results.
        return shownFragment().getView().findViewById(id);
    }

    private Fragment shownFragment() {
        return main.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    private RecyclerView recycler(Class<? extends Fragment> type) {
        return homeList(main, type);
    }

    private ProductsAdapter adapter(Class<? extends Fragment> type) {
        RecyclerView list = recycler(type);
        // Null while the tab has no view, which shown treats as an empty list.
        return list == null ? null : (ProductsAdapter) list.getAdapter();
    }

    private List<String> shown(Class<? extends Fragment> type) {
        return shown(adapter(type));
    }

    /** Names on the cards, leaving out the loading footer (an empty product). */
    private static List<String> shown(ProductsAdapter adapter) {
        List<String> names = new ArrayList<>();
        // A null adapter gives an empty list, and rows without a discount card are skipped.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++)
            if (adapter.getItem(i).getDiscountCard() != null)
                names.add(adapter.getItem(i).getDiscountCard().getName());
        return names;
    }

    private static boolean hasFooter(ProductsAdapter adapter) {
        // An empty adapter has no footer.
        return adapter.getItemCount() > 0 && adapter.getItem(adapter.getItemCount() - 1).getDiscountCard() == null;
    }

    private void scrollToEnd(Class<? extends Fragment> type) {
        RecyclerView list = recycler(type);
        // Scrolls to the last position, footer included.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private List<String> menuTitles() {
        ListView menu = main.findViewById(R.id.catListView);
        List<String> titles = new ArrayList<>();
        // Each row is built from the adapter with getView, so rows not laid out count too.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            titles.add(text(menu.getAdapter().getView(i, null, menu), R.id.txt));
        return titles;
    }

    private void pickInRightMenu(String title) {
        // Opens the right menu, waits until the title is listed and its row exists as a child,
        // then clicks that child. A child's index equals its position only while the list starts
        // at its first row.
        main.getTitleBar().findViewById(R.id.btnRight).performClick();
        ListView menu = main.findViewById(R.id.catListView);
        waitFor(() -> menuTitles().contains(title) && menu.getChildCount() > menuTitles().indexOf(title));
        menu.getChildAt(menuTitles().indexOf(title)).performClick();
    }

    private List<String> filterRows() {
        RecyclerView rows = onScreen(R.id.rvFilters);
        List<String> titles = new ArrayList<>();
        if (rows == null)
            return titles;
        // A fresh holder of view type 0 is bound per position, so every row's title is read, not
        // only those on screen.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
            ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(holder, i);
            titles.add(text(holder.itemView, R.id.textView));
        }
        return titles;
    }

    private static void pressEnter(View box) {
        // Sends both key-down and key-up, as a real press does.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Reads the text of a TextView found under any view, such as a dialog's decor view or a bound
     * row.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

}
