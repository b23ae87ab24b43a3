/*
 * Shows a web page inside a tab fragment and routes all of that page's navigation back through the
 * fragment. When the view is created, an Rx chain emits a code, maps it to a URL on an IO thread
 * and loads that URL on the main thread. Later navigations go to handleUrlOverride. There the
 * plugin manager gets the first chance to handle the URL, tel: links open the dialer, and other
 * URLs are reloaded with session, device and location headers when they point at the app's own
 * server. Page titles from the chrome client are stored and pushed to the host's title bar, and
 * pushed again whenever the tab becomes visible.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.activity.TitleBarActivity;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.utils.LbsEngine;
import com.rentadex.zhuazhua.utils.LogUtils;
import com.rentadex.zhuazhua.utils.WebViewUtils;
import com.rentadex.zhuazhua.webview.WebPluginManager;
import com.zhuazhua.protocol.LBSProto;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexFragment extends HomeTabFragment
{
	/**
	 * Created in onCreate, before the view exists, so that configureWebView can attach these
	 * clients to the WebView.
	 */
	private IndexWebViewClient webViewClient;
	private IndexWebChromeClient chromeClient;
	private WebPluginManager pluginManager;

	/**
	 * Holds the last title the page reported; it stays null until the first onReceivedTitle call.
	 */
	private String title;
	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.webViewClient=new IndexWebViewClient();
		this.chromeClient=new IndexWebChromeClient();
		this.pluginManager=new WebPluginManager();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The true argument also removes the disk cache, so the next visit fetches pages again
		// despite LOAD_CACHE_ELSE_NETWORK.
		this.webView.clearCache(true);
		this.chromeClient=null;
		this.webViewClient=null;
	}

	/**
	 * Walks back through the WebView's history first; only when none is left does it send the
	 * whole task to the background instead of finishing the activity.
	 */
	public void onBackPressed()
	{
		if (this.webView.canGoBack())
		{
			this.webView.goBack();
		}
		else
		{
			activity.moveTaskToBack(true);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode,resultCode,data);

		// Hands every result to the plugin manager, so pages that started an activity through a
		// plugin receive its result.
		this.pluginManager.delegate.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void onViewCreated(View view,Bundle savedInstanceState)
	{
		super.onViewCreated(view,savedInstanceState);

		this.initViews(view);
	}

	private void initViews(View parentView)
	{
		this.webView=(WebView)parentView.findViewById(R.id.browser_web);
		configureWebView(this.webView);

		// subscribeOn runs the emit and the code-to-URL mapping on an IO thread; observeOn moves
		// the load back to the main thread, where the WebView must be used. This first load goes
		// through plain loadUrl and so carries none of the headers that loadUrlWithLocation adds.
		Observable.create(new EmitCodeOnSubscribe(this))
		  .map(new IntegerToStringMapper(this))
		  .subscribeOn(Schedulers.io())
		  .observeOn(AndroidSchedulers.mainThread())
		  .subscribe(new UrlLoadAction(this));
	}

	/**
	 * Must run before any URL is loaded: it turns on JavaScript, file and content access, zoom,
	 * DOM storage and the on-disk database and app cache, and attaches the download listener and
	 * both clients.
	 */
	private void configureWebView(WebView webView)
	{
		webView.requestFocus();
		webView.requestFocusFromTouch();
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setDrawingCacheEnabled(true);
		webView.setOnCreateContextMenuListener(null);
		webView.setDownloadListener(new IndexDownloadListener(this));

		WebSettings webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDatabaseEnabled(true);
		// Both storage folders are private app directories, created by getDir if they don't exist
		// yet.
		File databaseDirectory=activity.getApplicationContext().getDir("storage",Context.MODE_PRIVATE);
		String databasePath=databaseDirectory.getPath();
		webSettings.setDatabasePath(databasePath);
		webSettings.setAppCacheEnabled(true);
		File appCacheDirectory=activity.getApplicationContext().getDir("cache",Context.MODE_PRIVATE);
		String appCachePath=appCacheDirectory.getPath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setDomStorageEnabled(true);

		// Removes a bridge object the platform may expose to page scripts, but only when
		// WebViewUtils reports that this device needs it removed.
		if (WebViewUtils.needsJsBridgeRemoval())
		{
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		webView.setWebViewClient(this.webViewClient);
		webView.setWebChromeClient(this.chromeClient);
	}

	private void onPageProgress(WebView view,int progress)
	{
	}

	private void onSslError(WebView view,final SslErrorHandler handler,SslError error)
	{
	}

	private void onPageError(WebView view,int errorCode,String description,String failingUrl)
	{
	}

	private void onPageLoadFinished(WebView view,String url)
	{
	}

	private void onPageLoadStarted(WebView view,String url,Bitmap favicon)
	{
	}

	private boolean onPageJsAlert(WebView view,String url,String message,JsResult result)
	{
		return false;
	}

	/**
	 * Fired by the chrome client whenever the page reports a title; stores the title so
	 * onHiddenChanged can show it again.
	 */
	private void onPageTitle(WebView view,String title)
	{
		this.title=title;
		this.updateTitleBar(this.title);
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);

		// Re-applies the stored title on both hide and show, because the host's title bar is
		// shared with the other tabs.
		this.updateTitleBar(this.title);
	}

	/**
	 * Returns true when the load was handled here, and false when the WebView should load the URL
	 * itself. For example, "tel:123" opens the dialer and returns true, and "about:blank" returns
	 * false on Honeycomb or later but true before it. Any other URL is loaded again by
	 * loadUrlWithLocation and returns true.
	 */
	private boolean handleUrlOverride(WebView view,String url)
	{
		boolean swallowedTheCall=true;
		if (!this.pluginManager.handleUrl(view,url))  //是否需要依赖原生拦截
		{
			if (url.startsWith("tel:"))
			{
				Intent intent;
				try
				{
					// A device without a dialer throws here; the exception is dropped and the URL
					// is still reported as handled.
					intent=new Intent(Intent.ACTION_DIAL,Uri.parse(url));     //拨号
					startActivity(intent);
				}
				catch (Exception exception)
				{
				}
			}
			else if ((!url.equals("about:blank;")) && (!url.equals("about:blank")))
			{
				this.loadUrlWithLocation(url);
			}
			else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				// Only the about:blank case on newer platforms leaves the load to the WebView.
				swallowedTheCall=false;
			}
		}

		return swallowedTheCall;
	}

	/**
	 * Reads the session id, GUID and last known location on every call, then loads the URL with
	 * them as request headers. A null session id or GUID is sent as an empty string. Latitude and
	 * longitude are sent as Java's decimal text, so 31.2 becomes "31.2".
	 */
	private void loadUrlWithLocation(String url)
	{
		Map<String,String> headers=new HashMap<>();

		String sessionId=AccountManager.getInstance().getSessionId();
		String guid=AppConfig.getGuid();
		LBSProto.LbsLocation lbsData=LbsEngine.getInstance().buildLbsData().getLocation();
		double latitude=lbsData.getLatitude();
		double longitude=lbsData.getLongitude();

		headers.put("sid",sessionId == null ? "" : sessionId);
		headers.put("yua",AppConfig.getDeviceInfo());
		headers.put("guid",guid == null ? "" : guid);
		headers.put("latitude",latitude + "");
		headers.put("longitude",longitude + "");

		// The single-column layout is set on the shared settings, so it applies to every later
		// page in this WebView as well.
		if (url.equals(AppConfig.getProtocolUrl()))
		{
			this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

		// The session, device and location go only to the app's own server, not to a linked site.
		if (!TextUtils.equals(Uri.parse(url).getAuthority(),Uri.parse(AppConfig.getCommonUrl()).getAuthority()))
		{
			// Only the authority (host and port) is compared, so any path or query on the same
			// server still receives the headers.
			headers.clear();
		}

		this.webView.loadUrl(url,headers);
	}

	/**
	 * Assumes the host activity is a TitleBarActivity; any other host makes the cast throw. The
	 * right-hand title bar button is hidden every time.
	 */
	private void updateTitleBar(String title)
	{
		TitleBarActivity titleBarActivity=(TitleBarActivity)this.activity;
		titleBarActivity.setupTitle(true,title);
		titleBarActivity.setupRight(false,false,0);
	}

	@Override
	public int getPageType()
	{
		return 2;
	}

	/**
	 * Forwards page events to the fragment's private hooks; only URL overriding does real work,
	 * and the other hooks are empty.
	 */
	protected class IndexWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,String url)
		{
			return handleUrlOverride(view,url);
		}

		@Override
		public void onPageStarted(WebView view,String url,Bitmap favicon)
		{
			super.onPageStarted(view,url,favicon);

			onPageLoadStarted(view,url,favicon);
		}

		@Override
		public void onPageFinished(WebView view,String url)
		{
			super.onPageFinished(view,url);

			onPageLoadFinished(view,url);
		}

		@Override
		public void onReceivedError(WebView view,int errorCode,String description,String failingUrl)
		{
			super.onReceivedError(view,errorCode,description,failingUrl);

			onPageError(view,errorCode,description,failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view,SslErrorHandler handler,SslError error)
		{
			super.onReceivedSslError(view,handler,error);

			// The base handler runs before the empty hook, so the WebView's default SSL error
			// handling applies.
			onSslError(view,handler,error);
		}
	}

	protected class IndexWebChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view,int newProgress)
		{
			super.onProgressChanged(view,newProgress);

			onPageProgress(view,newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view,String title)
		{
			LogUtils.debug("IndexFragment","--->onReceivedTitle");
			super.onReceivedTitle(view,title);

			onPageTitle(view,title);
		}

		@Override
		public boolean onJsAlert(WebView view,String url,String message,JsResult result)
		{
			LogUtils.debug("IndexFragment","--->onJsAlert");
			// The hook returns false, so the WebView shows its default alert dialog.
			return onPageJsAlert(view,url,message,result);
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_index;
	}

	@Override
	public String getFragmentName()
	{
		return "IndexFragment";
	}
}
