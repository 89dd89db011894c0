/*
 * Robolectric tests of the account flows, driven through the real home screen: recharging an
 * expired card, editing the profile, listing an availed discount and the app version check. Each
 * test signs in and saves a location, then builds MainActivity through a controller kept in a
 * field so the @After method can end it. Tests click views and poll with waitFor, because server
 * answers arrive asynchronously. Dialogs are found in ShadowDialog's list of shown dialogs,
 * searching from the newest, and later screens are built from the intent the previous activity
 * started.
 */
package com.velvorix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvorix.Models.loginModels.Customer;
import com.velvorix.activities.AvailedDiscountsActivity;
import com.velvorix.activities.EditProfileActivity;
import com.velvorix.activities.MainActivity;
import com.velvorix.dialogs.BolDialog;
import com.velvorix.dialogs.CardChargedDialog;
import com.velvorix.dialogs.CardExpiredDialog;
import com.velvorix.dialogs.RechargeCardDialog;
import com.velvorix.fragments.home.FeaturedFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 (card expiry and recharge), 17 (edit profile), 18 (availed discounts) and 20 (version check). */
public class AccountTest extends AppTestBase {

    /**
     * Kept so leaveHome can end the activity that startHome built; it stays null in a test that
     * never calls startHome.
     */
    private ActivityController<MainActivity> home;

    /**
     * Sign-in and a saved location are set up before the activity is built, so it starts already
     * signed in and with a location.
     */
    private MainActivity startHome(String login) throws Exception {
        signIn(login, "secret123");
        saveLocation("Karachi", 24.8607, 67.0011);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and can be clicked.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return home.get();
    }

    /** Ends the home screen, so its listeners of app events do not outlive the test. */
    @After
    public void leaveHome() {
        // Steps through pause, stop and destroy in lifecycle order.
        if (home != null)
            home.pause().stop().destroy();
    }

    /** The newest dialog of this class still on screen, or null. */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks backwards so the most recently shown dialog of the type wins; dismissed dialogs
        // stay in the list, which is why isShowing is checked.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing())
                return (T) shown.get(i);
        return null;
    }

    private static <T extends Dialog> T waitForDialog(Class<T> type) {
        // Polls until a matching dialog shows, then looks it up again because the predicate's
        // result is not kept.
        waitFor(() -> showing(type) != null);
        return showing(type);
    }

    /** Lets the requests in flight answer: no progress dialog left on screen. */
    private static void waitForRequests() {
        waitFor(() -> showing(BolDialog.class) == null);
    }

    private static void clickMenu(MainActivity main, int item) {
        // Finds the menu item through the activity's view tree and fires its click listener
        // directly.
        main.findViewById(item).performClick();
    }

    /** Types a card number into the recharge dialog and sends it; returns the server's answer shown. */
    private static String recharge(String cardNo) {
        RechargeCardDialog dialog = waitForDialog(RechargeCardDialog.class);
        ((EditText) dialog.findViewById(R.id.edit_card_no)).setText(cardNo);
        // Sends the typed number; the server's answer then opens a CardChargedDialog.
        dialog.findViewById(R.id.tv_done).performClick();
        CardChargedDialog answer = waitForDialog(CardChargedDialog.class);
        // By the time the answer shows, the recharge dialog must already be closed.
        assertFalse(dialog.isShowing());
        String text = ((TextView) answer.findViewById(R.id.dialog_body)).getText().toString();
        // Dismissing the answer leaves no dialog open for the next step of the test.
        answer.findViewById(R.id.ivDismissDialog).performClick();
        return text;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the recorded intent, so each started screen can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The new activity is built from the very intent that was sent, so its extras reach it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The cast requires the id to name a TextView or a subclass such as EditText.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void expiredCardIsRechargedAndTheAlertGoes() throws Exception {
        MainActivity main = startHome("bilal@example.com");
        View alert = main.findViewById(R.id.lyt_recharge_alert);
        // The alert appears only after the expiry check answers, which happens asynchronously.
        waitFor(() -> alert.getVisibility() == View.VISIBLE);
        assertEquals("Card valid until 01 Jan 2020", text(main, R.id.tvExpiry));

        // a featured merchant: the server says the card no longer holds -> the expired notice -> recharge
        RecyclerView featured = homeList(main, FeaturedFragment.class);
        // Rows appear only once the featured merchants have loaded.
        waitFor(() -> featured.getChildCount() > 0);
        featured.getChildAt(0).performClick();
        // Tapping recharge on the expired notice must close that notice and open the recharge
        // dialog.
        waitForDialog(CardExpiredDialog.class).findViewById(R.id.tv_recharge).performClick();
        assertNull(showing(CardExpiredDialog.class));

        // A number the server rejects comes back as its message, and the card stays expired.
        assertEquals("Invalid card number.", recharge("1234 5678 9012 3456"));
        waitForRequests();   // the expiry read again after the answer
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertTrue(new BasePreferenceHelper(main).isCardExpired());

        // the left menu's recharge item, with a card the stand-in accepts
        clickMenu(main, R.id.tvRechargeCard);
        String answer = recharge("1111222233334444");
        // Passing the answer as the assertion message shows the text actually received when the
        // check fails.
        assertTrue(answer, answer.startsWith("Your card has been recharged. It is valid until "));
        waitFor(() -> alert.getVisibility() == View.GONE);
        assertFalse(new BasePreferenceHelper(main).isCardExpired());
        // The new date in yyyy-MM-dd form is taken from the last 11 characters of the answer and
        // reformatted to dd MMM yyyy, the form the expiry label uses.
        String until = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(answer.substring(answer.length() - 11)));
        assertEquals("Card valid until " + until, text(main, R.id.tvExpiry));
    }

    @Test
    public void rechargeWithoutCardNumberIsRefusedOnTheSpot() throws Exception {
        MainActivity main = startHome("ayesha@example.com");
        clickMenu(main, R.id.tvRechargeCard);
        RechargeCardDialog dialog = waitForDialog(RechargeCardDialog.class);
        dialog.findViewById(R.id.tv_done).performClick();
        assertEquals(main.getString(R.string.enter_card_no), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(showing(CardChargedDialog.class));
    }

    @Test
    public void profileEditIsSavedAndShownInTheMenu() throws Exception {
        MainActivity main = startHome("ayesha@example.com");
        clickMenu(main, R.id.tvEditProfile);
        // The edit screen is started by intent from the menu, so it is built from that intent.
        EditProfileActivity edit = follow(main, EditProfileActivity.class);
        EditText name = edit.findViewById(R.id.etName), address = edit.findViewById(R.id.etAddress);
        // The form opens already filled with the stored name.
        assertEquals("Ayesha Khan", name.getText().toString());

        // A request would add its progress dialog to this list, so an unchanged count proves no
        // request was sent.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A name made only of whitespace is rejected as missing.
        name.setText("  ");
        edit.findViewById(R.id.tvUpdateProfile).performClick();
        assertEquals(edit.getString(R.string.name_not_provided), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());   // no request: its progress dialog never showed
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes clicks again once its debounce post has run
        // Two letters fall below the three-character minimum named in the toast.
        name.setText("Al");
        edit.findViewById(R.id.tvUpdateProfile).performClick();
        assertEquals("Name should be at least 3 characters long", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idle();

        name.setText("Ayesha Siddiqui");
        address.setText("House 12, Clifton");
        edit.findViewById(R.id.tvUpdateProfile).performClick();
        // The success toast appears only after the server has answered the update.
        waitFor(() -> edit.getString(R.string.your_profile_has_been_updated).equals(ShadowToast.getTextOfLatestToast()));
        Customer stored = new BasePreferenceHelper(edit).getCustomer();
        assertEquals("Ayesha Siddiqui", stored.getFullName());
        assertEquals("House 12, Clifton", stored.getAddress());
        waitFor(() -> text(main, R.id.tvName).equals("Ayesha Siddiqui"));   // event 5

        // the server kept it: a fresh sign-in brings the new name back
        signIn("ayesha@example.com", "secret123");
        assertEquals("Ayesha Siddiqui", new BasePreferenceHelper(edit).getCustomer().getFullName());
    }

    @Test
    public void availedDiscountIsListedWithAmountsAndDate() throws Exception {
        MainActivity main = startHome("ayesha@example.com");
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, since captured locals must be effectively final.
        boolean[] added = new boolean[1];
        // Adds one transaction through the API before the history screen opens, so the list has
        // something to show.
        new WebServices(main).getAddTransaction("123456", 1001, 1500, 300, 20, 1200, 0, new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper response) {
                added[0] = true;
            }

            @Override
            public void onError() {
            }
        });
        // Waiting for the answer first keeps the history from loading before the transaction
        // exists.
        waitFor(() -> added[0]);

        clickMenu(main, R.id.tvAvailedDiscounts);
        AvailedDiscountsActivity history = follow(main, AvailedDiscountsActivity.class);
        RecyclerView rows = history.findViewById(R.id.mRecyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        // Checks the adapter's item count, not just the children laid out, so exactly one entry
        // exists.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Kolachi Grill", text(row, R.id.tv_product_name));
        assertEquals("Rs. 1500", text(row, R.id.tv_actual_price));
        assertEquals("Rs. 300", text(row, R.id.tv_discounted_price));
        // The listed date is expected to be today's date, since the transaction was added during
        // this test.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()), text(row, R.id.tv_avail_date));
    }

    @Test
    public void oldVersionGetsTheUpdateNoticeAndTheCurrentOneNone() throws Exception {
        MainActivity main = startHome("ayesha@example.com");
        // Counts the answers, so each of the three checks waits for its own reply.
        int[] answered = new int[1];
        WebServices.IRequestVersionCallBack callBack = new WebServices.IRequestVersionCallBack() {
            @Override
            public void requestDataResponse() {
                answered[0]++;
            }

            @Override
            public void onError() {
            }
        };
        // An older version gets a notice naming the server's current version.
        main.CheckAppVersion(main, "0.9", callBack);
        waitFor(() -> answered[0] == 1);
        // The update notice reuses the CardChargedDialog layout and its dialog_body text.
        CardChargedDialog notice = showing(CardChargedDialog.class);
        assertNotNull(notice);
        assertEquals("A new version (1.0) is available. Please update the app.", ((TextView) notice.findViewById(R.id.dialog_body)).getText().toString());
        notice.findViewById(R.id.ivDismissDialog).performClick();

        // With the current version the callback still runs, but no dialog opens.
        main.CheckAppVersion(main, "1.0", callBack);
        waitFor(() -> answered[0] == 2);
        assertNull(showing(CardChargedDialog.class));

        withBaseUrl(System.getProperty("velvorix.baseUrl") + "none/", () -> {   // an error status: no body, no notice
            main.CheckAppVersion(main, "0.9", callBack);
            // requestDataResponse still runs on an error status, because only that method raises
            // the count to 3.
            waitFor(() -> answered[0] == 3);
        });
        // Even with an older version, the failed check leaves no notice on screen.
        assertNull(showing(CardChargedDialog.class));
    }
}
