/*
 * Shows companion ad images in caller-supplied container views when "startCompanion" fires and
 * frees them on "endCompanion". mContainerMap is the shared state: each key is a container and its
 * value is the companion it shows, with null meaning the container is free. Containers must be
 * added through addCompanionContainer before a start event, or the event is only logged. On start,
 * the first free container gets an ImageView, the companion's static resource is loaded in the
 * background, a click-through opener is attached and "renderedCompanion" is emitted. On end, the
 * container showing that same companion object is freed, hidden and its image cleared.
 */
package com.brightcove.ssai.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brightcove.iabparser.vast.Companion;
import com.brightcove.player.display.tasks.LoadImageTask;
import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.Ad;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Event handler for companion ads.
 */
@Emits(events = {
        "renderedCompanion"
})
@ListensFor(events = {
        "startCompanion",
        "endCompanion"
})
public class CompanionAdHandler extends AbstractComponent {

    /**
     * Map container views to companions.
     */
    private Map<ViewGroup, Companion> mContainerMap = new HashMap<>();

    /**
     * Context used to create views and start activities.
     */
    private Context mContext;

    /**
     * Tag for logging.
     */
    private static final String TAG = "CompanionAdHandler";

    /**
     * Constructor
     *
     * @param context the Android Context to use.
     * @param eventEmitter the EventEmitter to use.
     */
    public CompanionAdHandler(@NonNull Context context, @NonNull EventEmitter eventEmitter) {
        super(eventEmitter, CompanionAdHandler.class);

        Objects.requireNonNull(context, "Context cannot be null");
        Objects.requireNonNull(eventEmitter, "EventEmitter cannot be null");

        mContext = context;

        // Both listeners are registered at construction, so events are handled as soon as the
        // component exists.
        addListener("startCompanion", new StartCompanionListener());
        addListener("endCompanion", new EndCompanionListener());
    }

    // The only property sent is the ad under "ssaiAd"; listeners of "renderedCompanion" get
    // nothing about the companion itself.
    private void emitRenderedCompanion(Ad ad) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("ssaiAd", ad);
        eventEmitter.emit("renderedCompanion", properties);
    }

    // Returns the first direct ImageView child, or null; ImageViews nested deeper inside child
    // groups are not found.
    private ImageView getImageView(@NonNull ViewGroup container) {
        ImageView imageView = null;

        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View childAt = container.getChildAt(i);
                if (childAt instanceof ImageView) {
                    imageView = (ImageView) childAt;
                    break;
                }
            }
        }

        return imageView;
    }

    // Returns null when the companion has no static resource, which loadCompanionResource treats
    // as "cannot load".
    @Nullable
    private URI getStaticResource(Companion companion) {
        URI staticResourceURI = null;
        if (companion.getStaticResource() != null) {
            staticResourceURI = companion.getStaticResource().getTextAsUri();
        }
        return staticResourceURI;
    }

    // Anything other than a Companion under "vastCompanion", including a missing value, is logged
    // and becomes null, which both listeners take to mean there is nothing to show or remove.
    private Companion getCompanion(Event event) {
        Object companion = event.properties.get("vastCompanion");
        if (companion instanceof Companion) {
            return (Companion) companion;
        } else {
            if (companion != null) {
                Log.e(TAG, "Was expecting a Companion object and found the type: " + companion.getClass().getSimpleName());
            } else {
                Log.e(TAG, "Found a null companion ad!");
            }
            return null;
        }
    }

    // With the map empty, every later start event ends in the "All containers are being used"
    // warning.
    public void clearCompanionContainers() {
        mContainerMap.clear();
    }

    // Replaces rather than adds: any earlier container is dropped, so the map never holds more
    // than one container. The null value marks the new one as free.
    public void addCompanionContainer(ViewGroup container) {
        if (!mContainerMap.isEmpty()) {
            clearCompanionContainers();
        }

        mContainerMap.put(container, null);
    }

    // True only means the load was started on the AsyncTask thread pool, not that the image has
    // arrived; false means there was no static resource and nothing was started.
    private boolean loadCompanionResource(ImageView imageView, Companion companion, EventEmitter emitter) {
        LoadImageTask loadImageTask = new LoadImageTask(imageView, emitter);

        URI staticResource = getStaticResource(companion);
        if (staticResource != null) {
            loadImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, staticResource);
            return true;
        } else {
            return false;
        }
    }

    // Companions without a click-through URL get no new listener.
    private void setupClickThroughHandler(Companion companion, ImageView imageView) {
        if (companion.getCompanionClickThrough() != null) {
            imageView.setOnClickListener(new CompanionClickHandler(companion));
        }
    }

    /**
     * Sets up a companion: loads it, sets the click handler and places it into a free container.
     *
     * @param event the Event fired to start showing a companion.
     * @param emitter EventEmitter to use.
     */
    private void setupCompanion(Event event, EventEmitter emitter) {
        for (ViewGroup container : mContainerMap.keySet()) {
            if (mContainerMap.get(container) == null) {
                Companion companion = getCompanion(event);
                ImageView imageView = getImageView(container);
                // A new ImageView is sized MATCH_PARENT (-1) in both directions so it fills the
                // container.
                if (imageView == null) {
                    imageView = new ImageView(mContext);
                    container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
                }

                // On failure the method returns with the container still free, so a later start
                // event can use it; an ImageView just created here stays in the container.
                if (companion == null || !loadCompanionResource(imageView, companion, emitter)) {
                    Log.e(TAG, "Either no suitable companion ad exists or it could not be loaded. Ignoring.");
                    return;
                }
                setupClickThroughHandler(companion, imageView);
                container.setVisibility(View.VISIBLE);
                // The container is marked as used only after the load has started, so failed
                // companions never occupy it.
                mContainerMap.put(container, companion);

                // "renderedCompanion" is emitted only when the start event carries an Ad under
                // "ssaiAd".
                Ad ad = event.getProperty("ssaiAd", Ad.class);
                if (ad != null) {
                    emitRenderedCompanion(ad);
                }
                return;
            }
        }
        // Reached when no container is registered or every container already shows a companion.
        Log.w(TAG, "All containers are being used.  Ignoring.");
    }

    /**
     * Listen for the start companion event.
     */
    public class StartCompanionListener implements EventListener {

        @Override
        public void processEvent(Event event) {
            setupCompanion(event, eventEmitter);
        }

    }

    /**
     * Listen for the end companion event.
     */
    public class EndCompanionListener implements EventListener {

        @Override
        public void processEvent(Event event) {
            // Containers are matched by reference (==), so the end event must carry the same
            // Companion instance as the start event.
            Companion companion = getCompanion(event);
            if (companion != null) {
                for (ViewGroup container : mContainerMap.keySet()) {
                    if (mContainerMap.get(container) == companion) {
                        mContainerMap.put(container, null);
                        // INVISIBLE hides the container but keeps its space in the layout.
                        container.setVisibility(View.INVISIBLE);
                        // Clear the image so that it isn't shown again when the container is reused.
                        ImageView view = getImageView(container);
                        if (view != null) {
                            view.setImageBitmap(null);
                        }
                        // Only the first container holding this companion is freed.
                        break;
                    }
                }
            }
        }

    }

    /**
     * Click handler for companion ads.
     */
    public class CompanionClickHandler implements View.OnClickListener {

        /**
         * Shadows the outer TAG, so this class's log lines carry its own simple name.
         */
        private final String TAG = getClass().getSimpleName();

        private Companion companion;

        public CompanionClickHandler(Companion companion) {
            this.companion = companion;
        }

        /**
         * Opens the click-through link of the companion ad in a browser.
         */
        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(companion.getCompanionClickThrough()));
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception e) {
                String id = companion.getId() != null ? companion.getId() : "<none>";
                String clickThrough = companion.getCompanionClickThrough() != null ? companion.getCompanionClickThrough() : "<none>";
                Log.e(TAG, "Could not start the browser on URL: " + clickThrough + ", for <CompanionClickThrough> with identifier '" + id + "'.",e);
            }
        }

    }

}
