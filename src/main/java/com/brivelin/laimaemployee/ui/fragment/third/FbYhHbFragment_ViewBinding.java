/*
 * Connects FbYhHbFragment to its inflated layout; ButterKnife.bind in onCreateView creates it. The
 * constructor looks up each view by id, stores it in the fragment's matching field, and attaches a
 * debouncing click listener to the five clickable ids, all of which call onViewClicked. It keeps
 * its own reference to each clicked view so that unbind can later remove those listeners and null
 * out every field it set.
 */
package com.brivelin.laimaemployee.ui.fragment.third;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class FbYhHbFragment_ViewBinding<T extends FbYhHbFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these holds one clickable view, so that unbind can detach its listener even though the
   * gldpfsbtn view has no field on the fragment.
   */
  private View view2131689962;

  private View view2131689966;

  private View view2131689976;

  private View view2131689979;

  private View view2131689982;

  @UiThread
  public FbYhHbFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has a different type. The
    // description string names the field in that error message.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.sqhbradio1 = Utils.findRequiredViewAsType(source, R.id.sqhbradio1, "field 'sqhbradio1'", RadioButton.class);
    target.fshbradio1 = Utils.findRequiredViewAsType(source, R.id.fshbradio1, "field 'fshbradio1'", RadioButton.class);
    target.hbradiogroup = Utils.findRequiredViewAsType(source, R.id.hbradiogroup, "field 'hbradiogroup'", RadioGroup.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.mhbgsedittext = Utils.findRequiredViewAsType(source, R.id.mhbgsedittext, "field 'mhbgsedittext'", EditText.class);
    target.dghbjjedittext = Utils.findRequiredViewAsType(source, R.id.dghbjjedittext, "field 'dghbjjedittext'", EditText.class);
    target.dgedittext = Utils.findRequiredViewAsType(source, R.id.dgedittext, "field 'dgedittext'", EditText.class);
    target.qiantv = Utils.findRequiredViewAsType(source, R.id.qiantv, "field 'qiantv'", TextView.class);
    // Looked up and cast in two steps because the same view serves as a field value and as the
    // click listener's host. The description names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.psqstartDate, "field 'psqstartDate' and method 'onViewClicked'");
    target.psqstartDate = Utils.castView(view, R.id.psqstartDate, "field 'psqstartDate'", TextView.class);
    view2131689962 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.psqendDate, "field 'psqendDate' and method 'onViewClicked'");
    target.psqendDate = Utils.castView(view, R.id.psqendDate, "field 'psqendDate'", TextView.class);
    view2131689966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fshbstartDate, "field 'fshbstartDate' and method 'onViewClicked'");
    target.fshbstartDate = Utils.castView(view, R.id.fshbstartDate, "field 'fshbstartDate'", TextView.class);
    view2131689976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fshbendDate, "field 'fshbendDate' and method 'onViewClicked'");
    target.fshbendDate = Utils.castView(view, R.id.fshbendDate, "field 'fshbendDate'", TextView.class);
    view2131689979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is only wired to onViewClicked; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.gldpfsbtn, "method 'onViewClicked'");
    view2131689982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.textRight = null;
    target.idToolBar = null;
    target.sqhbradio1 = null;
    target.fshbradio1 = null;
    target.hbradiogroup = null;
    target.edittext = null;
    target.mhbgsedittext = null;
    target.dghbjjedittext = null;
    target.dgedittext = null;
    target.qiantv = null;
    target.psqstartDate = null;
    target.psqendDate = null;
    target.fshbstartDate = null;
    target.fshbendDate = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous listeners.
    view2131689962.setOnClickListener(null);
    view2131689962 = null;
    view2131689966.setOnClickListener(null);
    view2131689966 = null;
    view2131689976.setOnClickListener(null);
    view2131689976 = null;
    view2131689979.setOnClickListener(null);
    view2131689979 = null;
    view2131689982.setOnClickListener(null);
    view2131689982 = null;

    this.target = null;
  }
}
