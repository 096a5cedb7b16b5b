/*
 * Paints the whole visible canvas rectangle in one solid colour, fixed at construction; the
 * no-argument constructor keeps the default of white.
 */
package calralia.network.background;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Fills the view with one colour (white by default).
 */
public class ColorBackground implements NetworkBackground {

    protected Color color = Color.white;

    public ColorBackground() {
    }

    public ColorBackground(Color color) {
        this.color = color;
    }

    public void paint(Graphics2D g, Rectangle view) {
        g.setColor(color);
        g.fill(view);
    }
}
