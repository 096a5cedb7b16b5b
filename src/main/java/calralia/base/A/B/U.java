/*
 * Geometry helpers: the slope angle between two points, and the nearest point where a segment
 * crosses a rectangle's border.
 */
package calralia.base.A.B;

import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * Link geometry.
 */
public class U {

    /**
     * @return the slope angle from one point to the other, Math.atan of dy / dx (in -PI/2..PI/2)
     */
    public static double B(Point from, Point to) {
        // A dx of zero gives an infinite ratio and so ±PI/2, and equal points give NaN. Direction
        // is lost, so pointing left or right gives the same angle.
        return Math.atan((to.y - from.y) / (double) (to.x - from.x));
    }

    /**
     * @return the point {x, y} where the segment (x1, y1)-(x2, y2) first meets the rectangle's
     *         edge going from (x1, y1), or null when it does not meet it
     */
    public static double[] A(double x1, double y1, double x2, double y2, Rectangle2D rect) {
        // The edges are listed as top, right, bottom and left, each as x1, y1, x2, y2, going round
        // the rectangle.
        double[][] edges = new double[][]{
                {rect.getMinX(), rect.getMinY(), rect.getMaxX(), rect.getMinY()},
                {rect.getMaxX(), rect.getMinY(), rect.getMaxX(), rect.getMaxY()},
                {rect.getMaxX(), rect.getMaxY(), rect.getMinX(), rect.getMaxY()},
                {rect.getMinX(), rect.getMaxY(), rect.getMinX(), rect.getMinY()}};
        double dx = x2 - x1;
        double dy = y2 - y1;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < edges.length; i++) {
            double ex = edges[i][2] - edges[i][0];
            double ey = edges[i][3] - edges[i][1];
            // This is the cross product of the two directions. Zero means the segment runs
            // parallel to this edge, and that edge never counts, even when the segment lies along
            // it.
            double denominator = dx * ey - dy * ex;
            if (denominator == 0) {
                continue;
            }
            // t is the position along the segment (0 at x1, y1 and 1 at x2, y2), and s is the
            // position along the edge. For the square 0..10 and the segment (5,5)-(15,5), the
            // right edge gives t = 0.5 and s = 0.5, which is the point (10, 5). The left edge
            // gives t = -0.5, so it is rejected.
            double t = ((edges[i][0] - x1) * ey - (edges[i][1] - y1) * ex) / denominator;
            double s = ((edges[i][0] - x1) * dy - (edges[i][1] - y1) * dx) / denominator;
            // Keeping the smallest t picks the crossing nearest (x1, y1), which matters when the
            // segment enters and leaves the rectangle.
            if (t >= 0 && t <= 1 && s >= 0 && s <= 1 && t < best) {
                best = t;
            }
        }
        // No edge crossed within both ranges, for example when the segment lies wholly inside or
        // outside the rectangle.
        if (best == Double.MAX_VALUE) {
            return null;
        }
        return new double[]{x1 + best * dx, y1 + best * dy};
    }
}
