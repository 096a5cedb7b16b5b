/*
 * Builds a trail's outline by chaining the paths of each of its links, looked up through the
 * network renderer, then shifting the whole result 10 pixels right and down. Nothing is cached;
 * every call rebuilds the path.
 */
package calralia.network.ui;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.Iterator;

import calralia.Link;
import calralia.Trail;
import calralia.network.TNetwork;

public class TrailUI extends LinkUI {
	private Trail trail = null;

	public TrailUI(TNetwork network, Trail trail) {
		super(network, trail);
		this.trail = trail;
	}

	public GeneralPath getPath() {
		GeneralPath path = new GeneralPath();

		Iterator it = this.trail.iterator();
		while (it.hasNext()) {
			Link link = (Link) it.next();
			LinkUI linkUI = (LinkUI) this.network.getRenderer().getElementUI(
					link);

			GeneralPath linkPath = linkUI.getPath();
			// Passing true joins each link's start to the previous end with a line instead of
			// starting a new subpath.
			path.append(linkPath, true);
		}

		// A link point at (0,0) lands at (10,10) in the trail.
		AffineTransform at = AffineTransform.getTranslateInstance(10, 10);
		path = (GeneralPath) path.createTransformedShape(at);

		return path;
	}
}
