/*
 * Wraps one Android TextToSpeech engine in a single shared instance that reads HTML text aloud and
 * reports start and end to a SpeechProgressListener. Callers first run init or initTextToSpeech;
 * until the engine's onInit sets mIsInitialized, the guarded methods only log. The long-text
 * methods stop current speech, split the text into paragraphs and engine-sized chunks, and queue
 * them through playAudio. They set counter to the number of done events expected; utterance
 * callbacks count it down, and onDoneReading then notifies the listener, removes the callbacks and
 * drops keep-screen-on.
 */
package com.selsadex.speechandroid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SpeechManager {

    private Context mContext = null;

    /**
     * Created on the first getInstance call and kept from then on; the context from that first
     * call is used for every later caller.
     */
    private static SpeechManager mInstance = null;

    private TextToSpeech tts = null;

    /**
     * Set only inside the engine's onInit callbacks, so it stays false, or keeps its old value
     * after a re-init, until the engine reports back; guarded methods just log while it is false.
     */
    private boolean mIsInitialized = false;
    /**
     * False makes the next playAudio flush the engine queue, true makes it append; it goes back to
     * false only when stopSpeaking interrupts active speech.
     */
    private boolean mQueueStarted = false;
    private List<SpeechItem> mSpeechItems = new ArrayList<SpeechItem>();

    private static final String TAG = SpeechManager.class.getSimpleName();

    private Locale mCurrentLocale;
    /**
     * Number of utterance-done events still expected before the listener's onDone is sent; each
     * long-text call sets it and startSpeaking(String) adds extra chunks to it.
     */
    private int counter;

    /**
     * Locale saved before an automatic switch to English, restored by the next
     * switchLanguageToEnglishIfNeeded call while mAutoSwitchedLanguageToEnglishFlag is true.
     */
    private Locale mTempLocale = Locale.ENGLISH;
    private boolean mAutoSwitchedLanguageToEnglishFlag = false;
    private static final String SHARED_PREF_SPEED_RATE = "speed_rate";

    /**
     * Cleared by stopSpeaking so the done event after a forced stop does not reach the listener;
     * onDoneReading and startSpeaking(String) set it back.
     */
    private boolean mShouldSendDoneCallback = true;
    private static final String SHARED_PREF_NAME = "com.selsadex.speech";

    private SpeechManager(Context ctx) {
        super();
        this.mContext = ctx;
    }

    public static SpeechManager getInstance(Context ctx) {
        // if no instance, generate a new instance
        if (mInstance == null) {
            mInstance = new SpeechManager(ctx);
        }
        return mInstance;
    }

    /**
     * Creates the engine with no caller callback; any onInit status other than ERROR marks it
     * ready.
     */
    public void initTextToSpeech() {
        try {
            tts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        mIsInitialized = true;
                        try {
                            String locale = java.util.Locale.getDefault().getLanguage();
                            Log.d(TAG,"Locale="+ locale);
                           // English is chosen whenever the engine reports support for the
                           // language, with or without country-level support.
                           int langaugeAvailable =  tts.isLanguageAvailable(Locale.ENGLISH);
                            if(langaugeAvailable >= TextToSpeech.LANG_AVAILABLE){
                                tts.setLanguage(Locale.ENGLISH);
                                mCurrentLocale = Locale.ENGLISH;
                            }
                        }catch (Exception e){
                            Log.e(TAG, e.getLocalizedMessage());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mCurrentLocale = tts.getVoice().getLocale();
                            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                mCurrentLocale = tts.getDefaultLanguage();
                            }else
                            {
                                mCurrentLocale = tts.getLanguage();
                            }
                            tts.setLanguage(mCurrentLocale);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shuts down any earlier engine first, then tells callback whether the new one initialized;
     * mIsInitialized follows that result.
     */
    public void init(final SpeechInitializationCallback callback) {
        try {
            if (tts != null) {
                tts.shutdown();
            }
            tts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        mIsInitialized = true;
                        callback.onSuccess();
                    } else {
                        Log.e(TAG,"TextToSpeech CAN'T INITIALIZE");
                        mIsInitialized = false;
                        callback.onFail();
                    }
                }
            });
        }catch (Exception ex){
            Log.d("ERROR", "exception 1625: "+ex.getMessage());
        }
    }

    /**
     * Returns true when setLanguage reports LANG_AVAILABLE or better (0 and up); a negative code,
     * or an uninitialized engine leaving result at -1, gives false. mCurrentLocale is updated even
     * when the engine rejects the locale.
     */
    public boolean setupLanguage(Locale locale) {
        int result = -1;
        try {
            if (tts != null && mIsInitialized) {
                result = tts.setLanguage(locale);
                mCurrentLocale = locale;
            } else {
                Log.e(TAG,"TextToSpeech NOT INITIALIZED YET");
            }
        } catch (Exception e) {
            Log.e(TAG,"Exception while setting language");
        }
        return (result >= 0);
    }

    /**
     * Only when the engine is actually speaking does it suppress the next done callback and reset
     * the queue flag; queued items are cleared whenever no exception is thrown first.
     */
    public void stopSpeaking() {
        try{
            if (tts != null && mIsInitialized) {
                if (tts.isSpeaking()) {
                    mShouldSendDoneCallback = false;
                    tts.stop();
                    mQueueStarted = false;
                }
            } else {
                Log.e(TAG,"TextToSpeech NOT INITIALIZED YET");
            }
            mSpeechItems.clear();
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    public void destroy() {
        if (tts != null && mIsInitialized) {
            stopSpeaking();
            try {
                tts.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG,"TextToSpeech NOT INITIALIZED YET");
        }
    }

    /**
     * Only rates strictly between 0 and 2 are applied and saved: 1.5 is used, while 0 or 2.0 is
     * ignored without any message.
     */
    public void setSpeechRate(float rate) {
        try {
            if (tts != null && mIsInitialized) {
                if (rate > 0 && rate < 2) {
                    tts.setSpeechRate(rate);
                    saveSpeedRate(rate);
                }
            } else {
                Log.e(TAG,"TextToSpeech NOT INITIALIZED YET");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips an item that contains() reports as already queued, which depends on SpeechItem's
     * equals.
     */
    public void addItem(SpeechItem item) {
        if (!mSpeechItems.contains(item)) {
            mSpeechItems.add(item);
        }
    }

    /**
     * Queues each item's title and then one second of silence, so every item, the last included,
     * is followed by a pause.
     */
    public void startSpeaking() {
        try {
            for (SpeechItem item : mSpeechItems) {
                startSpeaking(item.getTitle());
                addPause(1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startSpeakingLongTextInParagraphWithPause(String longText, SpeechProgressListener listener){
        startSpeakingLongTextInParagraphWithPause(longText,listener,null);
    }

    /**
     * Stops any current speech first, which also drops queued items and suppresses the old
     * listener's done event.
     */
    public void startSpeakingLongTextInParagraphWithPause(String longText, final SpeechProgressListener listener, Locale defaultLocale) {
        stopSpeaking();
        try {
            if (tts != null && mIsInitialized) {

                // The locale is stored before the support check because isDeviceSupportLanguage
                // tests mCurrentLocale, not its argument.
                if (defaultLocale != null) {
                    mCurrentLocale = defaultLocale;

                    boolean isSupport = isDeviceSupportLanguage(defaultLocale);
                    if (!isSupport) {
                        listener.onNotSupported();
                        return;
                    }

                    setupLanguage(defaultLocale);
                }

                // On API 15 and up onStart fires per utterance, so onStartReading may run once per
                // chunk or paragraph.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    Log.d(TAG, "tts ICE_CREAM_SANDWICH_MR1");
                    tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                        @Override
                        public void onStart(String utteranceId) {
                            Log.d(TAG, "tts onStart");
                            onStartReading(listener);
                        }

                        @Override
                        public void onError(String utteranceId) {
                        }

                        @Override
                        public void onDone(String utteranceId) {
                            Log.d(TAG,"tts onDone");
                            counter--;
                            if(counter<=0){
                                onDoneReading(listener);
                                mSpeechItems.clear();
                            }
                        }
                    });


                } else {
                    onStartReading(listener);
                    tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {

                        @Override
                        public void onUtteranceCompleted(String utteranceId) {
                            counter--;
                            if(counter<=0){
                                onDoneReading(listener);
                            }
                        }
                    });
                }



                if (!isDeviceSupportLanguage(mCurrentLocale)) {
                    listener.onNotSupported();
                } else {
                    if (!TextUtils.isEmpty(longText)) {

                        // Splitting on </p> leaves the opening <p> tags for Html.fromHtml to
                        // strip, and trailing empty pieces are dropped: <p>A</p><p>B</p> gives two
                        // paragraphs.
                        String[] paragraphs = longText.split("</p>");
                        // A fresh list replaces any items added through addItem, so only these
                        // paragraphs are spoken.
                        mSpeechItems = new ArrayList<SpeechItem>();
                        if(paragraphs!=null && paragraphs.length>0){
                            // Counts one done event per paragraph plus one per pause between
                            // paragraphs: three paragraphs give 5, so onDone fires when the third
                            // paragraph ends, before its trailing pause.
                            counter = paragraphs.length*2-1;
                            for (int i = 0; i < paragraphs.length; i++) {
                                SpeechItem speechItem = new SpeechItem();
                                speechItem.setTitle(paragraphs[i]);
                                mSpeechItems.add(speechItem);

                            }

                            startSpeaking();


                        } else {
                            // Reached when split returns no pieces, e.g. text made only of </p>
                            // tags; counter 0 means the first done event ends the reading.
                            counter = 0;
                            startSpeaking(longText);
                        }

                    }
                }
            } else {
                Log.e(TAG,"TextToSpeech NOT INITIALIZED YET");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Speaks the whole text as one block with no paragraph pauses; counter starts at 1 and
     * startSpeaking(String) adds one per extra chunk, so onDone waits for the last chunk.
     */
    public void startSpeakingLongText(String longText, final SpeechProgressListener listener) {
        stopSpeaking();

        try {
            if (tts != null && mIsInitialized) {

                // The result is not used; the call only logs and shows a toast when the locale is
                // unsupported.
                isDeviceSupportLanguage(mCurrentLocale);

                if (!TextUtils.isEmpty(longText)) {

                    counter = 1;
                    startSpeaking(longText);


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String utteranceId) {

                                onStartReading(listener);
                            }

                            @Override
                            public void onError(String utteranceId) {

                            }

                            @Override
                            public void onDone(String utteranceId) {
                                counter--;
                                if(counter<=0){
                                    onDoneReading(listener);
                                }

                            }
                        });
                    } else {
                        onStartReading(listener);
                        tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                            @Override
                            public void onUtteranceCompleted(String s) {
                                counter--;
                                if(counter<=0){
                                    onDoneReading(listener);
                                }
                            }
                        });
                    }


                }
            } else {
                Log.e(TAG,"TextToSpeech NOT INITIALIZED YET");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the screen on while reading, only when the context is an Activity; the flag is set
     * through runOnUiThread because callers such as utterance callbacks may not be on the UI
     * thread.
     */
    private void onStartReading(SpeechProgressListener listener) {
        if (listener != null) {
            listener.onStart();
        }

        try {
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) mContext).getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends onDone unless a stop suppressed it, re-arms that flag, detaches the utterance listener
     * so later events such as a trailing pause cannot reach this listener, and lets the screen
     * turn off again.
     */
    private void onDoneReading(SpeechProgressListener listener) {
        if (listener != null && mShouldSendDoneCallback) {
            Log.d(TAG,"DONE speaking");
            listener.onDone();
        }
        mShouldSendDoneCallback = true;

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                tts.setOnUtteranceProgressListener(null);
            } else {
                tts.setOnUtteranceCompletedListener(null);
            }

            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) mContext).getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips HTML, may switch to English, and splits the text into pieces no longer than the
     * engine's input limit before queuing them.
     */
    private void startSpeaking(String contentToPlay) {
        if (tts != null && mIsInitialized) {

            mShouldSendDoneCallback = true;
            isDeviceOnSilentMode();

            if (!TextUtils.isEmpty(contentToPlay)) {

                String s = Html.fromHtml(contentToPlay).toString();
                switchLanguageToEnglishIfNeeded(s);

                int strLength = s.length();

                // 2000 is used below API 18, where the engine's limit is not read.
                int maxLength = 2000;
                int loop = 0;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    maxLength = TextToSpeech.getMaxSpeechInputLength();
                }

                // split the text into chunks the engine accepts
                List<String> stringList = new ArrayList<String>();
                // Example with maxLength 4000 and 9000 characters: loop is 2, and the three passes
                // cut 0-4000 and 4000-8000 and then add the last 1000 whole, giving three chunks.
                if (strLength > maxLength) {
                    loop = (strLength / maxLength);
                }
                for (int i = 0; i <= loop; i++) {
                    if (strLength < maxLength) {
                        stringList.add(s);
                    } else {
                        int start = 0;
                        int end = start + maxLength;

                        String newStr = s.substring(start, end);
                        stringList.add(newStr);

                        s = s.substring(end, s.length());
                        strLength = s.length();
                    }
                }


                if (stringList != null && stringList.size() > 0) {
                    // The caller already counted one done event for this text, so only the chunks
                    // beyond the first are added.
                    counter += stringList.size() - 1;
                    for (String string : stringList) {
                        playAudio(string);
                    }
                }
            }
        } else {
            Log.e(TAG,"TextToSpeech NOT INITIALIZED YET");
        }
    }

    /**
     * Every utterance shares one id, the fixed string or from API 21 the package name, so
     * callbacks cannot tell chunks apart and completion is tracked by counter instead.
     */
    private void playAudio(String item) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");
        try {

            // The first piece after a stop flushes whatever the engine still holds; later pieces
            // queue behind it.
            if (!mQueueStarted) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tts.speak(item, TextToSpeech.QUEUE_FLUSH, null, mContext.getPackageName());
                } else {
                    tts.speak(item, TextToSpeech.QUEUE_FLUSH, map);
                }
                mQueueStarted = true;

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tts.speak(item, TextToSpeech.QUEUE_ADD, null, mContext.getPackageName());
                } else {
                    tts.speak(item, TextToSpeech.QUEUE_ADD, map);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Silence is appended behind queued speech; from API 21 it carries the package name as
     * utterance id.
     */
    private void addPause(long durationInMilliSec) {
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tts.playSilentUtterance(durationInMilliSec, TextToSpeech.QUEUE_ADD, mContext.getPackageName());
            } else {
                tts.playSilence(durationInMilliSec, TextToSpeech.QUEUE_ADD, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public boolean isSpeaking() {
        boolean result = false;
        try{
            if (tts != null && mIsInitialized) {
                result = tts.isSpeaking();
            }
        }catch (Exception e){
            Log.d(TAG, "Exception while checking TTS is reading or not");
        }

        return result;
    }

    /**
     * Restores the locale saved by a previous automatic switch, then switches to Locale.UK again
     * when the first ten characters, or fewer, are only ASCII letters, digits, dots and spaces:
     * text starting Hello world switches, while text starting Hi, there does not because of the
     * comma.
     */
    private void switchLanguageToEnglishIfNeeded(String contentToPlay) {
        if (!TextUtils.isEmpty(contentToPlay)) {
            if (mAutoSwitchedLanguageToEnglishFlag) {
                mCurrentLocale = mTempLocale;
                setupLanguage(mCurrentLocale);
                mAutoSwitchedLanguageToEnglishFlag = false;
            }

            try {
                String first10Char = contentToPlay.substring(0, contentToPlay.length() <= 10 ? contentToPlay.length() : 10);
                String pattern = "^[A-Za-z0-9. ]+$";
                if (first10Char.matches(pattern)) {
                    mTempLocale = mCurrentLocale;
                    setupLanguage(Locale.UK);
                    mAutoSwitchedLanguageToEnglishFlag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Support is judged for mCurrentLocale; the argument only appears in the log text. A null
     * mCurrentLocale returns false with no toast, and a negative isLanguageAvailable code shows a
     * toast.
     */
    private boolean isDeviceSupportLanguage(Locale locale) {
        boolean isSupport = false;
        if (mCurrentLocale != null) {
            int supportLanguage = tts.isLanguageAvailable(mCurrentLocale);
            if (supportLanguage < 0) {
                Log.d(TAG, "Device doesn't support language : " + locale.getDisplayLanguage());
                Toast.makeText(mContext, "Device doesn't support provided language.", Toast.LENGTH_SHORT).show();
            } else {
                isSupport = true;
            }
        }

        return isSupport;
    }

    /**
     * Only warns through the log and a toast; the returned value is false in every case and
     * startSpeaking carries on speaking.
     */
    private boolean isDeviceOnSilentMode() {
        boolean isSilent = false;

        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            Log.d(TAG, "Silent mode");
            Toast.makeText(mContext, "Device on SILENT mode", Toast.LENGTH_SHORT).show();
        }

        return isSilent;
    }

    /**
     * commit writes synchronously, so the rate is stored when this returns.
     */
    private void saveSpeedRate(float rate) {
        SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putFloat(SHARED_PREF_SPEED_RATE, rate);
        editor.commit();
    }

    /**
     * Returns 1.0 when no rate was saved; the value is not applied to the engine, so a caller
     * passes it to setSpeechRate after init.
     */
    public float getSpeedRate() {
        float rate = 1.0f;

        SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        rate = sp.getFloat(SHARED_PREF_SPEED_RATE, 1.0f);

        return rate;
    }
}
