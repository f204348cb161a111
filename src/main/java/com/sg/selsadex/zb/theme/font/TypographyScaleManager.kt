/*
 * Process-wide holder of the current reader text size step, kept in a StateFlow that UI can
 * observe. initialize seeds the flow from the given config once, then mirrors each later distinct
 * non-null step back into that config, while setTypographyScaleType is the write path. A step set
 * before the first initialize is overwritten by that seed.
 */
package com.sg.selsadex.zb.theme.font

import android.util.Log
import com.zb.sph.zaobaochina.app.config.ArticleFontScaleConfig
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TypographyScaleManager() {
    /**
     * Nullable, but nulls are filtered out before anything reaches the config.
     */
    val typographyScaleType = MutableStateFlow<TypographyScaleType?>(TypographyScaleType.Standard)

    private var onTypographyScaleListener: ArticleFontScaleConfig? = null
    private val isInitialize = AtomicBoolean(false)


    companion object {
        private const val TAG = "TypographyScaleManager"
        private var _instance: TypographyScaleManager? = null

        // Double-checked lookup: the lock is taken only while no instance exists yet.
        fun getInstance(): TypographyScaleManager {
            return _instance ?: synchronized(this) {
                _instance ?: TypographyScaleManager().also {
                    _instance = it
                }
            }
        }
    }

    fun setTypographyScaleType(scaleType: TypographyScaleType) {
        Log.i(TAG, "changeTypographyScaleType: $scaleType")

        typographyScaleType.value = scaleType

    }

    fun initialize(
        scope: CoroutineScope, onTypographyScaleListener: ArticleFontScaleConfig?
    ) {
        // Stored on every call, so a later initialize swaps the config that the running collector
        // writes to, even though it seeds and launches nothing again.
        this.onTypographyScaleListener = onTypographyScaleListener
        // Only the call that flips the flag from false proceeds; its collection runs until the
        // given scope is cancelled.
        if (isInitialize.getAndSet(true).not()) {
             if (onTypographyScaleListener != null) {
                 typographyScaleType.value = onTypographyScaleListener.getArticleFontSizeScale()
            }else{
                 typographyScaleType.value = TypographyScaleType.Standard
             }
            // Collecting a StateFlow emits its current value first, so the seeded step is written
            // straight back to the config.
            typographyScaleType.filterNotNull().distinctUntilChanged().onEach {
                this.onTypographyScaleListener?.setArticleFontSizeScale(it)
            }.launchIn(scope)
            Log.i(TAG, "readTypographyScaleTypeThenListen finished")
        } else {
            Log.w(TAG, "TypographyScaleManager already initialized")
        }


        Log.i(TAG, "TypographyScaleManager initialized, listener: $onTypographyScaleListener")
    }
}
