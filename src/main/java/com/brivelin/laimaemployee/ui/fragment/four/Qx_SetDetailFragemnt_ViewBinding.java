/*
 * Connects Qx_SetDetailFragemnt to its layout by storing the two stubs, the toolbar and the title
 * and right-hand texts in its fields. No click listeners are set here, because the fragment
 * attaches its own in initView. unbind clears the fields and throws if called twice.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class Qx_SetDetailFragemnt_ViewBinding<T extends Qx_SetDetailFragemnt> implements Unbinder {
  protected T target;

  @UiThread
  public Qx_SetDetailFragemnt_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type; the
    // description string names the field.
    target.vsXgmm = Utils.findRequiredViewAsType(source, R.id.vs_xgmm, "field 'vsXgmm'", ViewStub.class);
    target.vsYjfk = Utils.findRequiredViewAsType(source, R.id.vs_yjfk, "field 'vsYjfk'", ViewStub.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Setting target to null at the end of unbind marks the bindings as cleared, so a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vsXgmm = null;
    target.vsYjfk = null;
    target.idToolBar = null;
    target.textTitle = null;
    target.textRight = null;

    this.target = null;
  }
}
