package disposables;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * A disposable that holds a replaceable reference to another Disposable.
 *
 */
public final class ReplaceableDisposable extends AtomicReference<Disposable> implements Disposable {
    /**
     * Creates an empty ReplaceableDisposable
     */
    public ReplaceableDisposable() {
    }

    /**
     * Creates a ReplaceableDisposable with the given initial Disposable.
     * @param initialDisposable the first Disposable, null allowed
     */
    public ReplaceableDisposable(Disposable initialDisposable) {
        // This uses lazySet during construction, before the object is shared. A null argument
        // leaves the holder empty.
        lazySet(initialDisposable);
    }

    /**
     * Replaces the current {@link Disposable} with {@code next} via {@link DisposableHelper}.
     *
     * @param next     the next {@link Disposable}.
     *
     * @return the result of {@link DisposableHelper#replace}.
     * @see #get()
     */
    public boolean replace(Disposable next) {
        // The update is made on this object itself, since it is the AtomicReference.
        return DisposableHelper.replace(this, next);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // Disposal state is read from the held reference, not from a separate flag.
        return DisposableHelper.isDisposed(get());
    }

}
