/*
 * Binds the add-goods form of AddGoodsDetailsActivityTest to its layout: the constructor looks up
 * each view by id in the given root and writes it into the target's fields, and unbind clears
 * those same fields and then the target reference. The two must stay in step, so a field added to
 * the constructor also needs clearing in unbind.
 */
package com.brivelin.laimaemployee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class AddGoodsDetailsActivityTest_ViewBinding<T extends AddGoodsDetailsActivityTest> implements Unbinder {
  protected T target;

  @UiThread
  public AddGoodsDetailsActivityTest_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from source or the view is
    // not of the given class, so a layout missing any of these ids cannot be bound.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", EditText.class);
    target.goods_number = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'goods_number'", EditText.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", EditText.class);
    target.goods_new_price = Utils.findRequiredViewAsType(source, R.id.goods_new_price, "field 'goods_new_price'", EditText.class);
    target.goods_limit_number = Utils.findRequiredViewAsType(source, R.id.goods_limit_number, "field 'goods_limit_number'", TextView.class);
    target.bc_button = Utils.findRequiredViewAsType(source, R.id.bc_button, "field 'bc_button'", Button.class);
    target.layout_newprice = Utils.findRequiredViewAsType(source, R.id.layout_newprice, "field 'layout_newprice'", LinearLayout.class);
    target.layout_limitnum = Utils.findRequiredViewAsType(source, R.id.layout_limitnum, "field 'layout_limitnum'", LinearLayout.class);
    // line_newprice is taken as a plain View, so no class check applies to it.
    target.line_newprice = Utils.findRequiredView(source, R.id.line_newprice, "field 'line_newprice'");
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    // The toolbar field is filled from id_tool_bar, not from an id matching its name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.goods_name = null;
    target.goods_number = null;
    target.goods_price = null;
    target.goods_new_price = null;
    target.goods_limit_number = null;
    target.bc_button = null;
    target.layout_newprice = null;
    target.layout_limitnum = null;
    target.line_newprice = null;
    target.text_title = null;
    target.toolbar = null;

    // Dropping the target last is what lets the null check above detect repeated calls.
    this.target = null;
  }
}
