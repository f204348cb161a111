/*
 * Runs preload work as a bounded queue of suspend tasks in one singleton coroutine scope. enqueue
 * adds a task under the lock, at the front when priority is set and at the back otherwise, then
 * calls processNext, which launches a coroutine in this scope's context. The queue, lock and
 * running flag are static and exposed through getters and a setter, so every caller shares one
 * state.
 */
package com.zb.sph.zaobaochina.utils.io.video;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.g0_2;
import kotlinx.coroutines.r;
import kotlinx.coroutines.r0_2;

/**
 * Description: 预加载管理
 */
public final class PreloadManager implements CoroutineScope {

    private static boolean isRunning;

    public final static PreloadManager INSTANCE = new PreloadManager();

    private final static r job = g0_2.c();
    private final static CoroutineContext coroutineContext = r0_2.a().plus(job);
    private final static ReentrantLock mutex = new ReentrantLock();
    private final static LinkedList<Function1<Continuation<? super Unit>, Object>> queue = new LinkedList<>();

    public static ReentrantLock getMutex() {
        return mutex;
    }

    public static LinkedList<Function1<Continuation<? super Unit>, Object>> getQueue() {
        return queue;
    }

    public static boolean isRunning() {
        return isRunning;
    }

    public static void setRunning(boolean running) {
        isRunning = running;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    public final void enqueue(Function1<Continuation<? super Unit>, Object> task, boolean priority) {
        mutex.lock();
        try {
            // 队列已满时丢弃最早的任务
            if (queue.size() >= 7) {
                queue.poll();
            }
            if (priority) {
                queue.offerFirst(task);
            } else {
                queue.offer(task);
            }
        } finally {
            mutex.unlock();
        }
        // This runs after the lock is released and is called on every enqueue.
        processNext();
    }

    public final void processNext() {
        g0_2.q(this, null, null, new BrightCoveVideoUtils$PreloadManager$processNext$1(2, null), 3);
    }
}
