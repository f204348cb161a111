package com.selsadex.zb.model;

import java.util.ArrayList;

/** The articles of the feed on screen, shared by the list, the header pages and the carousel. */
public class ArticleListForCurrentFeed {
	public static ArrayList<Article> articleListOfCurrentFeed = new ArrayList<Article>();
}
