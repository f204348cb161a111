/*
 * Empty final class with no members, usable only as a type or through its default constructor.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article;

public final class ArticleEmptyHolder {
}
