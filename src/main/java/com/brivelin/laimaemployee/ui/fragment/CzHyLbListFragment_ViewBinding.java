/*
 * Binds the six views a fragment reads from its inflated layout into that fragment's fields, and
 * clears them again. The constructor looks up each id inside `source` and casts the view to the
 * field's type. `unbind` sets the same fields back to null and then drops `target`. A second
 * `unbind` call throws instead of running again.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class CzHyLbListFragment_ViewBinding<T extends CzHyLbListFragment> implements Unbinder {
  /**
   * Holds the fragment only while bound. Null after `unbind`, which is how a repeated `unbind` is
   * detected.
   */
  protected T target;

  @UiThread
  public CzHyLbListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails with the quoted field description if the id is not in the
    // layout or the view has another type, so a layout change surfaces here.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.toolbar_search = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'toolbar_search'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.textRight = null;
    target.idToolBar = null;
    target.mRv = null;
    target.tvSideBarHint = null;
    target.toolbar_search = null;

    // Clearing `target` last makes any later `unbind` hit the check above.
    this.target = null;
  }
}
