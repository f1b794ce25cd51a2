/*
 * A GuiSlider that, on every update, forwards its new value to a value object obtained from its
 * owning SettingsGui and then flags that gui through a static call. The parent update runs first,
 * then this slider's double and int readings are fetched reflectively and handed together to the
 * target's setter. Reflection exceptions are unwrapped and rethrown unchecked, so a failure in any
 * step aborts the rest of that update.
 */
package keystrokes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraftforge.fml.client.config.GuiSlider;

class SettingSlider
  extends GuiSlider
{
  /**
   * Owning screen; passed to the static calls that pick the target object and mark the screen
   * changed.
   */
  final SettingsGui settings;
  
  SettingSlider(SettingsGui settings, int id, int x, int y, int width, int height, String prefix, String suffix, double minVal, double maxVal, double currentVal, boolean showDecimal, boolean drawString)
  {
    super(id, x, y, width, height, prefix, suffix, minVal, maxVal, currentVal, showDecimal, drawString);
    this.settings = settings;
  }
  
  @Override
  public void updateSlider()
  {
    try
    {
      // Must run first, so the readings taken below reflect the slider position just set by the
      // user.
      super.updateSlider();
      Object[] sliderArgs = ReflectionHelper.args(settings);
      Method sliderGetter = ReflectionHelper.method(16777559702429318L);
      Object slider;
      try
      {
        // Static call given the owning gui; its result is the receiver of the setter invoked
        // further down.
        slider = sliderGetter.invoke(null, sliderArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectionHelper.noArgs();
      Method valueGetter = ReflectionHelper.method(16651838314542432L);
      double doubleValue;
      try
      {
        // Both readings come from this slider itself, so they describe the same position in double
        // and int form.
        doubleValue = (Double) valueGetter.invoke(this, valueArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] intArgs = ReflectionHelper.noArgs();
      Method intGetter = ReflectionHelper.method(16686612516053646L);
      int intValue;
      try
      {
        intValue = (Integer) intGetter.invoke(this, intArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      // Argument order matches SliderValue.setValue: the double first, then the int.
      Object[] setterArgs = ReflectionHelper.args(doubleValue, intValue);
      Method setter = ReflectionHelper.method(12861675255827838L);
      try
      {
        setter.invoke(slider, setterArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      // Runs only after the setter succeeded, so the screen is flagged only for values that were
      // actually stored.
      Object[] changedArgs = ReflectionHelper.args(settings, true);
      Method markChanged = ReflectionHelper.method(12730360546467688L);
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
   * Rethrows any Throwable unchanged; erasure lets checked exceptions pass without a throws
   * clause.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
