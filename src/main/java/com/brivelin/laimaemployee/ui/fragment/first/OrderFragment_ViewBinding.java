/*
 * ButterKnife binding for OrderFragment that assigns its tab layout, toolbar, view pager and
 * search button fields. Clicks on the tab layout, the toolbar and the search button are sent to
 * the fragment's onClick. The constructor attaches everything and keeps the three clickable views.
 * unbind later uses those saved views to remove the listeners, then clears every field.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.brivelin.laimaemployee.R;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View tl1View;
  private View idToolBarView;
  private View imagebtnSearchView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public OrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not a
    // SegmentTabLayout.
    view = Utils.findRequiredView(source, R.id.tl_1, "field 'tl1' and method 'onClick'");
    target.tl1 = Utils.castView(view, R.id.tl_1, "field 'tl1'", SegmentTabLayout.class);
    tl1View = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier one has been handled,
    // so a quick double tap reaches onClick once; the clicked view is passed on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tool_bar, "field 'idToolBar' and method 'onClick'");
    target.idToolBar = Utils.castView(view, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    idToolBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view pager gets no click listener, so unbind only has to clear its field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.imagebtn_search, "field 'imagebtnSearch' and method 'onClick'");
    target.imagebtnSearch = Utils.castView(view, R.id.imagebtn_search, "field 'imagebtnSearch'", ImageButton.class);
    imagebtnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tl1 = null;
    target.idToolBar = null;
    target.mViewPager = null;
    target.imagebtnSearch = null;

    // Listeners are removed before the saved views are nulled, since the views are needed to
    // remove them.
    tl1View.setOnClickListener(null);
    tl1View = null;
    idToolBarView.setOnClickListener(null);
    idToolBarView = null;
    imagebtnSearchView.setOnClickListener(null);
    imagebtnSearchView = null;

    this.target = null;
  }
}
