package disposables;

import io.reactivex.disposables.Disposable;

/**
 * Callback that receives a {@link Disposable}.
 */
public interface DisposeListener   {

    /**
     * Receives the given disposable.
     */
    void onDispose(Disposable disposable);
}
