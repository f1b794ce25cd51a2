/*
 * Settings screen that stacks three or four 0–255 sliders, each fed from a SliderValue, plus a
 * single button. The button and Escape both open a new KeyTracker screen via reflective calls. The
 * shared flag KeyTracker.state gates this: the button and key handlers act only while it is 0.
 * Initialisation may advance it when KeystrokesSettings.instanceCount is nonzero. The changed
 * flag, set by sliders through setChanged, decides whether closing the screen makes a further
 * reflective call.
 */
package keystrokes;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import org.lwjgl.input.Keyboard;

public class SettingsGui
  extends GuiScreen
{
  /**
   * Filled once by the static initialiser; indices 0–4 are used as slider and button captions.
   */
  private static final String[] labels;
  private SliderValue sliderOne;
  private SliderValue sliderTwo;
  private SliderValue sliderThree;
  private SliderValue sliderFour;
  /**
   * Set only through setChanged; read when the screen closes.
   */
  private boolean changed = false;
  public static boolean opened;
  
  /**
   * Three-slider form; sliderFour stays null, so no fourth slider is ever added.
   */
  SettingsGui(SliderValue sliderOne, SliderValue sliderTwo, SliderValue sliderThree)
  {
    this.sliderOne = sliderOne;
    this.sliderTwo = sliderTwo;
    this.sliderThree = sliderThree;
    this.sliderFour = null;
  }
  
  SettingsGui(SliderValue sliderOne, SliderValue sliderTwo, SliderValue sliderThree, SliderValue sliderFour) { this.sliderOne = sliderOne;
    this.sliderTwo = sliderTwo;
    this.sliderThree = sliderThree;
    this.sliderFour = sliderFour;
  }
  
  public void func_73866_w_()
  {
    try
    {
      // Sliders are 200×20, centred horizontally, and spaced 22 px apart vertically: offsets −32,
      // −10, +12 and +34 from mid-height. Each spans 0 to 255, starting at its SliderValue's
      // current value.
      this.field_146292_n.add(new KeystrokesSlider(this, 0, this.field_146294_l / 2 - 100, this.field_146295_m / 2 - 32, 200, 20, labels[2], "", 0.0D, 255.0D, this.sliderOne.getValue(), false, true));
      
      this.field_146292_n.add(new SettingSlider(this, 1, this.field_146294_l / 2 - 100, this.field_146295_m / 2 - 10, 200, 20, labels[4], "", 0.0D, 255.0D, this.sliderTwo.getValue(), false, true));
      
      // Read once here; the same snapshot gates the fourth slider and the state update below.
      int i = KeyTracker.state;
      
      this.field_146292_n.add(new OffsetSlider(this, 2, this.field_146294_l / 2 - 100, this.field_146295_m / 2 + 12, 200, 20, labels[1], "", 0.0D, 255.0D, this.sliderThree.getValue(), false, true));
      
      // The fourth slider needs both a zero state and a non-null source.
      if ((i == 0) && (this.sliderFour != null))
      {
        this.field_146292_n.add(new ScaleSlider(this, 3, this.field_146294_l / 2 - 100, this.field_146295_m / 2 + 34, 200, 20, labels[3], "", 0.0D, 255.0D, this.sliderFour.getValue(), false, true));
      }
      
      // Keeps adding the button while the state flag is set
      while (true)
      {
        this.field_146292_n.add(new GuiButton(4, 5, this.field_146295_m - 25, 100, 20, labels[0]));
        if (i == 0)
        {
          // With a zero snapshot and a nonzero instanceCount, the shared state becomes 1. From
          // then on, the button and key handlers return early.
          if (KeystrokesSettings.instanceCount != 0)
          {
            i++;
            KeyTracker.state = i;
          }
          return;
        }
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  protected void func_146284_a(GuiButton button)
  {
    try
    {
      int i = KeyTracker.state;
      
      // Any nonzero state makes button clicks do nothing.
      if (i != 0) {
        return;
      }
      
      // Only id 4, the bottom-left button, has an action; other ids fall through.
      switch (button.field_146127_k)
      {
      case 4: 
        Object[] noArgs = ReflectionHelper.noArgs();
        Method getter = ReflectionHelper.method(11617180262734411L);
        Object target;
        try
        {
          target = getter.invoke(null, noArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        // A fresh KeyTracker is built on each press and handed to the object fetched just above.
        Object[] screenArgs = ReflectionHelper.args(new KeyTracker());
        Method display = ReflectionHelper.method(13948020635313935L);
        try
        {
          display.invoke(target, screenArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  @Override
  protected void func_73869_a(char typedChar, int keyCode)
    throws IOException
  {
    try
    {
      // Escape is handled only while state is 0; otherwise it goes to the parent handler like any
      // other key.
      int i = KeyTracker.state;
      
      // Escape returns to the previous screen
      if ((i == 0) && (keyCode == Keyboard.KEY_ESCAPE))
      {
        Object[] noArgs = ReflectionHelper.noArgs();
        Method getter = ReflectionHelper.method(11617180262734411L);
        Object target;
        try
        {
          target = getter.invoke(null, noArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        Object[] screenArgs = ReflectionHelper.args(new KeyTracker());
        Method display = ReflectionHelper.method(13948020635313935L);
        try
        {
          display.invoke(target, screenArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        return;
      }
      
      // Non-Escape keys, or any key while state is nonzero, get the parent behaviour.
      super.func_73869_a(typedChar, keyCode);
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  @Override
  public void func_73863_a(int mouseX, int mouseY, float partialTicks)
  {
    try
    {
      // Two reflective calls run before the parent draw, so their effect precedes the widgets
      // drawn by super.
      Object[] noArgs = ReflectionHelper.noArgs();
      Method getter = ReflectionHelper.method(14921352364863419L);
      Object target;
      try
      {
        target = getter.invoke(null, noArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionHelper.noArgs();
      Method call = ReflectionHelper.method(15016893096778637L);
      try
      {
        call.invoke(target, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      super.func_73863_a(mouseX, mouseY, partialTicks);
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  public void func_146281_b()
  {
    try
    {
      // The extra call happens only if some slider set the changed flag during this screen's life.
      if (this.changed) {
        Object[] noArgs = ReflectionHelper.noArgs();
        Method getter = ReflectionHelper.method(9977903890283715L);
        Object target;
        try
        {
          target = getter.invoke(null, noArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        Object[] callArgs = ReflectionHelper.noArgs();
        Method call = ReflectionHelper.method(16090431717734097L);
        try
        {
          call.invoke(target, callArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  

  public boolean func_73868_f()
  {
    // Always false, regardless of state.
    return false;
  }
  
  /**
   * Static accessors let other classes reach the private slider sources; getSliderFour may return
   * null.
   */
  static SliderValue getSliderOne(SettingsGui gui)
  {
    return gui.sliderOne;
  }
  
  static boolean setChanged(SettingsGui gui, boolean value)
  {
    // Returns the value just assigned, so callers can chain on it.
    return gui.changed = value;
  }
  
  static SliderValue getSliderTwo(SettingsGui gui)
  {
    return gui.sliderTwo;
  }
  
  static SliderValue getSliderThree(SettingsGui gui)
  {
    return gui.sliderThree;
  }
  
  static SliderValue getSliderFour(SettingsGui gui)
  {
    return gui.sliderFour;
  }
  
  /**
   * Erasure makes the cast unchecked, so checked exceptions leave undeclared and unwrapped.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
  
  // Decodes the label strings
  static
  {
    // Data is a run of chunks, each preceded by a char giving its length. Every chunk is
    // XOR-decoded with a 7-char repeating key and stored in order into decoded.
    String[] decoded = new String[5];
    int count = 0;
    String data = "\000\000\000";
    int dataLength = "\000\000\000".length();
    char chunkLength = '\000';
    int pos = -1;
    outer:
    while (true)
    {
      pos++;
      // pos starts at −1, so the increment skips past the length char and the substring begins at
      // the chunk's first character.
      String chunk = data.substring(pos, pos + chunkLength);
      int stage = -1;
      while (true)
      {
        char[] chars = chunk.toCharArray();
        for (int k = 0; k < chars.length; k++)
        {
          char key;
          // The key depends only on the index mod 7, so it repeats every 7 characters of each
          // chunk.
          switch (k % 7)
          {
          case 0: 
            key = '3';
            break;
          case 1: 
            key = '\t';
            break;
          case 2: 
            key = 'w';
            break;
          case 3: 
            key = '\b';
            break;
          case 4: 
            key = '7';
            break;
          case 5: 
            key = 'G';
            break;
          default: 
            key = '\026';
          }
          chars[k] = ((char)(chars[k] ^ key));
        }
        // Interned so equal labels share one String instance.
        String value = new String(chars).intern();
        decoded[count++] = value;
        // Stage 0 means the second data string is being read; running past its end publishes
        // labels and leaves both loops.
        if (stage == 0)
        {
          if ((pos += chunkLength) >= dataLength)
          {
            labels = decoded;
            break outer;
          }
          chunkLength = data.charAt(pos);
        }
        else
        {
          // While the first data string has more chunks, read the next length and restart the
          // outer loop; otherwise switch to the second string.
          if ((pos += chunkLength) < dataLength)
          {
            chunkLength = data.charAt(pos);
            continue outer;
          }
          data = "";
          dataLength = "".length();
          chunkLength = '\000';
          pos = -1;
        }
        // Shared tail of both branches: step past the length char, cut the next chunk, and mark
        // stage 0.
        pos++;
        chunk = data.substring(pos, pos + chunkLength);
        stage = 0;
      }
    }
  }
}
