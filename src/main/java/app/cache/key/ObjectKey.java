/*
 * Wraps any object as a Glide cache key: its toString text feeds the disk-cache digest, while
 * equality and hashing delegate to the wrapped object itself.
 */
package app.cache.key;

import androidx.compose.animation.c_2;

import coil3.network.o;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(Object obj) {
        o.g(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Encoding with Key.CHARSET keeps digest input stable; two objects with equal toString
        // text give identical digest bytes even when equals says they differ.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return c_2.q(new StringBuilder("ObjectKey{object="), this.object, '}');
    }
}
