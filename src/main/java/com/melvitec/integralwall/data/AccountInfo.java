/*
 * Serializable holder for one account entry: an item, a name and a points value, each set and read
 * through plain accessors.
 */
package com.melvitec.integralwall.data;

import java.io.Serializable;

public class AccountInfo implements Serializable {

	public String getItem() {
		return item;
	}

	public void setPoints(Float points) {
		this.points = points;
	}

	public void setItem(String item) {
		this.item = item;
	}

	private String item;
	private String name;
	/**
	 * Boxed Float, so points is null until set, and unboxing a null getPoints() result into a
	 * float throws NullPointerException.
	 */
	private Float points;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Float getPoints() {

		return points;
	}

	@Override
	public String toString() {
		return "AcountInfo [item=" + item + ", name=" + name + ", points="
				+ points + "]";
	}

}
