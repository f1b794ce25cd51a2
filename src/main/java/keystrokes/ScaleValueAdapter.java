/*
 * Follows the same read-widen and write-then-notify pattern as OpacityValueAdapter, but bound to a
 * different getter and setter pair on the same KeystrokesSettings target. The notification after a
 * write is the same static call, given the owning KeyTracker and true. Checked and reflective
 * exceptions are unwrapped and rethrown unchecked, so getValue and setValue never wrap failures.
 */
package keystrokes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ScaleValueAdapter
  implements SliderValue
{
  final KeystrokesSettings target;
  final KeyTracker owner;
  
  ScaleValueAdapter(KeyTracker owner, KeystrokesSettings target)
  {
    this.owner = owner;
    this.target = target;
  }
  
  @Override
  public double getValue() throws IllegalAccessException {
    try
    {
      Object[] noArgs = ReflectionHelper.noArgs();
      Method getter = ReflectionHelper.method(22127923886503927L);
      int intValue;
      try
      {
        // A getter result that is not an Integer fails here with ClassCastException, which is
        // rethrown unchecked.
        intValue = (Integer) getter.invoke(target, noArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      return intValue;
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  @Override
  public void setValue(double value, int intValue) throws IllegalAccessException {
    try
    {
      // The setter receives only the int form of the slider value.
      Object[] setterArgs = ReflectionHelper.args(intValue);
      Method setter = ReflectionHelper.method(21612250214907334L);
      try
      {
        setter.invoke(target, setterArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      // Notification follows the write, so whatever it triggers sees the new value already stored.
      Object[] changedArgs = ReflectionHelper.args(owner, true);
      Method markChanged = ReflectionHelper.method(11943565503743411L);
      try
      {
        markChanged.invoke(null, changedArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Erasure makes the cast unchecked, so checked exceptions escape without wrapping or
   * declaration.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
