/*
 * Opens other modules and companion apps from the host app, mostly using the user fields stored in
 * the "user" SharedPreferences file. Several entry points show a login prompt when the stored id
 * is empty. They then compare the installed version name of the target package, read through
 * getVersionName, with an expected one. An empty result still tries the launch, a match launches,
 * and a mismatch asks the user first. Failed launches fall back to showUpdateDialog, whose
 * show_type picks the URL and file name handed to DownloadMainActivity. The video-call entry
 * instead fetches a domain over HTTP in GetDomainIP and opens MainActivity with it. All members
 * are static and share no fields.
 */
package com.valmelia.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.application.MyApp;
import com.valmelia.download.activity.DownloadMainActivity;
import com.valmelia.im.MainActivity;
import com.valmelia.im.R;
import com.valmelia.request.Myurl;
import com.valmelia.view.Dialog.MyAlertDialog;
import com.valmelia.view.PublicNoticeContentDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到各个模块的信息
 *
 */

public class JumpInterfaceInfo {
    /**
     * 启动融云视频
     */
    public static void startToRongYunVideoCall(Context context) {

        // Login state here comes from SharedUtils rather than from reading the preferences
        // directly. An empty id stops at a dialog, and no network request is made.
        String userID = SharedUtils.getUserId(context);
        if (TextUtils.isEmpty(userID)) {
            MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setTitleText("您还未登录，请先登录");
            dialog.show();
        } else {
            // Only users with a bound phone number get past this point, because the phone is one
            // of the extras MainActivity receives later.
            String userPhone = SharedUtils.getUserPhone(context);
            if (TextUtils.isEmpty(userPhone)) {
                MyAlertDialog dialog = new MyAlertDialog(context);
                dialog.setTitleText("友情提示");
                dialog.setContentText("该功能仅支持手机绑定用户，请先绑定手机号");
                dialog.show();
            } else {
                // Name and head image may be empty. They are forwarded as they are, with no URL
                // prefixing like checkImghead does, and become intent extras inside GetDomainIP's
                // callback.
                String userName = SharedUtils.getUserName(context);
                String userImg = SharedUtils.getUserHeadImg(context);

                //启动视频通话应用
                GetDomainIP(context, userID, userPhone, userName, userImg);
            }
        }
    }

    /**
     * 视频通话
     */
    public static void startCallCenter(final Context context) {
        // getString returns "" for any missing key, so an absent id is treated the same as a
        // logged-out user.
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        final String name = sharedPreferences.getString("name", "");
        final String password = sharedPreferences.getString("password", "");
        final String my_id = sharedPreferences.getString("id", "");
        final String userPhone = sharedPreferences.getString("phone", "");

        final String userImg = sharedPreferences.getString("imghead", "");


        // Without an id the method ends after a one-button dialog and nothing is launched.
        if (TextUtils.isEmpty(my_id)) {
            CustomDialog2.Builder builder = new CustomDialog2.Builder(context);
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setMessage("您还未登录,请先登录!");
            builder.create().show();
        } else {
            // versionName stays "" when getVersionName throws, which PackageManager does for a
            // package that is not installed. That empty value routes to the first branch below.
            String versionName = "";
            try {
                versionName = getVersionName(context, "com.valmelia.hbcallcenter");
            } catch (Exception e) {
            }
            MyLog.i("获取版本名为：" + versionName);
            // There are three cases. An empty version still tries a direct launch and offers the
            // download only if startActivity throws. A version equal to
            // Myurl.callcenterVersionName launches. Any other version shows a choice dialog first.
            if (TextUtils.isEmpty(versionName)) {
                MyLog.i("获取版本名为空或异常");
                //存在可能会获取失败
                try {
                    Intent mIntent = new Intent();
                    // The explicit component means startActivity throws when the package or
                    // activity is absent. The catch turns that exception into the download dialog.
                    mIntent.setClassName("com.valmelia.hbcallcenter", "com.bairuitech.callcenter.WelcomeActivity");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromApp", true);
                    bundle.putString("uid", my_id);
                    bundle.putString("userName", name);
                    bundle.putString("passWord", password);
                    // checkImghead prefixes relative head image paths with Myurl.ip, so the other
                    // app receives a full URL or "".
                    bundle.putString("userImg", checkImghead(userImg));
                    bundle.putString("userPhone", userPhone);
                    mIntent.putExtras(bundle);
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    // For show_type 5 the download button always uses Myurl.callcenterUrl and a
                    // fixed file name, so the null file name and URL passed here are not used.
                    showUpdateDialog(context, 5, "浏阳智慧环保视频通话", "发现浏阳智慧环保视频通话插件，是否需要下载?", null, null);
                }
            } else if (versionName.equals(Myurl.callcenterVersionName)) {
                MyLog.i("获取版本名相同");
                //存在可能会获取失败
                try {
                    Intent mIntent = new Intent();
                    mIntent.setClassName("com.valmelia.hbcallcenter", "com.bairuitech.callcenter.WelcomeActivity");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromApp", true);
                    bundle.putString("uid", my_id);
                    bundle.putString("userName", name);
                    bundle.putString("passWord", password);
                    bundle.putString("userImg", checkImghead(userImg));
                    bundle.putString("userPhone", userPhone);
                    mIntent.putExtras(bundle);
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    showUpdateDialog(context, 5, "浏阳智慧环保视频通话", "浏阳智慧环保视频通话插件更新，是否需要下载?", null, null);
                }
            } else {
                MyLog.i("获取版本名不相同");

                final PublicNoticeContentDialog publicNoticeContentDialog = new PublicNoticeContentDialog(context, "发现新版本");
                publicNoticeContentDialog.setMessage("插件有更新，去更新？");
                // The cancel button declines the update but still opens the installed, older
                // plugin. Its launch is guarded by the same catch-to-download fallback.
                publicNoticeContentDialog.BtnCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        publicNoticeContentDialog.dismiss();
                        //存在可能会获取失败
                        try {
                            Intent mIntent = new Intent();
                            mIntent.setClassName("com.valmelia.hbcallcenter", "com.bairuitech.callcenter.WelcomeActivity");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isFromApp", true);
                            bundle.putString("uid", my_id);
                            bundle.putString("userName", name);
                            bundle.putString("passWord", password);
                            bundle.putString("userImg", checkImghead(userImg));
                            bundle.putString("userPhone", userPhone);
                            mIntent.putExtras(bundle);
                            context.startActivity(mIntent);
                        } catch (Exception e) {
                            showUpdateDialog(context, 5, "浏阳智慧环保视频通话", "浏阳智慧环保视频通话插件更新，是否需要下载?", null, null);
                        }
                    }
                });
                // The confirm button only offers the download; it never launches the installed
                // version.
                publicNoticeContentDialog.BtnYes().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        publicNoticeContentDialog.dismiss();
                        showUpdateDialog(context, 5, "浏阳智慧环保视频通话", "浏阳智慧环保视频通话插件更新，是否需要下载?", null, null);
                    }
                });
                publicNoticeContentDialog.show();
            }
        }

    }

    /**
     * 用户短视频
     */
    public static void startShortVideo(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String name = sharedPreferences.getString("name", "");
        String password = sharedPreferences.getString("password", "");
        String my_id = sharedPreferences.getString("id", "");
        String userPhone = sharedPreferences.getString("phone", "");
        // Same login gate as startCallCenter. Any non-empty stored id lets the launch go ahead.
        if (TextUtils.isEmpty(my_id)) {
            CustomDialog2.Builder builder = new CustomDialog2.Builder(context);
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setMessage("您还未登录,请先登录!");
            builder.create().show();
        } else {
            try {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromApp", true);
                bundle.putString("userID", my_id);
                bundle.putString("userName", name);
                bundle.putString("userPhone", userPhone);
                bundle.putString("passWord", password);
                // The short video app is started by explicit component with no version comparison.
                // A missing install surfaces as an exception from startActivity.
                intent.setClassName("valmelia.com.shortvideo", "valmelia.com.shortvideo.base.SplashActivity");
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
                // On any launch failure the stored short-video download URL goes to
                // JumpInterfaceUtil.setData, and no dialog from this class is shown.
                JumpInterfaceUtil.setData(
                        context,
                        SharedUtils.getDomain_shortVideoDownUrl(context), null, null);
            }
        }


    }

    /**
     * 打开其他模块插件
     */
    public static void startOpenAPP(final Context context, String moduleData) {
        // All six values are assigned inside the try, and its catch returns, so they are
        // definitely assigned for the code after it.
        String appName, appVersion, appPackage, appActivity, appLoadUrl, isMustLogin;
        try {
            //格式：名称;是否必须登录;应用名称(URL编码);版本名;包名;启动Activity;下载地址
            String[] appStr = moduleData.split(";", -1);
            // With fewer than seven fields the method shows a toast and returns without launching
            // anything.
            if (appStr == null || appStr.length < 7) {
                Toast.makeText(context, "提示：监听字段不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            isMustLogin = appStr[1];
            appName = appStr[2];
            MyLog.i("名称转码前：" + appName);
            try {
                // The name is URL-decoded as UTF-8, so "%20" and "+" both become spaces. If the
                // charset were rejected, the name would fall back to the whole raw moduleData
                // string.
                appName = URLDecoder.decode(appName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                appName = moduleData;
            }
            MyLog.i("名称转码后：" + appName);
            appVersion = appStr[3];
            appPackage = appStr[4];
            appActivity = appStr[5];
            appLoadUrl = appStr[6];
        } catch (Exception e) {
            MyLog.i("监听的字段转换成数组异常");
            Toast.makeText(context, "提示：监听字段异常", Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userName = sharedPreferences.getString("name", "");
        final String userID = sharedPreferences.getString("id", "");
        final String userPhone = sharedPreferences.getString("phone", "");
        String userHeadImg = sharedPreferences.getString("imghead", "");
        // Unlike checkImghead, this tests startsWith. A value such as "/img/a.png" becomes
        // Myurl.ip + "/img/a.png", and an empty value stays "".
        if (!TextUtils.isEmpty(userHeadImg) && !userHeadImg.startsWith("http")) {
            userHeadImg = Myurl.ip + userHeadImg;
        }
        // The second field "0" means login is required. Any other value skips the id check and
        // launches with possibly empty user extras.
        if (isMustLogin.equals("0")) {
            //必须登录
            if (TextUtils.isEmpty(userID)) {
                CustomDialog2.Builder builder = new CustomDialog2.Builder(context);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setMessage("您还未登录,请先登录!");
                builder.create().show();
                return;
            }
        }

        String versionName = "";
        try {
            // If the package is missing the exception is swallowed, so versionName stays "" and
            // the launch-anyway branch runs.
            versionName = getVersionName(context, appPackage);
        } catch (Exception e) {
        }
        MyLog.i("获取" + appName + "版本名为：" + versionName);

        // The branches mirror startCallCenter. The expected version here is the module string's
        // fourth field instead of a constant.
        if (TextUtils.isEmpty(versionName)) {
            MyLog.i("获取版本名为空或异常");
            //存在可能会获取失败
            try {
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromApp", true);
                bundle.putString("userID", userID);
                bundle.putString("userName", userName);
                // The phone extra uses the key "userPhone_qczl", not "userPhone" as the other
                // launches do, so the target activity must read that key.
                bundle.putString("userPhone_qczl", userPhone);
                bundle.putString("userHeadImg", userHeadImg);
                mIntent.setClassName(appPackage, appActivity);
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
            } catch (Exception e) {
                // Without a download URL in the module string the user only gets a toast.
                // Otherwise show_type 3 carries appName + ".apk" and the URL into
                // DownloadMainActivity.
                if (TextUtils.isEmpty(appLoadUrl)) {
                    Toast.makeText(context, "未发现" + appName + "插件，请联系管理员", Toast.LENGTH_SHORT).show();
                } else {
                    showUpdateDialog(context, 3, appName, "发现" + appName + "插件，是否需要下载?", appName + ".apk", appLoadUrl);
                }
            }
        } else if (versionName.equals(appVersion)) {
            MyLog.i("获取版本名相同");
            //存在可能会获取失败
            try {
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromApp", true);
                bundle.putString("userID", userID);
                bundle.putString("userName", userName);
                bundle.putString("userPhone_qczl", userPhone);
                bundle.putString("userHeadImg", userHeadImg);

                mIntent.setClassName(appPackage, appActivity);
                mIntent.putExtras(bundle);
                context.startActivity(mIntent);
            } catch (Exception e) {
                if (TextUtils.isEmpty(appLoadUrl)) {
                    Toast.makeText(context, "未发现" + appName + "插件，请联系管理员", Toast.LENGTH_SHORT).show();
                } else {
                    showUpdateDialog(context, 3, appName, appName + "插件更新，是否需要下载?", appName + ".apk", appLoadUrl);
                }
            }
        } else {
            MyLog.i("获取版本名不相同");

            // appName and userHeadImg are assigned more than once above, so final copies are
            // needed for the anonymous listeners. appPackage, appActivity and appLoadUrl are
            // assigned once and can be captured directly.
            final String finalAppName = appName;
            final String finalUserHeadImg = userHeadImg;
            final PublicNoticeContentDialog publicNoticeContentDialog = new PublicNoticeContentDialog(context, "发现新版本");
            publicNoticeContentDialog.setMessage("插件有更新，去更新？");
            // The cancel button skips the update but still tries to open the installed version,
            // falling back to the toast or download dialog if that fails.
            publicNoticeContentDialog.BtnCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publicNoticeContentDialog.dismiss();
                    //存在可能会获取失败
                    try {
                        Intent mIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromApp", true);
                        bundle.putString("userID", userID);
                        bundle.putString("userName", userName);
                        bundle.putString("userPhone_qczl", userPhone);
                        bundle.putString("userHeadImg", finalUserHeadImg);

                        mIntent.setClassName(appPackage, appActivity);
                        mIntent.putExtras(bundle);
                        context.startActivity(mIntent);
                    } catch (Exception e) {
                        if (TextUtils.isEmpty(appLoadUrl)) {
                            Toast.makeText(context, "未发现" + finalAppName + "插件，请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            showUpdateDialog(context, 3, finalAppName, finalAppName + "插件更新，是否需要下载?", finalAppName + ".apk", appLoadUrl);
                        }
                    }
                }
            });
            // The confirm button goes straight to the toast or the download offer and does not
            // launch the installed app.
            publicNoticeContentDialog.BtnYes().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publicNoticeContentDialog.dismiss();
                    if (TextUtils.isEmpty(appLoadUrl)) {
                        Toast.makeText(context, "未发现" + finalAppName + "插件，请联系管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        showUpdateDialog(context, 3, finalAppName, finalAppName + "插件更新，是否需要下载?", finalAppName + ".apk", appLoadUrl);
                    }
                }
            });
            publicNoticeContentDialog.show();

        }

    }


    /**
     * 停车场
     */
    public static void startParking(final Context context) {
        // This entry has no login check, and it launches the parking app without any extras.
        String versionName = "";
        try {
            versionName = getVersionName(context, "com.liuyangtest");
        } catch (Exception e) {
        }
        MyLog.i("获取版本名为：" + versionName);
        if (TextUtils.isEmpty(versionName)) {
            MyLog.i("获取版本名为空或异常");
            //存在可能会获取失败
            try {
                Intent mIntent = new Intent();
                mIntent.setClassName("com.liuyangtest", "com.liuyangtest.MainActivity");
                context.startActivity(mIntent);
            } catch (Exception e) {
                // show_type 1 ignores the file name and URL arguments. Its download button always
                // uses Myurl.parkinglotUrl and a fixed file name, so the values passed here only
                // keep the call shape.
                showUpdateDialog(context, 1, "浏阳智慧停车", "发现浏阳智慧停车插件，是否需要下载?", "",
                        Myurl.parkinglotUrl);
            }
        } else if (versionName.equals(Myurl.parkinglotVersionName)) {
            MyLog.i("获取版本名相同");
            //存在可能会获取失败
            try {
                Intent mIntent = new Intent();
                mIntent.setClassName("com.liuyangtest", "com.liuyangtest.MainActivity");
                context.startActivity(mIntent);
            } catch (Exception e) {
                showUpdateDialog(context, 1, "浏阳智慧停车", "浏阳智慧停车插件更新，是否需要下载?", "",
                        Myurl.parkinglotUrl);
            }
        } else {
            MyLog.i("获取版本名不相同");

            final PublicNoticeContentDialog publicNoticeContentDialog = new PublicNoticeContentDialog(context, "发现新版本");
            publicNoticeContentDialog.setMessage("插件有更新，去更新？");
            // Skipping the update still attempts the launch, with the download dialog as the
            // fallback.
            publicNoticeContentDialog.BtnCancel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publicNoticeContentDialog.dismiss();
                    //存在可能会获取失败
                    try {
                        Intent mIntent = new Intent();
                        mIntent.setClassName("com.liuyangtest", "com.liuyangtest.MainActivity");
                        context.startActivity(mIntent);
                    } catch (Exception e) {
                        showUpdateDialog(context, 1, "浏阳智慧停车", "浏阳智慧停车插件更新，是否需要下载?", "",
                                Myurl.parkinglotUrl);
                    }
                }
            });
            // Confirming goes directly to the download dialog.
            publicNoticeContentDialog.BtnYes().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publicNoticeContentDialog.dismiss();
                    showUpdateDialog(context, 1, "浏阳智慧停车", "浏阳智慧停车插件更新，是否需要下载?", "",
                            Myurl.parkinglotUrl);
                }
            });
            publicNoticeContentDialog.show();
        }

    }

    /**
     * 检查头像为正确的格式
     */
    private static String checkImghead(String imgstr) {
        // This returns "" for null or empty input and also for any exception, so callers always
        // get a non-null string.
        try {
            if (!TextUtils.isEmpty(imgstr)) {
                // This tests contains rather than startsWith, so any string containing "http"
                // anywhere is returned unchanged. For example, "/img/a.png" becomes Myurl.ip +
                // "/img/a.png".
                if (imgstr.contains("http")) {
                    return imgstr;
                } else {
                    return Myurl.ip + imgstr;
                }
            } else {
                return "";
            }

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取指定应用的版本名
     */
    public static String getVersionName(Context context, String packageStr) throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // 获取指定包名的包信息
        PackageInfo packInfo = packageManager.getPackageInfo(packageStr,
                0);
        // versionName can be null when the package declares none. Callers test it with
        // TextUtils.isEmpty, so null takes the same launch-anyway path as "".
        return packInfo.versionName;
    }


    /**
     * 版本更新提示
     */
    private static void showUpdateDialog(final Context context, final int show_type,
                                         String messageTitle, String messageStr, final String fileName, final String downloadURl) {


        MyApp.getMyApplication();
        CustomDialog.Builder builder = new CustomDialog.Builder(context);

        // An empty title falls back to the app_name string resource, and an empty message falls
        // back to a generic "new version found, download?" prompt.
        if (!TextUtils.isEmpty(messageTitle)) {
            builder.setTitle(messageTitle);
        } else {
            builder.setTitle(context.getResources().getString(
                    R.string.app_name)
                    + "");
        }
        if (!TextUtils.isEmpty(messageStr)) {
            builder.setMessage(messageStr);
        } else {
            builder.setMessage("检测到新版本,是否下载更新?");
        }

        // show_type selects what the confirm button downloads: 1 the parking app, 3 the caller's
        // URL and file name, 5 the call-center app. Any other value, including 2, adds no confirm
        // button, leaving only cancel.
        if (show_type == 1) {
            // 设置确定按钮，点击后跳转下载
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context,
                                    DownloadMainActivity.class);
                            // The URL and file name are fixed for this type, regardless of
                            // fileName and downloadURl.
                            intent.putExtra("loadUrl", Myurl.parkinglotUrl);
                            intent.putExtra("fileName", "浏阳智慧停车" + ".apk");

                            context.startActivity(intent);
                        }
                    });

        } else if (show_type == 2) {

        } else if (show_type == 3) {
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context,
                                    DownloadMainActivity.class);
                            // Only this type uses the caller's arguments. A null or empty URL
                            // reaches DownloadMainActivity as it is, so callers check appLoadUrl
                            // before choosing type 3.
                            intent.putExtra("loadUrl", downloadURl);
                            intent.putExtra("fileName", fileName);

                            context.startActivity(intent);
                        }
                    });
        } else if (show_type == 5) {
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context,
                                    DownloadMainActivity.class);
                            // The call-center download is fixed in the same way as type 1.
                            intent.putExtra("loadUrl", Myurl.callcenterUrl);
                            intent.putExtra("fileName", "浏阳智慧环保呼叫中心" + ".apk");
                            context.startActivity(intent);

                        }
                    });
        }
        // 设置取消按钮，隐藏对话框。应用程序不做更新
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel only closes the dialog; no download or launch follows.
                dialog.dismiss();
                System.out.println("服务启动444444444");
            }
        });
        // Any exception from building or showing the dialog is swallowed, and the user then sees
        // nothing.
        try {
            // 创建对话框
            builder.create().show();
        } catch (Exception e) {

        }

    }


    /**
     * 获取app的token
     */
    private static void GetAppToken(final Context context, final int typeNum, final String userID, final String userPhone, final String userName, final String userImg) {


        // Sends a GET to Myurl.URL_GETTOKEN and returns at once. The response is handled later in
        // the callbacks, so the caller receives nothing back.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                com.valmelia.im.utils.MyLog.i("获取token失败");

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String string = responseInfo.result;
                com.valmelia.im.utils.MyLog.i("获取token成功");

                try {
                    // returnCode, returnMsg and userId are read only when present. Absent or
                    // JSON-null keys are skipped through isNull instead of throwing.
                    JSONObject jsonObject = new JSONObject(string);
                    if (!jsonObject.isNull("returnCode")) {
                        String returnCode = jsonObject.getString("returnCode");
                    }
                    if (!jsonObject.isNull("returnMsg")) {
                        String returnMsg = jsonObject.getString("returnMsg");
                    }
                    JSONObject data = null;
                    if (!jsonObject.isNull("data")) {
                        data = jsonObject.getJSONObject("data");

                    }
                    if (data != null) {

                        // The token defaults to "", and an empty token skips the Base64Util
                        // decoding step that uses Myurl.Area_id.
                        String token = "";
                        if (!data.isNull("token")) {
                            token = data.getString("token");
                        }
                        if (!data.isNull("userId")) {
                            String userId = data.getString("userId");
                        }

                        /****************************获取域名***************************************/
                        if (!TextUtils.isEmpty(token)) {
                            //解码token
                            String newToken = Base64Util.Base64toGetToken(token, Myurl.Area_id);

                            // typeNum 1 only adds a log line after decoding.
                            if (typeNum == 1) {
                                //获取视频通话域名的token
                                MyLog.i("获取视频通话域名的token成功");
                            }

                        }
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is logged and the callback returns with no
                    // user-facing message.
                    MyLog.i("我的界面获取token失败");


                    return;
                }
            }
        });
    }

    /**
     * 获取视频通话域名
     */
    public static void GetDomainIP(final Context context, final String userID, final String userPhone, final String userName, final String userImg) {
        // The type parameter is appended to the URL as raw text starting with "&", while vsInData0
        // is added through RequestParams as a query string parameter.
        String url = Myurl.url_notoken;
        String vsDType = "&vsDtype=" + "20003";

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("vsInData0", Myurl.Area_id);

        MyLog.i("接口全路径：" + url + vsDType + "&vsInData0=" + Myurl.Area_id);
        // The request is asynchronous, so this method returns before MainActivity is opened. Every
        // outcome is reported from the callbacks below.
        httpUtils.send(HttpRequest.HttpMethod.GET, url + vsDType, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                MyLog.i("获取视频通话域名数据：" + result);

                String domainIP = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = "";
                    if (!jsonObject.isNull("returnCode")) {
                        returnCode = jsonObject.getString("returnCode");
                    }
                    // Only returnCode "0" continues. A missing code leaves "" and ends with the
                    // data-error toast.
                    if (returnCode.equals("0")) {
                        // getJSONObject throws when "data" is missing or not an object. The catch
                        // below turns that into the parse-error toast.
                        JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                        String vsOutData2 = "";
                        if (!jsonObject_data.isNull("vsOutData2")) {
                            vsOutData2 = jsonObject_data.getString("vsOutData2");
                        }
                        if (!TextUtils.isEmpty(vsOutData2) && vsOutData2.startsWith("http")) {
                            domainIP = vsOutData2;

                            if (!TextUtils.isEmpty(domainIP)) {
                                // MainActivity receives Myurl.Area_id as appID, plus the user
                                // fields and the domain found above.
                                Intent intent = new Intent();
                                intent.setClass(context, MainActivity.class);
                                intent.putExtra("appID", Myurl.Area_id);
                                intent.putExtra("userName", userName);
                                intent.putExtra("userID", userID);
                                intent.putExtra("userPhone", userPhone);
                                intent.putExtra("userImg", userImg);

                                intent.putExtra("domainIP", domainIP);
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "提示：视频通话域名为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "提示：获取的域名数据异常", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "提示：获取域名数据异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    MyLog.i("获取视频通话域名解析异常");
                    Toast.makeText(context, "提示：获取视频通话域名解析异常", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only shows a toast and logs nothing.
                Toast.makeText(context, "提示：视频通话域名获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
