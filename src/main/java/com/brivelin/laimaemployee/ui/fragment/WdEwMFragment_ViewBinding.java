/*
 * ButterKnife binding that assigns WdEwMFragment's six view fields from an inflated layout and
 * clears them again on unbind.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class WdEwMFragment_ViewBinding<T extends WdEwMFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WdEwMFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.ivEnglishLogo = Utils.findRequiredViewAsType(source, R.id.iv_english_logo, "field 'ivEnglishLogo'", ImageView.class);
    target.imageTx = Utils.findRequiredViewAsType(source, R.id.image_tx, "field 'imageTx'", ImageView.class);
    target.shopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views, so they are not held after
    // unbinding.
    target.textTitle = null;
    target.textRight = null;
    target.idToolBar = null;
    target.ivEnglishLogo = null;
    target.imageTx = null;
    target.shopname = null;

    this.target = null;
  }
}
