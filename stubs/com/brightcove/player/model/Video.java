/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A video: its properties (id, name, duration in ms, poster ...), its sources by delivery type and
 * its cue points. Only the properties travel through a Parcel.
 */
public class Video implements Parcelable {
    public static final class Fields {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String DURATION = "duration";
        public static final String POSTER = "poster";
        public static final String THUMBNAIL = "thumbnail";

        private Fields() {
        }
    }

    private final Map<String, Object> properties;
    private final Map<DeliveryType, SourceCollection> sourceCollections;
    private final List<CuePoint> cuePoints;

    public Video(Map<String, Object> properties) {
        this(properties, null, null);
    }

    public Video(Map<String, Object> properties, Map<DeliveryType, SourceCollection> sourceCollections,
                 List<CuePoint> cuePoints) {
        this.properties = properties != null ? properties : new HashMap<>();
        this.sourceCollections = sourceCollections != null ? sourceCollections : new EnumMap<>(DeliveryType.class);
        this.cuePoints = cuePoints != null ? cuePoints : new ArrayList<>();
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<DeliveryType, SourceCollection> getSourceCollections() {
        return sourceCollections;
    }

    public List<CuePoint> getCuePoints() {
        return cuePoints;
    }

    public String getId() {
        Object id = properties.get(Fields.ID);
        return id != null ? id.toString() : null;
    }

    public String getName() {
        Object name = properties.get(Fields.NAME);
        return name != null ? name.toString() : null;
    }

    public long getDurationLong() {
        Object duration = properties.get(Fields.DURATION);
        return duration instanceof Number ? ((Number) duration).longValue() : 0L;
    }

    /** Turns a duration given as a number of another type, or as text, into a Long. */
    public void fixProperties() {
        Object duration = properties.get(Fields.DURATION);
        if (duration instanceof Number) {
            properties.put(Fields.DURATION, ((Number) duration).longValue());
        } else if (duration instanceof String) {
            try {
                properties.put(Fields.DURATION, Long.parseLong((String) duration));
            } catch (NumberFormatException ignored) {
                properties.remove(Fields.DURATION);
            }
        }
    }

    /** The first source of the preferred delivery type (HLS, then DASH, then MP4), or null. */
    public Source findPlayableSource() {
        for (DeliveryType type : new DeliveryType[]{DeliveryType.HLS, DeliveryType.DASH, DeliveryType.MP4, DeliveryType.UNKNOWN}) {
            SourceCollection collection = getSourceCollections().get(type);
            if (collection != null && !collection.getSources().isEmpty()) {
                return collection.getSources().iterator().next();
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeMap(properties);
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        @SuppressWarnings("unchecked")
        public Video createFromParcel(Parcel source) {
            Map<String, Object> map = new HashMap<>();
            source.readMap(map, Video.class.getClassLoader());
            return new Video(map);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public String toString() {
        return "Video(" + getId() + ", " + getName() + ")";
    }
}
