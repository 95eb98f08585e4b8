/*
 * Collects Disposables so they can be disposed together. add, remove and dispose first read the
 * volatile disposed flag and then check it again inside synchronized(this), so a container that is
 * already disposed returns without taking the lock. Once disposed it stays disposed: each later
 * add disposes its argument and returns false, and each remove returns false. The list is created
 * on the first add and set to null when the container is disposed.
 */
package disposables;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * The container for the disposables, null if disposed
     */
    public List disposables;

    /**
     * Indicates this container has been disposed.
     */
    public volatile boolean disposed;


    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        // Re-checking inside the lock stops an add that races with dispose from storing an item
        // that dispose has already passed over.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List ds = disposables;
                    if (ds == null) {
                        ds = new LinkedList();
                        disposables = ds;
                    }
                    ds.add(disposable);
                    return true;
                }
            }
        }

        // Reached only when the container is disposed, so the caller's disposable is not leaked.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        // Disposed only if it was actually held, so removing an unknown item leaves it untouched.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }


    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List ds;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag is set and the list detached under the lock, and the items are then
            // disposed outside it. Callbacks from an item's dispose therefore run without holding
            // this lock.
            disposed = true;
            ds = disposables;
            disposables = null;
        }

        disposeAll(ds);

    }

    /**
     * Removes the given Disposable without disposing it.
     * @param disposable the Disposable to remove, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            List ds =disposables;
            // No list yet, or an item that is not in it, both give false.
            if (ds == null || !ds.remove(disposable)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    public void disposeAll(List disposables) {
        if (disposables == null) {
            return;
        }
        List<Throwable> errors = null;

        // Every item is disposed even if some throw. For example, if two of three items throw, the
        // third is still disposed and both errors are collected.
        for (Object dir : disposables) {
            Disposable d = (Disposable) dir;
            try {
                d.dispose();
            } catch (Throwable ex) {
                // Fatal errors are rethrown at once and end the loop.
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            // A single error is rethrown through wrapOrThrow. Two or more are thrown together as
            // one CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
