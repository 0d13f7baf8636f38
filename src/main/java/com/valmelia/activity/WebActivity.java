/*
 * Screen that puts one web_fragment2, built from a url and the argument 0, into the window's
 * content view when it is first created.
 */
package com.valmelia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valmelia.fragment.web_fragment2;
import com.valmelia.request.Myurl;

/**
 * 网页界面：显示 url 所指的页面；从桌面启动时（没有 url）显示门户首页
 */
public class WebActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The test is hasExtra, not a null check, so an empty url extra stays empty; WebPageTest
        // expects the retry view for it.
        String url = getIntent().hasExtra("url") ? getIntent().getStringExtra("url") : Myurl.homeUrl;
        // After a recreation the fragment manager restores the earlier fragment, so adding again
        // would stack a second page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, web_fragment2.newInstance(url, 0)).commit();
        }
    }
}
