/*
 * Builds threads with the default executor factory and renames each to the prefix, a hyphen and a
 * running number: prefix "io" yields io-1, io-2 and so on.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory;
    public final AtomicInteger threadCounter;
    public final String namePrefix;

    public NamedThreadFactory(String str) {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.threadCounter = new AtomicInteger(1);
        this.namePrefix = str;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.namePrefix);
        stringBuilder.append("-");
        // getAndIncrement hands back the pre-increment value atomically, so numbering starts at 1
        // and concurrent calls never share a number.
        stringBuilder.append(this.threadCounter.getAndIncrement());
        thread.setName(stringBuilder.toString());
        return thread;
    }
}
