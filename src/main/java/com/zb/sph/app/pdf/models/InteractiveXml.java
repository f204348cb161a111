/*
 * Serializable bean for one interactive spot on a page: page name, position, size, content, type,
 * a closable flag and the popups attached to it. Besides the spot coordinates it stores a separate
 * X1/Y1/X2/Y2 box. Every setter stores its value independently, so nothing here keeps the box and
 * the spot coordinates in step.
 */
package com.zb.sph.app.pdf.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InteractiveXml implements Serializable {
	private String pageName;
	private float spotCoordX;
	private float spotCoordY;
	private float spotWidth;
	private float spotHeight;
	private String spotContent;
	private String spotType;
	/**
	 * Kept as a string; nothing here converts it to a boolean.
	 */
	private String closable;
	/**
	 * Starts as an empty list so callers can add popups without a null check; setPopups replaces
	 * it, possibly with null.
	 */
	private List<InteractivePopup> popups = new ArrayList<InteractivePopup>();
	private float Y2;
	private float Y1;
	private float X2;
	private float X1;

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public float getSpotCoordX() {
		return spotCoordX;
	}

	public void setSpotCoordX(float spotCoordX) {
		this.spotCoordX = spotCoordX;
	}

	public float getSpotCoordY() {
		return spotCoordY;
	}

	public void setSpotCoordY(float spotCoordY) {
		this.spotCoordY = spotCoordY;
	}

	public float getSpotWidth() {
		return spotWidth;
	}

	public void setSpotWidth(float spotWidth) {
		this.spotWidth = spotWidth;
	}

	public float getSpotHeight() {
		return spotHeight;
	}

	public void setSpotHeight(float spotHeight) {
		this.spotHeight = spotHeight;
	}

	public String getSpotContent() {
		return spotContent;
	}

	public void setSpotContent(String spotContent) {
		this.spotContent = spotContent;
	}

	public String getSpotType() {
		return spotType;
	}

	public void setSpotType(String spotType) {
		this.spotType = spotType;
	}

	public String getClosable() {
		return closable;
	}

	public void setClosable(String closable) {
		this.closable = closable;
	}

	/**
	 * Returns the live list, so changes the caller makes alter this object's popups.
	 */
	public List<InteractivePopup> getPopups() {
		return popups;
	}

	public void setPopups(List<InteractivePopup> popups) {
		this.popups = popups;
	}

	public float getY2() {
		return Y2;
	}

	public void setY2(float y2) {
		Y2 = y2;
	}

	public float getY1() {
		return Y1;
	}

	public void setY1(float y1) {
		Y1 = y1;
	}

	public float getX2() {
		return X2;
	}

	public void setX2(float x2) {
		X2 = x2;
	}

	public float getX1() {
		return X1;
	}

	public void setX1(float x1) {
		X1 = x1;
	}

}
