/*
 * Holds the generated ButterKnife binding that sets the fragment's catListView from the inflated
 * layout and sets it back to null on unbind. Unbind works once: a second call throws
 * IllegalStateException because the target has already been cleared.
 */
package com.velvorix.fragments.reside;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvorix.R;

public class RightSideMenuFragment_ViewBinding implements Unbinder {
  private RightSideMenuFragment target;

  public RightSideMenuFragment_ViewBinding(RightSideMenuFragment target, View source) {
    this.target = target;

    target.catListView = Utils.findRequiredViewAsType(source, R.id.catListView, "field 'catListView'", ListView.class);
  }

  @Override
  public void unbind() {
    RightSideMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catListView = null;
  }
}
