package com.velvorix;

import android.content.Context;
import android.os.Looper;


import com.velvorix.Models.loginModels.UserData;
import com.velvorix.Models.search.LocationModel;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.RetrofitManager;
import com.velvorix.stubserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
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
}
