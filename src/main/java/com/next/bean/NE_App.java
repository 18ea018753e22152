/*
 * One entry of the feed's apps list: a name and an icon, read-only.
 */
package com.next.bean;

public class NE_App {
	private String name;
	private String icon;

	public NE_App(String name, String icon) {
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}
}
