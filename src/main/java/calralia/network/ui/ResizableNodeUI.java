/*
 * Replaces NodeUI's image painting with paintCustomDraw. It fills and then outlines getBodyShape()
 * with colours read from the element's custom.draw properties. The antialias hint is restored at
 * the end, so later painting on the same Graphics2D sees the old setting.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;

import calralia.Node;
import calralia.base.A.B.G;
import calralia.network.TNetwork;

/**
 * A node drawn by code instead of an image: its body is filled with the custom fill colour (or
 * a gradient when a gradient colour is set) and outlined with the custom outline colour.
 */
public class ResizableNodeUI extends NodeUI {

	public ResizableNodeUI(TNetwork network, Node node) {
		super(network, node);
	}

	/**
	 * Only the custom drawing is done; the node image of NodeUI.paintBody is never painted here.
	 */
	public void paintBody(Graphics2D g) {
		paintCustomDraw(g);
	}

	protected void paintCustomDraw(Graphics2D g2d) {
		Shape shape = getBodyShape();
		if (shape == null) {
			return;
		}
		// The hint is saved so it can be put back at the end. The early return above comes before
		// any change, so nothing needs restoring there.
		Object oldAntialias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, G.B(element, "custom.draw.antialias")
				? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		Color fill = getPaintBodyColor(G.J(element, "custom.draw.fill.color"));
		Color gradient = G.J(element, "custom.draw.gradient.color");
		Paint paint = fill;
		// A set gradient colour takes over from the flat fill, and the network's gradient factory
		// builds the paint when one exists. Otherwise a vertical gradient runs from the gradient
		// colour at the shape's top to the fill at its bottom. For example, bounds with y 10 and
		// height 30 go from y 10 to y 40.
		if (gradient != null) {
			if (network.getGradientFactory() != null) {
				paint = network.getGradientFactory().createPaint(this);
			} else {
				Rectangle r = shape.getBounds();
				paint = new GradientPaint(r.x, r.y, gradient, r.x, r.y + r.height, fill);
			}
		}
		// A null paint skips the fill and leaves only the outline, for example when neither a fill
		// nor a gradient colour is set.
		if (paint != null) {
			g2d.setPaint(paint);
			g2d.fill(shape);
		}
		Color outline = getPaintOutlineColor(G.J(element, "custom.draw.outline.color"));
		if (outline != null) {
			g2d.setColor(outline);
			g2d.draw(shape);
		}
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialias);
	}
}
