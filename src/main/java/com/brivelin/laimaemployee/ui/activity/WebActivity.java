/*
 * Shows one web page in a WebView under a toolbar whose back arrow closes the activity; the title
 * and the address both come from the launching intent's extras.
 */
package com.brivelin.laimaemployee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivelin.laimaemployee.R;

/**
 * 网页：标题取 extra "title"，加载 extra "weburl"
 */
public class WebActivity extends BaseAppCompatActivity {

    @BindView(R.id.id_tool_bar)
    Toolbar toolbar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        textTitle.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.fh);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Scripts are allowed so pages that need JavaScript work; this is set before loadUrl so
        // the first page already has it.
        webview.getSettings().setJavaScriptEnabled(true);
        // 页内链接留在本页打开
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("weburl"));
    }
}
