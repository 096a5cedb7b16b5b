/*
 * Computes a slanted parallelogram once, at construction, from a location, a width, a height and
 * an angle. It stores the four corners and an integer Polygon built from them, and every Shape
 * query is delegated to that polygon. Nothing is recomputed afterwards, so the bounds and hit
 * tests always agree with the corners. The leftmost corner stays at location.x whichever way the
 * shape leans.
 */
package calralia.base;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A parallelogram in the width x height box at location: the top edge is shifted sideways from
 * the bottom one by height / tan(angle) (right below 90 degrees, left above). Every Shape method
 * answers for shape.
 */
public class Parallelogram2D implements Shape {

    private Point location = null;
    private int width;
    /**
     * width is the length of the top and bottom edges. The bounding box is width plus the absolute
     * shift, so width 50 with shift 20 is 70 wide.
     */
    private int height;
    protected int angle;
    /**
     * 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left
     */
    protected Point[] points = new Point[4];
    /**
     * The polygon that answers every Shape method, built from points.
     */
    protected Shape shape = null;

    public Parallelogram2D(Point location, int width, int height, int angle) {
        // The point is copied, so a later change to the caller's Point does not move the stored
        // location.
        this.location = new Point(location);
        this.width = width;
        this.height = height;
        this.angle = angle;
        // The shift is height / tan(angle), rounded to whole pixels. Height 20 gives 20 at 45
        // degrees, about 0 at 90 degrees and -20 at 135 degrees.
        int shift = (int) Math.round(height / Math.tan(Math.toRadians(angle)));
        // A left lean (negative shift) moves the bottom edge right, so the top-left corner stays
        // at location.x. A shift of -20 puts bottomX at location.x + 20 and topX at location.x.
        int bottomX = location.x + Math.max(0, -shift);
        int topX = bottomX + shift;
        // The corners go clockwise on screen, starting at the top-left, in the order the points
        // field documents.
        points[0] = new Point(topX, location.y);
        points[1] = new Point(topX + width, location.y);
        points[2] = new Point(bottomX + width, location.y + height);
        points[3] = new Point(bottomX, location.y + height);
        Polygon polygon = new Polygon();
        for (int i = 0; i < points.length; i++) {
            polygon.addPoint(points[i].x, points[i].y);
        }
        this.shape = polygon;
    }

    public Point getLocation() {
        // Returns a copy, so callers cannot move the stored location.
        return new Point(location);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAngle() {
        return angle;
    }

    public Rectangle getBounds() {
        // These bounds come from the polygon and so include the slant.
        return shape.getBounds();
    }

    public Rectangle2D getBounds2D() {
        return shape.getBounds2D();
    }

    public boolean contains(double x, double y) {
        return shape.contains(x, y);
    }

    public boolean contains(Point2D p) {
        return shape.contains(p);
    }

    public boolean intersects(double x, double y, double w, double h) {
        return shape.intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        return shape.intersects(r);
    }

    public boolean contains(double x, double y, double w, double h) {
        return shape.contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r) {
        return shape.contains(r);
    }

    public PathIterator getPathIterator(AffineTransform at) {
        return shape.getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return shape.getPathIterator(at, flatness);
    }
}
