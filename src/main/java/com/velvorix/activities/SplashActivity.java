package com.velvorix.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvorix.R;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.ui.views.ZoomingSplash;

/**
 * The launcher: shows the zooming logo, then sends a new user to log in, a logged-in user with a
 * saved location home, and one without a location to the map picker.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ZoomingSplash splash = findViewById(R.id.splash);
        splash.setOnAnimationCompleted(() -> {
            BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(this);
            Class<?> next = !preferenceHelper.isLogin() ? LoginActivity.class
                    : preferenceHelper.getLocation() != null ? MainActivity.class : MapsActivity.class;
            startActivity(new Intent(this, next));
            finish();
        });
        splash.startAnimation();
    }
}
