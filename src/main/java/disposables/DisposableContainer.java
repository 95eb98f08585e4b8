package disposables;

import io.reactivex.disposables.Disposable;

/**
 * Common operations of a container that holds disposables, such as {@link CompositeDisposable}.
 */
public interface DisposableContainer {

    /**
     * Add the disposable to the container or dispose it if the container has been disposed.
     * @param d the disposable to add
     * @return true if the disposable has been added.
     */
    boolean add(Disposable d);

    /**
     * Removes and disposes the given Disposable if it is part of this container.
     *
     * @param d the Disposable to remove and dispose, not {@code null}
     * @return true if the operation was successful
     *
     */
    boolean removeAndDispose(Disposable d);

    /**
     * Removes (but does not dispose) the given Disposable if it is part of this container.
     *
     * @param d the Disposable to remove, not {@code null}
     * @return true if the operation was successful
     *
     */
    boolean remove(Disposable d);
}
