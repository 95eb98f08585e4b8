/*
 * Turns a Source into an Observable through a single transform call.
 */
package reactive.flow;

public interface Transformer2 {

	public Observable
	transform(
         Source source);
}
