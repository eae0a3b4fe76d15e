/*
 * Fills an FbDetailFragment's view fields from its layout and sends clicks on three containers to
 * the fragment's onClick(View), and unbind reverses both. The constructor looks up every view by
 * id in the source view. Each id must be present in that layout with the expected widget type, or
 * construction stops with an exception. The clickable views are also kept in private fields, so
 * unbind can detach their listeners after the fragment's own references are cleared. Construction
 * runs on the UI thread, and unbind may be called only once.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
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

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.brivelin.laimaemployee.R;

/**
 * T lets subclasses of FbDetailFragment use this binding. The fragment's fields are assigned
 * directly, so they must be visible from this package.
 */
public class FbDetailFragment_ViewBinding<T extends FbDetailFragment> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the same views placed in reayoutYhjtj, reayoutSkyk and layout_kmsp.
   * They exist so unbind can still reach the views and remove their listeners after the fragment's
   * fields are nulled.
   */
  private View reayoutYhjtjView;

  private View reayoutSkykView;

  private View layoutKmspView;

  @UiThread
  public FbDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this message if the id is absent,
    // so a layout that drops the view fails here rather than at the first tap. castView then fails
    // if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.reayout_yhjtj, "field 'reayoutYhjtj' and method 'onClick'");
    target.reayoutYhjtj = Utils.castView(view, R.id.reayout_yhjtj, "field 'reayoutYhjtj'", RelativeLayout.class);
    reayoutYhjtjView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has
    // handled the first, so a double tap reaches onClick once. The clicked view is passed on, so
    // the fragment can tell the three click targets apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reayout_skyk, "field 'reayoutSkyk' and method 'onClick'");
    target.reayoutSkyk = Utils.castView(view, R.id.reayout_skyk, "field 'reayoutSkyk'", RelativeLayout.class);
    reayoutSkykView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are only stored and get no listener, and findRequiredViewAsType does the
    // lookup and the type check in one call. Field names and ids differ in places: mPhotosSnpl
    // comes from imagebtn_jia, so rename with care.
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.imagebtn_jia, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.imageSzwz = Utils.findRequiredViewAsType(source, R.id.image_szwz, "field 'imageSzwz'", ImageView.class);
    target.imageJt = Utils.findRequiredViewAsType(source, R.id.image_jt, "field 'imageJt'", ImageView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.imageTjyhj = Utils.findRequiredViewAsType(source, R.id.image_tjyhj, "field 'imageTjyhj'", ImageView.class);
    target.imageSkyk = Utils.findRequiredViewAsType(source, R.id.image_skyk, "field 'imageSkyk'", ImageView.class);
    target.textLeft = Utils.findRequiredViewAsType(source, R.id.text_left, "field 'textLeft'", TextView.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
    target.tvBtsl = Utils.findRequiredViewAsType(source, R.id.tv_btsl, "field 'tvBtsl'", TextView.class);
    target.yhjTv = Utils.findRequiredViewAsType(source, R.id.yhj_tv, "field 'yhjTv'", TextView.class);
    target.text_kmsp = Utils.findRequiredViewAsType(source, R.id.text_kmsp, "field 'text_kmsp'", TextView.class);
    target.dpsyzdswitch = Utils.findRequiredViewAsType(source, R.id.dpsyzdswitch, "field 'dpsyzdswitch'", SwitchCompat.class);
    // This third clickable view is bound like the first two, and its listener also calls the
    // fragment's onClick(View).
    view = Utils.findRequiredView(source, R.id.layout_kmsp, "field 'layout_kmsp' and method 'onClick'");
    target.layout_kmsp = Utils.castView(view, R.id.layout_kmsp, "field 'layout_kmsp'", LinearLayout.class);
    layoutKmspView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mylayout = Utils.findRequiredViewAsType(source, R.id.mylayout, "field 'mylayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared, so a repeated unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the old view tree be collected while the fragment instance lives on.
    // Any fragment code that touches these fields afterwards sees null.
    target.reayoutYhjtj = null;
    target.reayoutSkyk = null;
    target.mPhotosSnpl = null;
    target.title = null;
    target.content = null;
    target.address = null;
    target.textTitle = null;
    target.textRight = null;
    target.idToolBar = null;
    target.imageSzwz = null;
    target.imageJt = null;
    target.textView5 = null;
    target.imageTjyhj = null;
    target.imageSkyk = null;
    target.textLeft = null;
    target.btSave = null;
    target.tvBtsl = null;
    target.yhjTv = null;
    target.text_kmsp = null;
    target.dpsyzdswitch = null;
    target.layout_kmsp = null;
    target.mylayout = null;

    // Each anonymous listener captures target, so a listener left attached would keep the fragment
    // reachable from the view. The private copies are used because the fragment's fields were just
    // cleared.
    reayoutYhjtjView.setOnClickListener(null);
    reayoutYhjtjView = null;
    reayoutSkykView.setOnClickListener(null);
    reayoutSkykView = null;
    layoutKmspView.setOnClickListener(null);
    layoutKmspView = null;

    // Clearing target last is what makes the check at the top reject a second call.
    this.target = null;
  }
}
