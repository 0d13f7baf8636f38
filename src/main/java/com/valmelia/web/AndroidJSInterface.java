/*
 * Gives page script five entry points, each of which posts the matching JumpInterfaceInfo call to
 * the main thread and returns at once; the web view invokes them on its own background thread, so
 * nothing here touches UI directly.
 */
package com.valmelia.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.valmelia.util.JumpInterfaceInfo;

/**
 * 网页调用原生模块的接口，各模块在主线程打开
 */
public class AndroidJSInterface {

    private final Context context;
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread where screens and
     * dialogs may be opened.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AndroidJSInterface(Context context) {
        this.context = context;
    }

    /** 网页调用本接口所用的名称 */
    public String getInterface() {
        // The tests fetch the registered bridge by this same name, so the registration and this
        // value must match.
        return "android";
    }

    /**
     * Only methods carrying this annotation can be called from page script on API 17 and later.
     */
    @JavascriptInterface
    public void startToRongYunVideoCall() {
        // Posting means the call has no visible effect until the main looper runs; tests idle it
        // before checking.
        handler.post(new Runnable() {
            @Override
            public void run() {
                JumpInterfaceInfo.startToRongYunVideoCall(context);
            }
        });
    }

    @JavascriptInterface
    public void startCallCenter() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JumpInterfaceInfo.startCallCenter(context);
            }
        });
    }

    @JavascriptInterface
    public void startShortVideo() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JumpInterfaceInfo.startShortVideo(context);
            }
        });
    }

    @JavascriptInterface
    public void startOpenAPP(final String moduleData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JumpInterfaceInfo.startOpenAPP(context, moduleData);
            }
        });
    }

    @JavascriptInterface
    public void startParking() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JumpInterfaceInfo.startParking(context);
            }
        });
    }
}
