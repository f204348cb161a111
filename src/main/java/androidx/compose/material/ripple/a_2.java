/*
 * Runnable that performs one of thirty calls on a stored target, chosen by the selector, with the
 * target cast to the class that call expects. The receivers are spread across many libraries,
 * among them ripple host views, content capture, text input, media playback, window areas, Room,
 * WebView and Material components, so one class serves as the posted task for all of them. The
 * target is held as Object and cast only inside run. A target that does not match the selector
 * therefore throws ClassCastException on the thread that calls run, not at construction.
 */
package androidx.compose.material.ripple;

import android.view.View;

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.util.Consumer;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.webkit.WebViewCompat;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaPresentationSessionCallback;
import androidx.window.area.WindowAreaSessionCallback;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;
import androidx.work.ListenableFutureKt;

import com.airbnb.lottie.f0_2;
import com.airbnb.lottie.utils.m_2;
import com.brightcove.player.controller.zooming.ZoomController;
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.event.BackgroundEventListener;
import com.brightcove.player.playback.MediaPlayerPlayback;
import com.brightcove.player.view.BaseVideoView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.firebase.inappmessaging.internal.ForegroundNotifier;
import com.google.firebase.installations.FirebaseInstallations;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

import kotlinx.coroutines.r1_2;

public final class a_2 implements Runnable {
    /**
     * Values 0 to 28 each have their own branch, and 0 reaches the call after the switch; any
     * other value, negative ones included, runs the default branch.
     */
    public final int selector;
    /**
     * Must be an instance of the class its branch casts to. In case 24 any View is enough although
     * the helper sits on BottomAppBar, and in case 20 a BaseVideoView goes to a helper on
     * ExoPlayerVideoDisplayComponent.
     */
    public final Object target;

    public a_2(Object object, int n) {
        this.selector = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            default: {
                FirebaseInstallations.d((FirebaseInstallations)this.target);
                return;
            }
            case 28: {
                ForegroundNotifier.a((ForegroundNotifier)this.target);
                return;
            }
            // Unlike most branches, this one calls an instance method on the target itself instead
            // of a static helper; case 18 does the same.
            case 27: {
                ((MaterialBackOrchestrator)this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            }
            case 26: {
                CarouselLayoutManager.a((CarouselLayoutManager)this.target);
                return;
            }
            case 25: {
                MaterialButton.b((MaterialButton)this.target);
                return;
            }
            case 24: {
                BottomAppBar.a((View)this.target);
                return;
            }
            case 23: {
                WorkInitializer.b((WorkInitializer)this.target);
                return;
            }
            case 22: {
                MediaPlayerPlayback.b((MediaPlayerPlayback)this.target);
                return;
            }
            case 21: {
                BackgroundEventListener.a((BackgroundEventListener)this.target);
                return;
            }
            case 20: {
                ExoPlayerVideoDisplayComponent.b((BaseVideoView)this.target);
                return;
            }
            case 19: {
                ZoomController.e((ZoomController)this.target);
                return;
            }
            case 18: {
                ((f0_2)this.target).e();
                return;
            }
            // Cases 17 and 16 call overloads of m_2.b, and the cast picks the overload. A
            // ZipInputStream is also an InputStream, so only the selector decides which one runs.
            case 17: {
                m_2.b((ZipInputStream)this.target);
                return;
            }
            case 16: {
                m_2.b((InputStream)this.target);
                return;
            }
            case 15: {
                ListenableFutureKt.e((r1_2)this.target);
                return;
            }
            case 14: {
                // Only the Consumer interface is checked, so any Consumer implementation is
                // accepted as the target.
                ExtensionWindowBackendApi0.a((Consumer)this.target);
                return;
            }
            case 13: {
                WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer)this.target);
                return;
            }
            case 12: {
                // Cases 12 and 11 take a callback object as the target, not the
                // WindowAreaControllerImpl whose static helper they call.
                WindowAreaControllerImpl.b((WindowAreaSessionCallback)this.target);
                return;
            }
            case 11: {
                WindowAreaControllerImpl.c((WindowAreaPresentationSessionCallback)this.target);
                return;
            }
            case 10: {
                WebViewCompat.a((WebViewCompat.WebViewStartUpCallback)this.target);
                return;
            }
            case 9: {
                SwipeRefreshLayout.a((SwipeRefreshLayout)this.target);
                return;
            }
            case 8: {
                // The target is the RoomTrackingLiveData itself, passed to a helper on its
                // observer class.
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData)this.target);
                return;
            }
            case 7: {
                DefaultTrackSelector.c((DefaultTrackSelector)this.target);
                return;
            }
            case 6: {
                AdsMediaSource.d((AdsMediaSource)this.target);
                return;
            }
            case 5: {
                SsMediaSource.a((SsMediaSource)this.target);
                return;
            }
            case 4: {
                DefaultAnalyticsCollector.R((DefaultAnalyticsCollector)this.target);
                return;
            }
            case 3: {
                Carousel.a((Carousel)this.target);
                return;
            }
            case 2: {
                TextInputServiceAndroid.a((TextInputServiceAndroid)this.target);
                return;
            }
            case 1: {
                AndroidContentCaptureManager.a((AndroidContentCaptureManager)this.target);
                return;
            }
            // Case 0 has no body and falls out of the switch to the RippleHostView call below, so
            // it never runs the default branch.
            case 0: 
        }
        // Reached only for selector 0, since every other branch returns before this point.
        RippleHostView.a((RippleHostView)this.target);
    }
}
