/*
 * Serializable bean describing one popup: the page name it belongs to, its content string, and its
 * position and size as floats. Setters store values as given with no range checks, so unset
 * strings stay null and unset floats stay 0.
 */
package com.zb.sph.app.pdf.models;

import java.io.Serializable;

public class InteractivePopup implements Serializable {
	private String pageName;
	private String popupContent;
	/**
	 * Position and size are in whatever units the caller supplies; nothing here converts or
	 * relates them.
	 */
	private float popupCoordX;
	private float popupCoordY;
	private float popupWidth;
	private float popupHeight;

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getPopupContent() {
		return popupContent;
	}

	public void setPopupContent(String popupContent) {
		this.popupContent = popupContent;
	}

	public float getPopupCoordX() {
		return popupCoordX;
	}

	public void setPopupCoordX(float popupCoordX) {
		this.popupCoordX = popupCoordX;
	}

	public float getPopupCoordY() {
		return popupCoordY;
	}

	public void setPopupCoordY(float popupCoordY) {
		this.popupCoordY = popupCoordY;
	}

	public float getPopupWidth() {
		return popupWidth;
	}

	public void setPopupWidth(float popupWidth) {
		this.popupWidth = popupWidth;
	}

	public float getPopupHeight() {
		return popupHeight;
	}

	public void setPopupHeight(float popupHeight) {
		this.popupHeight = popupHeight;
	}
}
