/*
 * Fills an HdDetailFragment's view fields from its layout and sends clicks on the relay_yhj view
 * to the fragment's no-argument onClick, and unbind undoes both. Every lookup is required, so a
 * missing id or a view of the wrong type stops construction with an exception. Only the clickable
 * view is also kept here, so unbind can remove its listener after the fragment's fields are
 * cleared. A binding can be unbound only once.
 */
package com.brivelin.laimaemployee.ui.fragment.second;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.brivelin.laimaemployee.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The binding holds the fragment in target from construction until unbind, which sets it to null.
 */
public class HdDetailFragment_ViewBinding<T extends HdDetailFragment> implements Unbinder {
  protected T target;

  /**
   * This is the same view stored in target.relayYhj, kept here so unbind can detach its listener.
   */
  private View relayYhjView;

  @UiThread
  public HdDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is used only for the one clickable lookup further down.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // Field names and ids sometimes differ: kmsplayout uses kmsp_layout and mSwipeRefreshLayout
    // uses swipeLayout.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.idToolBar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'idToolBar'", Toolbar.class);
    target.imageMessicon = Utils.findRequiredViewAsType(source, R.id.image_messicon, "field 'imageMessicon'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.couponId = Utils.findRequiredViewAsType(source, R.id.couponId, "field 'couponId'", ImageView.class);
    target.createtime = Utils.findRequiredViewAsType(source, R.id.createtime, "field 'createtime'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praiseNum, "field 'praiseNum'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.textPlnum = Utils.findRequiredViewAsType(source, R.id.text_plnum, "field 'textPlnum'", TextView.class);
    target.layoutBase = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layoutBase'", LinearLayout.class);
    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    target.nplItemMomentPhotos = Utils.findRequiredViewAsType(source, R.id.npl_item_moment_photos, "field 'nplItemMomentPhotos'", BGANinePhotoLayout.class);
    target.scrollviewHdxq = Utils.findRequiredViewAsType(source, R.id.scrollview_hdxq, "field 'scrollviewHdxq'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.plRecyclerview = Utils.findRequiredViewAsType(source, R.id.pl_recyclerview, "field 'plRecyclerview'", RecyclerView.class);
    target.plRelayout = Utils.findRequiredViewAsType(source, R.id.pl_relayout, "field 'plRelayout'", RelativeLayout.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.kmsplayout = Utils.findRequiredViewAsType(source, R.id.kmsp_layout, "field 'kmsplayout'", LinearLayout.class);
    // The message names both the field and onClick, so a missing view reports both bindings that
    // rely on it.
    view = Utils.findRequiredView(source, R.id.relay_yhj, "field 'relayYhj' and method 'onClick'");
    target.relayYhj = Utils.castView(view, R.id.relay_yhj, "field 'relayYhj'", RelativeLayout.class);
    relayYhjView = view;
    // The clicked view is not passed on, because the fragment's onClick() takes no arguments, and
    // repeated taps arriving before the main thread handles the first are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.kmspRecycler = Utils.findRequiredViewAsType(source, R.id.kmsp_recycler, "field 'kmspRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field frees the old view tree while the fragment itself may outlive it. Any
    // later use of these fields sees null.
    target.textTitle = null;
    target.idToolBar = null;
    target.imageMessicon = null;
    target.shopName = null;
    target.couponId = null;
    target.createtime = null;
    target.title = null;
    target.address = null;
    target.commentNum = null;
    target.praiseNum = null;
    target.content = null;
    target.textPlnum = null;
    target.layoutBase = null;
    target.id_flowlayout = null;
    target.nplItemMomentPhotos = null;
    target.scrollviewHdxq = null;
    target.mSwipeRefreshLayout = null;
    target.plRecyclerview = null;
    target.plRelayout = null;
    target.textRight = null;
    target.kmsplayout = null;
    target.relayYhj = null;
    target.kmspRecycler = null;

    // Removing the listener drops the anonymous class's hold on target from the view.
    relayYhjView.setOnClickListener(null);
    relayYhjView = null;

    this.target = null;
  }
}
