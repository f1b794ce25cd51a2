/*
 * Implements SliderValue on top of a KeystrokesSettings. getValue reads an int from target through
 * a reflectively looked-up no-arg method and widens it to double. setValue stores only the int
 * argument through another key, then invokes a static method with the owning KeyTracker and true.
 * SliderValueAdapterB has the same shape with its own read and write keys and the same follow-up
 * key.
 */
package keystrokes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class SliderValueAdapterA implements SliderValue {
   final KeystrokesSettings target;
   final KeyTracker owner;

   SliderValueAdapterA(KeyTracker owner, KeystrokesSettings target) {
      this.owner = owner;
      this.target = target;
   }

   @Override
   public double getValue() throws IllegalAccessException {
      try {
         Object[] args = MethodTable.noArgs();
         Method method = MethodTable.get(16022952231044939L);
         int value;
         try {
            // A null or non-Integer result fails at the cast before the value is widened to
            // double.
            value = (Integer) method.invoke(this.target, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return value;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public void setValue(double value, int intValue) throws IllegalAccessException {
      try {
         Object[] args = MethodTable.args(intValue);
         Method method = MethodTable.get(15151515953007793L);
         try {
            method.invoke(this.target, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Runs only after the write has returned without throwing.
         Object[] refreshArgs = MethodTable.args(this.owner, true);
         Method refreshMethod = MethodTable.get(11943565503743411L);
         try {
            refreshMethod.invoke(null, refreshArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         // Rethrows unchecked, so even checked failures escape past the declared
         // IllegalAccessException.
         throw sneakyThrow(undeclared);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
