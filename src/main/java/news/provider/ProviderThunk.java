/*
 * A zero-argument function that returns one of many values picked by selector: results of static
 * methods on article, list, column, section and share types, Unit, a coil okhttp a_2 built on a
 * new d1_2, or a writable database. Each call runs its branch again, so nothing is cached here
 * except the database helper, which is created once and stored in DatabaseHolder.
 */
package news.provider;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.sg.selsadex.zb.tracking.provider.ContextProvider;
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo;
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfoListMergeAndConcatenationImpl;
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo;
import com.zb.sph.zaobaochina.data.news.list.SectionInfo;
import com.zb.sph.zaobaochina.data.share.ShareOptionType;

import database.DatabaseHolder;
import log.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.d1_2;

public final class ProviderThunk implements Function0 {
    public final int selector;

    public ProviderThunk(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Selector is fixed at construction; 0 to 28 each have their own case, and any other
        // value, negative ones included, falls to the database branch.
        switch (selector) {
            case 0:
                return ArticleDetailInfo.recommendArticlesSerializer();
            case 1:
                return ArticleDetailInfo.AiSummaryInfo.AiSummaryConfig.stringListSerializer();
            case 2:
                return ArticleDetailInfo.GalleryInfo.childSerializers2();
            case 3:
                return ArticleDetailInfo.ZbAdsInfo.createHeadAdsSerializer();
            case 4:
                return ArticleDetailInfo.ZbAdsInfo.createBodyAdsSerializer();
            case 5:
                return ArticleDetailInfo.ZbAdsInfo.createReAdsSerializer();
            case 6:
                return ArticleDetailInfo.ZbAdsInfo.createFootAdsSerializer();
            case 7:
                return ArticleDetailInfo.ZbAdsItemInfo.stringListSerializer();
            case 8:
                // Selector 8 always throws IllegalStateException instead of returning, so any
                // caller using it fails.
                throw new IllegalStateException("None Dimension Provided!");
            case 9:
                return ArticleDataInfo.imagesSerializer();
            case 10:
                return ArticleDataInfo.storyThreadsSerializer();
            case 11:
                return ArticleDataInfo.authorsSerializer();
            case 12:
                return ArticleDataInfo.videosSerializer();
            case 13:
                return ArticleDataInfo.bulletPointsSerializer();
            case 14:
                return ArticleDataInfo.keywordsSerializer();
            case 15:
                return NewsCardInfoListMergeAndConcatenationImpl.getEmptySceneIdFallback();
            case 16:
                return NewsCardInfoListMergeAndConcatenationImpl.getEmptySceneTitleFallback();
            case 17:
                return NewsColumnInfo.childListSerializer();
            case 18:
                return NewsColumnInfo.subsectionSerializer();
            case 19:
                return SectionInfo.createSubsectionSerializer();
            case 20:
                // Selector 20 returns Unit, a result that carries no value.
                return Unit.INSTANCE;
            case 21:
                return ShareOptionType.createIconPairSerializer();
            case 22:
                return ShareOptionType.createSealedSerializer();
            case 23:
                return ShareOptionType.CopyLink.createSerializer();
            case 24:
                return ShareOptionType.Link.createSerializer();
            case 25:
                return ShareOptionType.LongImage.createSerializer();
            case 26:
                return ShareOptionType.WeChatSession.createSerializer();
            case 27:
                return ShareOptionType.WeChatTimeLine.createSerializer();
            case 28:
                // A new d1_2 is made on every call with selector 28, so each result wraps its own
                // instance.
                d1_2 okHttpClient = new d1_2();
                return new coil3.network.okhttp.internal.a_2(okHttpClient);
            default:
                // Lazily creates the shared database helper
                DatabaseHolder.Companion.getClass();
                // Double-checked: the outer check skips the lock once a helper exists, and the
                // inner check stops two threads that both saw null from each creating one.
                if (DatabaseHolder.getInstance() == null) {
                    synchronized (DatabaseHolder.class) {
                        if (DatabaseHolder.getInstance() == null) {
                            ContextProvider.Companion.getClass();
                            Context context = ContextProvider.getContext();
                            // With no context, nothing is stored, the log line still runs, and
                            // this call returns null; a later call tries to create the helper
                            // again.
                            if (context != null) {
                                DatabaseHolder databaseHolder2 = new DatabaseHolder(context);
                                DatabaseHolder.setInstance(databaseHolder2);
                            }
                            Logger.debug(DatabaseHolder.getTag(), "\u521b\u5efa\u6570\u636e\u5e93\u5b9e\u4f8b\uff1aSQLiteHelper");
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                // Reads the holder again after the lock so a helper made by another thread is
                // used; getWritableDatabase opens or creates the database and throws if it cannot
                // be opened for writing.
                SQLiteOpenHelper instance = DatabaseHolder.getInstance();
                return instance != null ? instance.getWritableDatabase() : null;
        }
    }
}
