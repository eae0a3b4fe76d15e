/*
 * Connects MeFragment's annotated fields to the views of an inflated layout and routes clicks on
 * six of those views to MeFragment.onClick. The constructor performs every lookup at once. Each
 * clickable view is also kept in a private field so that unbind can detach its listener later.
 * unbind reverses all of this and may run only once per instance.
 */
package com.brivelin.laimaemployee.ui.fragment.four;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * These six view fields exist only so unbind can remove the click listeners. The target's own
   * fields are nulled separately.
   */
  private View relayDpglView;

  private View relayLmkfView;

  private View relaySetView;

  private View btnglView;

  private View relayTjspView;

  private View relayDpygxxView;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws at construction if the id is missing or the view has another type,
    // so a wrong layout fails here instead of causing a later null dereference.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    View view;
    // The description names both the field and the method so that a lookup failure says which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.relay_dpgl, "field 'relayDpgl' and method 'onClick'");
    target.relayDpgl = Utils.castView(view, R.id.relay_dpgl, "field 'relayDpgl'", RelativeLayout.class);
    relayDpglView = view;
    // The debouncing listener ignores further clicks until the main thread has handled its
    // re-enable step, so a quick double tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so MeFragment.onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_lmkf, "field 'relayLmkf' and method 'onClick'");
    target.relayLmkf = Utils.castView(view, R.id.relay_lmkf, "field 'relayLmkf'", RelativeLayout.class);
    relayLmkfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_set, "field 'relaySet' and method 'onClick'");
    target.relaySet = Utils.castView(view, R.id.relay_set, "field 'relaySet'", RelativeLayout.class);
    relaySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageMessicon = Utils.findRequiredViewAsType(source, R.id.image_messicon, "field 'imageMessicon'", ImageView.class);
    target.textMessageTitle = Utils.findRequiredViewAsType(source, R.id.text_message_title, "field 'textMessageTitle'", TextView.class);
    target.textMessageTitleSm = Utils.findRequiredViewAsType(source, R.id.text_message_title_sm, "field 'textMessageTitleSm'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btngl, "field 'btngl' and method 'onClick'");
    target.btngl = Utils.castView(view, R.id.btngl, "field 'btngl'", Button.class);
    btnglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_tjsp, "field 'relay_tjsp' and method 'onClick'");
    target.relay_tjsp = Utils.castView(view, R.id.relay_tjsp, "field 'relay_tjsp'", RelativeLayout.class);
    relayTjspView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_dpygxx, "field 'relayDpygxx' and method 'onClick'");
    target.relayDpygxx = Utils.castView(view, R.id.relay_dpygxx, "field 'relayDpygxx'", RelativeLayout.class);
    relayDpygxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageMessicon2 = Utils.findRequiredViewAsType(source, R.id.image_messicon2, "field 'imageMessicon2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the destroyed layout.
    target.textTitle = null;
    target.relayDpgl = null;
    target.relayLmkf = null;
    target.relaySet = null;
    target.imageMessicon = null;
    target.textMessageTitle = null;
    target.textMessageTitleSm = null;
    target.nickname = null;
    target.btngl = null;
    target.relay_tjsp = null;
    target.relayDpygxx = null;
    target.imageMessicon2 = null;

    // Removing the listeners stops the views from calling back into a fragment that is no longer
    // bound.
    relayDpglView.setOnClickListener(null);
    relayDpglView = null;
    relayLmkfView.setOnClickListener(null);
    relayLmkfView = null;
    relaySetView.setOnClickListener(null);
    relaySetView = null;
    btnglView.setOnClickListener(null);
    btnglView = null;
    relayTjspView.setOnClickListener(null);
    relayTjspView = null;
    relayDpygxxView.setOnClickListener(null);
    relayDpygxxView = null;

    // Cleared last, which is what makes a repeated unbind throw.
    this.target = null;
  }
}
