/*
 * Gathers many small callback behaviours into one class and picks each behaviour by the kind
 * number given at construction. One instance can answer calls from many unrelated interfaces.
 * These calls cover copying bytes out of a ReadableBuffer into different targets, percent-encoding
 * text, creating and shutting down thread pools, reporting a priority, and acting as an Rx
 * consumer, predicate, identity function or no-op. The methods createCursor, b and run ignore kind
 * and act the same for every instance. Because c casts its argument by kind, an executor from b_3
 * must be handed back to an instance with the same kind.
 */
package com.zb.sph.zaobaochina.core.objbox.table;

import io.grpc.j2;
import io.grpc.o3_2;
import io.grpc.internal.CallTracer;
import io.grpc.internal.ReadableBuffer;
import io.grpc.internal.TimeProvider;
import io.grpc.internal.c0_2;
import io.grpc.internal.db;
import io.grpc.internal.eb;
import io.grpc.internal.f1_2;
import io.grpc.internal.g1_2;
import io.grpc.internal.j0_2;
import io.grpc.internal.z3_2;
import io.grpc.okhttp.OkHttpChannelProvider;
import io.noties.markwon.m_2;
import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import l6.n_2;
import l6.o;
import l6.p_2;

public final class MultiRoleHandler
        implements CursorFactory, g7.a_2, i6.a_2, o3_2, j2, j0_2, f1_2, g1_2, c0_2, db, eb, m_2, l6.a_2,
        l6.f, o, p_2, n_2, l6.d {
    /**
     * Fixed at construction. The values with their own branch are 1, 4, 5, 6, 10 to 13, 16, 20, 21
     * and 23 to 26, and any other value takes each method's default branch.
     */
    public final int kind;

    public MultiRoleHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean d(Object obj) {
        // Every provider handled here is always available
        return true;
    }

    private void discard(Object obj) {
    }

    /**
     * Moves limit bytes out of input into obj. Only kind 12 uses pos: it copies into the byte
     * array starting at pos and returns the next free index, so pos 4 with limit 3 returns 7.
     */
    @Override
    public int a(ReadableBuffer input, int limit, Object obj, int pos) throws IOException {
        switch (kind) {
            case 10:
                return input.readUnsignedByte();
            case 11:
                input.skipBytes(limit);
                return 0;
            case 12:
                byte[] target = (byte[]) obj;
                input.readBytes(target, pos, limit);
                return pos + limit;
            case 13:
                ByteBuffer target2 = (ByteBuffer) obj;
                int oldLimit = target2.limit();
                // Narrowing the limit makes readBytes stop after exactly limit bytes; for example,
                // position 10 with limit 3 sets the limit to 13. Restoring the old limit
                // afterwards keeps the caller's buffer bounds intact.
                target2.limit(target2.position() + limit);
                input.readBytes(target2);
                target2.limit(oldLimit);
                return 0;
            default:
                // Any kind outside 10 to 13 writes to obj, which must be an OutputStream.
                input.readBytes((OutputStream) obj, limit);
                return 0;
        }
    }

    /**
     * Only kind 6 computes its result, either 3 or 8. Kind 5 and every other kind return 5.
     */
    @Override
    public int e(Object obj) {
        switch (kind) {
            case 5:
                return 5;
            case 6:
                {
                    // Higher priority when running on Android
                    ClassLoader classLoader = OkHttpChannelProvider.class.getClassLoader();
                    int priority = 3;
                    try {
                        // Passing false loads the class without running its static initializers. A
                        // ClassNotFoundException leaves priority at 3.
                        Class.forName("android.app.Application", false, classLoader);
                        priority = 8;
                    } catch (Exception ignored) {
                    }
                    return priority;
                }
            default:
                return 5;
        }
    }

    @Override
    public void f(String str, StringBuilder sb) {
        switch (kind) {
            case 1:
                // A leading backslash escapes the rest of the text
                if (str.charAt(0) == '\\') {
                    sb.append(str, 1, str.length());
                } else {
                    sb.append(g7.c_2.a(str));
                }
                return;
            default:
                // Keeps an existing "%XX" escape, otherwise percent-encodes the UTF-8 bytes
                if (str.startsWith("%")) {
                    if (str.length() == 3) {
                        sb.append(str);
                    } else {
                        // A '%' that is not followed by exactly two characters is itself escaped,
                        // so "%" becomes "%25" and "%4" becomes "%254".
                        sb.append("%25");
                        sb.append(str, 1, str.length());
                    }
                } else {
                    for (byte b : str.getBytes(Charset.forName("UTF-8"))) {
                        sb.append('%');
                        // b >> 4 keeps the byte's sign, so the & 0xf mask is needed to get an
                        // index from 0 to 15. For example, é is the UTF-8 bytes 0xC3 0xA9, which
                        // give indexes 12, 3, 10 and 9.
                        sb.append(g7.b_2.a()[b >> 4 & 0xf]);
                        sb.append(g7.b_2.a()[b & 0xf]);
                    }
                }
                return;
        }
    }

    /**
     * Kind 16 returns a scheduled executor with one thread, and any other kind returns a cached
     * thread pool. Threads in both are named from the given pattern.
     */
    @Override
    public Object b_3() {
        switch (kind) {
            case 16:
                ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1,
                        z3_2.f("grpc-timer-%d"));
                try {
                    // The method is called by reflection, so its absence is skipped. When it
                    // exists, cancelled tasks leave the queue at once. RuntimeExceptions are
                    // rethrown unchanged, and checked reflection failures are wrapped.
                    scheduledExecutorService.getClass().getMethod("setRemoveOnCancelPolicy", Boolean.TYPE)
                            .invoke(scheduledExecutorService, Boolean.TRUE);
                } catch (NoSuchMethodException ignored) {
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // The wrapper hides the pool's configuration methods, but c can still shut it down
                // as a ScheduledExecutorService.
                return Executors.unconfigurableScheduledExecutorService(scheduledExecutorService);
            default:
                return Executors.newCachedThreadPool(z3_2.f("grpc-okhttp-%d"));
        }
    }

    /**
     * Shuts down an executor from b_3. Kind 16 casts to ScheduledExecutorService and other kinds
     * cast to ExecutorService, so a mismatched kind throws ClassCastException.
     */
    @Override
    public void c(Object obj) {
        switch (kind) {
            case 16:
                ((ScheduledExecutorService) obj).shutdown();
                return;
            default:
                ((ExecutorService) ((Executor) obj)).shutdown();
                return;
        }
    }

    /**
     * Returns false only for kind 24.
     */
    @Override
    public boolean test(Object obj) {
        switch (kind) {
            case 24:
                return false;
            default:
                return true;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 4:
                return "service config is unused";
            case 20:
                return "EmptyAction";
            case 21:
                return "EmptyConsumer";
            case 25:
                return "IdentityFunction";
            default:
                return super.toString();
        }
    }

    /**
     * Returns its argument unchanged for every kind.
     */
    @Override
    public Object apply(Object obj) {
        switch (kind) {
            default:
                return obj;
        }
    }

    /**
     * Kind 23 and the default branch cast obj to Throwable. Kind 23 reports it unchanged, while
     * the default wraps it in OnErrorNotImplementedException first. Kind 26 requests
     * Long.MAX_VALUE items, which means no limit.
     */
    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 21:
                return;
            case 23:
                RxJavaPlugins.onError((Throwable) obj);
                return;
            case 26:
                ((l7.c_2) obj).request(Long.MAX_VALUE);
                return;
            default:
                RxJavaPlugins.onError(new OnErrorNotImplementedException((Throwable) obj));
                return;
        }
    }

    /**
     * Ignores kind and builds a new CallTracer on the system clock on every call.
     */
    @Override
    public CallTracer b() {
        return new CallTracer(TimeProvider.SYSTEM_TIME_PROVIDER);
    }

    /**
     * Ignores kind, so every instance creates a SearchHistoryInfoCursor.
     */
    @Override
    public Cursor createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        return new SearchHistoryInfoCursor(transaction, cursorHandle, boxStore);
    }

    @Override
    public void run() {
    }
}
