package calralia.network.ui;

import java.awt.Point;
import java.awt.geom.GeneralPath;

import calralia.Link;
import calralia.network.TNetwork;

public class QuadraticLinkUI extends FlexionLinkUI {

	public QuadraticLinkUI(TNetwork network, Link link) {
		super(network, link);
	}

	/**
	 * Cached after the first build.
	 */
	public GeneralPath getPath() {
		if (this.path != null) {
			return this.path;
		}

		super.getPath(); // fills the points paintArrows reads
		this.path = new GeneralPath();

		Point p1 = this.getFromPoint();
		Point p2 = this.getFromInflexion();
		Point p4 = this.getToInflexion();
		Point p5 = this.getToPoint();
		// The two quadratic curves meet at the midpoint of the end points; integer division
		// truncates.
		Point p3 = new Point((p5.x + p1.x) / 2, (p5.y + p1.y) / 2);

		this.path.moveTo(p1.x, p1.y);
		this.path.quadTo(p2.x, p2.y, p3.x, p3.y);
		this.path.quadTo(p4.x, p4.y, p5.x, p5.y);

		return this.path;
	}
}
