/*
 * Routes a link as an L-shaped path from the from point to a corner and on to the to point. For
 * X_TO_Y the corner takes the from x and the to y; otherwise it takes the to x and the from y.
 * When the link is one of several in a bundle and is not the bundle agent, its endpoints are
 * shifted by the bundle offset, which spreads the parallel links apart. getPath caches the path
 * and stores the three points that paintArrows reads, so arrows rely on getPath having run first.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import calralia.OrthogonalLink;
import calralia.base.A.B.U;
import calralia.base.OrthogonalLinkDirectionType;
import calralia.network.TNetwork;

public class OrthogonalLinkUI extends LinkUI {

	public OrthogonalLinkUI(TNetwork network, OrthogonalLink link) {
		super(network, link);
	}

	public Point getFromPoint() {
		Point p = getFromAgentCenter();
		// A single link or the bundle agent keeps the unshifted agent centre.
		if (this.getBundleSize() == 1 || this.isBundleAgent()) {
			return p;
		}
		int offset = getBundleYOffset();

		// For X_TO_Y the first segment is vertical, because the corner shares the from x, so the
		// offset is applied to x.
		if (OrthogonalLinkDirectionType.X_TO_Y.equals(this
				.getOrthogonalLink().getLinkOrthogonalDirection())) {
			return new Point(p.x + offset, p.y);
		}
		return new Point(p.x, p.y + offset);

	}

	public Point getToPoint() {
		Point p = this.getToAgentCenter();
		if (this.getBundleSize() == 1 || this.isBundleAgent()) {
			return p;
		}

		int offset = this.getBundleYOffset();
		Point pFrom = this.getFromPoint();

		if (OrthogonalLinkDirectionType.X_TO_Y.equals(this
				.getOrthogonalLink().getLinkOrthogonalDirection())) {
			// The sign of the offset flips with the quadrant of the to point. For example, with
			// X_TO_Y, offset 5, from (0,0) and to (-10,20), the to point lies left and below,
			// giving (-10,25).
			if (p.x < pFrom.x) {
				if (p.y > pFrom.y) {
					return new Point(p.x, p.y + offset);
				}
				return new Point(p.x, p.y - offset);
			}
			if (p.y > pFrom.y) {
				return new Point(p.x, p.y - offset);
			}
			return new Point(p.x, p.y + offset);
		}

		if (p.x < pFrom.x) {
			if (p.y > pFrom.y) {
				return new Point(p.x + offset, p.y);
			}
			return new Point(p.x - offset, p.y);
		}
		if (p.y > pFrom.y) {
			return new Point(p.x - offset, p.y);
		}
		return new Point(p.x + offset, p.y);
	}

	/**
	 * These are set only by getPath and are read by paintArrows; they stay null until getPath
	 * runs.
	 */
	private Point fromPt = null;
	private Point cornerPt = null;
	private Point toPt = null;

	public GeneralPath getPath() {
		// A cached path keeps the endpoints from the first computation until path is set back to
		// null.
		if (this.path != null) {
			return this.path;
		}
		this.path = new GeneralPath();
		this.fromPt = this.getFromPoint();
		this.cornerPt = this.computeCornerPoint();
		this.toPt = this.getToPoint();

		this.path.moveTo(this.fromPt.x, this.fromPt.y);
		this.path.lineTo(this.cornerPt.x, this.cornerPt.y);
		this.path.lineTo(this.toPt.x, this.toPt.y);

		return this.path;
	}

	// 1 -> from top to bottom
	// 2 -> from right to left
	// 3 -> from bottom to top
	// 4 -> from left to right
	protected int getDirection(Point from, Point to) {
		// Screen y grows downward, so a from point with the smaller y means the segment runs top
		// to bottom. Returns -1 when the points share neither axis; paintArrows then matches no
		// branch.
		if (from.x == to.x) {
			if (from.y < to.y) {
				return 1;
			}
			return 3;
		} else if (from.y == to.y) {
			if (from.x < to.x) {
				return 4;
			}
			return 2;
		}

		return -1;
	}

	/**
	 * The arrow sits half the agent's height or width from the endpoint, which is the agent
	 * centre. For direction 1 (the segment runs down), the angle is -π/2 and y is centre plus half
	 * the height, so the arrow sits at the agent's bottom edge.
	 */
	protected void paintArrows(Graphics2D g2d) {
		if (!this.fromArrow && !this.toArrow) {
			return;
		}

		GeneralPath path = this.getPath();
		if (path == null) {
			return;
		}

		double x = 0;
		double y = 0;
		double angle = 0;

		if (this.fromArrow) {
			Rectangle2D fromBounds = this.getFromAgentBounds();
			int direction = this.getDirection(this.fromPt, this.cornerPt);

			if (direction == 1) {// top to bottom
				angle = -Math.PI / 2;
				x = this.fromPt.x;
				y = this.fromPt.y + fromBounds.getHeight() / 2;
			} else if (direction == 3) { // bottom to top
				angle = Math.PI / 2;
				x = this.fromPt.x;
				y = this.fromPt.y - fromBounds.getHeight() / 2;
			} else if (direction == 2) { // right to left
				angle = 0;
				x = this.fromPt.x - fromBounds.getWidth() / 2;
				y = this.fromPt.y;
			} else if (direction == 4) { // left to right
				angle = Math.PI;
				x = this.fromPt.x + fromBounds.getWidth() / 2;
				y = this.fromPt.y;
			}

			this.network.getArrowPainter()
					.paint(g2d, this, angle, x, y);
		}

		if (this.toArrow) {
			Rectangle2D toBounds = this.getToAgentBounds();
			// Direction is measured from toPt toward the corner, so the same table puts the arrow
			// on the to agent's side facing the corner.
			int direction = this.getDirection(this.toPt, this.cornerPt);

			if (direction == 1) {// top to bottom
				angle = -Math.PI / 2;
				x = this.toPt.x;
				y = this.toPt.y + toBounds.getHeight() / 2;
			} else if (direction == 3) { // bottom to top
				angle = Math.PI / 2;
				x = this.toPt.x;
				y = this.toPt.y - toBounds.getHeight() / 2;
			} else if (direction == 2) { // right to left
				angle = 0;
				x = this.toPt.x - toBounds.getWidth() / 2;
				y = this.toPt.y;
			} else if (direction == 4) { // left to right
				angle = Math.PI;
				x = this.toPt.x + toBounds.getWidth() / 2;
				y = this.toPt.y;
			}

			this.network.getArrowPainter().paint(g2d, this, angle, x, y);
		}
	}

	private Point computeCornerPoint() {
		Point fromPoint = this.getFromPoint();
		Point toPoint = this.getToPoint();

		// With from (0,0) and to (30,40), X_TO_Y gives the corner (0,40), so the path goes
		// vertical then horizontal; otherwise the corner is (30,0).
		if (OrthogonalLinkDirectionType.X_TO_Y
				.equals(this.getOrthogonalLink().getLinkOrthogonalDirection())) {
			return new Point(fromPoint.x, toPoint.y);
		}
		return new Point(toPoint.x, fromPoint.y);
	}

	public OrthogonalLink getOrthogonalLink() {
		return (OrthogonalLink) this.getLink();
	}

	public Point getCenterPoint() {
		// The corner serves as the link's centre and is cached. A clone is returned so callers
		// cannot change the cached point.
		if (this.centerPoint == null) {
			this.centerPoint = this.computeCornerPoint();
		}
		return (Point) this.centerPoint.clone();
	}

	public double getAngle() {
		if (this.linkAngle == null) {
			Point fromPoint = this.getFromAgentCenter();
			Point toPoint = this.getToAgentCenter();
			// The angle is snapped to the nearest multiple of π/2. For example, 1.2 is 0.76
			// quarter turns, which rounds to 1, giving π/2. The result is cached in linkAngle.
			double angle = U.B(fromPoint, toPoint);
			double multiple = angle / (Math.PI / 2);
			this.linkAngle = Math.round(multiple) * (Math.PI / 2);
		}
		return this.linkAngle.doubleValue();
	}
}
