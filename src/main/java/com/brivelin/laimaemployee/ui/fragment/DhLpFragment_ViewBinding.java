/*
 * Binds `DhLpFragment`'s title, toolbar, code field and submit button, and routes button taps to
 * `onViewClicked`. `unbind` nulls the fields, detaches the listener and drops the target. Calling
 * it twice throws.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class DhLpFragment_ViewBinding<T extends DhLpFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the button itself, because `unbind` nulls `target.dhlpbtn` but still has to remove the
   * listener from this view.
   */
  private View dhlpbtnView;

  @UiThread
  public DhLpFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.convertno = Utils.findRequiredViewAsType(source, R.id.convertno, "field 'convertno'", EditText.class);
    View view;
    // The lookup and the cast are split so the same view instance feeds both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.dhlpbtn, "field 'dhlpbtn' and method 'onViewClicked'");
    target.dhlpbtn = Utils.castView(view, R.id.dhlpbtn, "field 'dhlpbtn'", Button.class);
    dhlpbtnView = view;
    // `DebouncingOnClickListener` drops a click that follows another too closely, so one tap
    // yields one `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.textRight = null;
    target.idToolBar = null;
    target.convertno = null;
    target.dhlpbtn = null;

    // Detaching the listener stops the button from calling into the fragment after the fields are
    // cleared.
    dhlpbtnView.setOnClickListener(null);
    dhlpbtnView = null;

    this.target = null;
  }
}
