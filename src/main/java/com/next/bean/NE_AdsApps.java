/*
 * Holds one ad from the feed's ads list: name1, an icon URL, a package name and a package id, set
 * in the constructor and only read through the getters.
 */
package com.next.bean;

public class NE_AdsApps {
	private String name1;
	private String iconUrl;
	private String packageName;
	private String packageId;

	public NE_AdsApps(String name1, String iconUrl, String packageName, String packageId) {
		this.name1 = name1;
		this.iconUrl = iconUrl;
		this.packageName = packageName;
		this.packageId = packageId;
	}

	public String getName1() {
		return name1;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPackageId() {
		return packageId;
	}
}
