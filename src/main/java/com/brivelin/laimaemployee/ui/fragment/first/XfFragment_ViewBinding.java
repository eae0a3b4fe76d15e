/*
 * Connects XfFragment's four view fields and its layoutSel click handler to an inflated layout,
 * and undoes that in unbind.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.brivelin.laimaemployee.R;

public class XfFragment_ViewBinding<T extends XfFragment> implements Unbinder {
  protected T target;

  private View layoutSelView;

  @UiThread
  public XfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or has the wrong type,
    // so layout mismatches fail at bind time.
    target.tlXf = Utils.findRequiredViewAsType(source, R.id.tl_xf, "field 'tlXf'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_xf, "field 'mViewPager'", ViewPager.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'txtTime'", TextView.class);
    // layoutSel serves both the field and the click handler; the view is kept so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.layout_sel, "field 'layoutSel' and method 'onClick'");
    target.layoutSel = Utils.castView(view, R.id.layout_sel, "field 'layoutSel'", LinearLayout.class);
    layoutSelView = view;
    // The debouncing listener drops clicks arriving too close together, so one tap opens the popup
    // once.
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
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlXf = null;
    target.mViewPager = null;
    target.txtTime = null;
    target.layoutSel = null;

    layoutSelView.setOnClickListener(null);
    layoutSelView = null;

    this.target = null;
  }
}
