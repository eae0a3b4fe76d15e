/*
 * Connects BzFragment's five view fields to an inflated layout by id, throwing if any view is
 * missing or of the wrong class, and clears them again on unbind.
 */
package com.brivelin.laimaemployee.ui.fragment.third;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class BzFragment_ViewBinding<T extends BzFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BzFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.editBz = Utils.findRequiredViewAsType(source, R.id.edit_bz, "field 'editBz'", EditText.class);
    target.bztype = Utils.findRequiredViewAsType(source, R.id.bztype, "field 'bztype'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is refused, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.idToolBar = null;
    target.textRight = null;
    target.editBz = null;
    target.bztype = null;

    // Clearing target last marks this binding as released.
    this.target = null;
  }
}
