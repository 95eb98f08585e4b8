// Stand-in for the inking library's native-resource interface (its native engine is not available here).
package com.renreria.ink.rasterization;

public interface Disposable {
    void dispose() throws DisposableException;
    boolean isDisposed();
}
