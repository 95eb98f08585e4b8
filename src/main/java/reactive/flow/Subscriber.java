/*
 * Callback set: onItem receives Disposable handles, alongside error and completion signals.
 */
package reactive.flow;

import io.reactivex.disposables.Disposable;

public interface Subscriber
{

	 void onItem( Disposable t);

	 void onError( Throwable t);

	 void onComplete();
	
}
