package app.util;

public abstract class ReflectionUtil {

  /**
   * check if class exists
   */
  public static boolean isClassPresent(String name) {
    // Class.forName also initializes the class, so static initializers run here. Only Exceptions
    // give false; Errors such as linkage failures propagate.
    try {
      Class.forName(name);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * creates a new instance object of the given class via the constructor with one parameter
   * (of type String) and return null if instantiation was not successful
   */
  public static Object newInstance2(Class<?> targetClass, String param1) {
    // This also returns null when the class has no public String constructor.
    try {
      return targetClass.getConstructor(new Class[]{String.class}).newInstance(new Object[]{param1});
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * creates a new instance object of the given class name via the constructor with one parameter
   * (of type String) and return null if instantiation was not successful
   */
  public static Object newInstanceByName(String className, String param1) {
    try {
      return newInstance2(Class.forName(className), param1);
    } catch (Exception e) {
      return null;
    }
  }
}
