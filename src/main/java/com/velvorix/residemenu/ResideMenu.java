package com.velvorix.residemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvorix.R;

/**
 * Side menus behind the activity's content: attachToActivity moves the window's content into this
 * layout, over a left and a right menu container (kept attached, hidden while closed, so the
 * fragment manager always finds them). Opening a menu scales the content aside to uncover it; a
 * tap on the scaled content closes it. A second ResideMenu attached to the same activity finds
 * the first one in the window and works on it, so menus added through either show in both.
 */
public class ResideMenu extends FrameLayout {

    private ResideMenu owner = this;
    private View content;
    private final FrameLayout[] menus = new FrameLayout[2];
    private float scaleValue = 0.5f;
    private int openDirection = -1;

    public ResideMenu(Context context) {
        super(context);
    }

    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        if (content instanceof ResideMenu) {
            owner = (ResideMenu) content;
            return;
        }
        int[] ids = {R.id.reside_menu_left, R.id.reside_menu_right};
        int width = getResources().getDisplayMetrics().widthPixels * 7 / 10;
        for (int i = 0; i < 2; i++) {
            menus[i] = new FrameLayout(getContext());
            menus[i].setId(ids[i]);
            menus[i].setVisibility(INVISIBLE);
            addView(menus[i], new LayoutParams(width, LayoutParams.MATCH_PARENT, i == 0 ? Gravity.START : Gravity.END));
        }
        decor.removeView(content);
        addView(content);
        setBackgroundResource(R.color.colorPrimaryDark);
        decor.addView(this, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScaleValue(float scaleValue) {
        owner.scaleValue = scaleValue;
    }

    public void setShadowVisible(boolean isVisible) {
        owner.content.setElevation(isVisible ? 24 * getResources().getDisplayMetrics().density : 0);
    }

    /** Direction 0 puts the fragment in the left menu, 1 in the right one. */
    public void addMenuItem(Fragment fragment, String tag, int direction) {
        ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .replace(owner.menus[direction].getId(), fragment, tag).commit();
    }

    public void openMenu(int direction) {
        if (owner != this) {
            owner.openMenu(direction);
            return;
        }
        openDirection = direction;
        menus[direction].setVisibility(VISIBLE);
        menus[1 - direction].setVisibility(INVISIBLE);
        // A pivot outside the screen moves the content to the far side while it shrinks.
        content.setPivotX(direction == 0 ? getWidth() * 1.5f : getWidth() * -0.5f);
        content.setPivotY(getHeight() / 2f);
        content.animate().scaleX(scaleValue).scaleY(scaleValue).setDuration(250).start();
    }

    public void closeMenu() {
        if (owner != this) {
            owner.closeMenu();
            return;
        }
        openDirection = -1;
        menus[0].setVisibility(INVISIBLE);
        menus[1].setVisibility(INVISIBLE);
        content.animate().scaleX(1).scaleY(1).setDuration(250).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (owner != this)
            return owner.dispatchTouchEvent(ev);
        if (openDirection >= 0 && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect contentRect = new Rect();
            content.getHitRect(contentRect);
            if (contentRect.contains((int) ev.getX(), (int) ev.getY())) {
                closeMenu();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
