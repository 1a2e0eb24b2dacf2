/*
 * Serializable message entry holding a title, icon, content body, URL, date and an extra string,
 * all plain strings set and read one at a time.
 */
package com.melvitec.integralwall.data;

import java.io.Serializable;

public class MessageInfo implements Serializable {

	private String title;
	private String icon;
	private String content;
	private String url;
	/**
	 * The date is kept as text, not as a Date, so ordering or comparing messages by date needs the
	 * caller to parse it first.
	 */
	private String date;
	private String extra;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getExtra() {
		return extra;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
