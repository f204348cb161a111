/*
 * Handles the integer action code chosen on the FAQ image-share screen. Code 0 saves the image to
 * downloads, passing a BackStackAction built on the same back stack. Code 1 shares the current
 * image through the picker launcher and then pops back toward home. Any other code first checks
 * that the image file exists. If it does, the handler pops toward home and pushes a Feedback route
 * that carries the image path.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.State;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.router.AppNavRouter;
import com.zb.sph.zaobaochina.ui.router.AppNavigatorKt;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageShareUiState;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageShareViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class FaqFeedbackClickHandler implements Function1 {
    public final FaqImageShareViewModel faqViewModel;
    public final ManagedActivityResultLauncher imagePickerLauncher;
    public final NavBackStack backStack;
    /**
     * Expected to hold a FaqImageShareUiState. The image path is read when the click happens, so
     * each action uses the latest path.
     */
    public final State inputState;

    public FaqFeedbackClickHandler(FaqImageShareViewModel faqImageShareViewModel, ManagedActivityResultLauncher managedActivityResultLauncher, NavBackStack navBackStack, State state) {
        this.faqViewModel = faqImageShareViewModel;
        this.imagePickerLauncher = managedActivityResultLauncher;
        this.backStack = navBackStack;
        this.inputState = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int it = (Integer) obj;
        switch (it) {
            case 0:
                FaqImageShareViewModel.saveImageToDownloads(this.faqViewModel, new BackStackAction(this.backStack, 13));
                return Unit.INSTANCE;
            case 1:
                this.faqViewModel.shareImage(((FaqImageShareUiState) this.inputState.getValue()).getImagePath(), this.imagePickerLauncher);
                // The back stack may be null. In that case the share still happens, but no
                // navigation follows.
                if (this.backStack != null) {
                    AppNavigatorKt.popAndEnsureHome(this.backStack);
                }
                return Unit.INSTANCE;
            default:
                Boolean isFileExist = (Boolean) this.faqViewModel.checkImageFile(((FaqImageShareUiState) this.inputState.getValue()).getImagePath()).d();
                // When the file check is false the handler returns with no navigation at all. This
                // leaves the user on the current screen.
                if (!isFileExist.booleanValue()) {
                    return Unit.INSTANCE;
                }
                // Popping happens before the push, so the Feedback route lands on the stack that
                // remains after the pop.
                if (this.backStack != null) {
                    AppNavigatorKt.popAndEnsureHome(this.backStack);
                }
                if (this.backStack != null) {
                    String it2 = ((FaqImageShareUiState) this.inputState.getValue()).getImagePath();
                    // A null path is replaced with an empty string before the list is built, so
                    // the Feedback route is always given a list rather than null.
                    List imagePaths = CollectionsKt.O(it2 == null ? "" : it2);
                    AppNavigatorKt.pushRoute(this.backStack, new AppNavRouter.Feedback(null, imagePaths, 1));
                }
                return Unit.INSTANCE;
        }
    }
}
