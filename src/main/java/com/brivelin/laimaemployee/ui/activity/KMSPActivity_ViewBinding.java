/*
 * Binds KMSPActivity's fields to the views in its layout: the constructor looks up each id in
 * source and assigns it, and unbind nulls the same fields before releasing the target.
 */
package com.brivelin.laimaemployee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class KMSPActivity_ViewBinding<T extends KMSPActivity> implements Unbinder {
  protected T target;

  @UiThread
  public KMSPActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the quoted field name.
    target.spLayout = Utils.findRequiredViewAsType(source, R.id.sp_layout, "field 'spLayout'", LinearLayout.class);
    target.goods_recy = Utils.findRequiredViewAsType(source, R.id.goods_recy, "field 'goods_recy'", RecyclerView.class);
    target.tj_imgbtn = Utils.findRequiredViewAsType(source, R.id.tj_imgbtn, "field 'tj_imgbtn'", ImageButton.class);
    target.wctj_button = Utils.findRequiredViewAsType(source, R.id.wctj_button, "field 'wctj_button'", Button.class);
    // emplyView only has its visibility changed, so it is bound as a plain View.
    target.emplyView = Utils.findRequiredView(source, R.id.emplyView, "field 'emplyView'");
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spLayout = null;
    target.goods_recy = null;
    target.tj_imgbtn = null;
    target.wctj_button = null;
    target.emplyView = null;
    target.text_title = null;
    target.toolbar = null;

    this.target = null;
  }
}
