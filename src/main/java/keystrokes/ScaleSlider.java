/*
 * GUI slider for scale values with the same reflective path as the other two sliders. After
 * GuiSlider's update, the owner yields a receiver through a static lookup, and this slider's
 * double and int readings come from two no-arg calls. The pair goes to the receiver through the
 * shared store key, then a static call takes the owner and true. Only the receiver and reading
 * keys are specific to this class.
 */
package keystrokes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraftforge.fml.client.config.GuiSlider;

class ScaleSlider extends GuiSlider {
   /**
    * Used to find the receiver and again as the first argument of the closing static call.
    */
   final SettingsGui owner;

   ScaleSlider(SettingsGui owner, int id, int xPos, int yPos, int width, int height, String prefix, String suffix, double minValue, double maxValue, double currentValue, boolean showDecimal, boolean drawString) {
      super(id, xPos, yPos, width, height, prefix, suffix, minValue, maxValue, currentValue, showDecimal, drawString);
      this.owner = owner;
   }

   @Override
   public void updateSlider() {
      try {
         // An exception from the base update prevents all of the reflective steps.
         super.updateSlider();
         Object[] ownerArgs = MethodTable.args(this.owner);
         Method sliderMethod = MethodTable.get(21510817153910070L);
         Object slider;
         try {
            // A static call with the owner as its only argument returns the object that both
            // readings are sent to.
            slider = sliderMethod.invoke(null, ownerArgs);
         } catch (InvocationTargetException e) {
            // Propagates the invoked method's own exception rather than the reflection wrapper.
            throw e.getTargetException();
         }
         Object[] valueArgs = MethodTable.noArgs();
         Method valueMethod = MethodTable.get(21415958005863045L);
         double sliderValue;
         try {
            // The unboxing cast fails on a null or non-Double result.
            sliderValue = (Double) valueMethod.invoke(this, valueArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] intArgs = MethodTable.noArgs();
         Method intMethod = MethodTable.get(21570934026828006L);
         int sliderValueInt;
         try {
            sliderValueInt = (Integer) intMethod.invoke(this, intArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // One call sends both readings, the double first.
         Object[] setArgs = MethodTable.args(sliderValue, sliderValueInt);
         Method setMethod = MethodTable.get(12861675255827838L);
         try {
            setMethod.invoke(slider, setArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // Runs only once the store has returned normally.
         Object[] refreshArgs = MethodTable.args(this.owner, true);
         Method refreshMethod = MethodTable.get(12730360546467688L);
         try {
            refreshMethod.invoke(null, refreshArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         // Converts any Throwable into an undeclared throw.
         throw sneakyThrow(undeclared);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
