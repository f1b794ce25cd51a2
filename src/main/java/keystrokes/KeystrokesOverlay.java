/*
 * Draws a keystrokes overlay each render tick: the movement keys, the mouse buttons, a space bar
 * and a CPS box. The constructor builds the key boxes at fixed offsets. onRenderTick picks a path
 * by the static suppressed flag and the open screen, and reaches its drawing calls through invoke,
 * which runs reflected methods looked up by id. layoutOverlay reads position, size, scale and
 * visibility from the settings object, pulls the position back on screen and stores it. It then
 * hands one shared x and y to the position methods, which pass it to every box.
 */
package keystrokes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class KeystrokesOverlay {

	public KeystrokesOverlay() throws Throwable {
		// The client is the result of a static call with no arguments, so every later field read
		// on it depends on this call returning a non-null value.
		client = (Minecraft) invoke(11617180262734411L, null, ReflectionHelper.noArgs());
		movementKeys = new KeystrokeOverlay2[4];
		cpsBox = new KeystrokeOverlay[1];
		spaceKey = new KeystrokeOverlay4[1];
		boolean flag = suppressed;
		mouseButtons = new KeystrokeOverlay3[2];
		// The four movement boxes form a cross: one at (26, 2) above three in a row at y 26, with
		// x 2, 26 and 50, each 24 units apart.
		movementKeys[0] = new KeystrokeOverlay2(client.field_71474_y.field_74351_w, 26, 2);
		movementKeys[1] = new KeystrokeOverlay2(client.field_71474_y.field_74368_y, 26, 26);
		movementKeys[2] = new KeystrokeOverlay2(client.field_71474_y.field_74370_x, 2, 26);
		movementKeys[3] = new KeystrokeOverlay2(client.field_71474_y.field_74366_z, 50, 26);
		cpsBox[0] = new KeystrokeOverlay(2, 92);
		spaceKey[0] = new KeystrokeOverlay4(client.field_71474_y.field_74314_A, 2, 74);
		// The mouse buttons share the row at y 50, with the space bar at y 74 and the CPS box
		// at y 92 below them.
		mouseButtons[0] = new KeystrokeOverlay3(0, 2, 50);
		mouseButtons[1] = new KeystrokeOverlay3(1, 38, 50);
		// The flag is read before the boxes are built, so instanceCount only grows when suppressed
		// was already set on entry.
		if(flag)
			KeystrokesSettings.instanceCount++;
	}

	@SubscribeEvent
	public void onRenderTick(TickEvent.RenderTickEvent event) {
		try {
			boolean flag = suppressed;
			GuiScreen guiscreen;
			// A set flag sends whatever screen is open, even null, straight to the final call.
			if (flag) {
				guiscreen = client.field_71462_r;
			} else if (client.field_71462_r != null) {
				guiscreen = client.field_71462_r;
				// only the mod's own screens are handed the call
				if (!(guiscreen instanceof KeyTracker) && !(guiscreen instanceof SettingsGui)) {
					return;
				}
			} else {
				// draw in game only, and not while the debug screen is shown
				if (!client.field_71415_G || client.field_71474_y.field_74330_P) {
					return;
				}
				// With no screen open, the call goes to this overlay object, not to a screen.
				invoke(15016893096778637L, this, ReflectionHelper.noArgs());
				return;
			}
			// Reached only when the flag is set or the open screen is a KeyTracker or SettingsGui.
			invoke(26383103198024869L, guiscreen, ReflectionHelper.noArgs());
		} catch (Throwable thrown) {
			// sneakyThrow lets checked exceptions from the reflected calls leave this handler
			// without a throws clause.
			throw sneakyThrow(thrown);
		}
	}

	@MethodHook
	public void layoutOverlay() {
		try {
			boolean flag = suppressed;
			KeystrokesSettings settings = (KeystrokesSettings) invoke(9977903890283715L, null, ReflectionHelper.noArgs());
			boolean enabled = (Boolean) invoke(13771641569691722L, settings, ReflectionHelper.noArgs());
			// If neither the flag nor enabled holds, nothing is drawn and the method goes straight
			// to the instanceCount check.
			if (flag || enabled) {
				int x = enabled ? 1 : 0;
				if (!flag) {
					// The 1 or 0 taken from enabled only remains when the flag is set; in the
					// drawing branch x is always read from settings.
					x = (Integer) invoke(17961286472922871L, settings, ReflectionHelper.noArgs());
				}
				int y = (Integer) invoke(18030832589718844L, settings, ReflectionHelper.noArgs());
				boolean mouseShown = (Boolean) invoke(9389144117356575L, settings, ReflectionHelper.noArgs());
				boolean cpsShown = (Boolean) invoke(13820680534259701L, settings, ReflectionHelper.noArgs());
				boolean spaceShown = (Boolean) invoke(13667559459996681L, settings, ReflectionHelper.noArgs());
				ScaledResolution resolution = new ScaledResolution(client);
				int width = (Integer) invoke(27926989711009010L, settings, ReflectionHelper.noArgs());
				int height = (Integer) invoke(27851180424894621L, settings, ReflectionHelper.noArgs());

				if (flag) {
					if (enabled) {
						// With the flag set nothing is positioned; only this static call runs, and
						// only when enabled.
						invoke(28274572558691800L, null, ReflectionHelper.noArgs());
					}
				} else {
					// keep the overlay inside the screen horizontally
					if (x < 0) {
						invoke(12159958215279986L, settings, ReflectionHelper.args(0));
						x = (Integer) invoke(17961286472922871L, settings, ReflectionHelper.noArgs());
					} else {
						// The check is done in scaled units: with x 500, scale 2.0, width 74 and a
						// screen 427 wide, 1000 exceeds 427 - 148 = 279, so x is stored as
						// (int)(279 / 2.0) = 139.
						double scaledX = x * (Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs());
						int screenWidth = (Integer) invoke(28415937758115638L, resolution, ReflectionHelper.noArgs());
						if (scaledX > screenWidth - width * (Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs())) {
							int maxWidth = (Integer) invoke(28415937758115638L, resolution, ReflectionHelper.noArgs());
							double limit = maxWidth - width * (Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs());
							// The stored value is read back, so drawing uses the same clamped x
							// that settings now hold.
							invoke(12159958215279986L, settings, ReflectionHelper.args((int) (limit / (Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs()))));
							x = (Integer) invoke(17961286472922871L, settings, ReflectionHelper.noArgs());
						}
					}

					// and vertically
					if (y < 0) {
						invoke(12373187862123768L, settings, ReflectionHelper.args(0));
						y = (Integer) invoke(18030832589718844L, settings, ReflectionHelper.noArgs());
					} else {
						double scaledY = y * (Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs());
						int screenHeight = (Integer) invoke(28016743507819467L, resolution, ReflectionHelper.noArgs());
						if (scaledY > screenHeight - height * (Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs())) {
							int maxHeight = (Integer) invoke(28016743507819467L, resolution, ReflectionHelper.noArgs());
							double limit = maxHeight - height * (Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs());
							invoke(12373187862123768L, settings, ReflectionHelper.args((int) (limit / (Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs()))));
							y = (Integer) invoke(18030832589718844L, settings, ReflectionHelper.noArgs());
						}
					}

					// The two static calls are made only when the scale is not 1.0, and the
					// matching static call after drawing runs under the same test, so they stay
					// paired.
					if ((Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs()) != 1.0) {
						invoke(28313449020479855L, null, ReflectionHelper.noArgs());
						double scaleX = (Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs());
						double scaleY = (Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs());
						invoke(28462496772428671L, null, ReflectionHelper.args(scaleX, scaleY, 1.0));
					}
					// These calls run in this order with the same x and y; the mouse buttons, space
					// bar and CPS box are optional.
					invoke(28095629285974179L, this, ReflectionHelper.args(x, y));
					if (mouseShown) {
						invoke(28001948528141310L, this, ReflectionHelper.args(x, y));
					}
					if (spaceShown) {
						invoke(28154275629077937L, this, ReflectionHelper.args(x, y));
					}
					if (cpsShown) {
						invoke(28525978262245905L, this, ReflectionHelper.args(x, y));
					}
					if ((Double) invoke(17895307427996751L, settings, ReflectionHelper.noArgs()) != 1.0) {
						invoke(28274572558691800L, null, ReflectionHelper.noArgs());
					}
				}
			}
			// The flag only flips when instanceCount is not zero; with a count of zero, suppressed
			// keeps its value from one frame to the next.
			if (KeystrokesSettings.instanceCount == 0) {
				return;
			}
			suppressed = !flag;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@MethodHook
	private void positionMovementKeys(int x, int y) throws Throwable
	{
		boolean flag = suppressed;
		for (KeystrokeOverlay2 o : movementKeys)
		{
			invoke(15356098727386226L, o, ReflectionHelper.args(x, y));
			// With the flag set, only the first box gets the position; the loops that follow do
			// the same.
			if (flag)
				break;
		}
	}

	@MethodHook
	private void positionCpsBox(int x, int y) throws Throwable
	{
		boolean flag = suppressed;
		for (KeystrokeOverlay o : cpsBox)
		{
			invoke(23403270832406633L, o, ReflectionHelper.args(x, y));
			if (flag)
				break;
		}
	}

	@MethodHook
	private void positionSpaceKey(int x, int y) throws Throwable
	{
		boolean flag = suppressed;
		for (KeystrokeOverlay4 o : spaceKey)
		{
			invoke(24301115517360574L, o, ReflectionHelper.args(x, y));
			if (flag)
				break;
		}
	}

	@MethodHook
	private void positionMouseButtons(int x, int y) throws Throwable
	{
		boolean flag = suppressed;
		for (KeystrokeOverlay3 o : mouseButtons)
		{
			invoke(20900722892242737L, o, ReflectionHelper.args(x, y));
			if (flag)
				break;
		}
	}

	// calls a method looked up by id and passes on what it throws
	private static Object invoke(long id, Object target, Object[] args) throws Throwable {
		// The id picks the method, so the target and the argument count must fit whatever method
		// that id resolves to.
		Method method = ReflectionHelper.lookup(id);
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwrapping passes the called method's own exception to the caller in place of the
			// reflection wrapper.
			throw e.getTargetException();
		}
	}

	/**
	 * The unchecked cast to T is not checked at run time, so any Throwable is rethrown as is; the
	 * RuntimeException return type lets callers write throw sneakyThrow(...).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@FieldHook
	private final KeystrokeOverlay2 movementKeys[];
	@FieldHook
	private final KeystrokeOverlay cpsBox[];
	@FieldHook
	private final KeystrokeOverlay4 spaceKey[];
	@FieldHook
	private final KeystrokeOverlay3 mouseButtons[];
	/**
	 * Shared by every instance and readable from outside; layoutOverlay inverts it at the end of a
	 * frame when instanceCount is not zero.
	 */
	public static boolean suppressed = false;
	@FieldHook
	private final Minecraft client;

}
