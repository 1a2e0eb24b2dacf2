/*
 * Serializable banner entry holding id, image, type, URL, package name and sort strings. Only the
 * image has a getter; the other fields are written by setters and appear in toString.
 */
package com.melvitec.integralwall.data;

import java.io.Serializable;

public class Banner implements Serializable{

	private String id;

	private String img;

	private String type;

	private String url;

	private String pkgname;

	private String sort;

	public String getImg() {
		return img;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The setter is spelled setPkgName, while the field and its toString label are pkgname.
	 */
	public void setPkgName(String pkgname) {
		this.pkgname = pkgname;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	@Override
	public String toString() {
		return "Banner [id=" + id + ", img=" + img + ", type=" + type
				+ ", url=" + url + ", pkgname=" + pkgname + ", sort=" + sort
				+ "]";
	}
	
	
}
