/*
 * Holds one navigation drawer entry: a title, an icon given either as an int or as a boxed Integer
 * with a color, and a counter string with a flag for whether the counter is shown.
 */
package com.ixvodor.englishgrammer.listen.model;

public class NavDrawerItem {

	private String title;
	private int icon=0;
	private Integer iIcon;
	private int iconColor;
	private String count = "0";
	// boolean to set visiblity of the counter
	private boolean isCounterVisible = false;

	/**
	 * Sets only the int icon; iIcon stays null and iconColor stays 0.
	 */
	public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count){
		this.title = title;
		this.icon = icon;
		this.isCounterVisible = isCounterVisible;
		this.count = count;
	}
	/**
	 * Sets the boxed iIcon and iconColor while icon keeps its default 0, so which icon getter is
	 * meaningful depends on the constructor used.
	 */
	public NavDrawerItem(String title, Integer iIcon, boolean isCounterVisible, String count,int iconColor){
		this.title = title;
		this.iIcon = iIcon;
		this.isCounterVisible = isCounterVisible;
		this.count = count;
		this.iconColor=iconColor;
	}

	public String getTitle(){
		return this.title;
	}

	public int getIcon(){
		return this.icon;
	}

	public String getCount(){
		return this.count;
	}

	public boolean getCounterVisibility(){
		return this.isCounterVisible;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setIcon(int icon){
		this.icon = icon;
	}
	public void setiIcon(Integer iIcon){
		this.iIcon = iIcon;
	}
	public Integer getiIcon(){
		return this.iIcon;
	}
	public int getIconColor(){
		return this.iconColor;
	}

	public void setCounterVisibility(boolean isCounterVisible){
		this.isCounterVisible = isCounterVisible;
	}
}
