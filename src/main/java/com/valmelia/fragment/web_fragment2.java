/*
 * Shows one web page inside a lazily loaded fragment. newInstance stores a URL and a position in
 * the arguments, onCreate reads them back, and initFindViewById binds the WebView, fault panel and
 * swipe layout before it calls lazyLoad. lazyLoad runs initWebView at most once, and only after
 * the views are bound and the fragment is visible. initWebView makes pull-to-refresh and a tap on
 * the fault panel both reload the page, and drives the refresh spinner from page progress. It also
 * intercepts every link, so custom schemes open activities and other pages open in a separate web
 * activity.
 */
package com.valmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.activity.CaptureActivity;
import com.valmelia.activity.DianBoNewsActivity;
import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.activity.WebActivity;
import com.valmelia.activity.Zhibo_Activity;
import com.valmelia.bean.LiveInfo;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.damingfu.R;
import com.valmelia.reporter.activity.MainActivity;
import com.valmelia.util.GetUUID;
import com.valmelia.util.MyLog;
import com.valmelia.util.WebUtils;
import com.valmelia.web.AndroidJSInterface;

import java.util.ArrayList;
import java.util.List;

public class web_fragment2 extends BaseFragment{
	
	private boolean isPrepared;
	private WebView webview1,webview2,webview3,webview4;
	private SwipeRefreshLayout swipeLayout1,swipeLayout2,swipeLayout3,swipeLayout4;
	
	
	private static final String URL = "url";
	private static final String POSITION = "position";

	public static ArrayList<LiveInfo> arrayList_dianshiju;
	public static ArrayList<Liveiteminfo> getmListall;
	GridView Curstom_dianshiju;
	List<Fragment> fragments_list = new ArrayList<>();
	Context context = null;
	/**
	 * URL passed to newInstance; shouldOverrideUrlLoading also compares links against it, so only
	 * this exact address reloads inside this WebView.
	 */
	String myurl = "";
	/**
	 * Set once initWebView has run, so later lazyLoad calls return early and the WebView is not
	 * set up twice.
	 */
	boolean is_has = false;
	WebUtils is_net = new WebUtils();

	private int myposition=0;

	View view;
	private  Context mContext = getActivity();
	ImageView back;
	 public static boolean is_refresh=false;
	 public static boolean is_news=false;
	 RelativeLayout Rel_fault1,Rel_fault2,Rel_fault3,Rel_fault4;

	/**
	 * Fragments are recreated through the no-argument constructor, so the URL and position travel
	 * in the arguments Bundle, which onCreate reads back.
	 */
	public static web_fragment2 newInstance(String url, int position)
	{
		web_fragment2 f = new web_fragment2();
		Bundle b = new Bundle();
		b.putString(URL, url);
		b.putInt(POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public View initView(LayoutInflater inflater) {
		// A cached view may still be attached to the container from an earlier pass; it is
		// detached first, because adding a view that already has a parent throws
		// IllegalStateException.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}else {
			view = inflater.inflate(R.layout.tab01, null);
		}
		return view;
	}

	@Override
	protected void initFindViewById(View view) {
		webview2 = view.findViewById(R.id.web1);
		Rel_fault2=view.findViewById(R.id.Rel_fault);
		swipeLayout2=view.findViewById(R.id.swipe_container);
		// lazyLoad returns early until this flag is set, so it must be set before the call below.
		isPrepared = true;
		lazyLoad();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is non-null only when the fragment was built through newInstance, so that
		// is a precondition for creating it.
		myurl = getArguments().getString(URL);
		myposition = getArguments().getInt(POSITION);

	}

	@Override
	public void initData() {

	}

	@Override
	protected void lazyLoad() {

		// All three gates must pass: views bound, fragment visible, and the WebView not yet set
		// up.
		if (!isPrepared || !isVisible || is_has) {
			return;
		}

		initWebView(webview2,Rel_fault2, swipeLayout2, myurl);
		
		is_has = true;
	}

	WebUtils utils=new WebUtils();

	BitmapUtils bitmapUtils;
	
	    
	 @SuppressLint({ "NewApi", "SetJavaScriptEnabled" }) @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	 @SuppressWarnings("deprecation")
	 private void initWebView(final WebView mWebView,final RelativeLayout Rel_fault, final SwipeRefreshLayout swipeLayout, final String url) {

		 // Returning true consumes the long press, so the WebView's default long-press handling
		 // does not run.
		 mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			 @Override
			 public boolean onLongClick(View v) {
				 return true;
			 }
		 });
		 swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {			
		 	@Override
		 	public void onRefresh() {
			       	 // With a connection and a non-empty URL the page reloads and
			       	 // onProgressChanged later clears the spinner; in every other case the spinner
			       	 // is cleared at once so it does not spin forever.
			       	 if(is_net.isNetworkConnected(getActivity())){
			            	if(TextUtils.isEmpty(url)){
					   	    	 swipeLayout.setRefreshing(false);
						    }else{
						    	mWebView.loadUrl(url);
						    }
			            }else{
			            	 swipeLayout.setRefreshing(false);
			            }
		 	}
		 });
		 
		 swipeLayout.setColorScheme(R.color.holo_blue_bright,
					R.color.holo_green_light,
					R.color.holo_orange_light,
					R.color.holo_red_light);
		 
		 // Tapping the fault panel retries with the same rules as pull-to-refresh; onPageStarted
		 // hides the panel once loading begins.
		 Rel_fault.setOnClickListener(new View.OnClickListener() {
			 	@Override
			 	public void onClick(View v) {
				    if(is_net.isNetworkConnected(getActivity())){
				            	if(TextUtils.isEmpty(url)){
						   	    	 swipeLayout.setRefreshing(false);
							    }else{
							    	mWebView.loadUrl(url);
							    }	
				    }else{
				            	 swipeLayout.setRefreshing(false);
				    }
			 	}
			 });
		 

		 mWebView.setWebChromeClient(new WebChromeClient() {
			 @Override
			 public void onProgressChanged(WebView view, int newProgress) {
				 // The spinner stays on while progress is below 100 and is switched off at 100, so
				 // any load, including a link reloaded in place, shows it.
				 if (newProgress == 100) {
					 swipeLayout.setRefreshing(false);
				 } else {
					 if (!swipeLayout.isRefreshing()) {
						 swipeLayout.setRefreshing(true);
					 }
				 }
				 super.onProgressChanged(view, newProgress);
			 }

		 });

		 mWebView.setVisibility(View.VISIBLE);
		 // 设置与Js交互的权限；让webView支持js脚本
		 WebSettings settings = mWebView.getSettings();
		 settings.setJavaScriptEnabled(true);
		 // 设置缓存
		 if (is_net.isNetworkConnected(getActivity())) {
			 // Cache mode is chosen once, at setup: online, the cache is bypassed; offline, cached
			 // copies are used when present. Later refreshes keep whichever mode was picked here.
			 mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		 }else {
			 mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		 }

		 // With no URL nothing is loaded; the fault panel is shown instead, and tapping it still
		 // finds the URL empty.
		 if (TextUtils.isEmpty(url)) {
			 swipeLayout.setRefreshing(false);
			 Rel_fault.setVisibility(View.VISIBLE);
		 } else {
			 mWebView.loadUrl(url);
		 }

		 mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		 mWebView.getSettings().setDomStorageEnabled(true);
		 mWebView.getSettings().setDatabaseEnabled(true);
		 mWebView.getSettings().setAppCacheEnabled(false);
		 // 设置支持缩放
		 mWebView.getSettings().setSupportZoom(true);

		 mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

		 mWebView.getSettings().setJavaScriptEnabled(true);
		 //告诉webView在加载最后去掉显示缩放比例工具栏
		 mWebView.getSettings().setDisplayZoomControls(false);
		 mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		 mWebView.requestFocus();
		 mWebView.getSettings().setUseWideViewPort(true);
		 mWebView.getSettings().setLoadWithOverviewMode(true);
		 mWebView.getSettings().setBuiltInZoomControls(true);

		 WebSettings webSettings = mWebView.getSettings();
		 // 允许加载js代码
		 webSettings.setJavaScriptEnabled(true);
		 // 允许访问文件数据
		 webSettings.setAllowFileAccess(true);
		 // 设置可以支持缩放
		 webSettings.setBuiltInZoomControls(true);

		 AndroidJSInterface ajsi = new AndroidJSInterface(getActivity());
		 // Page scripts reach the interface object through the global name returned by
		 // getInterface().
		 mWebView.addJavascriptInterface(ajsi, ajsi.getInterface());

		 mWebView.setWebViewClient(new WebViewClient() {


			 @Override
			 public void onPageStarted(WebView view, String url, Bitmap favicon) {
				 super.onPageStarted(view, url, favicon);
				 // A new load clears any fault panel left by an earlier error.
				 Rel_fault.setVisibility(View.GONE);

			 }

			 // Every link is handled here and true is always returned, so the WebView never
			 // navigates by itself. Checks run in order and are case-sensitive, so a URL matching
			 // several is handled by the first match.
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 MyLog.i("跳转地址:" + url);
				 if(TextUtils.isEmpty(url)) {
					 MyLog.i("跳转地址为空");
				 }else if(url.equals("callapp:zhibo")) {
					 Intent it = new Intent(getActivity(),Zhibo_Activity.class);
					 startActivity(it);

				 }else if(url.equals("callapp:dianbo")){
					 Intent it = new Intent(getActivity(), Dianbo_Activitys.class);
					 startActivity(it);

				 }else if (url.contains("Callsm")) {
					 Intent it = new Intent(getActivity(), CaptureActivity.class);
					 startActivity(it);
				 }else if(url.contains("callcms")){
					 // An empty stored id counts as not logged in; the location defaults to an
					 // empty string.
					 SharedPreferences preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
					 String userid = preferences.getString("id", "");
					 String address = preferences.getString("location", "");
					 if(TextUtils.isEmpty(userid)){
						 Toast.makeText(getActivity(),"请先登录",Toast.LENGTH_SHORT).show();
					 }else {
						 Intent it = new Intent(getActivity(),MainActivity.class);
						 it.putExtra("userid",userid);
						 it.putExtra("address",address);
						 startActivity(it);
					 }
				 }else if(url.contains("calldp:qb")||url.contains("calldp:dl")){
					 Intent it = new Intent();
					 // Text after the first colon is split on colons and must give exactly three
					 // parts. Example: "calldp:qb:a:b" gives "qb:a:b", then ["qb","a","b"], which
					 // starts the activity; any other count does nothing.
					 String str = url.substring(url.indexOf(":")+1,url.length());
					 String[] vodData = str.split(":");
					 if(vodData!=null&&vodData.length==3){
						 it.putExtra("vodData", vodData);
						 it.setClass(getActivity(), DianBoNewsActivity.class);
						 startActivity(it);
					 }
				 } else if (url.equals(myurl)) {
					 view.loadUrl(url);
				 }else {
					 String url2 = null;
					 if(url.contains("?")){
						 url2 = url+"&onapp=yes&uuid="+GetUUID.getMyUUID(getActivity());
					 }else{
						 url2 = url+"?onapp=yes&uuid="+GetUUID.getMyUUID(getActivity());
					 }

					 Intent it = new Intent(getActivity(), WebActivity.class);
					 it.putExtra("url",url2);
					 startActivity(it);
				 }
				 return true;
			 }

			 @Override
			 public void onPageFinished(WebView view, String url) {
				 super.onPageFinished(view, url);
				 mWebView.setVisibility(View.VISIBLE);
			 }

			 @Override
			 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				 super.onReceivedError(view, errorCode, description, failingUrl);
				 // On failure loading stops and the fault panel is shown so the user can tap it to
				 // retry.
				 view.stopLoading();
				 Log.v("ceshi", "加载失败");
				Rel_fault.setVisibility(View.VISIBLE);


			 }

		 });
	 }// end initWebView
	 
	 @Override
	 protected void noSeeNow() {

	 }

}
