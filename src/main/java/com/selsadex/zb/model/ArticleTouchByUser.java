package com.selsadex.zb.model;

/** The article the user last tapped, handed to the screen that opens it. */
public class ArticleTouchByUser {
	public static Article article = null;
}
