/*
 * Serializable triple of title, subtitle and detail strings, each with a plain getter and setter
 * and no checks, so any of them may be null.
 */
package com.melvitec.integralwall.data;

import java.io.Serializable;

public class LabelInfo implements Serializable {

	private String title;
	private String subtitle;
	private String detail;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
