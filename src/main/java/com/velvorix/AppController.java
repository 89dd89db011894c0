/*
 * Application subclass that, when the process starts, initializes the Facebook SDK and its
 * app-event logging, starts a Mint crash-reporting session, stores itself in a static field and
 * resets the shared category list. Other code reaches it through static accessors: getController
 * for the instance, getCategoryModels for the list, and broadcastEvent with getPublishSubject for
 * a process-wide RxJava subject that carries (id, payload) pairs from senders to subscribers.
 * getImageForCategory maps a category identifier string to its drawable and color resources. The
 * controller and the category list are set only in onCreate, so code that runs earlier sees null
 * for both.
 */
package com.velvorix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;

import androidx.multidex.MultiDexApplication;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.velvorix.Models.CategoryModel;
import com.velvorix.activities.SplashActivity;
import com.velvorix.helpers.BasePreferenceHelper;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.splunk.mint.Mint;

import de.greenrobot.event.EventBus;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Extending MultiDexApplication installs the secondary dex files in attachBaseContext, before
 * onCreate runs any of the SDK set-up below.
 */
public class AppController extends MultiDexApplication {
    /**
     * onCreate replaces this with a fresh empty list. getCategoryModels hands out this same
     * mutable list, so anything a caller adds is seen process-wide.
     */
    private static List<CategoryModel> categoryModels;
    /**
     * Created at class load, so broadcastEvent works even before onCreate. A PublishSubject
     * delivers each pair only to observers that are subscribed at the moment of onNext; later
     * subscribers get no replay.
     */
    private static PublishSubject<Pair> publishSubject = PublishSubject.create();
    private static AppController controller;

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK is initialized before activateApp, which logs the app activation event through
        // it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_APP_KEY");
        // Publishes this instance for getController. It is also the context that handleStop passes
        // to PendingIntent.getActivity.
        controller = this;
        loadCategories();
    }

    /**
     * Installs a process-wide default uncaught-exception handler. The handler sets a
     * forced-restart flag in preferences, logs the error, schedules SplashActivity through
     * AlarmManager and then ends the process with exit status 1.
     */
    private void handleStop() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, final Throwable e) {

                Thread thread1 = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The flag is written on a separate thread. The join below blocks the
                        // crashing thread until setForcedRestart returns, so the call finishes
                        // before System.exit.
                        new BasePreferenceHelper(getApplicationContext()).setForcedRestart(true);

                    }
                });
                thread1.start();
                try {
                    // An interruption ends the wait early and is ignored, so the restart still
                    // goes ahead.
                    thread1.join();
                } catch (InterruptedException e1) {
                }
                Log.d("Crash BaseApplication", "uncaughtException: ");
                          // Uses frame 2 of the current thread's stack trace as part of the log
                          // tag, with the throwable's localized message as the log text.
                          Log.e("Error" + Thread.currentThread().getStackTrace()[2], e.getLocalizedMessage());

                         // Call PendingIntent to relaunch activity
                         Intent intent=new Intent(getApplicationContext(),SplashActivity.class);
                        // A fixed request code that identifies this PendingIntent. Another
                        // PendingIntent with the same code and an equal Intent would match it.
                        int mPendingIntentId =293;
                         PendingIntent mPendingIntent = PendingIntent.getActivity(controller, mPendingIntentId, intent, 0);
                         AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                         // RTC with the current time makes the alarm due at once without waking a
                         // sleeping device. The alarm outlives the process, so it launches
                         // SplashActivity after System.exit ends the process.
                         mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
                             System.exit(1);

            }
        });
    }

    /**
     * Only resets the list to empty and fetches nothing, so the list stays empty until other code
     * adds to it.
     */
    private void loadCategories() {
        categoryModels = new ArrayList<>();
    }

    public static AppController getController() {
        return controller;
    }

    public static List<CategoryModel> getCategoryModels() {
        return categoryModels;
    }

    /**
     * Returns the library's process-wide default EventBus, so every caller shares one bus.
     */
    public EventBus getBus() {
        return EventBus.getDefault();
    }

    /**
     * Logs each CustomActivityOnCrash error-activity callback under EventBus's log tag and holds
     * no state.
     */
    private static class CustomEventListener implements CustomActivityOnCrash.EventListener {
        @Override
        public void onLaunchErrorActivity() {
            Log.i(EventBus.TAG, "onLaunchErrorActivity()");
        }

        @Override
        public void onRestartAppFromErrorActivity() {
            Log.i(EventBus.TAG, "onRestartAppFromErrorActivity()");
        }

        @Override
        public void onCloseAppFromErrorActivity() {
            Log.i(EventBus.TAG, "onCloseAppFromErrorActivity()");
        }
    }

    /**
     * Boxes the id into an untyped Pair with the payload and emits it on the shared subject. For
     * example, broadcastEvent(5, list) delivers Pair(5, list) to every current subscriber, and
     * each subscriber tells events apart by the first element. Subscribers run on the calling
     * thread unless they observe on another scheduler.
     */
    public static void broadcastEvent(int generic_id, Object response) {
        getPublishSubject().onNext(new Pair(generic_id, response));
    }

    public static PublishSubject<Pair> getPublishSubject() {
        return publishSubject;
    }

    /**
     * Returns three resource ids in a fixed order: index 0 is the icon drawable, index 1 the white
     * icon drawable and index 2 the color. For example, "x-car" gives {R.drawable.transport,
     * R.drawable.transport_white, R.color.cc_transport}. Matching is exact and case-sensitive, and
     * a null identifier makes the String switch throw NullPointerException.
     */
    public static int[] getImageForCategory(String identifier) {
        switch (identifier) {
            case "x-dining":
                return new int[]{R.drawable.icon_food, R.drawable.icon_food_white, R.color.cc_food};
            case "x-mask":
                return new int[]{R.drawable.icon_arts, R.drawable.icon_arts_white, R.color.cc_art};
            case "x-bed":
                return new int[]{R.drawable.icon_home, R.drawable.icon_home_white, R.color.cc_home};
            case "x-computer":
                return new int[]{R.drawable.icon_electronics, R.drawable.icon_electronics_white, R.color.cc_electronic};
            case "x-exercise":
                return new int[]{R.drawable.icon_health, R.drawable.icon_health_white, R.color.cc_health};
            case "x-lipstick":
                return new int[]{R.drawable.icon_beauty, R.drawable.icon_beauty_white, R.color.cc_beauty};
            case "x-basket":
                return new int[]{R.drawable.icon_grocery, R.drawable.icon_grocery_white, R.color.cc_grocery};
            case "x-horse":
                return new int[]{R.drawable.icon_kids, R.drawable.icon_kids_white, R.color.cc_kids};
            case "x-mobile":
                return new int[]{R.drawable.icon_mobile, R.drawable.icon_mobile_white, R.color.cc_mobile};
            case "x-cloth":
                return new int[]{R.drawable.icon_fashion, R.drawable.icon_fashion_white, R.color.cc_fashion};
            case "x-cone":
                return new int[]{R.drawable.icon_event, R.drawable.icon_event_white, R.color.cc_events};
            case "x-car":
                return new int[]{R.drawable.transport, R.drawable.transport_white, R.color.cc_transport};
            case "x-bag":
                return new int[]{R.drawable.icon_travel, R.drawable.icon_travel_white, R.color.cc_travel};
            case "x-books":
                return new int[]{R.drawable.icon_education, R.drawable.icon_education_white, R.color.cc_education};
            case "x-creditCard":
                return new int[]{R.drawable.icon_services, R.drawable.icon_services_white, R.color.cc_service};
            case "x-rectangle":
                // This is the only case that returns an empty array, so callers must check its
                // length before reading index 0, 1 or 2.
                return new int[]{};
            default:
                // Any identifier that is not listed falls back to the dining triple, so an unknown
                // category shows the food icon and color instead of failing.
                return new int[]{R.drawable.icon_food, R.drawable.icon_food_white, R.color.cc_food};
        }
    }
}
