/*
 * Builds an ObjectBox model in code for four tables and turns it into a BoxStoreBuilder. Each
 * table is opened with modelBuilder.entity, given its id and uid pair and its properties, and
 * closed with entityDone before the next table starts. build() serializes the finished model to
 * bytes. The builder is created from those bytes, and four entity infos are then registered on it.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public abstract class BoxStoreModelFactory {

    public static BoxStoreBuilder builder() {
        ModelBuilder modelBuilder = new ModelBuilder();

        // lastEntityId repeats the id and uid of tb_article_data_cache, whose id 9 is the highest
        // of the four entity ids (9, 2, 5 and 1). The index and relation ids are zero because no
        // indexes or relations are declared.
        modelBuilder.lastEntityId(9, 26674242293718690L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        ModelBuilder.EntityBuilder entity = modelBuilder.entity("tb_article_data_cache");
        // lastPropertyId repeats the id and uid of update_time_ms, which has the highest property
        // id, 5.
        entity.id(9, 26674242293718690L).lastPropertyId(5, 8545846180073452074L);

        entity.property("id", 6).id(1, 8330286679051613663L).flags(1);
        // The first argument is the stored name, and secondaryName adds the camelCase name.
        entity.property("article_id", 9).secondaryName("articleId").id(2, 3449764484426537285L);
        entity.property("article_data", 9).secondaryName("articleData").id(3, 7813913893005465391L)
              .flags(2);
        entity.property("create_time_ms", 6).secondaryName("createTimeMs")
              .id(4, 6274334796158521074L);
        entity.property("update_time_ms", 6).secondaryName("updateTimeMs")
              .id(5, 8545846180073452074L);

        // entityDone closes this entity, and it must come before modelBuilder.entity starts the
        // next one.
        entity.entityDone();
        entity = modelBuilder.entity("tb_bookmark");
        // Property ids here are neither contiguous nor in declaration order, and 3 and 6 are not
        // used. lastPropertyId matches the highest id, 11, which belongs to read_status_del.
        entity.id(2, 9131144911653585255L).lastPropertyId(11, 3493315860416141271L);

        entity.property("id", 6).id(1, 7972505609786049040L).flags(3);
        entity.property("bookmark_id", 9).secondaryName("bookmarkId").id(2, 8308862111042855039L);
        entity.property("card_item", 9).secondaryName("cardItem").id(4, 4065956366851484970L);
        entity.property("read_status", 5).secondaryName("readStatus").id(7, 2251156781833046913L);
        entity.property("read_status_del", 5).secondaryName("readStatusDel")
              .id(11, 3493315860416141271L);
        entity.property("collect_status", 5).secondaryName("collectStatus")
              .id(8, 714686806049609964L);
        entity.property("create_date", 6).secondaryName("createdDate").id(5, 6188195230254305955L);
        // Secondary names do not always mirror the stored names: update_time pairs with readTime,
        // and create_date pairs with createdDate.
        entity.property("update_time", 6).secondaryName("readTime").id(9, 7326487171941786681L);
        entity.property("collect_time", 6).secondaryName("collectTime").id(10, 5609785518954644491L);

        entity.entityDone();
        entity = modelBuilder.entity("tb_home_iam");
        entity.id(5, 6112977868136057470L).lastPropertyId(6, 579755447753063701L);

        entity.property("id", 6).id(1, 1455095362485521242L).flags(3);
        // Properties declared without secondaryName, such as iamId, showTimes and lastShowTime,
        // have only their stored name.
        entity.property("iamId", 5).id(5, 7570470106848177365L);
        entity.property("republish_version", 5).secondaryName("republishVersion")
              .id(2, 8820799020299214761L);
        entity.property("showTimes", 5).id(3, 2515945605686754711L);
        entity.property("lastShowTime", 6).id(4, 5165583374366166479L);

        entity.entityDone();
        entity = modelBuilder.entity("tb_search_history");
        entity.id(1, 8361519206070327928L).lastPropertyId(4, 3912910367674241216L);

        entity.property("id", 6).id(1, 5871936362072817851L).flags(3);
        entity.property("keyword", 9).id(2, 888579314342577156L);
        entity.property("create_time", 6).secondaryName("createTime").id(3, 1946561803895884379L)
              .flags(2);
        entity.property("update_time", 6).secondaryName("updateTime").id(4, 3912910367674241216L)
              .flags(2);

        entity.entityDone();
        // The model is serialized only after every entity has been closed.
        byte[] boxStoreModel = modelBuilder.build();

        // Four entity infos are registered after this point, matching the four entities in the
        // model bytes.
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(boxStoreModel);

        // 再注册实体类
        boxStoreBuilder.entity(ArticleDataCacheInfo_.__INSTANCE);
        boxStoreBuilder.entity(BookmarkInfo_.__INSTANCE);
        boxStoreBuilder.entity(HomeIamInfo_.__INSTANCE);
        boxStoreBuilder.entity(SearchHistoryInfo_.__INSTANCE);

        // The builder is returned without building it, so the caller still creates the BoxStore.
        return boxStoreBuilder;
    }


}
