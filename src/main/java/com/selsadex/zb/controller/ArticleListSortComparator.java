package com.selsadex.zb.controller;

import com.selsadex.zb.model.Article;

import java.util.Comparator;

/** Orders articles with an image ahead of those without (SORT_SERVER_FEED_LOCALLY_TO_MOVE_ARTICLES_WITH_IMAGES_UP). */
public class ArticleListSortComparator implements Comparator<Article> {
	public int compare(Article a, Article b) {
		return Boolean.compare(b.isHasImage(), a.isHasImage());
	}
}
