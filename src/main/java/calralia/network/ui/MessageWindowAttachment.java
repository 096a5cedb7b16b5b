/*
 * Draws a speech-balloon message window beside an element: a rounded box holding a JTextPane's
 * text, a triangular tail pointing at the element corner chosen by the hotspot, a gray shadow and
 * a close icon. getPeak finds that corner, computeLocation places the box relative to it, and
 * buildTail adds the tail. getBounds and paint both rebuild this geometry from the renderer's
 * preferred size. paint stores the resulting area in shape, which getShape and contains read, so
 * they reflect the most recent paint. Any mouse action clears the element's "messageWindow" client
 * property.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Icon;
import javax.swing.JTextPane;

import calralia.MessageWindow;
import calralia.CalraLiaConst;
import calralia.base.A.B.O;

public class MessageWindowAttachment extends AbstractAttachment {

    private final static Icon balloonCloseIcon = O.F("/resource/image/calralia/balloonClose.gif");
    private final static int ARC_SIZE = 15;
    /**
     * OFFSET is the text padding on each side of the box and also the shift between the element
     * corner and the box.
     */
    private final static int OFFSET = 15;
    private JTextPane renderer = null;
    // 1 top left, 2 top right, 3 bottom left, 4 bottom right
    private int hotspot = MessageWindow.HOTSPOT_TOP_LEFT;
    private Shape shape = null;

    public MessageWindowAttachment(ElementUI ui) {
        this(ui, null, MessageWindow.HOTSPOT_TOP_LEFT);
    }

    public MessageWindowAttachment(ElementUI ui, int hotspot) {
        this(ui, null, hotspot);
    }

    public MessageWindowAttachment(ElementUI ui, MessageWindow window) {
        this(ui, window.getRenderer(), window.getHotspot());
    }

    /**
     * A null renderer is replaced by an empty JTextPane, and the pane is made non-opaque so the
     * balloon fill shows behind the text. Any hotspot other than the four corner constants throws
     * IllegalArgumentException.
     */
    public MessageWindowAttachment(ElementUI ui, JTextPane renderer, int hotspot) {
        super(ui);
        if (renderer == null) {
            renderer = new JTextPane();
        }
        renderer.setOpaque(false);
        this.renderer = renderer;
        if (hotspot != MessageWindow.HOTSPOT_TOP_LEFT &&
                hotspot != MessageWindow.HOTSPOT_TOP_RIGHT &&
                hotspot != MessageWindow.HOTSPOT_BUTTOM_LEFT &&
                hotspot != MessageWindow.HOTSPOT_BUTTOM_RIGHT) {
            throw new IllegalArgumentException("hotspot value should be one of MessageWindow.HOTSPOT_TOP_LEFT MessageWindow.HOTSPOT_TOP_RIGHT MessageWindow.HOTSPOT_BUTTOM_LEFT MessageWindow.HOTSPOT_BUTTOM_RIGHT ");
        }
        this.hotspot = hotspot;
    }

    public Point getLocation() {
        return getBounds().getLocation();
    }

    /**
     * Box plus tail bounds, computed without painting; for example, text preferring 100x40 gives a
     * 130x40 box.
     */
    public Rectangle getBounds() {

        Point peak = getPeak();

        final int width = renderer.getPreferredSize().width + OFFSET * 2;
        final int height = renderer.getPreferredSize().height;
        Point locationPoint = computeLocation(peak, width, height);
        final int x = locationPoint.x;
        final int y = locationPoint.y;


        RoundRectangle2D.Float round = new RoundRectangle2D.Float(
                x, y, width, height,
                ARC_SIZE, ARC_SIZE);

        GeneralPath path = buildTail(x, y, width, height, ARC_SIZE);

        Area area = new Area(round);
        area.add(new Area(path));
        return area.getBounds();
    }

    public Shape getShape() {
        return shape;
    }

    public void performAction(int gesture, MouseEvent e) {
        element.putClientProperty("messageWindow", null);
    }

    /**
     * Hit testing uses the area stored by the last paint.
     */
    public boolean contains(int x, int y) {
        return shape.contains(x, y);
    }

    @Override
    public void paint(Graphics2D g2d) {
        if (renderer == null) {
            return;
        }


        Point peak = getPeak();


        final int width = renderer.getPreferredSize().width + OFFSET * 2;
        final int height = renderer.getPreferredSize().height;
        Point locationPoint = computeLocation(peak, width, height);
        final int x = locationPoint.x;
        final int y = locationPoint.y;

        // The text sits OFFSET in from the box's left edge and spans its full height.
        Rectangle textBounds = new Rectangle(
                x + OFFSET,
                y,
                renderer.getPreferredSize().width,
                renderer.getPreferredSize().height);

        RoundRectangle2D.Float round = new RoundRectangle2D.Float(
                x, y, width, height,
                ARC_SIZE, ARC_SIZE);

        GeneralPath path = buildTail(x, y, width, height, ARC_SIZE);

        Area area = new Area(round);
        area.add(new Area(path));
        shape = area;
        g2d.setStroke(CalraLiaConst.BASIC_STROKE);

        g2d.setColor(Color.gray);
        // The shadow is the area shifted 3 pixels right and down and filled first, so the balloon
        // covers all of it except a rim at the lower right.
        g2d.fill(
                AffineTransform.getTranslateInstance(3, 3).createTransformedShape(area));

        // the light yellow of a tooltip: hue 40, saturation 240, luminance 226 on a 0..240 scale
        g2d.setColor(new Color(255, 255, 225));
        g2d.fill(area);
        g2d.setColor(Color.black);
        g2d.draw(area);

        // The close icon is drawn 5 pixels in from the box's top-right corner.
        balloonCloseIcon.paintIcon(null, g2d, x + width -
                balloonCloseIcon.getIconWidth() - 5, y + 5);

        renderer.setBounds(textBounds);
        // The child Graphics is translated and clipped to the text rectangle, so the pane paints
        // from its own origin; it is disposed right after use.
        Graphics textGraphics = g2d.create(textBounds.x, textBounds.y, textBounds.width, textBounds.height);
        renderer.paint(textGraphics);
        textGraphics.dispose();
    }

    private GeneralPath buildTail(int x, int y, int width, int height, int arc) {
        GeneralPath path = new GeneralPath();
        // The tail base is 15 wide, or 7 when the box is at most three arcs (45) wide. Its tip
        // lies 15 beyond the box edge, in line with a point one arc in from the box's right edge
        // for left hotspots, or from its left edge for right hotspots.
        int tailWidth = 15;
        if (width <= arc * 3) {
            tailWidth = 7;
        }

        switch (hotspot) {
            case MessageWindow.HOTSPOT_TOP_LEFT:
                path.moveTo(x + width - arc, y + height);
                path.lineTo(x + width - arc, y + height + 15);
                path.lineTo(x + width - arc - tailWidth, y + height);
                path.closePath();
                break;
            case MessageWindow.HOTSPOT_TOP_RIGHT:
                path.moveTo(x + arc, y + height);
                path.lineTo(x + arc, y + height + 15);
                path.lineTo(x + arc + tailWidth, y + height);
                path.closePath();
                break;
            case MessageWindow.HOTSPOT_BUTTOM_LEFT:
                path.moveTo(x + width - arc, y);
                path.lineTo(x + width - arc, y - 15);
                path.lineTo(x + width - arc - tailWidth, y);
                path.closePath();
                break;
            case MessageWindow.HOTSPOT_BUTTOM_RIGHT:
                path.moveTo(x + arc, y);
                path.lineTo(x + arc, y - 15);
                path.lineTo(x + arc + tailWidth, y);
                path.closePath();
                break;
        }
        return path;
    }

    /**
     * Returns the element corner named by the hotspot. When the element has no bounds, the UI's
     * hotspot is used instead.
     */
    private Point getPeak() {
        Rectangle bounds = element.getBounds();
        if (bounds == null) {
            return ui.getHotspot();
        }
        switch (hotspot) {
            case MessageWindow.HOTSPOT_TOP_LEFT:
                return new Point(bounds.x, bounds.y);
            case MessageWindow.HOTSPOT_TOP_RIGHT:
                return new Point(bounds.x + bounds.width, bounds.y);
            case MessageWindow.HOTSPOT_BUTTOM_LEFT:
                return new Point(bounds.x, bounds.y + bounds.height);
            case MessageWindow.HOTSPOT_BUTTOM_RIGHT:
                return new Point(bounds.x + bounds.width, bounds.y + bounds.height);
            default:
                return null;
        }
    }

    /**
     * Top hotspots put the box above the peak and bottom hotspots put it below; left hotspots put
     * it to the left and right hotspots to the right. For TOP_LEFT with the peak at (px, py), the
     * box's right edge is px+15. The tail tip is then at x = px and y = (py-height-15)+height+15 =
     * py, so it touches the corner exactly.
     */
    private Point computeLocation(Point peak, int width, int height) {
        int x = 0;
        int y = 0;
        switch (hotspot) {
            case MessageWindow.HOTSPOT_TOP_LEFT:
                x = peak.x - width + OFFSET;
                y = peak.y - height - OFFSET;
                break;
            case MessageWindow.HOTSPOT_TOP_RIGHT:
                x = peak.x - OFFSET;
                y = peak.y - height - OFFSET;
                break;
            case MessageWindow.HOTSPOT_BUTTOM_LEFT:
                x = peak.x - width + OFFSET;
                y = peak.y + OFFSET;
                break;
            case MessageWindow.HOTSPOT_BUTTOM_RIGHT:
                x = peak.x - OFFSET;
                y = peak.y + OFFSET;
                break;
        }
        return new Point(x, y);
    }
}
