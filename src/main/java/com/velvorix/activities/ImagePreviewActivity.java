/*
 * Shows a set of images full screen, paged with a ViewPager and a circle indicator. The image
 * paths arrive in the imagesPath intent extra. The status bar is hidden when the screen opens and
 * shown again on back, before the screen closes.
 */
package com.velvorix.activities;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.velvorix.R;
import com.velvorix.adapters.ImagePreviewAdapter;
import com.velvorix.helpers.UIHelper;
import com.velvorix.ui.views.indicators.CircleIndicator;

public class ImagePreviewActivity extends AppCompatActivity {
    private ViewPager mPager;
    private static int currentPage;
    private String[] imagesPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIHelper.hideStatusBar(getWindow());
        setContentView(R.layout.activity_image_preview);

        // This is null if the extra is missing; it goes to the adapter unchecked.
        imagesPath = getIntent().getStringArrayExtra("imagesPath");
        init();
    }

    private void init() {
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(new ImagePreviewAdapter(this, imagesPath));
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
    }

    @Override
    public void onBackPressed() {
        UIHelper.showStatusBar(getWindow());
        // The status bar comes back first, and the activity finishes 300 ms later;
        // super.onBackPressed is not called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }
}
