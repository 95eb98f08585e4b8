package support;

import java.util.Comparator;

import functions.Function2;

/** Adapt a {@link Function2} to act as a {@link Comparator}. */
public class ComparatorAdapter implements Comparator {
	
	public final Function2 function;
	
	/** Creates an instance wrapping the given lambda functor. */
	public ComparatorAdapter (Function2 function) {
		this.function = function;
	}
	
	@Override
	public int compare (Object o1, Object o2) {
		// Only the sign of the result matters: negative orders o1 before o2, and zero treats them
		// as equal.
		return FunctionInvoker.apply(function, o1, o2);
	}
}
