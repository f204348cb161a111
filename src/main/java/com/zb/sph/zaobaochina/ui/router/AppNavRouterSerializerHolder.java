/*
 * Builds the kotlinx.serialization serializer for the sealed AppNavRouter destination type, and
 * also holds a set of string argument keys. serializer() pairs the 34 subclass KClasses with 34
 * serializers. Destinations that are Kotlin objects get an ObjectSerializer created in place. The
 * rest reuse the INSTANCE of their own generated serializer class. The returned
 * SealedClassSerializer encodes a route together with its serial name and decodes by looking that
 * name up again, so the class order and the serial name strings are what writing and reading a
 * route must agree on.
 */
package com.zb.sph.zaobaochina.ui.router;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

public final class AppNavRouterSerializerHolder {
    /**
     * These literal-initialised public static final Strings are compile-time constants, so Java
     * copies their values into every class that reads them. A changed value reaches those readers
     * only after they are recompiled.
     */
    public static final String ARG_BRIGHT_COVE_INFO = "bright_cove_info";
    public static final String ARG_GRANTED = "granted";
    public static final String ARG_IMAGE_PATH = "image_path";
    public static final String ARG_IS_BRIGHT_COVER_PLAYER_CLOSE = "is_bright_cove_player_close";
    public static final String ARG_MINE_HISTORY_COLLECT_BACK = "arg_mine_history_collect_back";
    public static final String ARG_VIDEO_PLAY_BACK_DATA = "video_play_back_data";
    public static final String ARG_VIDEO_PLAY_POSITION = "video_play_position";
    /**
     * Package-private singleton, created when the class initialises. serializer() reads no
     * instance fields, so every caller can share this one object.
     */
    static final AppNavRouterSerializerHolder INSTANCE = new AppNavRouterSerializerHolder();
    public static final String ARG_DIALOG_HANDLE_RESULT_BACK_DATA = "dialog_handle_result_back_data";

    /**
     * Nothing is cached in a field, so each call constructs a new SealedClassSerializer and new
     * ObjectSerializer instances. The base serial name passed in is the fully qualified
     * AppNavRouter name, and it becomes the descriptor name of the polymorphic root.
     */
    public final KSerializer<AppNavRouter> serializer() {
        KClass baseClass = Reflection.getOrCreateKotlinClass(AppNavRouter.class);
        // Subclasses are listed alphabetically, and index i here must line up with index i of the
        // serializer array at the end. SealedClassSerializer zips the two arrays and rejects them
        // when their lengths differ. For example, index 7 is ClearCache and pairs with
        // objectSerializer2. Swapping two entries would pair a destination with a serializer built
        // for another class, so a new subclass goes into both arrays at the same position.
        KClass[] kClassArr = {Reflection.getOrCreateKotlinClass(AppNavRouter.AboutUs.class), Reflection.getOrCreateKotlinClass(AppNavRouter.AlertMessageDialog.class), Reflection.getOrCreateKotlinClass(AppNavRouter.AppUpgradeAlertDialog.class), Reflection.getOrCreateKotlinClass(AppNavRouter.ArticleDetail.class), Reflection.getOrCreateKotlinClass(AppNavRouter.AuthorNewsList.class), Reflection.getOrCreateKotlinClass(AppNavRouter.Bookmark.class), Reflection.getOrCreateKotlinClass(AppNavRouter.BrightcovePlay.class), Reflection.getOrCreateKotlinClass(AppNavRouter.ClearCache.class), Reflection.getOrCreateKotlinClass(AppNavRouter.DisplaySettings.class), Reflection.getOrCreateKotlinClass(AppNavRouter.FaqColorMode.class), Reflection.getOrCreateKotlinClass(AppNavRouter.FaqFeedback.class), Reflection.getOrCreateKotlinClass(AppNavRouter.FaqFontSetting.class), Reflection.getOrCreateKotlinClass(AppNavRouter.Feedback.class), Reflection.getOrCreateKotlinClass(AppNavRouter.FeedbackDetail.class), Reflection.getOrCreateKotlinClass(AppNavRouter.FeedbackHistory.class), Reflection.getOrCreateKotlinClass(AppNavRouter.FontSizeChangeDialog.class), Reflection.getOrCreateKotlinClass(AppNavRouter.HistorySearchPage.class), Reflection.getOrCreateKotlinClass(AppNavRouter.Home.class), Reflection.getOrCreateKotlinClass(AppNavRouter.ImagePreview.class), Reflection.getOrCreateKotlinClass(AppNavRouter.ImagePreviewByDialog.class), Reflection.getOrCreateKotlinClass(AppNavRouter.Launcher.class), Reflection.getOrCreateKotlinClass(AppNavRouter.NewsArticleList.class), Reflection.getOrCreateKotlinClass(AppNavRouter.NewsSearch.class), Reflection.getOrCreateKotlinClass(AppNavRouter.PictureGallery.class), Reflection.getOrCreateKotlinClass(AppNavRouter.PreviewLayoutPage.class), Reflection.getOrCreateKotlinClass(AppNavRouter.PrivacyPolicyPageForDialog.class), Reflection.getOrCreateKotlinClass(AppNavRouter.ReadSettings.class), Reflection.getOrCreateKotlinClass(AppNavRouter.ScreenshotFaqFeedback.class), Reflection.getOrCreateKotlinClass(AppNavRouter.ShareTypeChooseDialog.class), Reflection.getOrCreateKotlinClass(AppNavRouter.TTSPlayDetail.class), Reflection.getOrCreateKotlinClass(AppNavRouter.UserGuide.class), Reflection.getOrCreateKotlinClass(AppNavRouter.VideoPlay.class), Reflection.getOrCreateKotlinClass(AppNavRouter.VideoPlayManager.class), Reflection.getOrCreateKotlinClass(AppNavRouter.WebPage.class)};
        // Each object destination gets an ObjectSerializer that writes no properties and, on
        // decoding, hands back this existing INSTANCE instead of constructing a value. The serial
        // name string must keep matching what was written earlier, or previously saved routes stop
        // decoding. The empty Annotation array attaches no class-level annotations to the
        // descriptor.
        AppNavRouter.AboutUs aboutUs = AppNavRouter.AboutUs.INSTANCE;
        Annotation[] annotationArr = new Annotation[0];
        ObjectSerializer objectSerializer = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.AboutUs", aboutUs, annotationArr);
        AppNavRouter.ClearCache clearCache = AppNavRouter.ClearCache.INSTANCE;
        Annotation[] annotationArr2 = new Annotation[0];
        ObjectSerializer objectSerializer2 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.ClearCache", clearCache, annotationArr2);
        AppNavRouter.DisplaySettings displaySettings = AppNavRouter.DisplaySettings.INSTANCE;
        Annotation[] annotationArr3 = new Annotation[0];
        ObjectSerializer objectSerializer3 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.DisplaySettings", displaySettings, annotationArr3);
        AppNavRouter.FaqColorMode faqColorMode = AppNavRouter.FaqColorMode.INSTANCE;
        Annotation[] annotationArr4 = new Annotation[0];
        ObjectSerializer objectSerializer4 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.FaqColorMode", faqColorMode, annotationArr4);
        AppNavRouter.FaqFeedback faqFeedback = AppNavRouter.FaqFeedback.INSTANCE;
        Annotation[] annotationArr5 = new Annotation[0];
        ObjectSerializer objectSerializer5 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.FaqFeedback", faqFeedback, annotationArr5);
        AppNavRouter.FaqFontSetting faqFontSetting = AppNavRouter.FaqFontSetting.INSTANCE;
        Annotation[] annotationArr6 = new Annotation[0];
        ObjectSerializer objectSerializer6 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.FaqFontSetting", faqFontSetting, annotationArr6);
        AppNavRouter.FeedbackHistory feedbackHistory = AppNavRouter.FeedbackHistory.INSTANCE;
        Annotation[] annotationArr7 = new Annotation[0];
        ObjectSerializer objectSerializer7 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.FeedbackHistory", feedbackHistory, annotationArr7);
        AppNavRouter.FontSizeChangeDialog fontSizeChangeDialog = AppNavRouter.FontSizeChangeDialog.INSTANCE;
        Annotation[] annotationArr8 = new Annotation[0];
        ObjectSerializer objectSerializer8 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.FontSizeChangeDialog", fontSizeChangeDialog, annotationArr8);
        AppNavRouter.HistorySearchPage historySearchPage = AppNavRouter.HistorySearchPage.INSTANCE;
        Annotation[] annotationArr9 = new Annotation[0];
        ObjectSerializer objectSerializer9 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.HistorySearchPage", historySearchPage, annotationArr9);
        AppNavRouter.Launcher launcher = AppNavRouter.Launcher.INSTANCE;
        Annotation[] annotationArr10 = new Annotation[0];
        ObjectSerializer objectSerializer10 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.Launcher", launcher, annotationArr10);
        AppNavRouter.ReadSettings readSettings = AppNavRouter.ReadSettings.INSTANCE;
        Annotation[] annotationArr11 = new Annotation[0];
        ObjectSerializer objectSerializer11 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.ReadSettings", readSettings, annotationArr11);
        AppNavRouter.TTSPlayDetail tTSPlayDetail = AppNavRouter.TTSPlayDetail.INSTANCE;
        Annotation[] annotationArr12 = new Annotation[0];
        ObjectSerializer objectSerializer12 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.TTSPlayDetail", tTSPlayDetail, annotationArr12);
        AppNavRouter.UserGuide userGuide = AppNavRouter.UserGuide.INSTANCE;
        Annotation[] annotationArr13 = new Annotation[0];
        ObjectSerializer objectSerializer13 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.UserGuide", userGuide, annotationArr13);
        AppNavRouter.VideoPlayManager videoPlayManager = AppNavRouter.VideoPlayManager.INSTANCE;
        Annotation[] annotationArr14 = new Annotation[0];
        ObjectSerializer objectSerializer14 = new ObjectSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter.VideoPlayManager", videoPlayManager, annotationArr14);
        Annotation[] annotationArr15 = new Annotation[0];
        // The 14 ObjectSerializers from above and the 20 generated INSTANCE serializers are
        // interleaved to follow the KClass order exactly. When encoding, the runtime class of the
        // value picks the serializer. When decoding, the serial name read from the input picks it,
        // and a name missing here fails with a SerializationException. Two entries sharing a
        // serial name make this constructor throw.
        return new SealedClassSerializer("com.zb.sph.zaobaochina.ui.router.AppNavRouter", baseClass, kClassArr, new KSerializer[]{objectSerializer, AlertMessageDialogSerializer.INSTANCE, AppUpgradeAlertDialogSerializer.INSTANCE, ArticleDetailSerializer.INSTANCE, AuthorNewsListSerializer.INSTANCE, BookmarkSerializer.INSTANCE, BrightcovePlaySerializer.INSTANCE, objectSerializer2, objectSerializer3, objectSerializer4, objectSerializer5, objectSerializer6, FeedbackSerializer.INSTANCE, FeedbackDetailSerializer.INSTANCE, objectSerializer7, objectSerializer8, objectSerializer9, HomeSerializer.INSTANCE, ImagePreviewSerializer.INSTANCE, ImagePreviewByDialogSerializer.INSTANCE, objectSerializer10, NewsArticleListSerializer.INSTANCE, NewsSearchSerializer.INSTANCE, PictureGallerySerializer.INSTANCE, PreviewLayoutPageSerializer.INSTANCE, PrivacyPolicyPageForDialogSerializer.INSTANCE, objectSerializer11, ScreenshotFaqFeedbackSerializer.INSTANCE, ShareTypeChooseDialogSerializer.INSTANCE, objectSerializer12, objectSerializer13, VideoPlaySerializer.INSTANCE, objectSerializer14, WebPageSerializer.INSTANCE}, annotationArr15);
    }
}
