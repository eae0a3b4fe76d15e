package com.brivelin.laimaemployee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivelin.laimaemployee.HxHelper;
import com.brivelin.laimaemployee.R;
import com.brivelin.laimaemployee.utils.GlideImgManager;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Chat with a friend, opened with the extra "userId" (the friend's chat name). It shows the
 * contact that HxHelper.saveContact kept; the chat service itself is not available here.
 */
public class ChatActivity extends BaseAppCompatActivity {

    @BindView(R.id.id_tool_bar)
    Toolbar toolbar;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.chat_avatar)
    ImageView chat_avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.fh);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EaseUser user = HxHelper.getInstance().getContact(getIntent().getStringExtra("userId"));
        text_title.setText(user.getNick());
        GlideImgManager.loadImage(this, user.getAvatar(), chat_avatar);
    }
}
