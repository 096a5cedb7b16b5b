/*
 * Places an icon at one of nine anchor points on its element UI's bounds. The same computed
 * rectangle serves for painting, hit testing and bounds, so the three always agree. Subclasses
 * only supply the icon, and clicks are ignored unless performAction is overridden.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

/**
 * An icon placed on the element's bounds.
 * <p>
 * Position is read like a computer's numeric keypad over the bounds:
 * <pre>
 *   7 top-left      8 top-centre      9 top-right
 *   4 middle-left   5 centre          6 middle-right
 *   1 bottom-left   2 bottom-centre   3 bottom-right
 * </pre>
 * -1 (or any other value) means centre. The icon lies inside the bounds against the edges its
 * position names; xOffset and yOffset then push it inward, away from those edges (for the
 * centre column and row they move it right and down). An element without bounds anchors the icon
 * centred on the UI's hotspot.
 */
public abstract class IconAttachment extends AbstractAttachment {

    protected int position = -1;
    protected int xOffset = 0;
    protected int yOffset = 0;

    public IconAttachment(ElementUI ui) {
        super(ui);
    }

    public abstract Icon getIcon();

    /** Sets the position, 1..9 as documented above, -1 centre. */
    public void setPosition(int position) {
        this.position = position;
    }

    /** Sets the x offset. */
    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    /** Sets the y offset. */
    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public Rectangle getBounds() {
        Icon icon = getIcon();
        if (icon == null) {
            return null;
        }
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        Rectangle r = ui.getBounds();
        if (r == null) {
            Point p = ui.getHotspot();
            if (p == null) {
                return null;
            }
            // With this zero-size rectangle the centre position puts the icon's middle on the
            // hotspot, the left column its left edge and the right column its right edge.
            r = new Rectangle(p.x, p.y, 0, 0);
        }
        // Values outside 1..9 fall back to 5. The column is (p-1)%3 and the row is 2-(p-1)/3, so 7
        // gives column 0, row 0 (top-left) and 3 gives column 2, row 2 (bottom-right).
        int p = (position >= 1 && position <= 9) ? position : 5;
        int column = (p - 1) % 3;
        int row = 2 - (p - 1) / 3;
        int x;
        int y;
        if (column == 0) {
            x = r.x + xOffset;
        } else if (column == 2) {
            // For example, bounds (0,0,100,50), a 16-pixel-wide icon and xOffset 2 give x =
            // 100-16-2 = 82.
            x = r.x + r.width - w - xOffset;
        } else {
            // With the same example, (100-16)/2 = 42 before xOffset is added.
            x = r.x + (r.width - w) / 2 + xOffset;
        }
        if (row == 0) {
            y = r.y + yOffset;
        } else if (row == 2) {
            y = r.y + r.height - h - yOffset;
        } else {
            y = r.y + (r.height - h) / 2 + yOffset;
        }
        return new Rectangle(x, y, w, h);
    }

    public boolean contains(int x, int y) {
        Rectangle r = getBounds();
        return r != null && r.contains(x, y);
    }

    public void paint(Graphics2D g) {
        Rectangle r = getBounds();
        if (r != null) {
            // The network's renderer is passed as the component argument of paintIcon.
            getIcon().paintIcon(ui.getNetwork().getRenderer(), g, r.x, r.y);
        }
    }

    public void performAction(int gesture, MouseEvent e) {
    }
}
