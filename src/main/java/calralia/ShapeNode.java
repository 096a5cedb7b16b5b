/*
 * Keeps its polygon points and its Node bounds in step in both directions. setPoints fits the
 * location and size to the points, and a move through setLocation shifts every point by the same
 * integer offset. The fitting flag separates those two cases, because fitting itself calls
 * setLocation.
 */
package calralia;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A node drawn as the polygon through its points (network coordinates). Its location and size
 * are the points' bounds; moving it moves the points.
 */
public class ShapeNode extends Node {

    private List points = new ArrayList();
    /**
     * True only while setPoints moves the node onto the points' bounds, so the override below
     * leaves those points where they are.
     */
    private boolean fitting = false;

    public ShapeNode() {
    }

    /**
     * @return the list of Point
     */
    public List getPoints() {
        return points;
    }

    /**
     * Replaces the points (a list of Point, copied) and fits the node's bounds to them; fires
     * "points".
     */
    public void setPoints(List points) {
        List oldValue = this.points;
        this.points = new ArrayList();
        for (int i = 0; i < points.size(); i++) {
            // Each Point is copied, so later moves do not change the caller's points.
            this.points.add(new Point((Point) points.get(i)));
        }
        // An empty list keeps the node's current location and size.
        if (!this.points.isEmpty()) {
            Polygon polygon = new Polygon();
            for (int i = 0; i < this.points.size(); i++) {
                Point p = (Point) this.points.get(i);
                polygon.addPoint(p.x, p.y);
            }
            // For points (10, 20), (40, 20) and (25, 50), the bounds are x 10, y 20, width 30 and
            // height 30, so the node moves to (10, 20) and takes the size 30 by 30.
            Rectangle r = polygon.getBounds();
            fitting = true;
            // Node.setLocation(int, int) ends in the overridden setLocation below, which is why
            // the flag is raised around this call.
            setLocation(r.x, r.y);
            fitting = false;
            setSize(r.width, r.height);
        }
        // ArrayList compares by content, so replacing the points with equal points fires no
        // "points" event.
        firePropertyChange("points", oldValue, this.points);
    }

    public void setLocation(Point2D.Double location) {
        if (!fitting) {
            // The offset comes from the truncated integer locations: a node at (10, 20) moved to
            // (15.7, 20) shifts its points by 5, while the stored location becomes 15.7.
            int dx = (int) location.x - getLocation().x;
            int dy = (int) location.y - getLocation().y;
            for (int i = 0; i < points.size(); i++) {
                ((Point) points.get(i)).translate(dx, dy);
            }
        }
        super.setLocation(location);
    }

    public String getUIClassID() {
        return "calralia.network.ui.ShapeNodeUI";
    }
}
