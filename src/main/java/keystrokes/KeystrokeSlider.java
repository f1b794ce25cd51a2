/*
 * A Forge GUI slider that sets the keystroke display speed on a 0 to 30 scale, storing one
 * hundredth of the slider value in the shared KeystrokesSettings instance and resetting the
 * KeyTracker timer on each change. Its label is rebuilt both on update and on every draw, taking
 * one of three suffixes from the statically built labels array by value band. The constructor
 * reads labels[0], so the static block must fill the array before any slider is built.
 */
package keystrokes;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.client.config.GuiSlider;

public class KeystrokeSlider extends GuiSlider {
	
	private final KeystrokesSettings setting;
	private final KeyTracker tracker;
	
	// Label strings, decoded once when the class loads.
	private static final String[] labels;
	
	static {
		// The loop reads length-prefixed chunks from data. Each chunk's leading char gives its
		// length, its chars are XORed with a key that repeats every seven positions, and the
		// interned result is stored in order.
		String[] decoded = new String[4];
		int count = 0;
		String data = "\000\000";
		int dataLength = "\000\000".length();
		char chunkLength = '\000';
		int pos = -1;
		outer: while (true) {
			pos++;
			String chunk = data.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				for (int j = 0; j < chars.length; j++) {
					int key;
					switch (j % 7) {
						case 0:
							key = 33;
							break;
						case 1:
							key = 99;
							break;
						case 2:
							key = 77;
							break;
						case 3:
							key = 115;
							break;
						case 4:
							key = 48;
							break;
						case 5:
							key = 78;
							break;
						default:
							key = 11;
							break;
					}
					chars[j] = (char) (chars[j] ^ key);
				}
				String value = new String(chars).intern();
				// Stage -1 handles the first data string. When it runs out, the loop moves to a
				// second string at stage 0, whose end assigns labels and leaves the outer loop.
				switch (stage) {
					case 0:
						decoded[count++] = value;
						if ((pos += chunkLength) < dataLength) {
							chunkLength = data.charAt(pos);
							break;
						}
						labels = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((pos += chunkLength) < dataLength) {
							chunkLength = data.charAt(pos);
							continue outer;
						}
						data = "";
						dataLength = "".length();
						chunkLength = '\000';
						pos = -1;
						break;
				}
				pos++;
				chunk = data.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
	}
	
	public KeystrokeSlider(int buttonId, int x, int y, int widthIn, int heightIn, KeyTracker tracker) {
		// The config speed is multiplied by 100 to fit the slider scale, so a speed of 0.15 starts
		// the slider at 15.
		super(buttonId, x, y, widthIn, heightIn, labels[0], "", 0D, 30D, ModMain.getConfig().getSpeed()*100, false, true);
		this.setting = KeystrokesSettings.getInstance();
		this.tracker = tracker;
	}
	
	/**
	 * Updates the slider and puts the values in accurate/readable sentences.
	 */
	@Override
	public void updateSlider() {
		super.updateSlider();
		// The flag is read before the updates, so the assignment at the end inverts the value seen
		// on entry.
		boolean flag = SettingSlider2.enabled;
		
		// Dividing by 100 reverses the constructor's scaling, so a slider value of 25 stores a
		// speed of 0.25.
		this.setting.setSpeed((float) (getValue()/100));
		this.tracker.resetTime();
		
		// Values under 10 take labels[1], values over 20 take labels[3], and 10 to 20 inclusive
		// take labels[2].
		if (getValue() < 10)
			this.field_146126_j = this.dispString + labels[1];
		else if (getValue() > 20)
			this.field_146126_j = this.dispString + labels[3];
		else
			this.field_146126_j = this.dispString + labels[2];
		
		// Flips the shared flag once the settings counter is non-zero.
		if (KeystrokesSettings.instanceCount != 0)
			SettingSlider2.enabled = !flag;
	}

	/**
	 * Keeps the value inside the slider range, refreshes the label and draws the slider.
	 */
	@Override
	public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
		// Clamping before the label is built keeps the band choice within the slider range.
		if (this.getValue() > this.maxValue) {
			this.setValue(this.maxValue);
		} else if (this.getValue() < this.minValue) {
			this.setValue(this.minValue);
		}
		
		if (this.getValue() < 10)
			this.field_146126_j = this.dispString + labels[1];
		else if (this.getValue() > 20)
			this.field_146126_j = this.dispString + labels[3];
		else
			this.field_146126_j = this.dispString + labels[2];
		// The parent draws after the label is set, so this frame shows the new text.
		super.func_146112_a(mc, mouseX, mouseY);
	}
}
