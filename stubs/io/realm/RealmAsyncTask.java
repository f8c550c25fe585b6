/* Stand-in for Realm's RealmAsyncTask (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

import android.os.Handler;

/**
 * Handle of a transaction started with {@link Realm#executeTransactionAsync}. Cancelling it before
 * it runs drops the transaction and its callbacks.
 */
public final class RealmAsyncTask {
    private final Handler handler;
    private final Runnable work;
    private volatile boolean cancelled;

    RealmAsyncTask(Handler handler, Runnable work) {
        this.handler = handler;
        this.work = work;
    }

    public void cancel() {
        if (handler != null) {
            handler.removeCallbacks(work);
        }
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
