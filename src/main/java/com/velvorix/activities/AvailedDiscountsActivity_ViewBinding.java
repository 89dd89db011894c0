/*
 * Connects AvailedDiscountsActivity to its layout. The constructor looks up the recycler and the
 * title bar by id and stores them in the activity's fields. It also routes title bar clicks to
 * onViewClicked through a debouncing listener. unbind reverses this by nulling the fields and
 * removing the listener.
 */
package com.velvorix.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvorix.R;
import com.velvorix.ui.views.TitleBar;

public class AvailedDiscountsActivity_ViewBinding implements Unbinder {
  private AvailedDiscountsActivity target;

  private View titleBarView;

  public AvailedDiscountsActivity_ViewBinding(AvailedDiscountsActivity target) {
    // When only an activity is given, views are looked up from its window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AvailedDiscountsActivity_ViewBinding(final AvailedDiscountsActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar' and method 'onViewClicked'");
    target.titleBar = Utils.castView(view, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    titleBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AvailedDiscountsActivity target = this.target;
    // A second unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleBar = null;

    titleBarView.setOnClickListener(null);
    titleBarView = null;
  }
}
