/*
 * Switches the research page between a progress layout and the WebView as loads start and finish.
 * It also keeps every link inside the same WebView.
 */
package com.melvitec.integralwall.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ResearchWebViewClient extends WebViewClient {
	final ResearchWebActivity webActivity;
	
	ResearchWebViewClient (final ResearchWebActivity webActivity)
	{
		this.webActivity = webActivity;
	}
	
	@Override
	public void onPageFinished(WebView webview, String url) {
		webActivity.progressLayout.setVisibility(View.INVISIBLE);
		webActivity.webView.setVisibility(View.VISIBLE);
		super.onPageFinished(webview, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		webActivity.progressLayout.setVisibility(View.VISIBLE);
		webActivity.webView.setVisibility(View.INVISIBLE);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}
}
