/*
 * Keeps a reference to the web activity and otherwise uses WebChromeClient's default behavior.
 */
package com.melvitec.integralwall.activity;

import android.webkit.WebChromeClient;

class ResearchWebChromeClient extends WebChromeClient {
	final ResearchWebActivity webActivity;
	
	ResearchWebChromeClient (final ResearchWebActivity webActivity)
	{
		this.webActivity = webActivity;
	}
	
}
