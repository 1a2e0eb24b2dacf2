/*
 * Serializable offer entry with string id, title, icon, action type, description, URL, tag, extra,
 * package name and detail URL, plus an int count, an int progress and a double reward. The fields
 * have package access, so any class in this package can read or write them directly without going
 * through the setters.
 */
package com.melvitec.integralwall.data;

import java.io.Serializable;

public class OfferInfo implements Serializable {
	String id;

	String title;
	
	int count;

	String icon;
	String actionType;
	String desc;
	String url;
	String tag;
	/**
	 * Primitive double, so a reward that was never set reads as 0.0. A decimal value such as 0.1
	 * is stored in binary floating point and can show rounding when printed unformatted.
	 */
	double reward;
	String extra;
	/**
	 * Like count, this is a primitive int that defaults to 0. No range is enforced, so it can be
	 * set negative or above any intended maximum.
	 */
	int progress;
	String pkgName;
	String detailUrl;

	public String getId() {
		return id;
	}
	
	public void setReward(double reward) {
		this.reward = reward;
	}

	public void setCount(int count) {
		this.count = count;
	}


	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getDesc() {
		return desc;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCount() {
		return count;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getActionType() {
		return actionType;
	}
	
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getTag() {
		return tag;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public double getReward() {
		return reward;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getProgress() {
		return progress;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
