/*
 * One-shot listener that adds the screenshot share fragment once its container view is attached to
 * a window. It reuses any fragment already registered under "fragment_screenshot_share" and builds
 * a new ShareArticleFragment only when none exists. The detach callback does nothing.
 */
package com.zb.sph.zaobaochina.ui.page.share;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.zb.sph.zaobaochina.data.share.ShareContentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareFragmentAttachListener implements View.OnAttachStateChangeListener {
    final String articleId;
    final int fragmentContainerId;
    final FragmentManager fragmentManager;
    final String fragmentTagName;
    final View targetView;
    final ShareContentType shareContentType;
    final Function0<Unit> onHandleResultCallback;

    public ShareFragmentAttachListener(FragmentContainerView fragmentContainerView, FragmentManager fragmentManager, String articleId, ShareContentType shareContentType, int fragmentContainerId, Function0<Unit> function0) {
        this.targetView = fragmentContainerView;
        this.fragmentManager = fragmentManager;
        this.fragmentTagName = "fragment_screenshot_share";
        this.articleId = articleId;
        this.shareContentType = shareContentType;
        this.fragmentContainerId = fragmentContainerId;
        this.onHandleResultCallback = function0;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // The listener removes itself first, so it acts on the first attach only and later
        // re-attachments do not add the fragment again.
        this.targetView.removeOnAttachStateChangeListener(this);
        Fragment findFragmentByTag2 = this.fragmentManager.findFragmentByTag(this.fragmentTagName);
        // When no fragment has the tag, one is created from the article id and content type, and
        // the result callback is set on it before it is added. Only a newly created fragment
        // receives the callback.
        if (findFragmentByTag2 == null) {
            ShareArticleFragment newInstance = ShareArticleFragmentFactory.newInstance(this.articleId, this.shareContentType);
            newInstance.setOnHandleShareResultCallback(this.onHandleResultCallback);
            this.fragmentManager.beginTransaction().add(this.fragmentContainerId, newInstance, this.fragmentTagName).commitAllowingStateLoss();
        } else {
            // A fragment that is already added is left alone, so it is not added to the container
            // twice.
            if (findFragmentByTag2.isAdded()) {
                return;
            }
            // A fragment that is known to the manager but not added is put back into the same
            // container, under the same tag.
            this.fragmentManager.beginTransaction().add(this.fragmentContainerId, findFragmentByTag2, this.fragmentTagName).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
