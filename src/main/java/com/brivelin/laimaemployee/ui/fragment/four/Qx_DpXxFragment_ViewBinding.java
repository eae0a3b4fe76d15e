/*
 * Connects Qx_DpXxFragment to its inflated layout. It looks up each view by id, stores it in the
 * fragment's field, and routes clicks on the edit and back buttons to target.onClick. unbind
 * reverses this: it clears the fields, detaches both click listeners and drops the target.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANineDpPhotoLayout;

import com.jude.rollviewpager.RollPagerView;
import com.brivelin.laimaemployee.R;

public class Qx_DpXxFragment_ViewBinding<T extends Qx_DpXxFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners even after the
   * target's fields are cleared.
   */
  private View view2131690176;

  private View view2131690113;

  @UiThread
  public Qx_DpXxFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // both the field and the onClick method that depend on it.
    view = Utils.findRequiredView(source, R.id.bt_bjdp, "field 'btBjdp' and method 'onClick'");
    target.btBjdp = Utils.castView(view, R.id.bt_bjdp, "field 'btBjdp'", Button.class);
    view2131690176 = view;
    // The debouncing listener filters rapid repeat clicks before delegating to the fragment's
    // single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rollpagerview = Utils.findRequiredViewAsType(source, R.id.rollpagerview, "field 'rollpagerview'", RollPagerView.class);
    view = Utils.findRequiredView(source, R.id.imageButton_fh, "field 'imageButtonFh' and method 'onClick'");
    target.imageButtonFh = Utils.castView(view, R.id.imageButton_fh, "field 'imageButtonFh'", ImageButton.class);
    view2131690113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ninePhotoLayout = Utils.findRequiredViewAsType(source, R.id.npl_item_moment_photos2, "field 'ninePhotoLayout'", BGANineDpPhotoLayout.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", NestedScrollView.class);
    target.bjtpimg = Utils.findRequiredViewAsType(source, R.id.bjtpimg, "field 'bjtpimg'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btBjdp = null;
    target.rollpagerview = null;
    target.imageButtonFh = null;
    target.ninePhotoLayout = null;
    target.myScrollView = null;
    target.bjtpimg = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131690176.setOnClickListener(null);
    view2131690176 = null;
    view2131690113.setOnClickListener(null);
    view2131690113 = null;

    this.target = null;
  }
}
