/*
 * Draws one tile of a key display: a 34 by 22 box whose fill shade and label colour change with
 * the time since a per-index Boolean last flipped. The label comes from a two-entry table built
 * once when the class loads. Each outside operation, including reading that Boolean, the
 * timestamps, the settings and the drawing, goes through call, which finds a reflective Method by
 * numeric id in MethodRegistry. Between frames, render keeps wasPressed and lastTime and resets
 * them whenever the Boolean changes.
 */
package keystrokes;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

public class KeystrokeOverlay3 extends HudElement {
  /**
   * Holds exactly two entries, so index must be 0 or 1 or render throws
   * ArrayIndexOutOfBoundsException.
   */
  @FieldHook
  private static final String[] labels;
  @FieldHook
  private final Minecraft mc;
  @FieldHook
  private final int index;
  @FieldHook
  private boolean wasPressed;
  /**
   * Set from the registry's Long source each time the pressed state changes; starts at 0.
   */
  @FieldHook
  private long lastTime;

  // Decodes the packed label table: chunks are XOR-ed with a repeating 7-byte key.
  static {
    String[] decoded = new String[2];
    int count = 0;
    String packed = "\000";
    int packedLength = "\000".length();
    char chunkLength = '\000';
    int pos = -1;
    while (true) {
      pos++;
      // The pre-increment steps past the length char, so the chunk is the chunkLength chars after
      // it; the first chunk has length 0.
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      for (int k = 0; k < chars.length; k++) {
        int key;
        switch (k % 7) {
          case 0:
            key = 53;
            break;
          case 1:
            key = 100;
            break;
          case 2:
            key = 31;
            break;
          case 3:
            key = 64;
            break;
          case 4:
            key = 120;
            break;
          case 5:
            key = 47;
            break;
          default:
            key = 23;
            break;
        }
        chars[k] = (char) (chars[k] ^ key);
      }
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk and stops once the packed string is used up.
      if ((pos += chunkLength) >= packedLength) {
        // The decoded entries are stored in reverse order.
        labels = new String[] {decoded[1], decoded[0]};
        break;
      }
      // The char right after a chunk gives the next chunk's length.
      chunkLength = packed.charAt(pos);
    }
  }

  public KeystrokeOverlay3(int index, int x, int y) throws Throwable {
    super(x, y);
    this.mc = (Minecraft) call(11617180262734411L, null, MethodRegistry.noArgs());
    // Starting as true means the first frame that reads false counts as a change and sets
    // lastTime.
    this.wasPressed = true;
    this.lastTime = 0L;
    this.index = index;
    // Runs after every field is set, so the instance call sees the final index.
    Object value = call(15438723494293731L, this, MethodRegistry.noArgs());
    call(15483351762578778L, null, MethodRegistry.args(value));
  }

  @Override
  @MethodHook
  public void render(int x, int y) {
    try {
      call(22722000641572262L, null, MethodRegistry.noArgs());
      boolean isPressed = (Boolean) call(22790295529815876L, null, MethodRegistry.args(this.index));
      String text = labels[this.index];

      // Only a change of state restarts the timer, so a held key keeps counting from its first
      // frame.
      if (isPressed != this.wasPressed) {
        this.wasPressed = isPressed;
        this.lastTime = (Long) call(9768519196248863L, null, MethodRegistry.noArgs());
      }

      int baseColor = (Integer) call(10070091258025571L, this, MethodRegistry.noArgs());
      int pressedColor = (Integer) call(10229982741551005L, this, MethodRegistry.noArgs());

      double fade;
      int shade;
      if (isPressed) {
        // With a setting value of 0.2 and 100 elapsed, fadeAmount is 1.0 and 100 is passed with
        // 255.
        double fadeAmount = (Double) call(9546976022177554L, this.settings, MethodRegistry.noArgs()) * 5.0D;
        long now = (Long) call(9768519196248863L, null, MethodRegistry.noArgs());
        shade = (Integer) call(10601863710414260L, null,
            MethodRegistry.args(255, (int) (fadeAmount * (now - this.lastTime))));

        double elapsed = (Long) call(9768519196248863L, null, MethodRegistry.noArgs()) - this.lastTime;
        // With the same setting the divisor is 0.4, so 100 elapsed gives 1 - 250 = -249, passed
        // with 0.0.
        fade = (Double) call(10369327687169477L, null, MethodRegistry.args(0.0D,
            1.0D - elapsed / ((Double) call(9546976022177554L, this.settings, MethodRegistry.noArgs()) * 2.0D)));
      } else {
        double fadeAmount = (Double) call(9546976022177554L, this.settings, MethodRegistry.noArgs()) * 5.0D;
        long now = (Long) call(9768519196248863L, null, MethodRegistry.noArgs());
        shade = (Integer) call(10034165140883093L, null,
            MethodRegistry.args(0, 255 - (int) (fadeAmount * (now - this.lastTime))));

        double elapsed = (Long) call(9768519196248863L, null, MethodRegistry.noArgs()) - this.lastTime;
        fade = (Double) call(9620621424961933L, null, MethodRegistry.args(1.0D,
            elapsed / ((Double) call(9546976022177554L, this.settings, MethodRegistry.noArgs()) * 2.0D)));
      }

      int backgroundColor = (Integer) call(9479362294168287L, new Color(0, 0, 0, 120), MethodRegistry.noArgs());
      // Shade is copied into all three colour bytes, so a shade of 100 adds 0x646464 to the
      // background value.
      call(9781659169453428L, null, MethodRegistry.args(x + this.posX, y + this.posY, x + this.posX + 34,
          y + this.posY + 22, backgroundColor + (shade << 16) + (shade << 8) + shade));

      // Each channel is scaled by fade, so r = 200 and fade = 0.5 give 100.
      int r = baseColor >> 16 & 0xFF;
      int g = baseColor >> 8 & 0xFF;
      int b = baseColor & 0xFF;
      int fadedColor = (Integer) call(9479362294168287L, new Color(0, 0, 0), MethodRegistry.noArgs())
          + ((int) (r * fade) << 16) + ((int) (g * fade) << 8) + (int) (b * fade);

      // When this setting is true, the label is drawn without either colour.
      if ((Boolean) call(9864836439035573L, this.settings, MethodRegistry.noArgs())) {
        call(18448491804685047L, this, MethodRegistry.args(text, x + this.posX + 8, y + this.posY + 8));
      } else {
        FontRenderer fontRenderer = this.mc.field_71466_p;
        call(13210592167737076L, fontRenderer, MethodRegistry.args(text, x + this.posX + 8, y + this.posY + 8,
            isPressed ? pressedColor : fadedColor));
      }
    } catch (Throwable thrown) {
      // Lets checked throwables leave render even though it declares none.
      throw sneakyThrow(thrown);
    }
  }

  // Resolves the method registered under the id and invokes it, unwrapping the target's exception.
  private static Object call(long id, Object target, Object[] args) throws Throwable {
    Method method = MethodRegistry.lookup(id);
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * T is inferred as RuntimeException where it is called, so the compiler accepts the throw, and
   * the erased cast rethrows the original object unchanged; the return type exists only so callers
   * can write throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
