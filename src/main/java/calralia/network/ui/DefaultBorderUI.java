/*
 * Draws a dashed blue outline around a selected element, using a NodeUI's selection shape or else
 * the element's bounds grown by the UI's inset. The stroke and colour come from overridable
 * getters, so subclasses can restyle the border.
 */
package calralia.network.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

import calralia.Element;

/**
 * The border the network paints around a selected element: the node UI's selection shape when it
 * has one, else the element's bounds grown by the UI's border inset.
 */
public class DefaultBorderUI {

    /**
     * One pixel wide, with dashes 3 pixels on and 2 off.
     */
    private static final Stroke STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10,
            new float[] { 3, 2 }, 0);
    private static final Color COLOR = new Color(0, 90, 255);

    protected ElementUI ui = null;
    protected Element element = null;

    public DefaultBorderUI(ElementUI ui) {
        this.ui = ui;
        this.element = ui.getElement();
    }

    public Element getElement() {
        return element;
    }

    public void paintBorder(Graphics2D g) {
        Shape shape = null;
        if (ui instanceof NodeUI) {
            shape = ((NodeUI) ui).getSelectionShape();
        }
        if (shape == null) {
            shape = getBounds();
        }
        // An element with neither a selection shape nor bounds gets no border.
        if (shape == null) {
            return;
        }
        // The stroke and colour stay set on g after this call.
        g.setStroke(getStorke());
        g.setColor(getColor());
        g.draw(shape);
    }

    public Rectangle getBounds() {
        Rectangle bounds = element.getBounds();
        if (bounds == null) {
            return null;
        }
        // grow works on a copy, so the rectangle from element.getBounds() is left as it was;
        // bounds (10,10,40,20) with inset 2 become (8,8,44,24).
        bounds = new Rectangle(bounds);
        int inset = ui.getDefaultBorderInset();
        bounds.grow(inset, inset);
        return bounds;
    }

    public Stroke getStorke() {
        return STROKE;
    }

    public Color getColor() {
        return COLOR;
    }
}
