/*
 * Hosts either the sign-in or the sign-up fragment in the bound container. The showLogin intent
 * extra decides which one. True shows SignInFragment, while false or a missing extra shows
 * SignUpFragment; either is placed without animation.
 */
package com.velvorix.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvorix.R;
import com.velvorix.activities.abstracts.BaseActivity;
import com.velvorix.fragments.login.SignInFragment;
import com.velvorix.fragments.login.SignUpFragment;
import com.velvorix.helpers.Helper;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.container)
    FrameLayout container;

    boolean showLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Helper.darkenStatusBar(this, android.R.color.white);
        ButterKnife.bind(this);
        showLogin = getIntent().getBooleanExtra("showLogin", false);
        setUpFragment();
        setUpViews();
    }

    private void setUpFragment() {
        if (showLogin) {
            replaceFragmentWithNoAnimation(SignInFragment.getInstance(true));
        } else {
            replaceFragmentWithNoAnimation(SignUpFragment.getInstance(true));
        }
    }

    @Override
    public void onClick(View v) {
        // No view id is handled, because the switch has no cases.
        switch (v.getId()) {

        }
    }

    private void setUpViews() {

    }

    @Override
    public int getFrameLayoutId() {
        // Returns the id of the FrameLayout that is bound to container.
        return R.id.container;
    }
}
