/*
 * Connects FriendsInfoFragment's annotated fields and click handlers to the views of an inflated
 * layout. The constructor looks up each view by id in source, casts it to the field's type and
 * puts it into the target's field. It also puts debouncing click listeners on the two
 * remark/record rows and the chat button, and these forward to the fragment's onClick methods.
 * unbind reverses all of this and drops the target, so a second unbind throws. Because required
 * lookups are used, a missing or wrongly typed view fails at bind time, with a message naming the
 * field.
 */
package com.brivelin.laimaemployee.ui.fragment.third;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

/**
 * The type parameter allows a subclass of FriendsInfoFragment to be bound through this class.
 */
public class FriendsInfoFragment_ViewBinding<T extends FriendsInfoFragment> implements Unbinder {
  /**
   * Cleared at the end of unbind, where it also marks the bindings as already released.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as in the target's fields, so unbind can still
   * remove their listeners after it has nulled those fields.
   */
  private View reaySzbzView;

  private View reayZjxfjlView;

  private View btDlView;

  @UiThread
  public FriendsInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.textLeft = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'textLeft'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.imageMessicon = Utils.findRequiredViewAsType(source, R.id.image_messicon, "field 'imageMessicon'", ImageView.class);
    target.textMessageTitle = Utils.findRequiredViewAsType(source, R.id.text_message_title, "field 'textMessageTitle'", TextView.class);
    target.textMessageTitleSm = Utils.findRequiredViewAsType(source, R.id.text_message_title_sm, "field 'textMessageTitleSm'", TextView.class);
    target.textNickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'textNickname'", TextView.class);
    target.imageType1 = Utils.findRequiredViewAsType(source, R.id.image_type1, "field 'imageType1'", ImageView.class);
    target.relayDpxx = Utils.findRequiredViewAsType(source, R.id.relay_dpxx, "field 'relayDpxx'", RelativeLayout.class);
    // The three clickable views are first fetched as plain Views, so each can be kept for unbind
    // and given a listener, then cast for the field.
    View view;
    view = Utils.findRequiredView(source, R.id.reay_szbz, "field 'reaySzbz' and method 'onClick'");
    target.reaySzbz = Utils.castView(view, R.id.reay_szbz, "field 'reaySzbz'", RelativeLayout.class);
    reaySzbzView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous click has been
    // handled, so a quick double tap does not push the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows go to onClick(View), which tells them apart by view id.
        target.onClick(p0);
      }
    });
    target.imageType2 = Utils.findRequiredViewAsType(source, R.id.image_type2, "field 'imageType2'", ImageView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.relayDpgl = Utils.findRequiredViewAsType(source, R.id.relay_dpgl, "field 'relayDpgl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reay_zjxfjl, "field 'reayZjxfjl' and method 'onClick'");
    target.reayZjxfjl = Utils.castView(view, R.id.reay_zjxfjl, "field 'reayZjxfjl'", RelativeLayout.class);
    reayZjxfjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textHytype = Utils.findRequiredViewAsType(source, R.id.text_hytype, "field 'textHytype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_dl, "field 'btDl' and method 'onClick'");
    target.btDl = Utils.castView(view, R.id.bt_dl, "field 'btDl'", Button.class);
    btDlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The chat button uses the no-argument onClick, so the view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind fail instead of hitting the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.idToolBar = null;
    target.textLeft = null;
    target.textRight = null;
    target.lineView = null;
    target.imageMessicon = null;
    target.textMessageTitle = null;
    target.textMessageTitleSm = null;
    target.textNickname = null;
    target.imageType1 = null;
    target.relayDpxx = null;
    target.reaySzbz = null;
    target.imageType2 = null;
    target.balance = null;
    target.relayDpgl = null;
    target.reayZjxfjl = null;
    target.textHytype = null;
    target.btDl = null;

    // Removing the listeners stops the views from keeping the fragment reachable through these
    // anonymous classes.
    reaySzbzView.setOnClickListener(null);
    reaySzbzView = null;
    reayZjxfjlView.setOnClickListener(null);
    reayZjxfjlView = null;
    btDlView.setOnClickListener(null);
    btDlView = null;

    this.target = null;
  }
}
