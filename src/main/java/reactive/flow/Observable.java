/*
 * Source that delivers events to a Subscriber passed to subscribe.
 */
package reactive.flow;

public interface Observable
{
	
	public
	void subscribe(
         Subscriber observer);

	
}
