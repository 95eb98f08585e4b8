/*
 * Joins the function interfaces Function0 to Function22 and FunctionN into one type, so that one
 * object can be called with different argument counts. The nested Calls class offers static
 * helpers that call such an object with a fixed number of arguments and return its result.
 */
package support;

import callables.FunctionN;
import functions.Function0;
import functions.Function1;
import functions.Function10;
import functions.Function11;
import functions.Function12;
import functions.Function13;
import functions.Function14;
import functions.Function15;
import functions.Function16;
import functions.Function17;
import functions.Function18;
import functions.Function19;
import functions.Function2;
import functions.Function20;
import functions.Function21;
import functions.Function22;
import functions.Function3;
import functions.Function4;
import functions.Function5;
import functions.Function6;
import functions.Function7;
import functions.Function8;
import functions.Function9;

/**
 * Combines the function interfaces of every arity with {@code FunctionN}.
 */
public interface VarargFunction extends Function0, Function1, Function12,
	Function3, Function4, Function5, Function6, Function7, Function8,
	Function9, Function10, Function11, Function2, Function13, Function14,
	Function15, Function16, Function17, Function18, Function19, Function20,
	Function21, Function22, FunctionN {
	
	/**
	 * Implicitly public and static as a member of an interface. It is abstract and has only static
	 * helpers, so it is used without an instance.
	 */
	abstract class Calls {

		/**
		 * The argument count in each helper's arguments picks the matching call overload at
		 * compile time.
		 */
		public static Object invokeNoArgs (VarargFunction f) {
			return f.call();
		}

		public static Object invokeOne (VarargFunction f, Object obj) {
			return f.call(obj);
		}
		
		public static Object invokeTwo (VarargFunction f, Object obj1, Object obj2) {
			return f.call(obj1, obj2);
		}

		public static Object invokeThree (VarargFunction f, Object obj1, Object obj2, Object obj3) {
			return f.call(obj1, obj2, obj3);
		}

		public static Object invokeFour (VarargFunction f, Object obj1, Object obj2, Object obj3, Object obj4) {
			return f.call(obj1, obj2, obj3, obj4);
		}
		
		/**
		 * Passes all seven arguments in order to the seven-parameter call overload.
		 */
		public static Object invokeSeven (VarargFunction f, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7) {
			return f.call(obj1, obj2, obj3, obj4, obj5, obj6, obj7);
		}
	}
}
