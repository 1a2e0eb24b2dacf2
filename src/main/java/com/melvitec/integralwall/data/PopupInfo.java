/*
 * Holder for a popup's image URL, title, content and button text. It does not implement
 * Serializable, so it cannot be placed in an Intent as a Serializable extra.
 */
package com.melvitec.integralwall.data;

public class PopupInfo {

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	private String imageUrl;
	private String title;
	private String content;
	private String buttonText;
}
