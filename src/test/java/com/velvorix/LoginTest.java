package com.velvorix;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.daimajia.slider.library.SliderLayout;
import com.hbb20.CountryCodePicker;
import com.velvorix.activities.LoginActivity;
import com.velvorix.activities.MainActivity;
import com.velvorix.activities.MapsActivity;
import com.velvorix.adapters.ProductsAdapter;
import com.velvorix.fragments.LoginFragment;
import com.velvorix.fragments.home.FeaturedFragment;
import com.velvorix.fragments.login.CodeFragment;
import com.velvorix.fragments.login.ForgotFragment;
import com.velvorix.fragments.login.PhoneFragment;
import com.velvorix.fragments.login.SignInFragment;
import com.velvorix.fragments.login.SignUpFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.stubserver.ApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2-6: sign-up, sign-in (email or phone) and Skip, forgot password, phone sign-up, the email login screen; each
 * from LoginActivity, where the start leads a new user. Accounts: the fixture's Ayesha (email and phone, password
 * "secret123") and Bilal (his password is reset on a server of its own), and accounts made by sign-up.
 */
public class LoginTest extends AppTestBase {

    private static final String AYESHA = "ayesha@example.com", AYESHA_PHONE = "923001234567", BILAL_PHONE = "923219876543";

    private LoginActivity activity;

    // ---- helpers

    private LoginActivity start(Intent intent) {
        return activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private LoginActivity start() {
        return start(new Intent(context(), LoginActivity.class));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private CharSequence error(int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    private String string(int id, Object... args) {
        return context().getString(id, args);
    }

    private Intent opens(Class<?> next) {
        Intent started = nextStarted(activity);
        assertEquals(next.getName(), started.getComponent().getClassName());
        return started;
    }

    private void toastSays(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static BasePreferenceHelper prefs() {
        return new BasePreferenceHelper(context());
    }

    private void signInForm(String login, String password) {
        type(R.id.edit_email, login);
        type(R.id.edit_password, password);
        click(R.id.btn_login);
    }

    private void signUpForm(String name, String mobile, String email, String password, String confirm) {
        type(R.id.etName, name);
        type(R.id.etMobile, mobile);
        type(R.id.etEmail, email);
        type(R.id.etPassword, password);
        type(R.id.etCnfrmPassword, confirm);
        click(R.id.tvSignUp);
    }

    // ---- jobs

    /** Job 2: the start's sign-up form creates the account, keeps the session, registers for push, opens the map. */
    @Test
    public void signUpKeepsTheSessionRegistersPushAndOpensTheMap() {
        prefs().setFirebase_TOKEN("token-of-this-device");
        start();
        assertTrue(shown() instanceof SignUpFragment);

        signUpForm("Sara Malik", "923451112233", "sara@example.com", "sara1234", "sara1234");

        opens(MapsActivity.class);
        assertTrue(prefs().isLogin());
        assertEquals("sara@example.com", prefs().getCurrentUser().getEmail());
        assertEquals("Sara Malik", prefs().getCustomer().getFullName());
        assertFalse(prefs().getAccessToken().isEmpty());
        waitFor(() -> "token-of-this-device".equals(server.deviceToken("923451112233")));
    }

    /** Job 3: "already have an account" switches to sign-in; Ayesha signs in by email, then by phone. */
    @Test
    public void signInByEmailAndByPhoneOpensTheMap() {
        for (String login : new String[]{AYESHA, AYESHA_PHONE}) {
            start();
            click(R.id.tvAlreadHaveAccount);
            assertTrue(shown() instanceof SignInFragment);

            signInForm(login, "secret123");

            opens(MapsActivity.class);
            assertTrue(prefs().isLogin());
            assertEquals(AYESHA, prefs().getCustomer().getEmail());
            prefs().setLoginStatus(false);
        }
    }

    /** Job 3: on the sign-in form as the menu opens it, "become member" switches forms; Skip opens the map as a guest. */
    @Test
    public void becomeMemberSwitchesFormsAndSkipOpensTheMapAsGuest() {
        start(new Intent(context(), LoginActivity.class).putExtra("showLogin", true));
        assertTrue(shown() instanceof SignInFragment);
        click(R.id.tvBecomeMember);
        assertTrue(shown() instanceof SignUpFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SignInFragment);

        click(R.id.tvSkip);

        opens(MapsActivity.class);
        assertTrue(activity.isFinishing());
        assertFalse(prefs().isLogin());
    }

    /**
     * Job 4: Bilal asks for a code by phone, resets with the OTP the server sent, then signs in with the new password;
     * on a server of its own, so the other tests keep his fixture password.
     */
    @Test
    public void forgotPasswordResetsWithTheOtpAndTheNewPasswordSignsIn() throws Exception {
        ApiServer own = ApiServer.start(0);
        try {
            withBaseUrl(own.baseUrl(), () -> resetBilalsPasswordAndSignIn(own));
        } finally {
            own.stop();
        }
    }

    private void resetBilalsPasswordAndSignIn(ApiServer own) {
        start();
        click(R.id.tvAlreadHaveAccount);
        click(R.id.forgotPassword);
        assertTrue(shown() instanceof ForgotFragment);

        type(R.id.etPhone, BILAL_PHONE);
        click(R.id.btnSendCode);
        waitFor(() -> activity.findViewById(R.id.llReset).getVisibility() == View.VISIBLE);
        type(R.id.etCode, own.lastOtp(BILAL_PHONE));
        type(R.id.etPassword, "bilal-new-99");
        click(R.id.btnReset);

        toastSays(string(R.string.login_password_reset));
        waitFor(() -> shown() instanceof SignInFragment);
        signInForm(BILAL_PHONE, "secret123");
        toastSays("Invalid email/phone or password");
        signInForm(BILAL_PHONE, "bilal-new-99");
        opens(MapsActivity.class);
        assertEquals("bilal@example.com", prefs().getCurrentUser().getEmail());
    }

    /**
     * Job 5: PhoneFragment takes its country from the IP lookup (a second stand-in places this device in the UAE),
     * the country dialog sets its label (the number keeps the picker's country), the number gets a code, a resent code
     * verifies and opens the map.
     */
    @Test
    public void phoneSignUpWithIpCountryDialogResendAndVerify() throws Exception {
        ApiServer uae = serverWhoseIpLookupSays("AE");
        System.setProperty("velvorix.ipUrl", uae.ipUrl());
        try {
            start().replaceFragment(PhoneFragment.getInstance());
            shadowOf(Looper.getMainLooper()).idle();
            CountryCodePicker picker = activity.findViewById(R.id.ccp_loadFullNumber);
            waitFor(() -> "AE".equals(picker.getSelectedCountryNameCode()));
        } finally {
            System.setProperty("velvorix.ipUrl", server.ipUrl());
            uae.stop();
        }

        click(R.id.tvCountryCode);
        ListView countries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int uk = 0;
        while (!"United Kingdom".equals(countries.getAdapter().getItem(uk))) uk++;
        countries.performItemClick(null, uk, uk);
        assertEquals("GB", ((TextView) activity.findViewById(R.id.tvCountryCode)).getText().toString());

        type(R.id.tvPhoneNumber, "501234567");
        click(R.id.ivSubmit);
        waitFor(() -> shown() instanceof CodeFragment);
        click(R.id.tvResend);
        toastSays(string(R.string.login_code_resent));

        type(R.id.etCode, server.lastOtp("971501234567"));
        click(R.id.btnVerify);

        opens(MapsActivity.class);
        assertTrue(prefs().isLogin());
        assertEquals("971501234567", prefs().getCustomer().getPhone());
    }

    /**
     * Job 6: the email login screen keeps each account's whole session: Ayesha, then Bilal, reach home with their own
     * card's expiry in the left menu and the lists as their card allows (Bilal's has expired).
     */
    @Test
    public void loginScreenKeepsEachAccountsSessionOnTheHomeScreen() {
        saveLocation("Karachi", 24.8607, 67.0011);
        String ayeshaUntil = LocalDate.now().plusDays(365).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));
        String[][] accounts = {{AYESHA, "Ayesha Khan", ayeshaUntil}, {"bilal@example.com", "Bilal Ahmed", "01 Jan 2020"}};
        for (String[] account : accounts) {
            start().replaceFragment(LoginFragment.getInstance());
            shadowOf(Looper.getMainLooper()).idle();
            type(R.id.sign_in_email, account[0]);
            type(R.id.sign_in_user_password, "secret123");
            click(R.id.cbRemember);
            click(R.id.loginBtn);

            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, opens(MainActivity.class)).setup();
            MainActivity main = home.get();
            TextView expiry = main.findViewById(R.id.tvExpiry);
            waitFor(() -> string(R.string.home_card_expiry__s, account[2]).equals(expiry.getText().toString()));
            assertEquals(account[1], prefs().getCustomer().getFullName());
            assertTrue(prefs().isRememberMe());
            ProductsAdapter lists = (ProductsAdapter) homeList(main, FeaturedFragment.class).getAdapter();
            waitFor(() -> lists.getItemCount() > 1);
            assertEquals(account[0].equals(AYESHA), lists.getItem(0).isBolwalaValid());
            ((SliderLayout) main.findViewById(R.id.slider)).stopAutoCycle();
            home.pause().stop().destroy();
        }
    }

    // ---- rules the jobs rest on

    /** An empty password is stopped on the form; a wrong one is refused with the server's message and stores nothing. */
    @Test
    public void emptyOrWrongPasswordKeepsTheUserOut() {
        start();
        click(R.id.tvAlreadHaveAccount);

        signInForm(AYESHA, "");
        assertEquals(string(R.string.empty_password), error(R.id.edit_password).toString());

        signInForm(AYESHA, "secret124");
        toastSays("Invalid email/phone or password");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs().isLogin());
        assertNull(prefs().getCurrentUser());
    }

    /** Sign-up stops at the first bad field, a mismatched confirmation included; a registered phone is refused. */
    @Test
    public void signUpFieldErrorsAndARegisteredPhone() {
        start();
        signUpForm("", "923450000001", "", "pass1234", "pass1234");
        assertEquals(string(R.string.name_not_provided), error(R.id.etName).toString());

        signUpForm("Omar", "92345", "", "pass1234", "pass1234");
        assertEquals(string(R.string._s_should_be__d_digits_long_, string(R.string.mobile_number), 10), error(R.id.etMobile).toString());
        assertNull(error(R.id.etName));

        signUpForm("Omar", "923450000001", "omar@", "pass1234", "pass1234");
        assertEquals(string(R.string.invalid_email_address), error(R.id.etEmail).toString());

        signUpForm("Omar", "923450000001", "", "pass1234", "pass4321");
        assertEquals(string(R.string.password_mismatch), error(R.id.etCnfrmPassword).toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        signUpForm("Omar", AYESHA_PHONE, "", "pass1234", "pass1234");
        toastSays("This phone number is already registered");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs().isLogin());
    }

    /** Password reset: an unknown phone gets no code; a wrong code is refused and the old password still works. */
    @Test
    public void resetRefusesUnknownPhoneAndWrongCode() {
        start();
        click(R.id.tvAlreadHaveAccount);
        click(R.id.forgotPassword);

        type(R.id.etPhone, "923009999999");
        click(R.id.btnSendCode);
        toastSays("No account is registered with this phone number");
        assertEquals(View.GONE, activity.findViewById(R.id.llReset).getVisibility());

        type(R.id.etPhone, AYESHA_PHONE);
        click(R.id.btnSendCode);
        waitFor(() -> activity.findViewById(R.id.llReset).getVisibility() == View.VISIBLE);
        String otp = server.lastOtp(AYESHA_PHONE);
        type(R.id.etCode, otp.equals("0000") ? "1111" : "0000");
        type(R.id.etPassword, "hacked123");
        click(R.id.btnReset);
        toastSays("Invalid or expired code");
        assertTrue(shown() instanceof ForgotFragment);

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        signInForm(AYESHA, "secret123");
        opens(MapsActivity.class);
    }

    /** Phone sign-up: a too short number is refused on the spot; a wrong code is refused and no session is stored. */
    @Test
    public void phoneSignUpRefusesShortNumberAndWrongCode() {
        start().replaceFragment(PhoneFragment.getInstance());
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.tvPhoneNumber, "3001");
        click(R.id.ivSubmit);
        assertEquals(string(R.string.please_enter_a_valid_phone_number), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof PhoneFragment);

        type(R.id.tvPhoneNumber, "3335550101");
        click(R.id.ivSubmit);
        waitFor(() -> shown() instanceof CodeFragment);
        String otp = server.lastOtp("923335550101");
        type(R.id.etCode, otp.equals("0000") ? "1111" : "0000");
        click(R.id.btnVerify);
        toastSays("Invalid or expired verification code");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs().isLogin());
    }

    /** The phone screen is rebuilt (turned) before its code request is answered: the answer for the gone screen opens nothing. */
    @Test
    public void phoneScreenRebuiltBeforeTheAnswerStaysPut() throws Exception {
        CountDownLatch rebuilt = new CountDownLatch(1);
        HttpServer slow = answering("{\"success\":true,\"message\":\"\",\"result\":{}}", rebuilt);
        try {
            withBaseUrl("http://127.0.0.1:" + slow.getAddress().getPort() + "/", () -> {
                ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
                activity = login.get();
                activity.replaceFragment(PhoneFragment.getInstance());
                shadowOf(Looper.getMainLooper()).idle();
                type(R.id.tvPhoneNumber, "3335550102");
                activity.findViewById(R.id.ivSubmit).performClick();
                Dialog waiting = ShadowDialog.getLatestDialog();
                activity = login.recreate().get();
                rebuilt.countDown();
                waitFor(() -> !waiting.isShowing());
                assertFalse(shown() instanceof CodeFragment);
            });
        } finally {
            slow.stop(0);
        }
    }

    /** A stand-in server whose IP lookup answers the given country for a loopback caller. */
    private static ApiServer serverWhoseIpLookupSays(String country) throws Exception {
        Path data = Files.createTempFile("api-data", ".json");
        String json = new String(Files.readAllBytes(Paths.get("stubs/api-data.json")), StandardCharsets.UTF_8);
        Files.write(data, json.replace("\"defaultCountry\": \"PK\"", "\"defaultCountry\": \"" + country + "\"")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("velvorix.apiData", data.toString());
        try {
            return ApiServer.start(0);
        } finally {
            System.clearProperty("velvorix.apiData");
            Files.delete(data);
        }
    }
}
