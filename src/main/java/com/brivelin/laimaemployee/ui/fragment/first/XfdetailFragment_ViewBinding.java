/*
 * Connects an XfdetailFragment to its inflated layout. The constructor looks up every view by id,
 * stores it in the matching field of the target, and fails when a view is missing or has another
 * type. Three of these views, the two checkboxes and the button, also get click listeners that
 * forward to the fragment's onClick. The three view fields keep those views so that unbind can
 * detach their listeners after clearing every bound field. unbind may run only once per binding.
 */
package com.brivelin.laimaemployee.ui.fragment.first;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivelin.laimaemployee.R;

public class XfdetailFragment_ViewBinding<T extends XfdetailFragment> implements Unbinder {

    /**
     * The fragment whose fields are filled; it is null after unbind, which is how a second unbind
     * is detected.
     */
    protected T target;

    /**
     * Holds the rb_zipeisong view only so that unbind can remove its listener; the next two fields
     * do the same for rb_dada and text_button.
     */
    private View view2131689689;

    private View view2131689690;

    private View view2131689691;

    @UiThread
    public XfdetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup passes a description of the field, which is used in the error raised when
        // the id is absent from the layout or the view is not of the given class.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'toolbarTitle'", TextView.class);
        target.shop_image = Utils.findRequiredViewAsType(source, R.id.image_shop_image, "field 'shop_image'", ImageView.class);
        target.image_paytype = Utils.findRequiredViewAsType(source, R.id.image_paytype, "field 'image_paytype'", ImageView.class);
        target.text_paytype = Utils.findRequiredViewAsType(source, R.id.text_paytype, "field 'text_paytype'", TextView.class);
        target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", TextView.class);
        target.shop_name = Utils.findRequiredViewAsType(source, R.id.text_shop_name, "field 'shop_name'", TextView.class);
        target.text_dikou_money = Utils.findRequiredViewAsType(source, R.id.text_dikou_money, "field 'text_dikou_money'", TextView.class);
        target.text_shifu_money = Utils.findRequiredViewAsType(source, R.id.text_shifu_money, "field 'text_shifu_money'", TextView.class);
        target.text_order_time = Utils.findRequiredViewAsType(source, R.id.text_order_time, "field 'text_order_time'", TextView.class);
        target.text_order_num = Utils.findRequiredViewAsType(source, R.id.text_order_num, "field 'text_order_num'", TextView.class);
        target.text_order_state = Utils.findRequiredViewAsType(source, R.id.text_order_state, "field 'text_order_state'", TextView.class);
        target.text_note = Utils.findRequiredViewAsType(source, R.id.text_note, "field 'text_note'", TextView.class);
        target.text_peisongfei = Utils.findRequiredViewAsType(source, R.id.text_peisongfei, "field 'text_peisongfei'", TextView.class);
        target.text_state = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'text_state'", TextView.class);
        target.text_shop_tel = Utils.findRequiredViewAsType(source, R.id.text_shop_tel, "field 'text_shop_tel'", TextView.class);
        target.layout_dikou = Utils.findRequiredViewAsType(source, R.id.layout_dikou, "field 'layout_dikou'", LinearLayout.class);
        target.layout_psf = Utils.findRequiredViewAsType(source, R.id.layout_psf, "field 'layout_psf'", LinearLayout.class);
        target.recyc_layout = Utils.findRequiredViewAsType(source, R.id.recyc_layout, "field 'recyc_layout'", RecyclerView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'toolbar'", Toolbar.class);

        // Clickable views are found and cast in two steps because the same View object is both
        // stored in the field and given the listener.
        View view = Utils.findRequiredView(source, R.id.rb_zipeisong, "field 'rb1' and method 'onClick'");
        target.rb1 = Utils.castView(view, R.id.rb_zipeisong, "field 'rb1'", CheckBox.class);
        view2131689689 = view;
        // DebouncingOnClickListener filters rapid repeated clicks, and doClick then forwards the
        // view to the fragment, whose onClick tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });

        view = Utils.findRequiredView(source, R.id.rb_dada, "field 'rb2' and method 'onClick'");
        target.rb2 = Utils.castView(view, R.id.rb_dada, "field 'rb2'", CheckBox.class);
        view2131689690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });

        view = Utils.findRequiredView(source, R.id.text_button, "field 'button' and method 'onClick'");
        target.button = Utils.castView(view, R.id.text_button, "field 'button'", TextView.class);
        view2131689691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        // These two plain views are bound after the clickable ones; the order does not matter,
        // since every lookup searches the same source view.
        target.layout_peisong_match = Utils.findRequiredViewAsType(source, R.id.layout_peisong_match, "field 'layout_peisong_match'", LinearLayout.class);
        target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, since the first call cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to the views of a destroyed layout;
        // the fragment must not touch these fields afterwards.
        target.toolbarTitle = null;
        target.shop_image = null;
        target.image_paytype = null;
        target.text_paytype = null;
        target.text_money = null;
        target.shop_name = null;
        target.text_dikou_money = null;
        target.text_shifu_money = null;
        target.text_order_time = null;
        target.text_order_num = null;
        target.text_order_state = null;
        target.text_note = null;
        target.text_peisongfei = null;
        target.text_state = null;
        target.text_shop_tel = null;
        target.layout_dikou = null;
        target.layout_psf = null;
        target.recyc_layout = null;
        target.scroll_view = null;
        target.toolbar = null;
        target.rb1 = null;
        target.rb2 = null;
        target.button = null;
        target.layout_peisong_match = null;
        target.text_address = null;


        // Each listener is removed so its view no longer calls back into the fragment, and then
        // the reference is cleared.
        view2131689689.setOnClickListener(null);
        view2131689689 = null;

        view2131689690.setOnClickListener(null);
        view2131689690 = null;

        view2131689691.setOnClickListener(null);
        view2131689691 = null;

        this.target = null;
    }
}
