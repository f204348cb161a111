/*
 * Wraps one of four view-model actions chosen by caseIndex. Case 0, case 1 and the default replace
 * the BookmarkUiState through UiStateViewModel.updateUiState with a HomeStateReducer, using 2 for
 * case 0 and 3 otherwise, and return Unit. Case 2 instead returns a new list of the view model's
 * articles with repeated document ids dropped.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeStateReducer;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkUiState;
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookmarkDeduplicateAction implements Function0 {
    public final int caseIndex;
    public final BookmarkListViewModel viewModel;

    /**
     * The view model comes first and the case index second.
     */
    public BookmarkDeduplicateAction(BookmarkListViewModel bookmarkListViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = bookmarkListViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                HomeStateReducer homeStateReducer = new HomeStateReducer(2);
                BookmarkUiState bookmarkUiState = (BookmarkUiState) UiStateViewModel.updateUiState(this.viewModel, homeStateReducer);
                return Unit.INSTANCE;
            case 1:
                HomeStateReducer homeStateReducer2 = new HomeStateReducer(3);
                BookmarkUiState bookmarkUiState2 = (BookmarkUiState) UiStateViewModel.updateUiState(this.viewModel, homeStateReducer2);
                return Unit.INSTANCE;
            case 2:
                // Keeps the first article for each document id
                Iterable<NewsArticleListInfo> articleEntities = this.viewModel.getArticleEntities();
                // HashSet.add returns false for an id already seen, so only first occurrences are
                // copied, in their original order. Example: ids a, b, a, c give three articles a,
                // b, c. A null id also counts as one id. An empty source gives an empty list.
                HashSet hashSet = new HashSet();
                ArrayList arrayList = new ArrayList();
                for (Object obj : articleEntities) {
                    if (hashSet.add(((NewsArticleListInfo) obj).getDocumentId())) {
                        arrayList.add(obj);
                    }
                }
                // Returns a fresh ArrayList. The view model's collection is only read, never
                // changed.
                return arrayList;
            // Any index above 2, or a negative one, uses reducer 3, the same as case 1.
            default:
                HomeStateReducer homeStateReducer3 = new HomeStateReducer(3);
                BookmarkUiState bookmarkUiState3 = (BookmarkUiState) UiStateViewModel.updateUiState(this.viewModel, homeStateReducer3);
                return Unit.INSTANCE;
        }
    }
}
