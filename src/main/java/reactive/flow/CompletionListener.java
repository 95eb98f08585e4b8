/*
 * Single-method callback invoked when some work reports completion.
 */
package reactive.flow;

public interface CompletionListener {
    public void onComplete();
}
