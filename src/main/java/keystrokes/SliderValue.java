package keystrokes;

public abstract interface SliderValue
{
  public abstract double getValue()
    throws IllegalAccessException;
  
  public abstract void setValue(double value, int id)
    throws IllegalAccessException;
}
