/*
 * A zero-argument function that, each time it is invoked, derives one value from the article info
 * chosen by selector: 0 and 1 give share descriptions, 2 the article intro, and any other value
 * calls getHeadlineOrEmpty.
 */
package news.provider;

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo;
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfoKt;

import kotlin.jvm.functions.Function0;

public final class ArticleInfoThunk implements Function0 {
    public final int selector;
    public final ArticleDetailInfo info;

    public ArticleInfoThunk(ArticleDetailInfo articleDetailInfo, int selector) {
        this.selector = selector;
        this.info = articleDetailInfo;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each invoke recomputes from the current article info.
        switch (selector) {
            case 0:
                return ArticleDetailInfo.getShareDescription2(this.info);
            case 1:
                return ArticleDetailInfo.getShareDescriptionFromContentPreview(this.info);
            case 2:
                return ArticleDetailInfo.getArticleIntro2(this.info);
            default:
                return ArticleDetailInfoKt.getHeadlineOrEmpty(this.info);
        }
    }
}
