/*
 * Receives user details through intent extras, saves them in the private "user" preferences under
 * RY_ keys, then requests an IM token by phone number from the server given in the extras. When
 * the reply reports success and carries a non-empty token, it stores the token, opens IMActivity
 * with the token, id, name and image, and finishes. A reply without success shows its message in a
 * toast, and a request failure shows a toast with the error text. An unparsable reply is only
 * logged.
 */
package com.valmelia.im;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.im.utils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity{

    private HttpUtils httpUtils;
    private SharedPreferences preferences;
    public static final String TAG = MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_call);

        Intent intent = getIntent();
        intent.getStringExtra("appID");
        String userName = intent.getStringExtra("userName");
        String userID = intent.getStringExtra("userID");
        String userPhone = intent.getStringExtra("userPhone");
        String userImg = intent.getStringExtra("userImg");
        String domainIP = intent.getStringExtra("domainIP");
        httpUtils = new HttpUtils();

        // apply() writes to disk asynchronously, so the values are readable from memory at once
        // while the request below runs.
        preferences  = getSharedPreferences("user",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("RY_userName",userName);
        editor.putString("RY_userID",userID);
        editor.putString("RY_userPhone",userPhone);
        editor.putString("RY_userImg",userImg);
        editor.putString("RY_domainIP",domainIP);
        editor.apply();

        getRYInfo(domainIP,userPhone,userName,userImg);

    }

    public void getRYInfo(String IP_Str,String userPhone,String userName,String userImg){

        String url = IP_Str+"/HandGovernment/ep/api/user/ry?phone="+userPhone;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;
                // the response carries the IM token, so its body is not logged
                MyLog.i("获取融云信息成功");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = "";
                    if(!jsonObject.isNull("msg")){
                        msg = jsonObject.getString("msg");
                    }
                    if(!jsonObject.isNull("code")){
                        jsonObject.getDouble("code");
                    }

                    // Success holds only when the key is present and true; a missing or null
                    // "success" counts as failure.
                    boolean success = false;
                    if(!jsonObject.isNull("success")&&jsonObject.getBoolean("success")){
                        success = true;
                    }
                    // A missing result becomes an empty object, so the token and id lookups below
                    // fall back to empty strings instead of throwing.
                    JSONObject result = jsonObject.isNull("result") ? new JSONObject() : jsonObject.getJSONObject("result");

                    String ryToken = "";
                    if(!result.isNull("ryToken")){
                        ryToken = result.getString("ryToken");
                    }
                    String ryId = "";
                    if(!result.isNull("ryId")){
                        ryId = result.getString("ryId");
                    }

                    // Without success the server's message is shown, or an empty toast when "msg"
                    // was absent.
                    if(!success){
                        Toast.makeText(MainActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }else {
                        // A successful reply with an empty token does nothing, and the activity
                        // stays open.
                        if(!TextUtils.isEmpty(ryToken)){
                            SharedPreferences preferences  = getSharedPreferences("user",MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("user_token",ryToken);
                            // commit() writes synchronously, so the token is on disk before this
                            // activity finishes.
                            editor.commit();
                            Intent it = new Intent(MainActivity.this,IMActivity.class);
                            it.putExtra("ry_token",ryToken);
                            it.putExtra("id",ryId);
                            it.putExtra("name",userName);
                            it.putExtra("img",userImg);
                            startActivity(it);
                            // finish() removes this activity from the back stack, so Back from
                            // IMActivity does not return here.
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the user sees no message.
                    MyLog.i("融云信息解析失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The toast includes the error text that the HTTP library passes to this callback.
                Toast.makeText(MainActivity.this,"获取信息失败："+s,Toast.LENGTH_SHORT).show();
            }
        });

    }


}
