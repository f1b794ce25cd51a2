/*
 * Draws one key's HUD tile each frame: a 70-by-16 box at the element's position, shaded by how
 * long ago the tracked pressed state last changed, and a label centred on it. The label is drawn
 * either one character at a time in shifting hues or in one colour faded between the base and
 * pressed colours. Every call is resolved through MethodTable by a numeric key and invoked
 * reflectively. InvocationTargetException is unwrapped so the callee's own exception propagates.
 * wasPressed and lastTime carry state from one render to the next, so each frame's fade depends on
 * the frame where the state flipped.
 */
package keystrokes;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.EnumChatFormatting;

// Every call goes through MethodTable, which resolves the target method from a numeric key at runtime.
public class KeystrokeOverlay4 extends HudElement {
  /**
   * Client instance fetched once in the constructor through a static keyed call.
   */
  @FieldHook
  private final Minecraft minecraft;
  /**
   * Binding whose key code render passes to the press check when flag is zero.
   */
  @FieldHook
  private final KeyBinding keyBinding;
  /**
   * Pressed value seen on the previous render; starts true, so a first frame reading false counts
   * as a change and stamps lastTime.
   */
  @FieldHook
  private boolean wasPressed;
  /**
   * Clock reading taken when wasPressed last flipped; it stays 0 until the first flip, so a first
   * frame reading true measures elapsed time from zero.
   */
  @FieldHook
  private long lastTime;
  /**
   * Shared by every instance. When zero, render reads the live key state and may shift the tile
   * up. drawRainbowString draws every character only when it is zero.
   */
  public static int flag;
  /**
   * Filled once by the static initializer: index 0 is the label in rainbow mode, and index 1 is
   * appended after the prefix otherwise.
   */
  private static final String[] strings;

  // Decodes the packed string table: chunks are XOR-ed with a repeating 7-value mask.
  static {
    String[] decoded = new String[2];
    int count = 0;
    String packed = "\000";
    int packedLength = "\000".length();
    char chunkLength = '\000';
    int offset = -1;
    while (true) {
      offset++;
      // Each chunk is preceded by one char holding its length. This substring takes the chunk that
      // starts just past that length char.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int charCount = chars.length;
      for (int index = 0; charCount > index; index++) {
        char ch = chars[index];
        int mask;
        // The mask depends only on the position inside the chunk, so it restarts at the first char
        // of each chunk.
        switch (index % 7) {
          case 0:
            mask = 32;
            break;
          case 1:
            mask = 25;
            break;
          case 2:
            mask = 27;
            break;
          case 3:
            mask = 18;
            break;
          case 4:
            mask = 69;
            break;
          case 5:
            mask = 126;
            break;
          default:
            mask = 120;
            break;
        }
        chars[index] = (char) (ch ^ mask);
      }
      // Chunks are stored in order, so the nth chunk becomes strings[n-1]; decoded has room for
      // exactly two.
      decoded[count++] = new String(chars).intern();
      // Stops once the offset reaches the end of the packed text; otherwise the char at the new
      // offset gives the next chunk's length.
      if ((offset += chunkLength) >= packedLength) {
        strings = decoded;
        break;
      }
      chunkLength = packed.charAt(offset);
    }
  }
  
  public KeystrokeOverlay4(final KeyBinding keyBinding, final int x, final int y) throws Throwable {
    super(x, y);
    Object[] args = MethodTable.noArgs();
    Method method = MethodTable.get(11617180262734411L);
    Minecraft minecraft;
    try {
      // Static keyed call with no arguments; its result is cast to Minecraft, and a wrong type
      // would throw ClassCastException here.
      minecraft = (Minecraft) method.invoke(null, args);
    } catch (InvocationTargetException ex) {
      // Rethrows the exception the invoked method itself threw rather than the reflective wrapper;
      // every later call uses the same pattern.
      throw ex.getTargetException();
    }
    this.minecraft = minecraft;
    this.wasPressed = true;
    this.lastTime = 0L;
    this.keyBinding = keyBinding;
    args = MethodTable.noArgs();
    method = MethodTable.get(15438723494293731L);
    Object result;
    try {
      // Runs only after all four fields are assigned, so the keyed method called on this sees them
      // set. Its result is passed on to a static keyed call.
      result = method.invoke(this, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    args = MethodTable.args(result);
    method = MethodTable.get(15483351762578778L);
    try {
      method.invoke(null, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
  }
  
  @MethodHook
  @Override
  public void render(final int x, final int y) {
    try {
      // Read once, so a change made by another thread mid-frame does not split this frame between
      // two modes.
      int flag = KeystrokeOverlay4.flag;
      int adjustedPosY = this.posY;
      Object[] args;
      Method method;

      args = MethodTable.noArgs();
      method = MethodTable.get(9977903890283715L);
      Object config;
      try {
        config = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = MethodTable.noArgs();
      method = MethodTable.get(9389144117356575L);
      boolean mouseShown;
      try {
        // Starts pressed with the boolean read from the config object. When flag is zero, it is
        // overwritten below by the key-code check.
        mouseShown = (Boolean) method.invoke(config, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      boolean pressed = mouseShown;
      if (flag == 0) {
        if (!mouseShown) {
          // Moves the tile up 24 pixels when that config boolean is false.
          adjustedPosY -= 24;
        }
        args = MethodTable.noArgs();
        method = MethodTable.get(10751824583907748L);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        args = MethodTable.noArgs();
        method = MethodTable.get(9673748182185928L);
        int keyCode;
        try {
          keyCode = (Integer) method.invoke(this.keyBinding, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        args = MethodTable.args(keyCode);
        method = MethodTable.get(10471764718932838L);
        try {
          // Key code from the binding is passed to a static keyed call whose Boolean becomes the
          // pressed state.
          pressed = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      args = MethodTable.noArgs();
      method = MethodTable.get(9864836439035573L);
      boolean rainbowText;
      try {
        rainbowText = (Boolean) method.invoke(this.settings, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      final String label;
      // The same settings boolean is read again before drawing and picks between drawRainbowString
      // and single-colour text.
      if (!rainbowText) {
        StringBuilder builder = new StringBuilder();
        args = MethodTable.noArgs();
        method = MethodTable.get(10824799534618100L);
        Object prefix;
        try {
          prefix = method.invoke(EnumChatFormatting.STRIKETHROUGH, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        args = MethodTable.args(prefix);
        method = MethodTable.get(10332499643222299L);
        Object appended;
        try {
          // Passes the keyed call's result on the STRIKETHROUGH constant to the builder. The
          // second call goes to whatever object that first call returned.
          appended = method.invoke(builder, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        args = MethodTable.args(strings[1]);
        method = MethodTable.get(10332499643222299L);
        try {
          appended = method.invoke(appended, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        args = MethodTable.noArgs();
        method = MethodTable.get(10655554499524749L);
        try {
          label = (String) method.invoke(appended, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } else {
        label = strings[0];
      }

      if (flag != 0) {
        args = MethodTable.noArgs();
        method = MethodTable.get(10229982741551005L);
        int pressedColor;
        try {
          pressedColor = (Integer) method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        while (true) {
          args = MethodTable.noArgs();
          method = MethodTable.get(9768519196248863L);
          try {
            this.lastTime = (Long) method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          args = MethodTable.noArgs();
          method = MethodTable.get(10070091258025571L);
          int baseColor;
          try {
            baseColor = (Integer) method.invoke(this, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          args = MethodTable.noArgs();
          method = MethodTable.get(10229982741551005L);
          try {
            pressedColor = (Integer) method.invoke(this, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      }

      // Restamps lastTime only on a change, so elapsed time counts from the latest press or
      // release, not from the previous frame.
      if (pressed != this.wasPressed) {
        this.wasPressed = pressed;
        args = MethodTable.noArgs();
        method = MethodTable.get(9768519196248863L);
        try {
          this.lastTime = (Long) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      args = MethodTable.noArgs();
      method = MethodTable.get(10070091258025571L);
      final int baseColor;
      try {
        baseColor = (Integer) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = MethodTable.noArgs();
      method = MethodTable.get(10229982741551005L);
      final int pressedColor;
      try {
        pressedColor = (Integer) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      int shade;
      double fade;
      if (pressed) {
        args = MethodTable.noArgs();
        method = MethodTable.get(9546976022177554L);
        double highlightTime;
        try {
          highlightTime = (Double) method.invoke(this.settings, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Shade ramps five times faster than the fade. For example, with a highlight time of 50
        // and 20 elapsed, speed is 250 and the second argument is 5000.
        double speed = highlightTime * 5.0;
        args = MethodTable.noArgs();
        method = MethodTable.get(9768519196248863L);
        long now;
        try {
          now = (Long) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Passes 255 and the scaled elapsed time to a static keyed call, whose Integer result
        // becomes the shade.
        args = MethodTable.args(255, (int) (speed * (now - this.lastTime)));
        method = MethodTable.get(10601863710414260L);
        try {
          shade = (Integer) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        args = MethodTable.noArgs();
        method = MethodTable.get(9768519196248863L);
        try {
          now = (Long) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // The clock is read again rather than reusing now, so the fade may see a slightly later
        // time than the shade.
        double elapsed = now - this.lastTime;
        args = MethodTable.noArgs();
        method = MethodTable.get(9546976022177554L);
        try {
          highlightTime = (Double) method.invoke(this.settings, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Passes 0.0 and one minus elapsed over twice the highlight time. With highlight 50 and
        // elapsed 20, that is 1 - 20/100 = 0.8.
        args = MethodTable.args(0.0, 1.0 - elapsed / (highlightTime * 2.0));
        method = MethodTable.get(10369327687169477L);
        try {
          fade = (Double) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      else {
        args = MethodTable.noArgs();
        method = MethodTable.get(9546976022177554L);
        double highlightTime;
        try {
          highlightTime = (Double) method.invoke(this.settings, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        double speed = highlightTime * 5.0;
        args = MethodTable.noArgs();
        method = MethodTable.get(9768519196248863L);
        long now;
        try {
          now = (Long) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Released path mirrors the pressed one: it starts from 255 and counts down by the scaled
        // elapsed time, with 0 as the other argument.
        args = MethodTable.args(0, 255 - (int) (speed * (now - this.lastTime)));
        method = MethodTable.get(10034165140883093L);
        try {
          shade = (Integer) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        args = MethodTable.noArgs();
        method = MethodTable.get(9768519196248863L);
        try {
          now = (Long) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        double elapsed = now - this.lastTime;
        args = MethodTable.noArgs();
        method = MethodTable.get(9546976022177554L);
        try {
          highlightTime = (Double) method.invoke(this.settings, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Passes 1.0 and elapsed over twice the highlight time; with highlight 50 and elapsed 20
        // that is 0.2.
        args = MethodTable.args(1.0, elapsed / (highlightTime * 2.0));
        method = MethodTable.get(9620621424961933L);
        try {
          fade = (Double) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      // Tile spans 70 pixels across and 16 down from the offset position, measured in the same
      // units as x and y.
      int left = x + this.posX;
      int top = y + adjustedPosY;
      int right = x + this.posX + 70;
      int bottom = y + adjustedPosY + 16;
      Color overlay = new Color(0, 0, 0, 120);
      args = MethodTable.noArgs();
      method = MethodTable.get(9479362294168287L);
      int overlayRgb;
      try {
        overlayRgb = (Integer) method.invoke(overlay, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Adds shade into each of the three low bytes of the overlay int. A shade of 64 adds
      // 0x404040, and the bytes stay separate only while shade is within 0 to 255.
      args = MethodTable.args(left, top, right, bottom, overlayRgb + (shade << 16) + (shade << 8) + shade);
      method = MethodTable.get(9781659169453428L);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // Splits each packed colour into 8-bit channels so they can be scaled separately by fade.
      final int red = baseColor >> 16 & 0xFF;
      final int green = baseColor >> 8 & 0xFF;
      final int blue = baseColor & 0xFF;
      final int pressedRed = pressedColor >> 16 & 0xFF;
      final int pressedGreen = pressedColor >> 8 & 0xFF;
      final int pressedBlue = pressedColor & 0xFF;
      Color black = new Color(0, 0, 0);
      args = MethodTable.noArgs();
      method = MethodTable.get(9479362294168287L);
      final int textColor;
      try {
        // Scales each base channel by fade and packs it back above the black int. For example, red
        // 200 at fade 0.5 contributes 100 in bits 16 to 23.
        textColor = (Integer) method.invoke(black, args)
            + ((int) (red * fade) << 16) + ((int) (green * fade) << 8) + (int) (blue * fade);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      args = MethodTable.noArgs();
      method = MethodTable.get(9864836439035573L);
      try {
        rainbowText = (Boolean) method.invoke(this.settings, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (rainbowText) {
        // Rainbow text is centred at an offset of 38 (76/2) from posX, while plain text below uses
        // 35, the middle of the 70-wide box.
        args = MethodTable.args(label, x + this.posX + 76 / 2, y + adjustedPosY + 5);
        method = MethodTable.get(10538168720177914L);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      else {
        args = MethodTable.args(label, x + this.posX + 70 / 2, y + adjustedPosY + 5,
            pressed ? pressedColor : textColor);
        method = MethodTable.get(10176010765693750L);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      // Lets any Throwable, checked ones included, leave render unchanged despite the override's
      // signature.
      throw sneakyThrow(thrown);
    }
  }
  
  @MethodHook
  private void drawRainbowString(final String text, final int x, final int y) throws Throwable {
    Object[] args = MethodTable.noArgs();
    Method method = MethodTable.get(11617180262734411L);
    Minecraft minecraft;
    try {
      minecraft = (Minecraft) method.invoke(null, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    // Both renderers come from the same field of the keyed client instance; one measures width and
    // the other draws.
    FontRenderer fontRenderer = minecraft.field_71466_p;
    args = MethodTable.noArgs();
    method = MethodTable.get(11617180262734411L);
    try {
      minecraft = (Minecraft) method.invoke(null, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    FontRenderer widthRenderer = minecraft.field_71466_p;
    args = MethodTable.args(text);
    method = MethodTable.get(10991191517584282L);
    int textWidth;
    try {
      textWidth = (Integer) method.invoke(widthRenderer, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    // Shifts the start left by half the text width so the string is centred on x.
    int xPos = x - textWidth / 2;
    int flag = KeystrokeOverlay4.flag;
    args = MethodTable.noArgs();
    method = MethodTable.get(12938015642512493L);
    final char[] buffer;
    try {
      buffer = (char[]) method.invoke(text, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    final int bufSize = buffer.length;
    int j = 0;
    while (j < bufSize) {
      final char c = buffer[j];
      args = MethodTable.noArgs();
      method = MethodTable.get(9768519196248863L);
      long now;
      try {
        now = (Long) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Hue comes from the clock minus ten times the character's x and ten times y, taken modulo
      // 2000, so neighbouring characters get different hues that cycle over time. With now 5000,
      // xPos 10 and y 20, the value is 4700 % 2000 = 700, giving 0.35. Saturation and brightness
      // are fixed at 0.8.
      args = MethodTable.args((now - xPos * 10 - y * 10) % 2000L / 2000.0F, 0.8F, 0.8F);
      method = MethodTable.get(13048916377792914L);
      final int color;
      try {
        color = (Integer) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = MethodTable.args(c);
      method = MethodTable.get(12999503592207398L);
      Object glyph;
      try {
        glyph = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Draws the single-character value produced by the keyed call at the running x with that
      // hue.
      args = MethodTable.args(glyph, xPos, y, color);
      method = MethodTable.get(13210592167737076L);
      try {
        method.invoke(fontRenderer, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = MethodTable.args(c);
      method = MethodTable.get(13107526028756217L);
      int charWidth;
      try {
        charWidth = (Integer) method.invoke(fontRenderer, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Advances by the character's width minus one, so glyphs sit one pixel tighter than their
      // reported width.
      xPos += charWidth - 1;
      ++j;
      // A nonzero flag, read once before the loop, stops after the first character.
      if (flag != 0) {
        break;
      }
    }
  }

  /**
   * The unchecked cast is erased, so the original Throwable is thrown without wrapping. The
   * declared return type lets callers write throw sneakyThrow(...) so the compiler sees the branch
   * end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
