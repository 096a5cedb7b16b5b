/*
 * Each shape query asks the network's ShapeFactory first and falls back to the inherited bounds or
 * hotspot when there is no factory or the factory returns null. getSelectionShape is the exception
 * and has no fallback. contains() and paintBody() both build on getBodyShape(), so a factory shape
 * changes hit testing and the filled area together.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.Icon;

import calralia.Node;
import calralia.base.A.B.G;
import calralia.base.A.B.O;
import calralia.network.ShapeFactory;
import calralia.network.TNetwork;

/**
 * Paints a node: its body filled with body.color when body.fill is set, then its image at the
 * node's location. The network's ShapeFactory, when set, gives the body shape, selection shape
 * and hotspot.
 */
public class NodeUI extends BaseElementUI {

    public NodeUI(TNetwork network, Node node) {
        super(network, node);
    }

    /**
     * Falls back to getBounds() in two cases: when the network has no factory, and when the
     * factory returns null for this element. So once bounds exist, paintBody's fill always has a
     * shape.
     */
    public Shape getBodyShape() {
        ShapeFactory factory = network.getShapeFactory();
        Shape shape = factory == null ? null : factory.createBodyShape(element);
        return shape != null ? shape : getBounds();
    }

    /**
     * There is no fallback here, unlike the other queries: the result is null when there is no
     * factory or the factory gives no shape.
     */
    public Shape getSelectionShape() {
        ShapeFactory factory = network.getShapeFactory();
        return factory == null ? null : factory.createSelectionShape(element);
    }

    public Point getHotspot() {
        ShapeFactory factory = network.getShapeFactory();
        Point p = factory == null ? null : factory.createHotspot(element);
        return p != null ? p : super.getHotspot();
    }

    /**
     * With a factory, a hit needs the point inside getBodyShape(). That shape is itself the bounds
     * whenever the factory returns no shape.
     */
    public boolean contains(int x, int y) {
        if (network.getShapeFactory() == null) {
            return super.contains(x, y);
        }
        Shape shape = getBodyShape();
        return shape != null && shape.contains(x, y);
    }

    public void paintBody(Graphics2D g) {
        Rectangle bounds = getBounds();
        // Without bounds there is no place for the body or the image, so nothing is painted.
        if (bounds == null) {
            return;
        }
        if (isBodyFill()) {
            g.setColor(getPaintBodyColor(G.J(element, "body.color")));
            g.fill(getBodyShape());
        }
        // The image is drawn after the fill, so it lies on top, with its top-left corner at the
        // bounds' origin. When O.F gives null, only the fill shows.
        Icon icon = O.F(((Node) element).getImage());
        if (icon != null) {
            icon.paintIcon(network.getRenderer(), g, bounds.x, bounds.y);
        }
    }
}
