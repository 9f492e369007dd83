/*
 * Mutable holder for one app's junk: a title, path, icon, item count, package name and size, each
 * read and written through plain accessors with no checks; numbers start at 0 and references at
 * null until set.
 */
package com.security.antivirus.booster.master.clean.source.model;

import android.graphics.drawable.Drawable;

public class AppJunk {
	private String title;
	private String path;
	private Drawable icon;
	private int count;


	private String packageName;
	private long size;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
