/*
 * Fills a ViewPager with one ImageView per URL. Each page's view is created when the pager asks
 * for it, loaded through UIHelper's Glide helper, and removed when the pager discards the page.
 */
package com.velvorix.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.velvorix.helpers.UIHelper;

/**
 * One full-page ImageView per image URL.
 */
public class ImagePreviewAdapter extends PagerAdapter {

    private final Context context;
    private final String[] imageUrls;

    public ImagePreviewAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a new view; the pager calls destroyItem for pages that move out of the
        // range it keeps.
        ImageView imageView = new ImageView(context);
        // The URLs come from a comma split, so blanks around them are dropped.
        UIHelper.setGlideImage(context, imageView, imageUrls[position].trim(), ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts the key back to the view that instantiateItem added and removes it from the
        // container.
        container.removeView((View) object);
    }
}
