/*
 * Binds DpBj1Fragment's two text views, its image view and a plain view to views found in the
 * given source, and clears them again in unbind.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class DpBj1Fragment_ViewBinding<T extends DpBj1Fragment> implements Unbinder {
  protected T target;

  @UiThread
  public DpBj1Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.dpadress = Utils.findRequiredViewAsType(source, R.id.dpadress, "field 'dpadress'", TextView.class);
    target.dpname = Utils.findRequiredViewAsType(source, R.id.dpname, "field 'dpname'", TextView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    // The viewbg field is bound to the view with id imageView9, not to an id named after the
    // field.
    target.viewbg = Utils.findRequiredView(source, R.id.imageView9, "field 'viewbg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null after the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.dpadress = null;
    target.dpname = null;
    target.imageView5 = null;
    target.viewbg = null;

    this.target = null;
  }
}
