/*
 * Holds one target object and an integer selector, and when call() runs it casts the target to the
 * type that selector expects and returns the result of the matching static helper or method call.
 * Both values are fixed in the constructor, so an instance makes the same call however often it
 * runs. Selector 6 does no work and hands back the stored asset descriptor, and any selector
 * outside 0 to 12 runs the video task and reports Boolean.TRUE.
 */
package androidx.webkit.internal;

import android.content.res.AssetFileDescriptor;

import androidx.work.impl.utils.IdGenerator;

import com.brightcove.player.analytics.DefaultAnalyticsHandler;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.zb.sph.zaobaochina.utils.io.video.VideoIoTask;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewBackForwardCacheSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class a_2 implements Callable {
    // Selects which call this callable makes
    public final int a;
    /**
     * Target of the selected call; its runtime type must match the cast in that case, or call()
     * throws ClassCastException.
     */
    public final Object b;

    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.a) {
            case 0:
                return JavaScriptReplyProxyImpl.a((JsReplyProxyBoundaryInterface) this.b);
            case 1:
                return NavigationImpl.a((WebViewNavigationBoundaryInterface) this.b);
            case 2:
                return PageImpl.a((WebViewPageBoundaryInterface) this.b);
            case 3:
                return WebSettingsAdapter.a((WebViewBackForwardCacheSettingsBoundaryInterface) this.b);
            case 4:
                return WebViewRenderProcessImpl.a((WebViewRendererBoundaryInterface) this.b);
            case 5:
                return IdGenerator.b((IdGenerator) this.b);
            case 6:
                // Nothing is invoked here: the stored descriptor itself becomes the result.
                return (AssetFileDescriptor) this.b;
            case 7:
                return DefaultAnalyticsHandler.d((DefaultAnalyticsHandler) this.b);
            case 8:
                return CrashlyticsCore.b((CrashlyticsCore) this.b);
            case 9:
                return CampaignCacheClient.a((CampaignCacheClient) this.b);
            case 10:
                return DisplayCallbacksImpl.e((TaskCompletionSource) this.b);
            case 11:
                return FirebaseInstallations.a((FirebaseInstallations) this.b);
            case 12:
                // Unlike the other cases, this calls read() on the held client and returns its
                // result directly.
                return ((ConfigStorageClient) this.b).read();
            // Any selector not matched above, negative ones included, lands here; the task's own
            // outcome is not returned, only Boolean.TRUE once execute returns.
            default:
                VideoIoTask.execute((VideoIoTask) this.b);
                return Boolean.TRUE;
        }
    }
}
