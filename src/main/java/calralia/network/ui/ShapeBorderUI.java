/*
 * Makes a shape node's border from a 6x6 square around each of the node's points. paintBorder
 * passes the union of the squares to K.B, getBounds merges it into the base bounds, and
 * getPointIndex reports which square holds a point. The squares are rebuilt from node.getPoints()
 * on every call, so they follow edits to the points.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.List;

import calralia.ShapeNode;
import calralia.base.A.B.K;

public class ShapeBorderUI extends DefaultBorderUI {

	public ShapeBorderUI(ShapeNodeUI shapeNodeUI) {
		super(shapeNodeUI);
	}

	public void paintBorder(Graphics2D g2d) {
		K.B(g2d, createPointsArea());
	}

	private Area createPointsArea() {
		Area area = new Area();
		Rectangle rect;
		ShapeNode node = (ShapeNode) getElement();
		List points = node.getPoints();

		for (int i = 0; i < points.size(); i++) {
			Point p = (Point) points.get(i);
			// Centred on p: a point at (10,10) gives a square covering (7,7) to (13,13).
			rect = new Rectangle(p.x - 3, p.y - 3, 6, 6);
			area.add(new Area(rect));
		}
		return area;
	}

	public Rectangle getBounds() {
		Rectangle r = super.getBounds();
		// Without base bounds, the squares alone give the bounds; an empty point list gives an
		// empty rectangle.
		if (r == null) {
			return createPointsArea().getBounds();
		}
		r.add(createPointsArea().getBounds());
		return r;
	}

	public int getPointIndex(Point p) {
		if (p == null) {
			return -1;
		}
		Rectangle rect;
		ShapeNode node = (ShapeNode) getElement();
		List points = node.getPoints();

		// The first matching index wins where squares overlap, which happens when points lie
		// closer than 6 apart.
		for (int i = 0; i < points.size(); i++) {
			Point currentPoint = (Point) points.get(i);
			rect = new Rectangle(currentPoint.x - 3, currentPoint.y - 3, 6, 6);
			if (rect.contains(p)) {
				return i;
			}
		}
		return -1;
	}
}
