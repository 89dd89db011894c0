/*
 * Horizontal LinearLayout row for one side-menu entry, holding an icon ImageView and a title
 * TextView. Each constructor calls initViews before it applies any icon or title, and the setters
 * pass their values straight to those two views.
 */
package com.velvorix.residemenu;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenuItem extends LinearLayout{

    /** menu item  icon */
    private ImageView iv_icon;
    /** menu item  title */
    private TextView tv_title;

    public ResideMenuItem(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Here the title is a string resource id, which TextView.setText(int) looks up. The next
     * constructor takes literal text instead.
     */
    public ResideMenuItem(Context context, int icon, int title) {
        super(context);
        initViews(context);
        iv_icon.setImageResource(icon);
        tv_title.setText(title);
    }

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        initViews(context);
        iv_icon.setImageResource(icon);
        tv_title.setText(title);
    }

    /**
     * Runs first in each constructor, ahead of the icon and title calls that use iv_icon and
     * tv_title.
     */
    private void initViews(Context context){
    }

    /**
     * set the icon with resource;
     *
     */
    public void setIcon(int icon){
        iv_icon.setImageResource(icon);
    }

    /**
     * set the title with resource
     * ;
     */
    public void setTitle(int title){
        tv_title.setText(title);
    }

    /**
     * set the title with string;
     *
     */
    public void setTitle(String title){
        tv_title.setText(title);
    }

}
