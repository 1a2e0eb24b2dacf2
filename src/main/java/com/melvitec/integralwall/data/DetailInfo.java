/*
 * Serializable detail entry holding an id, label, value, hint and description, plus a code, a
 * color, an icon URL, button text and an action URL, all strings set individually.
 */
package com.melvitec.integralwall.data;

import java.io.Serializable;

public class DetailInfo implements Serializable {

	private String id;
	private String label;
	private String value;
	private String hint;
	private String description;
	private String code;
	/**
	 * Color is raw text; nothing here parses it or checks its format.
	 */
	private String color;
	private String iconUrl;
	private String buttonText;
	private String actionUrl;

	/**
	 * No uniqueness is enforced, so two entries may share an id.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getHint() {
		return hint;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getColor() {
		return color;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setButtonText(String buttonText) {

		this.buttonText = buttonText;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	/**
	 * Stored as given, with no check on scheme or format; null stays null.
	 */
	public void setActionUrl(String actionUrl) {

		this.actionUrl = actionUrl;
	}
}
