/*
 * Dialog that inflates the notice layout without a title bar and exposes its two buttons so
 * callers attach their own click handling.
 */
package com.valmelia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valmelia.damingfu.R;

/**
 * 公告对话框：标题、内容与两个按钮，按钮的点击由调用者设置
 */
public class PublicNoticeContentDialog extends Dialog {

    public PublicNoticeContentDialog(Context context, String title) {
        super(context);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_public_notice);
        ((TextView) findViewById(R.id.notice_title)).setText(title);
    }

    /**
     * Can be called before show, since the content view exists from the constructor.
     */
    public void setMessage(String message) {
        ((TextView) findViewById(R.id.notice_message)).setText(message);
    }

    /**
     * Returns the raw view; PluginTest taps it on the update notice to open the installed plugin
     * anyway.
     */
    public View BtnCancel() {
        return findViewById(R.id.notice_cancel);
    }

    /**
     * PluginTest taps it on the update notice to reach the download offer.
     */
    public View BtnYes() {
        return findViewById(R.id.notice_yes);
    }
}
