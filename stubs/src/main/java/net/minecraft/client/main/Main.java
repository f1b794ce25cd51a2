// Stand-in for the host game's launcher (Minecraft 1.8.9 with Forge): it makes the game, loads the mods
// named as arguments, and plays the game's part from commands read a line each from standard input
// (a line starting with # is a comment):
//   key NAME down|up          a key (W, A, S, D, SPACE, ESCAPE, ...); a press goes to an open screen, and
//                             in game F3 turns the debug screen on and off
//   mouse BUTTON down|up [X Y] a mouse button (0 left, 1 right), posted as a MouseEvent; an open screen gets it too
//   move X Y                  the pointer, in GUI coordinates; with a button held and a screen open, a drag
//   chat TEXT                 a line starting with / goes to the client command handler
//   tick [N]                  N client ticks
//   frame [FILE]              one frame: prints each rectangle and text drawn, and writes the window as PNG
//   sleep MS                  waits
//   screen                    prints the open screen's class (or none), then its buttons
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.command.ICommandSender;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Main {
    private static final ICommandSender PLAYER = new ICommandSender() {
    };
    private static int pointerX;
    private static int pointerY;

    public static void main(String[] args) throws Exception {
        start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                run(line.trim()).forEach(System.out::println);
            }
        }
    }

    /** Makes the game, in a world with focus, and loads the mods: pre-init for all, then init. */
    public static Minecraft start(String... modClasses) throws Exception {
        Keyboard.create();
        Mouse.create();
        // A fresh bus and command handler on each start drop earlier registrations; in Forge both
        // are single final instances.
        MinecraftForge.EVENT_BUS = new EventBus();
        ClientCommandHandler.instance = new ClientCommandHandler();
        Minecraft mc = new Minecraft();
        List<Object> mods = new ArrayList<>();
        for (String name : modClasses) {
            mods.add(Class.forName(name).getConstructor().newInstance());
        }
        // Only these two phases run; Forge also sends construction, post-init and load-complete
        // events.
        for (Object event : new Object[] {new FMLPreInitializationEvent(), new FMLInitializationEvent()}) {
            for (Object mod : mods) {
                for (Method method : mod.getClass().getMethods()) {
                    if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(mod, event);
                        } catch (InvocationTargetException e) {
                            throw new IllegalStateException("mod failed to load: " + name(mod), e.getCause());
                        }
                    }
                }
            }
        }
        return mc;
    }

    /** Runs one command and returns the lines it prints. */
    public static List<String> run(String line) throws Exception {
        String[] words = line.split(" ");
        Minecraft mc = Minecraft.func_71410_x();
        GuiScreen screen = mc.field_71462_r;
        List<String> out = new ArrayList<>();
        switch (words[0]) {
            case "key":
                int key = Keyboard.getKeyIndex(words[1]);
                boolean pressed = words[2].equals("down");
                Keyboard.setKey(key, pressed);
                if (pressed && screen != null) {
                    Keyboard.queue(key, words[1].length() == 1 ? words[1].toLowerCase().charAt(0) : 0);
                } else if (pressed && key == Keyboard.KEY_F3) {
                    mc.field_71474_y.field_74330_P = !mc.field_71474_y.field_74330_P;
                }
                break;
            case "mouse":
                int button = Integer.parseInt(words[1]);
                boolean down = words[2].equals("down");
                if (words.length > 4) {
                    pointerX = Integer.parseInt(words[3]);
                    pointerY = Integer.parseInt(words[4]);
                }
                Mouse.setButton(button, down);
                MinecraftForge.EVENT_BUS.post(new MouseEvent(button, down));
                if (screen != null) {
                    Mouse.queue(button, down, pointerX, pointerY);
                }
                break;
            case "move":
                pointerX = Integer.parseInt(words[1]);
                pointerY = Integer.parseInt(words[2]);
                if (screen != null && Mouse.isAnyButtonDown()) {
                    Mouse.queue(-1, false, pointerX, pointerY);
                }
                break;
            case "chat":
                ClientCommandHandler.instance.func_71556_a(PLAYER, line.substring(line.indexOf(' ') + 1));
                break;
            case "tick":
                for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                    if (mc.field_71462_r != null) {
                        mc.field_71462_r.func_146269_k();
                    }
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                }
                break;
            case "frame":
                MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
                mc.drawWorld();
                if (mc.field_71462_r != null) {
                    mc.field_71462_r.func_73863_a(pointerX, pointerY, 0);
                }
                MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
                out.addAll(mc.frameLog);
                if (words.length > 1) {
                    File file = new File(words[1]).getAbsoluteFile();
                    file.getParentFile().mkdirs();
                    ImageIO.write(mc.window, "png", file);
                }
                break;
            case "sleep":
                Thread.sleep(Long.parseLong(words[1]));
                break;
            case "screen":
                out.add(screen == null ? "none" : name(screen));
                for (GuiButton b : screen == null ? new ArrayList<GuiButton>() : screen.field_146292_n) {
                    out.add(String.format("button %d %d %d %d %d %s", b.field_146127_k, b.field_146128_h,
                            b.field_146129_i, b.field_146120_f, b.field_146121_g, b.field_146126_j));
                }
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + line);
        }
        return out;
    }

    private static String name(Object object) {
        return object.getClass().getName();
    }
}
