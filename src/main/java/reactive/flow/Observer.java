/*
 * Callback that receives each value, a failure, or the end of a sequence.
 */
package reactive.flow;

public interface Observer {

		public void onNext(Object value);

        public void onError(Throwable t);

        public void onComplete();

}
