/*
 * Serializable holder for an application's package name, display name, icon, URL and version, all
 * plain strings that are set and read one at a time.
 */
package com.melvitec.integralwall.data;

import java.io.Serializable;

public class AppInfo implements Serializable {

	public String getAppName() {
		return appName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}


	/**
	 * Each field stays null until its setter runs, and nothing checks format, so a version or URL
	 * is whatever string was passed in.
	 */
	private String pkgName;
	private String appName;
	private String appIcon;
	private String appUrl;
	private String appVersion;

}
