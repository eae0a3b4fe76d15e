/*
 * Shows one friend's details, lets the user edit that friend's remark, open a record screen or
 * start a chat. newInstance puts the friend bean and its list position into the arguments,
 * onCreate reads them back, onCreateView binds the views and onViewCreated fills them from the
 * bean. The remark editor is opened with startForResult, and onFragmentResult writes the returned
 * remark into the bean, updates the header and posts a BzEvent carrying pos so subscribers such as
 * the friend list can redraw. The chat button saves the friend as an EaseUser contact through
 * HxHelper before starting ChatActivity.
 */
package com.brivelin.laimaemployee.ui.fragment.third;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.brivelin.laimaemployee.HxHelper;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.event.BzEvent;
import com.brivelin.laimaemployee.model.FriendList;
import com.brivelin.laimaemployee.ui.activity.ChatActivity;
import com.brivelin.laimaemployee.ui.fragment.BaseFragment;
import com.brivelin.laimaemployee.utils.GlideImgManager;

import org.greenrobot.eventbus.EventBus;

//好友信息页面
public class FriendsInfoFragment extends BaseFragment {
    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_left)
    TextView textLeft;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.image_messicon)
    ImageView imageMessicon;
    @BindView(R.id.text_message_title)
    TextView textMessageTitle;
    @BindView(R.id.text_message_title_sm)
    TextView textMessageTitleSm;
    @BindView(R.id.text_nickname)
    TextView textNickname;
    @BindView(R.id.image_type1)
    ImageView imageType1;
    @BindView(R.id.relay_dpxx)
    RelativeLayout relayDpxx;
    @BindView(R.id.reay_szbz)
    RelativeLayout reaySzbz;
    @BindView(R.id.image_type2)
    ImageView imageType2;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.relay_dpgl)
    RelativeLayout relayDpgl;
    @BindView(R.id.reay_zjxfjl)
    RelativeLayout reayZjxfjl;
    @BindView(R.id.text_hytype)
    TextView textHytype;
    @BindView(R.id.bt_dl)
    Button btDl;
    /**
     * Friend shown on this screen; onFragmentResult changes its remark in place, and the chat
     * button reads its remark again when it runs, so it gets the new value.
     */
    FriendList.DataBean info;
    /**
     * Request code that onFragmentResult checks, so it only handles results from the remark editor
     * opened in onClick.
     */
    private static final int REQ_MODIFY_FRAGMENT = 100;
    /**
     * Bundle key under which the edited remark comes back; package-private, so other classes in
     * this package can use the same key.
     */
    static final String KEY_RESULT_TITLE = "title";
    /**
     * Position of this friend in the caller's list; it is only used to label the BzEvent posted
     * after a remark change.
     */
    int pos;
    /**
     * info and pos are put into the arguments Bundle, which the system keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static FriendsInfoFragment newInstance(FriendList.DataBean info,int pos) {
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        args.putInt("pos", pos);
        FriendsInfoFragment fragment = new FriendsInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from newInstance, so the fragment has to be created through it for
        // getArguments() to hold them.
        info = (FriendList.DataBean) getArguments().getSerializable("info");
        pos = getArguments().getInt("pos");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friendsinfofragment, container, false);
        ButterKnife.bind(this, view);
        textTitle.setText(R.string.xxzl);
        initToolbarNav(idToolBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so every bound view is already in place. info comes from
        // the arguments that newInstance set.
        GlideImgManager.loadImage(getActivity(),info.getUserIconUrl(),imageMessicon);
        // An empty remark makes the name the title and hides the nickname line; otherwise the
        // remark is the title and the name moves below it, e.g. remark "Boss", name "A" gives
        // title "Boss" and "昵称：A".
        if (info.getRemark().isEmpty()){
            textMessageTitle.setText(info.getName());
            textNickname.setVisibility(View.GONE);
        }else {
            textMessageTitle.setText(info.getRemark());
            textNickname.setText("昵称："+info.getName());

        }

        textMessageTitleSm.setText("电话："+info.getPhone());
        // The type string picks the icon shown in both places and which figure is shown: "1" shows
        // the balance with ￥ in front, "2" shows the score and relabels the field, "3" hides two
        // rows and leaves balance unset. Any other value keeps the layout defaults.
        if (info.getType().equals("1")){//金钱
            imageType1.setImageResource(R.drawable.money);
            imageType2.setImageResource(R.drawable.money);
            balance.setText("￥"+info.getBalance());
        }else if (info.getType().equals("2")){//星星
            imageType1.setImageResource(R.drawable.star);
            imageType2.setImageResource(R.drawable.star);
            balance.setText(info.getScore());
            textHytype.setText("积分");
        }else if (info.getType().equals("3")){//心
            imageType1.setImageResource(R.drawable.like);
            imageType2.setImageResource(R.drawable.like);
            relayDpgl.setVisibility(View.GONE);
            reayZjxfjl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.reay_szbz, R.id.reay_zjxfjl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reay_zjxfjl:
                // The user id is turned into a String by appending "".
                start(XfJlFragment.newInstance(info.getUserId()+""));
                break;
            case R.id.reay_szbz:
                // The current remark is handed to the editor; its result comes back in
                // onFragmentResult under REQ_MODIFY_FRAGMENT.
                BzFragment ssbz = BzFragment.newInstance(info.getUserId()+"", info.getRemark(),1);
                startForResult(ssbz, REQ_MODIFY_FRAGMENT);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A cancelled edit, another request code or a missing bundle leaves the remark and the
        // header unchanged.
        if (requestCode == REQ_MODIFY_FRAGMENT && resultCode == RESULT_OK && data != null) {
            final String myremark = data.getString(KEY_RESULT_TITLE);
            // The bean is updated before the event is posted, and the chat button later reads this
            // new remark as the contact nickname.
            info.setRemark(myremark);
            EventBus.getDefault().post(new BzEvent(pos, myremark));
            textMessageTitle.setText(myremark);
            // The nickname line is filled and shown again because onViewCreated hides it when the
            // remark was empty at first.
            textNickname.setText("昵称："+info.getName());
            textNickname.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the avatar URL of the last chat start; it is only written by the chat button handler.
     */
    String avater;
    @OnClick(R.id.bt_dl)
    public void onClick() {
        // The contact is keyed by the chat account name. Its nickname follows the same rule as the
        // header: the remark if it is not empty, else the name.
        EaseUser easeUser=new EaseUser(info.getHx_username());
        avater=info.getUserIconUrl();
        easeUser.setAvatar(avater);
        if (info.getRemark().equals("")) {
            easeUser.setNick(info.getName());
        } else {
            easeUser.setNick(info.getRemark());
        }
        // The contact is saved before ChatActivity starts.
        HxHelper.getInstance().saveContact(easeUser);
        Intent intent=new Intent(getActivity(), ChatActivity.class);
        // The "userId" extra carries the chat account name, not the numeric id used for the record
        // and remark screens.
        intent.putExtra("userId", info.getHx_username());
        startActivity(intent);
    }
}
