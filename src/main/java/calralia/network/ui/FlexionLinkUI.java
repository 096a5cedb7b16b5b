package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import calralia.Link;
import calralia.base.A.B.U;
import calralia.network.TNetwork;

/**
 * The default class to draw a flexion link: the link leaves the source node,
 * turns at an inflexion point, runs to a second inflexion point and then
 * enters the destination node.
 */
public class FlexionLinkUI extends LinkUI {

    /**
     * @param network network container
     * @param link link element
     */
    public FlexionLinkUI(TNetwork network, Link link) {
        super(network, link);
    }

    /**
     * Filled only by getPath and read by paintArrows, so arrows are placed on the points of the
     * cached path, not on freshly computed ones.
     */
    private Point fromPoint = null;
    private Point fromInflexion = null;
    private Point toInflexion = null;
    private Point toPoint = null;

    /**
     * Get the display direction of the link from the source node. 1 top; 2
    left; 3 below; 4 rightmost
    turning at the node of the direction should be to the direction
     */
    private int getFromDirection() {
        // The axis with the larger center distance picks the side, and ties go to the horizontal
        // branches. Example: widths 30 and 50 give a threshold of 40 + 15 + 25 = 80, so a target
        // 60 pixels to the right leaves from the top (1) instead of the right (4).
        Point pFrom = this.getFromAgentCenter();
        Point pTo = this.getToAgentCenter();
        int xDist = pTo.x - pFrom.x;
        int yDist = pTo.y - pFrom.y;
        int threshold = 0;
        Rectangle fromBounds = getFromAgentBounds();
        Rectangle toBounds = getToAgentBounds();
        // Coincident centers fall into this branch and, being closer than the threshold, leave
        // from the top.
        if (xDist >= 0 && Math.abs(yDist) <= Math.abs(xDist)) {
            threshold = 40 + fromBounds.width / 2 + toBounds.width / 2;
            if (xDist < threshold) {
                return 1;
            }
            return 4;
        }
        if (xDist <= 0 && Math.abs(yDist) <= Math.abs(xDist)) {
            threshold = 40 + fromBounds.width / 2 + toBounds.width / 2;
            if (Math.abs(xDist) < threshold) {
                return 1;
            }
            return 2;
        }
        if (yDist >= 0 && Math.abs(xDist) <= Math.abs(yDist)) {
            threshold = 40 + fromBounds.width / 2 + toBounds.width / 2;
            // Too close vertically: leave sideways, from the right when the target lies to the
            // right, otherwise from the left.
            if (yDist < threshold) {
                if (xDist > 0) {
                    return 4;
                }
                return 2;
            } else {
                return 3;
            }
        }
        if (yDist <= 0 && Math.abs(xDist) <= Math.abs(yDist)) {
            threshold = 40 + fromBounds.width / 2 + toBounds.width / 2;
            if (Math.abs(yDist) < threshold) {
                return 4;
            }
            return 1;
        }
        return -1;
    }

    /**
     * Get the display direction of the link at the destination node 1 top; 2 left; 3 below; 4 rightmost
    turning at the node of the direction should be to the direction
     */
    protected int getToDirection() {
        // Mirror of getFromDirection with distances measured from the destination back toward the
        // source, so it picks the destination side facing the source.
        Point pFrom = this.getFromAgentCenter();
        Point pTo = this.getToAgentCenter();
        int xDist = pFrom.x - pTo.x;
        int yDist = pFrom.y - pTo.y;
        int threshold = 0;
        Rectangle fromBounds = getFromAgentBounds();
        Rectangle toBounds = getToAgentBounds();
        if (xDist >= 0 && Math.abs(yDist) <= Math.abs(xDist)) {
            threshold = 40 + fromBounds.width / 2 + toBounds.width / 2;
            if (xDist < threshold) {
                return 1;
            }
            return 4;
        }
        if (xDist <= 0 && Math.abs(yDist) <= Math.abs(xDist)) {
            threshold = 40 + fromBounds.width / 2 + toBounds.width / 2;
            if (Math.abs(xDist) < threshold) {
                return 1;
            }
            return 2;
        }
        if (yDist >= 0 && Math.abs(xDist) <= Math.abs(yDist)) {
            threshold = 40 + fromBounds.width / 2 + toBounds.width / 2;
            if (yDist < threshold) {
                return 4;
            }
            return 3;
        }
        if (yDist <= 0 && Math.abs(xDist) <= Math.abs(yDist)) {
            threshold = 40 + fromBounds.width / 2 + toBounds.width / 2;
            // Source close above: enter from the right when the source lies to the left (xDist <
            // 0), otherwise from the left.
            if (Math.abs(yDist) < threshold) {
                if (xDist < 0) {
                    return 4;
                }
                return 2;
            }
            return 1;
        }
        return -1;
    }

    /**
     * Get the link should come out from the starting point.
     */
    public Point getFromPoint() {
        // Moves the center to the middle of the chosen side; the int cast truncates, so center x
        // 100 and width 31 give x 115.
        Point result = this.getFromAgentCenter();
        // Get the direction of the link out of the node
        int direct = this.getFromDirection();
        Rectangle bounds = this.getFromAgentBounds();
        if (direct == 4) {
            result.x = (int) (result.x + bounds.getWidth() / 2);
        }

        if (direct == 2) {
            result.x = (int) (result.x - bounds.getWidth() / 2);
        }

        if (direct == 1) {
            result.y = (int) (result.y - bounds.getHeight() / 2);
        }

        if (direct == 3) {
            result.y = (int) (result.y + bounds.getHeight() / 2);
        }

        return result;
    }

    /**
     * Get the link to which the destination point of arrival.
     */
    public Point getToPoint() {
        // Get the center of the destination node as the destination of the link
        Point result = this.getToAgentCenter();
        Rectangle bounds=getToAgentBounds();
        // Get the direction of the link to the node
        int direct = this.getToDirection();
        if (direct == 4) {
            result.x = (int) (result.x + bounds.getWidth() / 2);
        }
        if (direct == 2) {
            result.x = (int) (result.x - bounds.getWidth() / 2);
        }
        if (direct == 1) {
            result.y = (int) (result.y - bounds.getHeight() / 2);
        }
        if (direct == 3) {
            result.y = (int) (result.y + bounds.getHeight() / 2);
        }
        return result;

    }
    /**
     * Pixels the inflexion points stand out beyond the node edge, on the same side as the end
     * point.
     */
    protected static final int INFLEXION_OFFSET = 20;

    /**
     * Get the link from the outgoing node after the turning point.
     */
    public Point getFromInflexion() {
        // Same side as getFromPoint, pushed INFLEXION_OFFSET further out: a right exit from center
        // x 100 with width 40 puts the inflexion at x 140.
        Point result = this.getFromAgentCenter();
        // Get the direction of the link out of the node
        int direct = this.getFromDirection();
        Rectangle bounds = this.getFromAgentBounds();
        if (direct == 4) {
            result.x = (int) (result.x + bounds.getWidth() / 2);
            result.x += INFLEXION_OFFSET;
        }

        if (direct == 2) {
            result.x = (int) (result.x - bounds.getWidth() / 2);
            result.x -= INFLEXION_OFFSET;
        }

        if (direct == 1) {
            result.y = (int) (result.y - bounds.getHeight() / 2);
            result.y -= INFLEXION_OFFSET;
        }

        if (direct == 3) {
            result.y = (int) (result.y + bounds.getHeight() / 2);
            result.y += INFLEXION_OFFSET;
        }

        return result;
    }

    /**
     * Get the link before the arrival node of the corner.
     */
    public Point getToInflexion() {
        // Get the center of the destination node as the destination of the link
        Point result = this.getToAgentCenter();
        // Get the direction of the link to the node
        int direct = this.getToDirection();
        Rectangle bounds = this.getToAgentBounds();
        if (direct == 4) {
            result.x = (int) (result.x + bounds.getWidth() / 2);
            result.x += INFLEXION_OFFSET;
        }

        if (direct == 2) {
            result.x = (int) (result.x - bounds.getWidth() / 2);
            result.x -= INFLEXION_OFFSET;
        }

        if (direct == 1) {
            result.y = (int) (result.y - bounds.getHeight() / 2);
            result.y -= INFLEXION_OFFSET;
        }

        if (direct == 3) {
            result.y = (int) (result.y + bounds.getHeight() / 2);
            result.y += INFLEXION_OFFSET;
        }

        return result;
    }

    /**
     * Gets the polyline that makes up the link.
     */
    @Override
    public GeneralPath getPath() {
        // The path is cached; the four point fields are refreshed only when it is rebuilt here.
        if (path != null) {
            return path;
        }

        path = new GeneralPath();
        fromPoint = this.getFromPoint();
        fromInflexion = this.getFromInflexion();
        toInflexion = this.getToInflexion();
        toPoint = this.getToPoint();
        path.moveTo(fromPoint.x, fromPoint.y);
        path.lineTo(fromInflexion.x, fromInflexion.y);
        path.lineTo(toInflexion.x, toInflexion.y);
        path.lineTo(toPoint.x, toPoint.y);
        return path;
    }

    /**
     * Draw arrows, rewrite the base class method
     * 
     * @see LinkUI#paintArrows(Graphics2D)
     */
    @Override
    protected void paintArrows(Graphics2D g2d) {
        // Returns before building the path when no arrow is wanted.
        if (fromArrow == false && toArrow == false) {
            return;
        }
        GeneralPath path = getPath();
        if (path == null) {
            return;
        }
        // draw the arrow of the starting node.
        if (fromArrow) {
            Rectangle2D fromBounds = getFromAgentBounds();
            double angle = U.B(fromPoint, fromInflexion);

            // No source arrow is painted when U.A returns null.
            double[] intersectPoint = U.A(fromPoint.getX(), fromPoint.getY(), fromInflexion.getX(), fromInflexion.getY(), fromBounds);
            if (intersectPoint != null) {
                int direct = this.getFromDirection();
                if (direct != 2) {
                    angle = angle + Math.PI;
                }
                this.network.getArrowPainter().paint(g2d, this, angle, intersectPoint[0], intersectPoint[1]);
            }
        }
        // draw the arrow of the ending node
        if (toArrow) {
            Rectangle2D toBounds = getToAgentBounds();
            double angle = U.B(toInflexion, toPoint);
            double[] intersectPoint = U.A(toInflexion.getX(), toInflexion.getY(), toPoint.getX(), toPoint.getY(), toBounds);
            if (intersectPoint != null) {
                int direct = this.getToDirection();
                if (direct == 4) {
                    angle = Math.PI + angle;
                }
                this.network.getArrowPainter().paint(g2d, this, angle, intersectPoint[0], intersectPoint[1]);
            }
        }
    }

    /**
     * @see LinkUI#getCenterPoint()
     * @return a Point element which is the coordinates 
     * of the midpoint of the polyline
     */
    @Override
    public Point getCenterPoint() {
        if (centerPoint == null) {
        	// Midpoint of the middle segment between the inflexions, e.g. (100, 40) and (300, 80)
        	// give (200, 60); computed once and then cached.
        	Point firstInflexion = this.getFromInflexion();
        	Point secondInflexion = this.getToInflexion();
	        centerPoint = new Point((firstInflexion.x + secondInflexion.x) / 2, (firstInflexion.y + secondInflexion.y) / 2);
        }
        // A clone is returned so callers cannot move the cached point.
        return (Point) centerPoint.clone();
    }

    /**
     * @see LinkUI#getAngle()
     * @return the angle of the link
     */
    public double getAngle() {
        if (linkAngle == null) {
            // Angle of the middle segment, computed once and kept in linkAngle.
            Point firstInflexion = this.getFromInflexion();
            Point secondInflexion = this.getToInflexion();
            linkAngle = new Double(U.B(firstInflexion, secondInflexion));
        }
        return linkAngle.doubleValue();
    }
}
