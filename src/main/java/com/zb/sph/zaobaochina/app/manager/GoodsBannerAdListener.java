/*
 * Turns ad SDK load events for one banner slot into a call to a caller-supplied callback. On
 * success it sizes the loaded AdManagerAdView to its own measured size, inserts it into the
 * container, and reports true with an AdvertParamsInfo holding the Google type, that size and the
 * container. On failure it reports false with a -1 by -1 size and the same container. In both
 * paths the callback runs before the log line, which names the ad unit id taken from the HTML
 * params.
 */
package com.zb.sph.zaobaochina.app.manager;

import android.util.Size;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo;
import com.zb.sph.zaobaochina.data.ads.AdvertParamsInfo;
import com.zb.sph.zaobaochina.data.ads.AdvertType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import listener.OnAdsListener;
import logging.AppLogger;

public final class GoodsBannerAdListener implements OnAdsListener {

    /**
     * 广告内容视图
     */
    final FrameLayout container;

    /**
     * Receives (success flag, ad details) and is invoked once per onAdLoaded or onAdFailedToLoad
     * call.
     */
    final Function2<Boolean, AdvertParamsInfo, Unit> onLoadComplete;

    /**
     * Within this class it is read only for its ad unit id in log messages and is never passed to
     * the callback.
     */
    final HtmlParamsInfo paramsInfo;

    // region constructor ************************************************************************
    /**
     * 构造函数
     *
     * @param container      广告内容视图
     * @param onLoadComplete 加载完成回调
     * @param paramsInfo     HTML参数
     *
     */
    public GoodsBannerAdListener(
            FrameLayout container,
            Function2<Boolean, AdvertParamsInfo, Unit> onLoadComplete,
            HtmlParamsInfo paramsInfo
    ) {
        this.container = container;
        this.onLoadComplete = onLoadComplete;
        this.paramsInfo = paramsInfo;
    }
    // endregion constructor *********************************************************************

    // region public *****************************************************************************

    /**
     * 广告加载成功
     *
     * @param adGoogleManagerAdView 广告视图
     *
     */
    @Override
    public final void onAdLoaded(AdManagerAdView adGoogleManagerAdView) {
        // A measure spec of 0 means UNSPECIFIED with size 0, so the view reports its natural
        // content size, which then sets both its layout params and the Size sent to the callback.
        adGoogleManagerAdView.measure(0, 0);
        int width = adGoogleManagerAdView.getMeasuredWidth();
        int height = adGoogleManagerAdView.getMeasuredHeight();
        ViewGroup container = this.container;
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                width,
                height
        );
        containerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        adGoogleManagerAdView.setLayoutParams(containerParams);
        // Index 0 places the ad beneath any children already in the container.
        container.addView(adGoogleManagerAdView, 0);
        Function2<Boolean, AdvertParamsInfo, Unit> onLoadComplete = this.onLoadComplete;
        Boolean isSuccess = true;
        AdvertType.Google type = AdvertType.Google.INSTANCE;
        Size size = new Size(width, height);
        // Only the type, the size and the container are filled in; every other slot is null.
        AdvertParamsInfo paramsInfo = new AdvertParamsInfo(
                type,
                null,
                null,
                null,
                null,
                null,
                null,
                size,
                null,
                this.container,
                null,
                null,
                null,
                null,
                null
        );
        onLoadComplete.invoke(isSuccess, paramsInfo);
        AppLogger.e("BannerAdsView", "【谷歌广告-["
                + this.paramsInfo.getAdUnitId()
                + "]】加载成功]");
    }

    /**
     * 广告加载失败
     *
     * @param errorCode 错误码
     *
     */
    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Function2<Boolean, AdvertParamsInfo, Unit> onLoadComplete = this.onLoadComplete;
        Boolean isSuccess = false;
        AdvertType.Google type = AdvertType.Google.INSTANCE;
        // A -1 by -1 size marks that no ad size exists, since nothing was added to the container.
        Size size = new Size(-1, -1);
        AdvertParamsInfo paramsInfo = new AdvertParamsInfo(
                type,
                null,
                null,
                null,
                null,
                null,
                null,
                size,
                null,
                this.container,
                null,
                null,
                null,
                null,
                null
        );
        // The callback runs on failure too, with false, so callers handle both outcomes in one
        // place.
        onLoadComplete.invoke(isSuccess, paramsInfo);
        String content2 = "【谷歌广告-" + this.paramsInfo.getAdUnitId() + "】加载出错：" + errorCode;
        AppLogger.e("BannerAdsView", content2);
    }
    // endregion public **************************************************************************
}
