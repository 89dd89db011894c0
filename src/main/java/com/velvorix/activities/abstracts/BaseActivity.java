package com.velvorix.activities.abstracts;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velvorix.AppController;
import com.velvorix.Models.loginModels.User;
import com.velvorix.R;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.interfaces.OnUpdateReceivedListener;
import com.velvorix.ui.views.TitleBar;

import io.reactivex.disposables.Disposable;

/**
 * Hosts the app's fragments in the container that {@link #getFrameLayoutId()} names and relays
 * AppController's events to a listener on the main thread.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected User user;
    protected String userToken;
    private Disposable updates;

    public abstract int getFrameLayoutId();

    /** Hosts with a title bar override this; the base fragment hands it to the shown fragment. */
    public TitleBar getTitleBar() {
        return null;
    }

    public void replaceFragment(BaseFragment fragment) {
        replace(fragment, 0, 0, true);
    }

    public void replaceFragmentSlideUp(BaseFragment fragment) {
        replace(fragment, R.anim.slide_up, R.anim.slide_down, true);
    }

    public void replaceFragmentWithNoAnimation(BaseFragment fragment) {
        replace(fragment, 0, 0, false);
    }

    private void replace(BaseFragment fragment, int enter, int exit, boolean backStack) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enter, 0, 0, exit);
        // The first fragment of a screen is its root: Back from it leaves the screen.
        if (backStack && getSupportFragmentManager().findFragmentById(getFrameLayoutId()) != null)
            transaction.addToBackStack(tag);
        transaction.replace(getFrameLayoutId(), fragment, tag).commitAllowingStateLoss();
    }

    public void subscribeToUpdates(OnUpdateReceivedListener listener) {
        if (updates != null)
            updates.dispose();
        updates = relayUpdates(listener);
    }

    /**
     * Events may be broadcast from any thread (the push service's among them); listeners touch
     * views, so each event is posted to the main thread, and dropped once the subscription ends.
     */
    public static Disposable relayUpdates(final OnUpdateReceivedListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Disposable[] subscription = new Disposable[1];
        subscription[0] = AppController.getPublishSubject().subscribe(pair -> main.post(() -> {
            if (!subscription[0].isDisposed())
                listener.onNewUpdate((Integer) pair.first, pair.second);
        }));
        return subscription[0];
    }

    @Override
    protected void onDestroy() {
        if (updates != null)
            updates.dispose();
        super.onDestroy();
    }
}
