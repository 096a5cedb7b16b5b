/*
 * Draws a Group in one of two ways, chosen by Q.C(element). When it is false, NodeUI's painting,
 * bounds and hit test are used unchanged. When it is true, the group becomes a translucent rounded
 * box, worked out again from its children's bounds on every getBounds, contains and paint call.
 * Its selection border comes from GroupBorderUI.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.util.List;

import calralia.Element;
import calralia.Group;
import calralia.base.A.B.G;
import calralia.base.A.B.Q;
import calralia.network.TNetwork;

/**
 * Draws a Group: its image while collapsed; expanded, a rounded box around its members.
 */
public class GroupUI extends NodeUI {

	/** Gap between the members' bounds and the expanded group's box. */
	protected static final int GAP = 10;

	public GroupUI(TNetwork network, Group group) {
		super(network, group);
	}

	/**
	 * @return expanded: a rounded box around the members' bounds; else (or without placed
	 *         members) the group's bounds
	 */
	public Shape getShape() {
		Rectangle r = null;
		if (Q.C(element)) {
			List children = element.getChildren();
			// Children without bounds are skipped and the rest are unioned: (0,0,10,10) and
			// (30,20,10,10) give (0,0,40,30).
			for (int i = 0; i < children.size(); i++) {
				Rectangle b = ((Element) children.get(i)).getBounds();
				if (b != null) {
					if (r == null) {
						r = new Rectangle(b);
					} else {
						r.add(b);
					}
				}
			}
		}
		if (r == null) {
			return element.getBounds();
		}
		// The union grows by GAP on every side, so (0,0,40,30) becomes (-10,-10,60,50), and the
		// corners use a 20-pixel arc.
		r.grow(GAP, GAP);
		return new RoundRectangle2D.Double(r.x, r.y, r.width, r.height, GAP * 2, GAP * 2);
	}

	public Rectangle getBounds() {
		return Q.C(element) ? getShape().getBounds() : super.getBounds();
	}

	public boolean contains(int x, int y) {
		return Q.C(element) ? getShape().contains(x, y) : super.contains(x, y);
	}

	public void paintBody(Graphics2D g) {
		if (!Q.C(element)) {
			super.paintBody(g);
			return;
		}
		Shape shape = getShape();
		Object old = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color fill = getPaintBodyColor(G.J(element, "custom.draw.fill.color"));
		// The fill keeps the configured hue but uses alpha 48 out of 255, so whatever lies under
		// the box shows through.
		g.setColor(new Color(fill.getRed(), fill.getGreen(), fill.getBlue(), 48));
		g.fill(shape);
		g.setColor(getPaintOutlineColor(G.J(element, "custom.draw.outline.color")));
		g.draw(shape);
		// The antialiasing hint is restored, so later painting on the same graphics is unaffected.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, old);
	}

	public DefaultBorderUI getBorderUI() {
		return new GroupBorderUI(this);
	}
}
