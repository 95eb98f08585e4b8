package disposables;

import queues.QueueDisposable;
import reactive.flow.MaybeObserver;
import reactive.flow.SingleObserver;
import reactive.flow.Subscriber;

/**
 * An empty disposable that also implements QueueDisposable as an always empty queue.
 * {@link #INSTANCE} reports itself as disposed, {@link #NEVER} does not.
 */
public enum EmptyDisposable implements QueueDisposable<Object> {
    /**
     * INSTANCE always reports disposed and NEVER never does. dispose() changes neither, since the
     * state follows from identity.
     */
    INSTANCE,
    NEVER;

    /**
     * Accepts a subscriber and calls its onItem followed by onComplete() immediately.
     * @param s the subscriber to complete
     */
    public static void complete(Subscriber<?> s) {
        // Each helper hands over INSTANCE first, and the terminal signal always follows that
        // handoff.
        s.onItem(INSTANCE);
        s.onComplete();
    }

    /**
     * Accepts a SingleObserver and calls its onSubscribe followed by onComplete() immediately.
     * @param s the SingleObserver to complete
     */
    public static void complete(SingleObserver<?> s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    /**
     * Accepts a subscriber and calls its onItem followed by onError() immediately.
     * @param e the error to report
     * @param s the subscriber to complete
     */
    public static void error(Throwable e, Subscriber<?> s) {
        // The disposed INSTANCE is handed over, so isDisposed() on the received object is true.
        s.onItem(INSTANCE);
        s.onError(e);
    }

    /**
     * Accepts a SingleObserver and calls its onSubscribe followed by onError() immediately.
     * @param e the error to report
     * @param s the SingleObserver to complete
     */
    public static void error(Throwable e, SingleObserver<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    /**
     * Accepts a MaybeObserver and calls its onSubscribe followed by onError() immediately.
     * @param e the error to report
     * @param s the MaybeObserver to complete
     */
    public static void error(Throwable e, MaybeObserver<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    /**
     * Calling dispose on NEVER leaves it undisposed.
     */
    @Override
    public void dispose() {
        // deliberately no-op
    }

    @Override
    public void clear() {
        // deliberately empty
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }

    /**
     * For example, 3 gives 2, 2 gives 2, and 1 gives 0.
     */
    @Override
    public int requestFusion(int mode) {
        // keeps only bit 2 of the requested mode
        return mode & 2;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Always returns null, as this queue is always empty.
     */
    @Override
    public Object poll() {
        return null;
    }

    /**
     * Not supported; always throws.
     */
    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
