/*
 * Overrides NodeUI's shape so that painting (through ResizableNodeUI) and hit testing both follow
 * the polygon of the node's points. Neither the bounds nor the network's ShapeFactory is used. A
 * ShapeBorderUI is supplied for the border.
 */
package calralia.network.ui;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.util.List;

import calralia.ShapeNode;
import calralia.network.TNetwork;

/**
 * Draws a ShapeNode as the polygon of its points; selected, it shows a handle on each point.
 */
public class ShapeNodeUI extends ResizableNodeUI {

	public ShapeNodeUI(TNetwork network, ShapeNode node) {
		super(network, node);
	}

	/**
	 * @return the polygon through the node's points, in network coordinates
	 */
	public Shape getBodyShape() {
		// The polygon is rebuilt on every call, so it follows point changes. With no points it is
		// empty and contains nothing.
		Polygon polygon = new Polygon();
		List points = ((ShapeNode) element).getPoints();
		for (int i = 0; i < points.size(); i++) {
			Point p = (Point) points.get(i);
			polygon.addPoint(p.x, p.y);
		}
		return polygon;
	}

	public boolean contains(int x, int y) {
		// There is no factory or bounds check, so a point inside the bounds but outside the
		// polygon misses.
		return getBodyShape().contains(x, y);
	}

	public DefaultBorderUI getBorderUI() {
		return new ShapeBorderUI(this);
	}
}
