/*
 * Binds HdTjYhj_Fragment's fifteen view fields by id from source. startDate, endDate and
 * btYhjxfStep are also kept in this object's own fields, and each gets a DebouncingOnClickListener
 * that forwards clicks to target.onClick. unbind reverses all of this exactly once. It clears
 * target, nulls all fifteen fields on the fragment, and removes the three stored views' listeners
 * before dropping the views.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class HdTjYhj_Fragment_ViewBinding<T extends HdTjYhj_Fragment> implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  protected T target;

  /**
   * The startDate view, kept only so unbind can remove its listener. The following two fields hold
   * endDate and btYhjxfStep for the same purpose.
   */
  private View view2131690246;

  private View view2131690247;

  private View view2131690250;

  @UiThread
  public HdTjYhj_Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has the wrong class. A mismatch between layout and fragment therefore
    // fails here, not later as a null.
    target.textMm = Utils.findRequiredViewAsType(source, R.id.text_mm, "field 'textMm'", TextView.class);
    target.textDi = Utils.findRequiredViewAsType(source, R.id.text_di, "field 'textDi'", TextView.class);
    target.couponRequestNum = Utils.findRequiredViewAsType(source, R.id.couponRequestNum, "field 'couponRequestNum'", EditText.class);
    target.couponNum = Utils.findRequiredViewAsType(source, R.id.couponNum, "field 'couponNum'", EditText.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    // A clickable view is found untyped once. That one reference is then cast into the fragment
    // field, stored for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.startDate, "field 'startDate' and method 'onClick'");
    target.startDate = Utils.castView(view, R.id.startDate, "field 'startDate'", TextView.class);
    view2131690246 = view;
    // The debouncing listener ignores further clicks until its re-enable has been posted, so a
    // quick double tap runs onClick once. It captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageJt = Utils.findRequiredViewAsType(source, R.id.image_jt, "field 'imageJt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.endDate, "field 'endDate' and method 'onClick'");
    target.endDate = Utils.castView(view, R.id.endDate, "field 'endDate'", TextView.class);
    view2131690247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageJt2 = Utils.findRequiredViewAsType(source, R.id.image_jt2, "field 'imageJt2'", ImageView.class);
    target.textYhsm = Utils.findRequiredViewAsType(source, R.id.text_yhsm, "field 'textYhsm'", TextView.class);
    // yhLine is declared as a plain View, so the untyped lookup is enough.
    target.yhLine = Utils.findRequiredView(source, R.id.yh_line, "field 'yhLine'");
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_yhjxf_step, "field 'btYhjxfStep' and method 'onClick'");
    target.btYhjxfStep = Utils.castView(view, R.id.bt_yhjxf_step, "field 'btYhjxfStep'", Button.class);
    view2131690250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so any later unbind call hits the guard above.
    this.target = null;

    target.textMm = null;
    target.textDi = null;
    target.couponRequestNum = null;
    target.couponNum = null;
    target.num = null;
    target.startDate = null;
    target.imageJt = null;
    target.endDate = null;
    target.imageJt2 = null;
    target.textYhsm = null;
    target.yhLine = null;
    target.info = null;
    target.btYhjxfStep = null;
    target.textTitle = null;
    target.idToolBar = null;

    // Removing the listeners drops the captured target, so these views no longer keep the fragment
    // reachable.
    view2131690246.setOnClickListener(null);
    view2131690246 = null;
    view2131690247.setOnClickListener(null);
    view2131690247 = null;
    view2131690250.setOnClickListener(null);
    view2131690250 = null;
  }
}
