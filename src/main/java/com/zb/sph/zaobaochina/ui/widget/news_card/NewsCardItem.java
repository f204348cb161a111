/*
 * Base type for the items a news card renders: each item carries a page template type, a position,
 * an optional parent position and name, a scene id and a type string. Subclasses must supply
 * getIndex, getSceneId and getTplType, while getParentName and getType read the stored fields
 * directly.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card;

import com.zb.sph.zaobaochina.data.extra.PageTemplateType;

public abstract class NewsCardItem {

  public static final int $stable = 8;

  public static final String ROOT_ITEM = "root_item";

  public static final String NEWS_STICKER_ITEM = "news_sticker_item";

  public static final String TRANSIENT_BANNER_ITEM = "transient_banner_item";

  public static final String HORIZONTAL_LIST_ITEM = "horizontal_list_item";

  public static final String VERTICAL_LIST_ITEM = "vertical_list_item";

  public static final String CAROUSEL_ITEM = "carousel_item";

  public static final NewsCardItemCompanion Companion = new NewsCardItemCompanion();

  private final PageTemplateType tplType;
  private final int index;
  /**
   * Integer rather than int, so a parent position may be absent as null.
   */
  private final Integer parentIndex;
  private final String parentName;
  private final String sceneId;
  private final String type;

  public NewsCardItem(PageTemplateType tplType, int index, Integer parentIndex, String parentName, String sceneId, String type) {
    this.tplType = tplType;
    this.index = index;
    this.parentIndex = parentIndex;
    this.parentName = parentName;
    this.sceneId = sceneId;
    this.type = type;
  }

  public abstract int getIndex();

  public String getParentName() {
    return this.parentName;
  }

  public abstract String getSceneId();

  public abstract PageTemplateType getTplType();

  /**
   * Declared final, so subclasses cannot change how the type string is read, unlike the abstract
   * getters.
   */
  public final String getType() {
    return this.type;
  }

}
