/*
 * Draws a TNetwork in Swing. The element UIs come from the network in network coordinates and are
 * painted through a scaled Graphics. The background and the dashed drag rectangle are painted
 * unscaled, in canvas pixels. The preferred size follows the elements' extent times the zoom, and
 * that size is what the enclosing scroll pane scrolls over. dragRect is written by an interaction
 * mode and only read here.
 */
package calralia.network;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import calralia.Element;
import calralia.network.background.NetworkBackground;
import calralia.network.ui.ElementUI;

/**
 * The component a TNetwork scrolls: paints the background, then the links, the nodes, the
 * selected elements' borders and the attachments, scaled by the zoom.
 */
public class NetworkCanvas extends JComponent {

    /**
     * Blank space in network units, added to the right of and below the furthest element.
     */
    private static final int MARGIN = 20;
    private TNetwork network = null;
    /** The rectangle a mode is dragging, in canvas (zoomed) coordinates, or null. */
    Rectangle dragRect = null;

    public NetworkCanvas(TNetwork network) {
        this.network = network;
        // Opaque, because paintComponent fills the whole visible area itself.
        setOpaque(true);
        setBackground(Color.white);
    }

    public ElementUI getElementUI(Element element) {
        return network.getElementUI(element);
    }

    /**
     * Repaints the area of the element and its attachments.
     */
    public void repaint(Element element) {
        ElementUI ui = getElementUI(element);
        // An element with no UI or no bounds falls back to a full repaint.
        Rectangle r = ui == null ? null : areaOf(ui);
        if (r == null) {
            repaint();
            return;
        }
        double zoom = network.getZoom();
        // The area is converted to canvas pixels with floor and ceil, plus a 2-pixel margin on
        // each side. (10, 10, 5, 5) at zoom 1.5 gives x 13 and width 12.
        repaint((int) Math.floor(r.x * zoom) - 2, (int) Math.floor(r.y * zoom) - 2,
                (int) Math.ceil(r.width * zoom) + 4, (int) Math.ceil(r.height * zoom) + 4);
    }

    private Rectangle areaOf(ElementUI ui) {
        Rectangle r = ui.getBounds();
        if (r == null) {
            return null;
        }
        // The rectangle is copied before growing, so the one getBounds returned is never modified.
        r = new Rectangle(r);
        // It grows by the UI's default border inset plus one pixel on every side, then takes in
        // each attachment's bounds.
        r.grow(ui.getDefaultBorderInset() + 1, ui.getDefaultBorderInset() + 1);
        Iterator it = ui.attachments();
        while (it.hasNext()) {
            Rectangle a = ((calralia.network.ui.Attachment) it.next()).getBounds();
            if (a != null) {
                r.add(a);
            }
        }
        return r;
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        // The empty start rectangle sits at the origin and still counts in the union, so the size
        // is measured from (0, 0). An area at 100,50 sized 40x30 at zoom 2 gives (100+40+20)*2 =
        // 320 by (50+30+20)*2 = 200.
        Rectangle all = new Rectangle();
        Iterator it = network.getPaintedUIs().iterator();
        while (it.hasNext()) {
            Rectangle r = areaOf((ElementUI) it.next());
            if (r != null) {
                all.add(r);
            }
        }
        double zoom = network.getZoom();
        return new Dimension((int) Math.ceil((all.x + all.width + MARGIN) * zoom),
                (int) Math.ceil((all.y + all.height + MARGIN) * zoom));
    }

    protected void paintComponent(Graphics graphics) {
        // Painting works on a copy, so the color and stroke set here do not leak into the caller's
        // Graphics.
        Graphics2D g = (Graphics2D) graphics.create();
        Rectangle view = getVisibleRect();
        // An empty visible rectangle falls back to the whole component.
        if (view.isEmpty()) {
            view = new Rectangle(0, 0, getWidth(), getHeight());
        }
        g.setColor(getBackground());
        g.fill(view);
        NetworkBackground background = network.getNetworkBackground();
        if (background != null) {
            background.paint(g, view);
        }
        // A second copy carries the scale, so the drag rectangle, painted later on g, stays in
        // canvas pixels.
        Graphics2D zoomed = (Graphics2D) g.create();
        double zoom = network.getZoom();
        zoomed.scale(zoom, zoom);
        List uis = network.getPaintedUIs();
        // There are three passes over the same list: the bodies, then the borders of selected
        // elements, then the attachments. No element's body can cover a border or an attachment.
        for (int i = 0; i < uis.size(); i++) {
            ((ElementUI) uis.get(i)).paint(zoomed);
        }
        for (int i = 0; i < uis.size(); i++) {
            ElementUI ui = (ElementUI) uis.get(i);
            if (ui.getElement().isSelected()) {
                ui.paintBorder();
            }
        }
        for (int i = 0; i < uis.size(); i++) {
            ((ElementUI) uis.get(i)).paintAttachments(zoomed);
        }
        zoomed.dispose();
        if (dragRect != null) {
            g.setColor(Color.gray);
            // A 1-pixel line, dashed 3 on and 3 off.
            g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 3, 3 }, 0));
            g.draw(dragRect);
        }
        g.dispose();
    }
}
