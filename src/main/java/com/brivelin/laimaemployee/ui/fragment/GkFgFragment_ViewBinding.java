/*
 * Binds the views of GkFgFragment's inflated layout to its fields and sends clicks on bt_csk and
 * edtp to onViewClicked; unbind undoes all of it.
 */
package com.brivelin.laimaemployee.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

/**
 * Keeps the fragment until unbind, so the click listeners below can call into it.
 */
public class GkFgFragment_ViewBinding<T extends GkFgFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the bt_csk view so that unbind can detach its listener.
   */
  private View view2131690007;

  /**
   * Holds the edtp view so that unbind can detach its listener.
   */
  private View view2131689992;

  @UiThread
  public GkFgFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks the id, naming the field in the message. A
    // missing view therefore fails at bind time rather than on first use.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.textYe = Utils.findRequiredViewAsType(source, R.id.text_ye, "field 'textYe'", TextView.class);
    target.textSkjj = Utils.findRequiredViewAsType(source, R.id.text_skjj, "field 'textSkjj'", TextView.class);
    target.textBj = Utils.findRequiredViewAsType(source, R.id.text_bj, "field 'textBj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_csk, "field 'btCsk' and method 'onViewClicked'");
    target.btCsk = Utils.castView(view, R.id.bt_csk, "field 'btCsk'", Button.class);
    view2131690007 = view;
    // DebouncingOnClickListener ignores clicks that come before the previous click's posted
    // re-enable runs, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconUrl = Utils.findRequiredViewAsType(source, R.id.iconUrl, "field 'iconUrl'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.editCs = Utils.findRequiredViewAsType(source, R.id.edit_cs, "field 'editCs'", EditText.class);
    target.fkcapture_containter = Utils.findRequiredViewAsType(source, R.id.fkcapture_containter, "field 'fkcapture_containter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edtp, "field 'edtp' and method 'onViewClicked'");
    target.edtp = Utils.castView(view, R.id.edtp, "field 'edtp'", TextView.class);
    view2131689992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radiobutton = Utils.findRequiredViewAsType(source, R.id.radiobutton, "field 'radiobutton'", AppCompatRadioButton.class);
    target.reayout_czsz = Utils.findRequiredViewAsType(source, R.id.reayout_czsz, "field 'reayout_czsz'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.idToolBar = null;
    target.lineView = null;
    target.textYe = null;
    target.textSkjj = null;
    target.textBj = null;
    target.btCsk = null;
    target.iconUrl = null;
    target.name = null;
    target.editCs = null;
    target.fkcapture_containter = null;
    target.edtp = null;
    target.radiobutton = null;
    target.reayout_czsz = null;

    // Detaching the listeners stops the views from calling into the fragment once its fields are
    // cleared.
    view2131690007.setOnClickListener(null);
    view2131690007 = null;
    view2131689992.setOnClickListener(null);
    view2131689992 = null;

    this.target = null;
  }
}
