/*
 * Mutable holder for a card's headline, summary, footer, badge and link strings. Unlike most
 * holders in this package it does not implement Serializable, so Java serialization of an instance
 * throws NotSerializableException.
 */
package com.melvitec.integralwall.data;

public class CardInfo {
	
	private String headline;
	private String summary;
	private String footer;
	private String badge;
	private String link;

	public String getSummary() {
		return summary;
	}
	
	
	public void setHeadline(String headline) {
		this.headline = headline;
	}
	
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	
	public String getFooter() {
		return footer;
	}



	public String getLink() {
		return link;
	}
	
	
	public void setFooter(String footer) {
		this.footer = footer;
	}
	
	public void setBadge(String badge) {
		this.badge = badge;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
}
