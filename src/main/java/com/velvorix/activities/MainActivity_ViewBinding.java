/*
 * Binds MainActivity's title bar and blur image by id from the source view into the activity's
 * fields; unbind nulls both.
 */
package com.velvorix.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvorix.R;
import com.velvorix.ui.views.TitleBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The source defaults to the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.imageBlur = Utils.findRequiredViewAsType(source, R.id.imageBlur, "field 'imageBlur'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second unbind, once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imageBlur = null;
  }
}
