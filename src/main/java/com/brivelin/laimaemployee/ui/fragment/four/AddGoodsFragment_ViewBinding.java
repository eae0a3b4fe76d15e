/*
 * Binds AddGoodsFragment's annotated view fields to views looked up in the inflated layout passed
 * as source, and routes clicks on the add-type button to the fragment's onClick. The constructor
 * performs every lookup. unbind reverses it by nulling each field and removing the click listener,
 * after which the binding cannot be used again.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class AddGoodsFragment_ViewBinding<T extends AddGoodsFragment> implements Unbinder {
  /**
   * Fragment that receives the views; it is set to null by unbind, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Keeps the add-type button so that unbind can remove the listener set on it.
   */
  private View view2131689994;

  @UiThread
  public AddGoodsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has the wrong type, so a layout
    // lacking any of these views fails at bind time.
    target.type_recy = Utils.findRequiredViewAsType(source, R.id.type_recy, "field 'type_recy'", RecyclerView.class);
    target.goods_recy = Utils.findRequiredViewAsType(source, R.id.goods_recy, "field 'goods_recy'", RecyclerView.class);
    target.layout_takeoutgoods = Utils.findRequiredViewAsType(source, R.id.layout_takeoutgoods, "field 'layout_takeoutgoods'", LinearLayout.class);
    target.layout_notakeoutgoods = Utils.findRequiredViewAsType(source, R.id.layout_notakeoutgoods, "field 'layout_notakeoutgoods'", LinearLayout.class);
    // Looked up as a plain view first, because it is both assigned to a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tianjialeibie_button, "field 'tianjialeibie_button' and method 'onClick'");
    target.tianjialeibie_button = Utils.castView(view, R.id.tianjialeibie_button, "field 'tianjialeibie_button'", Button.class);
    view2131689994 = view;
    // The debouncing listener ignores extra clicks that arrive before the main thread re-arms it,
    // so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.type_recy = null;
    target.goods_recy = null;
    target.layout_takeoutgoods = null;
    target.layout_notakeoutgoods = null;
    target.tianjialeibie_button = null;
    target.line = null;
    target.textTitle = null;
    target.idToolBar = null;
    target.textRight = null;

    view2131689994.setOnClickListener(null);
    view2131689994 = null;

    this.target = null;
  }
}
