/*
 * Maps long numbers to reflected methods, so the mod calls JDK, game and its own methods through
 * Method objects looked up by number. The map is filled once in the static initialiser; a method
 * that cannot be found there fails loading of the class itself. get returns the method for a
 * number or throws, the args helpers build the argument arrays for Method.invoke, and
 * registerFields and registerMethods make members accessible. Reflection, ReflectionHelper and
 * MethodRegistry extend it only to add other names for get.
 */
package keystrokes;

import java.awt.Color;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.command.ICommand;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.fml.client.config.GuiSlider;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

// The table of numbered methods that the mod calls through; Reflection, ReflectionHelper and
// MethodRegistry are its other names.
public class MethodTable {
    /**
     * Written only during class initialisation, which the JVM finishes before any thread can use
     * the class, and only read afterwards.
     */
    private static final Map<Long, Method> methods = new HashMap<>();

    static {
        // Shorthands for the parameter types used below.
        Class<?> i = int.class;
        Class<?> d = double.class;
        Class<?> s = String.class;
        // JDK
        put(10332499643222299L, StringBuilder.class, "append", s);
        // Overloads are told apart by their parameter types, so each StringBuilder.append,
        // Math.min and Math.max variant has its own number.
        put(19710952542056130L, StringBuilder.class, "append", char.class);
        put(16217501389923663L, StringBuilder.class, "append", i);
        put(10655554499524749L, StringBuilder.class, "toString");
        put(15438723494293731L, Object.class, "getClass");
        put(24899188411570263L, Class.class, "getDeclaredFields");
        put(24483211752922827L, Class.class, "getDeclaredMethods");
        put(24618678435388220L, Field.class, "getAnnotation", Class.class);
        put(24780460851940655L, Method.class, "getAnnotation", Class.class);
        put(11439678052661622L, ArrayList.class, "add", Object.class);
        put(19927861570866061L, ArrayList.class, "isEmpty");
        put(22630643924760404L, ArrayList.class, "size");
        // toArray is looked up with an Object[] parameter, the erasure of its generic array type.
        put(24727897710785103L, ArrayList.class, "toArray", Object[].class);
        put(9768519196248863L, System.class, "currentTimeMillis");
        put(10601863710414260L, Math.class, "min", i, i);
        put(10034165140883093L, Math.class, "max", i, i);
        put(9620621424961933L, Math.class, "min", d, d);
        put(10369327687169477L, Math.class, "max", d, d);
        put(9479362294168287L, Color.class, "getRGB");
        put(13048916377792914L, Color.class, "HSBtoRGB", float.class, float.class, float.class);
        put(12938015642512493L, String.class, "toCharArray");
        put(12999503592207398L, String.class, "valueOf", char.class);
        put(18211505784405590L, String.class, "isEmpty");
        put(19775775476570694L, String.class, "trim");
        // The variable-arity parameter of String.format is an Object[] in reflection, so invoking
        // it needs the arguments packed into one array.
        put(20503816154492841L, String.class, "format", s, Object[].class);
        put(22270321282977959L, Integer.class, "valueOf", i);
        put(16182473018907995L, AtomicInteger.class, "incrementAndGet");
        // getDeclaredMethod finds only methods declared on the given class, so each entry names
        // the class or interface that declares it, for example Executor for execute.
        put(12474957394484657L, Executors.class, "newFixedThreadPool", i, ThreadFactory.class);
        put(12414316287437253L, Executors.class, "newScheduledThreadPool", i, ThreadFactory.class);
        put(29307900291436908L, Executor.class, "execute", Runnable.class);
        put(26816357600458158L, ScheduledExecutorService.class, "scheduleAtFixedRate", Runnable.class, long.class,
                long.class, TimeUnit.class);
        put(13391773766685472L, ThreadPoolExecutor.class, "getActiveCount");
        put(20991024902876442L, Random.class, "nextInt");
        put(17784623078590655L, Random.class, "nextInt", i);
        // the game
        put(11617180262734411L, Minecraft.class, "func_71410_x");
        put(13948020635313935L, Minecraft.class, "func_147108_a", GuiScreen.class);
        put(26383103198024869L, GuiScreen.class, "func_146269_k");
        put(28415937758115638L, ScaledResolution.class, "func_78326_a");
        put(28016743507819467L, ScaledResolution.class, "func_78328_b");
        put(28313449020479855L, GlStateManager.class, "func_179094_E");
        put(28274572558691800L, GlStateManager.class, "func_179121_F");
        put(28462496772428671L, GlStateManager.class, "func_179139_a", d, d, d);
        put(9781659169453428L, Gui.class, "func_73734_a", i, i, i, i, i);
        put(13210592167737076L, FontRenderer.class, "func_78276_b", s, i, i, i);
        put(10991191517584282L, FontRenderer.class, "func_78256_a", s);
        put(13107526028756217L, FontRenderer.class, "func_78263_a", char.class);
        put(9673748182185928L, KeyBinding.class, "func_151463_i");
        put(22377642447913542L, ClientCommandHandler.class, "func_71560_a", ICommand.class);
        put(17515580577510615L, FMLCommonHandler.class, "instance");
        put(17172518106988472L, FMLCommonHandler.class, "bus");
        put(17396579921859791L, EventBus.class, "register", Object.class);
        put(10471764718932838L, Keyboard.class, "isKeyDown", i);
        put(10751824583907748L, Keyboard.class, "poll");
        put(22790295529815876L, Mouse.class, "isButtonDown", i);
        put(22722000641572262L, Mouse.class, "poll");
        // the mod
        put(9977903890283715L, ModMain.class, "getConfig");
        put(14921352364863419L, ModMain.class, "getHandler");
        put(18110589516756456L, ModMain.class, "enableTicking");
        put(26225896643501424L, KeystrokesCommand.class, "func_71517_b");
        // Methods of this table and the mod are listed too, so they can be reached by number like
        // the rest.
        put(15483351762578778L, ReflectionHelper2.class, "registerHooks", Class.class);
        put(22316261700049734L, ReflectionHelper2.class, "initAll", Class[].class);
        put(24553916376144822L, MethodTable.class, "registerFields", Class.class, Field[].class);
        put(24650156075665874L, MethodTable.class, "registerMethods", Class.class, Method[].class);
        put(19653248109957839L, Utils.class, "pickPoolChar");
        put(19864252720411141L, Utils.class, "nextBoundedInt", i);
        put(20691834494479998L, Utils.class, "clamp", i, i, i);
        put(29129492252087228L, ModStatusReporter.class, "report");
        put(15016893096778637L, KeystrokesOverlay.class, "layoutOverlay");
        put(28095629285974179L, KeystrokesOverlay.class, "positionMovementKeys", i, i);
        put(28001948528141310L, KeystrokesOverlay.class, "positionMouseButtons", i, i);
        put(28154275629077937L, KeystrokesOverlay.class, "positionSpaceKey", i, i);
        put(28525978262245905L, KeystrokesOverlay.class, "positionCpsBox", i, i);
        put(15356098727386226L, KeystrokeOverlay2.class, "render", i, i);
        put(20900722892242737L, KeystrokeOverlay3.class, "render", i, i);
        put(24301115517360574L, KeystrokeOverlay4.class, "render", i, i);
        put(23403270832406633L, KeystrokeOverlay.class, "render", i, i);
        put(10538168720177914L, KeystrokeOverlay4.class, "drawRainbowString", s, i, i);
        put(10070091258025571L, HudElement.class, "getTextColor");
        put(10229982741551005L, HudElement.class, "getPressedTextColor");
        put(18448491804685047L, HudElement.class, "drawString", s, i, i);
        put(10176010765693750L, HudElement.class, "drawCenteredString", s, i, i, i);
        put(10824799534618100L, EnumChatFormatting.class, "toString");
        put(12861675255827838L, SliderValue.class, "setValue", d, i);
        // Static accessors that take their instance as the first argument, invoked with a null
        // receiver.
        put(12730360546467688L, SettingsGui.class, "setChanged", SettingsGui.class, boolean.class);
        put(12549873107609647L, SettingsGui.class, "getSliderOne", SettingsGui.class);
        put(16777559702429318L, SettingsGui.class, "getSliderTwo", SettingsGui.class);
        put(27644963190165517L, SettingsGui.class, "getSliderThree", SettingsGui.class);
        put(21510817153910070L, SettingsGui.class, "getSliderFour", SettingsGui.class);
        // One Method may be stored under several numbers: GuiSlider.getValue under five and
        // getValueInt under four.
        for (long id : new long[] {12763485717571968L, 16651838314542432L, 27693321032800792L, 21415958005863045L,
                12046912228637284L}) {
            put(id, GuiSlider.class, "getValue");
        }
        for (long id : new long[] {12624455310397868L, 16686612516053646L, 27793234636890140L, 21570934026828006L}) {
            put(id, GuiSlider.class, "getValueInt");
        }
        put(11943565503743411L, KeyTracker.class, "setChanged", KeyTracker.class, boolean.class);
        put(12218157006537667L, KeyTracker.class, "resetTime");
        put(29171814708321227L, KeystrokesSettings.class, "load");
        put(16090431717734097L, KeystrokesSettings.class, "save");
        put(13771641569691722L, KeystrokesSettings.class, "isEnabled");
        put(17961286472922871L, KeystrokesSettings.class, "getX");
        put(12159958215279986L, KeystrokesSettings.class, "setX", i);
        put(18030832589718844L, KeystrokesSettings.class, "getY");
        put(12373187862123768L, KeystrokesSettings.class, "setY", i);
        put(17895307427996751L, KeystrokesSettings.class, "getScale");
        // The parameter is a float, so invoke needs a Float or a narrower boxed value; a Double
        // argument is refused with IllegalArgumentException.
        put(12254190704463423L, KeystrokesSettings.class, "setScale", float.class);
        put(9546976022177554L, KeystrokesSettings.class, "getSpeed");
        put(9389144117356575L, KeystrokesSettings.class, "isMouseShown");
        put(13667559459996681L, KeystrokesSettings.class, "isSpaceShown");
        put(13820680534259701L, KeystrokesSettings.class, "isCpsShown");
        put(9864836439035573L, KeystrokesSettings.class, "isChroma");
        put(27926989711009010L, KeystrokesSettings.class, "getWidth");
        put(27851180424894621L, KeystrokesSettings.class, "getHeight");
        put(22032821537494916L, KeystrokesSettings.class, "getRed");
        put(25450891092523486L, KeystrokesSettings.class, "setRed", i);
        put(21831080160884012L, KeystrokesSettings.class, "getGreen");
        put(25146083389588119L, KeystrokesSettings.class, "setGreen", i);
        put(16022952231044939L, KeystrokesSettings.class, "getBlue");
        put(15151515953007793L, KeystrokesSettings.class, "setBlue", i);
        put(21960855072966762L, KeystrokesSettings.class, "getPressedRed");
        put(13239950385734445L, KeystrokesSettings.class, "setPressedRed", i);
        put(15111526970018715L, KeystrokesSettings.class, "getPressedGreen");
        put(11974641567688718L, KeystrokesSettings.class, "setPressedGreen", i);
        put(22127923886503927L, KeystrokesSettings.class, "getPressedBlue");
        put(21612250214907334L, KeystrokesSettings.class, "setPressedBlue", i);
    }

    /**
     * A missing method is wrapped in an unchecked exception so the static initialiser fails; a
     * number used twice silently keeps the later method.
     */
    private static void put(long id, Class<?> owner, String name, Class<?>... parameterTypes) {
        try {
            methods.put(id, owner.getDeclaredMethod(name, parameterTypes));
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An unknown number raises an exception naming it instead of returning null, so a wrong number
     * shows at the lookup and not later as a NullPointerException.
     */
    public static Method get(long id) {
        Method method = methods.get(id);
        if (method == null) {
            throw new IllegalArgumentException("no method numbered " + id);
        }
        return method;
    }

    // Each argument is one element, an array too: a variable-arity args(Object...) would spread an
    // array that is passed alone.
    public static Object[] args(Object arg) {
        return new Object[] {arg};
    }

    /**
     * Fixed-arity overloads up to five arguments; a call with more needs its array built by hand.
     */
    public static Object[] args(Object a, Object b) {
        return new Object[] {a, b};
    }

    public static Object[] args(Object a, Object b, Object c) {
        return new Object[] {a, b, c};
    }

    public static Object[] args(Object a, Object b, Object c, Object d) {
        return new Object[] {a, b, c, d};
    }

    public static Object[] args(Object a, Object b, Object c, Object d, Object e) {
        return new Object[] {a, b, c, d, e};
    }

    /**
     * For methods that take no arguments.
     */
    public static Object[] noArgs() {
        return new Object[0];
    }

    public static void registerFields(Class<?> owner, Field[] fields) {
        // Sets the flag on all given objects in one call; it affects only these Field objects, not
        // others for the same members.
        AccessibleObject.setAccessible(fields, true);
    }

    public static void registerMethods(Class<?> owner, Method[] methods) {
        AccessibleObject.setAccessible(methods, true);
    }
}
