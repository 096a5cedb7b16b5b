/*
 * Paints a shape as selection handles, filled in pure green with a black outline. It restores the
 * Graphics2D color afterwards, so painting that follows uses the caller's color.
 */
package calralia.base.A.B;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class K {

    private static final Color HANDLE_FILL = new Color(0, 255, 0);
    private static final Color HANDLE_OUTLINE = Color.black;

    /**
     * Paints selection handles: the shape filled, then outlined.
     */
    public static void B(Graphics2D g2d, Shape handles) {
        Color oldColor = g2d.getColor();
        g2d.setColor(HANDLE_FILL);
        g2d.fill(handles);
        g2d.setColor(HANDLE_OUTLINE);
        g2d.draw(handles);
        g2d.setColor(oldColor);
    }
}
