/*
 * Builds an OkHttp HttpLoggingInterceptor by reflection, set to log at BODY level, and returns it
 * as a t0_2 when it is one.
 */
package com.sg.selsadex.zb.network.core.manager;

import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerUtils;

import java.lang.reflect.Field;

import log.Logger;
import okhttp3.t0_2;

public final class LoggingInterceptorFactory {

    /**
     * 创建 HTTP 日志拦截器（通过反射加载，失败时返回 null）
     */
    public static t0_2 createLoggingInterceptor() {
        try {
            // Class.forName throws if the logging library is absent; the catch then logs and
            // returns null.
            Class<?> interceptorClass = Class.forName("okhttp3.logging.HttpLoggingInterceptor");
            Object interceptor = interceptorClass.getDeclaredConstructor(null).newInstance(null);
            // The same Level class is loaded twice: once here for the BODY field and again below
            // for the setLevel parameter type.
            Field declaredField = Class.forName("okhttp3.logging.HttpLoggingInterceptor$Level").getDeclaredField("BODY");
            interceptorClass.getMethod("setLevel", Class.forName("okhttp3.logging.HttpLoggingInterceptor$Level"))
                    .invoke(interceptor, declaredField.get(null));
            // A built interceptor that is not a t0_2 yields null with no log entry.
            if (interceptor instanceof t0_2) {
                return (t0_2) interceptor;
            }
            return null;
        } catch (Exception e) {
            Logger.log(NetworkLog.getTag(), AudioPlayerUtils.concat("getHttpLoggingInterceptor: ", e));
            return null;
        }
    }
}
