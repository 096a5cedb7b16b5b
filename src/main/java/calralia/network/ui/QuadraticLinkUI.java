/*
 * Replaces the flexion path with two quadratic curves that meet at the midpoint of the endpoints,
 * each bent toward one inflexion point; the result is cached in path.
 */
package calralia.network.ui;

import java.awt.Point;
import java.awt.geom.GeneralPath;

import calralia.Link;
import calralia.network.TNetwork;

public class QuadraticLinkUI extends FlexionLinkUI {

	public QuadraticLinkUI(TNetwork network, Link link) {
		super(network, link);
	}

	public GeneralPath getPath() {
		if (this.path != null) {
			return this.path;
		}

		super.getPath(); // fills the points paintArrows reads
		// The path built by the superclass is dropped and rebuilt here.
		this.path = new GeneralPath();

		Point fromPoint = this.getFromPoint();
		Point fromInflexion = this.getFromInflexion();
		Point toInflexion = this.getToInflexion();
		Point toPoint = this.getToPoint();
		// Integer division rounds the midpoint down for positive sums: from (0,0) to (7,3) gives
		// (3,1).
		Point middlePoint = new Point((toPoint.x + fromPoint.x) / 2, (toPoint.y + fromPoint.y) / 2);

		this.path.moveTo(fromPoint.x, fromPoint.y);
		this.path.quadTo(fromInflexion.x, fromInflexion.y, middlePoint.x, middlePoint.y);
		this.path.quadTo(toInflexion.x, toInflexion.y, toPoint.x, toPoint.y);

		return this.path;
	}
}
