// Stand-in for the host game's render state (Minecraft 1.8.9): a matrix stack over the window image,
// holding only the calls that the keystrokes mod makes.
package net.minecraft.client.renderer;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;

public class GlStateManager {
    private static final Deque<AffineTransform> stack = new ArrayDeque<>();
    private static AffineTransform matrix = new AffineTransform();

    public static void func_179094_E() {
        stack.push(new AffineTransform(matrix));
    }

    public static void func_179121_F() {
        matrix = stack.pop();
    }

    public static void func_179139_a(double x, double y, double z) {
        // The z factor is ignored here; the game scales all three axes.
        matrix.scale(x, y);
    }

    /** A pen on the window that takes GUI coordinates under the current matrix. */
    public static Graphics2D pen() {
        Minecraft mc = Minecraft.func_71410_x();
        Graphics2D pen = mc.window.createGraphics();
        int factor = new ScaledResolution(mc).func_78325_e();
        pen.scale(factor, factor);
        pen.transform(matrix);
        return pen;
    }

    /** Where a point under the current matrix lands, in GUI coordinates. */
    public static String place(double x, double y) {
        Point2D point = matrix.transform(new Point2D.Double(x, y), null);
        return Math.round(point.getX()) + " " + Math.round(point.getY());
    }
}
