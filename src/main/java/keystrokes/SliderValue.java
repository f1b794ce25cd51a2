/*
 * Read and write contract behind each SettingsGui slider, with writes carrying both a double and
 * an int.
 */
package keystrokes;

public interface SliderValue
{
  double getValue()
    throws IllegalAccessException;
  
  void setValue(double value, int intValue)
    throws IllegalAccessException;
}
