package com.velvorix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvorix.Models.loginModels.UserData;
import com.velvorix.Models.search.LocationModel;
import com.velvorix.activities.MainActivity;
import com.velvorix.fragments.home.HomeFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.RetrofitManager;
import com.velvorix.stubserver.ApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test class against its own API stand-in server on a loopback port, unless
 * -Dvelvorix.baseUrl points at one already started (README's run).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("velvorix.baseUrl") != null)
            return;
        server = ApiServer.start(0);
        System.setProperty("velvorix.baseUrl", server.baseUrl());
        System.setProperty("velvorix.ipUrl", server.ipUrl());
    }

    @AfterClass
    public static void stopServer() {
        if (server == null)
            return;
        server.stop();
        server = null;
        System.clearProperty("velvorix.baseUrl");
        System.clearProperty("velvorix.ipUrl");
    }

    @Before
    public void clearSelection() {
        SingletonClass.getInstance().clearData();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run (its clock moving on, for the app's delays) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** The next activity the screen starts, past the system's permission prompts. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = startedBy(activity)) != null);
        return next[0];
    }

    protected static Intent startedBy(Activity activity) {
        Intent next;
        do next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getAction() != null && next.getAction().endsWith("REQUEST_PERMISSIONS"));
        return next;
    }

    /** Runs the steps with the app's API address set to baseUrl (the stand-in's address plus "none/" answers every call with 404). */
    protected static void withBaseUrl(String baseUrl, Runnable steps) {
        String was = System.getProperty("velvorix.baseUrl");
        System.setProperty("velvorix.baseUrl", baseUrl);
        try {
            steps.run();
        } finally {
            System.setProperty("velvorix.baseUrl", was);
        }
    }

    /** A server that answers every call with HTTP 200 and this body, once the gate (if any) is open; its API address is "http://127.0.0.1:<port>/". */
    protected static HttpServer answering(String body, CountDownLatch gate) throws IOException {
        HttpServer answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answering.createContext("/", exchange -> {
            try {
                if (gate != null)
                    gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        answering.start();
        return answering;
    }

    /** Signs in on the server and keeps the session as the sign-in screen does. */
    protected static void signIn(String login, String password) throws Exception {
        String json = "{\"email\":\"" + login + "\",\"password\":\"" + password + "\"}";
        ResponseWrapper<UserData> wrapper = RetrofitManager.getInstance(context())
                .apiLogin(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).execute().body();
        BasePreferenceHelper preferences = new BasePreferenceHelper(context());
        preferences.setLoginStatus(true);
        preferences.setUser(wrapper.getResult().getUser());
        preferences.setCustomer(wrapper.getResult().getCustomer());
        preferences.setAccessToken(wrapper.getResult().getAccesstoken());
    }

    protected static void saveLocation(String city, double latitude, double longitude) {
        LocationModel location = new LocationModel();
        location.setCity(city);
        location.setAddress(city);
        location.setLatitude(latitude);
        location.setLongitutude(longitude);
        new BasePreferenceHelper(context()).setLocationModel(location);
    }

    /** The product list of a home tab (FeaturedFragment, HighestFragment, ...), or null while that tab has no view. */
    protected static RecyclerView homeList(MainActivity main, Class<? extends Fragment> type) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        for (Fragment tab : home.getChildFragmentManager().getFragments())
            if (type.isInstance(tab) && tab.getView() != null)
                return tab.getView().findViewById(R.id.mRecyclerView);
        return null;
    }

    /**
     * The host's part: Robolectric leaves the window hidden from the app (getWindowVisibility() GONE, which keeps
     * drop-downs shut); a device shows it.
     */
    protected static void showWindow(Activity activity) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /** The suggestion drop-down under a search box, or null while it has never opened. */
    protected static ListView dropDown(AutoCompleteTextView box) {
        return ((ListPopupWindow) ReflectionHelpers.getField(box, "mPopup")).getListView();
    }
}
