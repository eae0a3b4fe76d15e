/*
 * Connects the detail fragment's view fields to the views of an inflated layout and disconnects
 * them again. The constructor looks up each view by its id and assigns it to the matching field of
 * the target. unbind sets those same fields back to null. The fragment receives this object from
 * ButterKnife.bind and may call unbind only once, because a second call throws.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class Tj_FlDhDetailFragment_ViewBinding<T extends Tj_FlDhDetailFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public Tj_FlDhDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.couponMoney, "field 'couponMoney'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.startDateEndDate = Utils.findRequiredViewAsType(source, R.id.startDate_endDate, "field 'startDateEndDate'", TextView.class);
    target.textView24 = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'textView24'", TextView.class);
    target.relayXjfl = Utils.findRequiredViewAsType(source, R.id.relay_xjfl, "field 'relayXjfl'", RelativeLayout.class);
    target.textFf = Utils.findRequiredViewAsType(source, R.id.text_ff, "field 'textFf'", TextView.class);
    target.totalCouponNum = Utils.findRequiredViewAsType(source, R.id.totalCouponNum, "field 'totalCouponNum'", TextView.class);
    target.textLq = Utils.findRequiredViewAsType(source, R.id.text_lq, "field 'textLq'", TextView.class);
    target.fetchedCouponNum = Utils.findRequiredViewAsType(source, R.id.fetchedCouponNum, "field 'fetchedCouponNum'", TextView.class);
    target.textSy = Utils.findRequiredViewAsType(source, R.id.text_sy, "field 'textSy'", TextView.class);
    target.usedCouponNum = Utils.findRequiredViewAsType(source, R.id.usedCouponNum, "field 'usedCouponNum'", TextView.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.textView18 = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'textView18'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tvmje = Utils.findRequiredViewAsType(source, R.id.tvmje, "field 'tvmje'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call is refused with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the destroyed view hierarchy be garbage collected while the
    // fragment instance itself lives on.
    target.textTitle = null;
    target.idToolBar = null;
    target.couponMoney = null;
    target.type = null;
    target.startDateEndDate = null;
    target.textView24 = null;
    target.relayXjfl = null;
    target.textFf = null;
    target.totalCouponNum = null;
    target.textLq = null;
    target.fetchedCouponNum = null;
    target.textSy = null;
    target.usedCouponNum = null;
    target.linearLayout3 = null;
    target.textView18 = null;
    target.content = null;
    target.tvmje = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
