/*
 * Defers the creation of one of NewsCardEventHandler's dependencies behind a no-argument function.
 * The variant, fixed at construction, picks which static create method runs: 0 to 4 create the app
 * config, news API repo, page statistics creator, analyze tracker and statistics tracker
 * respectively.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event;

import kotlin.jvm.functions.Function0;

public final class EventActionInvoker implements Function0 {

    // selects which dependency of the handler is created
    public final int variant;

    public final NewsCardEventHandler this$0;

    public EventActionInvoker(NewsCardEventHandler newsCardEventHandler, int i) {
        this.variant = i;
        this.this$0 = newsCardEventHandler;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return NewsCardEventHandler.createAppConfig(this.this$0);
            case 1:
                return NewsCardEventHandler.createNewsApiRepo(this.this$0);
            case 2:
                return NewsCardEventHandler.createPageStatisticsCreator(this.this$0);
            case 3:
                return NewsCardEventHandler.createAnalyzeTracker(this.this$0);
            case 4:
                return NewsCardEventHandler.createStatisticsTracker(this.this$0);
            // Any other value, including a negative one, creates the tactical handler.
            default:
                return NewsCardEventHandler.createTacticalHandler(this.this$0);
        }
    }
}
