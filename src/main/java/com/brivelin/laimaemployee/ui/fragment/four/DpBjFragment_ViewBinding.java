/*
 * Connects DpBjFragment's annotated fields to views in the inflated layout, following the
 * ButterKnife pattern. The constructor looks up each required id, casts it and assigns it, and
 * routes reayout_xzdp clicks to the fragment's onClick. unbind clears the fields and the listener.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.brivelin.laimaemployee.R;

public class DpBjFragment_ViewBinding<T extends DpBjFragment> implements Unbinder {
  protected T target;

  private View reayoutXzdpView;

  @UiThread
  public DpBjFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the id is missing or has the wrong
    // type.
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.imagebtn_dpjia, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    target.dplogo = Utils.findRequiredViewAsType(source, R.id.dplogo, "field 'dplogo'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.reayout_xzdp, "field 'reayoutXzdp' and method 'onClick'");
    target.reayoutXzdp = Utils.castView(view, R.id.reayout_xzdp, "field 'reayoutXzdp'", RelativeLayout.class);
    reayoutXzdpView = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", EditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.dpsavebtn = Utils.findRequiredViewAsType(source, R.id.dpsavebtn, "field 'dpsavebtn'", Button.class);
    target.imageButton_fh = Utils.findRequiredViewAsType(source, R.id.imageButton_fh, "field 'imageButton_fh'", ImageButton.class);
    target.bjtpimg = Utils.findRequiredViewAsType(source, R.id.bjtpimg, "field 'bjtpimg'", ImageView.class);
    target.bjghtv = Utils.findRequiredViewAsType(source, R.id.bjghtv, "field 'bjghtv'", TextView.class);
  }


  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotosSnpl = null;
    target.dplogo = null;
    target.reayoutXzdp = null;
    target.name = null;
    target.adress = null;
    target.description = null;
    target.dpsavebtn = null;
    target.imageButton_fh = null;
    target.bjtpimg = null;
    target.bjghtv = null;
    // The listener is detached so the view no longer holds a reference to the fragment.
    reayoutXzdpView.setOnClickListener(null);
    reayoutXzdpView = null;


    this.target = null;
  }
}
