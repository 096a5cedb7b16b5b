/*
 * Checks how node-like elements look and react when painted in a TNetwork. This covers an off-page
 * connector's diamond, icon hit area and scroll on double click; a ShapeNode's polygon and its
 * selection handles; a group's border around its members while expanded; and body, hotspot and
 * fill taken from a network's ShapeFactory and GradientFactory. Most checks paint the whole
 * network with TNetworkTest.paint and read single pixels. The group border is painted directly
 * onto a white image.
 */
package calralia.network.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.Test;

import calralia.Element;
import calralia.Group;
import calralia.Node;
import calralia.OffPageConnector;
import calralia.ShapeNode;
import calralia.network.GradientFactory;
import calralia.network.ShapeFactory;
import calralia.network.TNetwork;
import calralia.network.TNetworkTest;

public class LooksNodeTest {

	static BufferedImage paint(TNetwork network, int w, int h) {
		// The renderer is sized first, so the image has the requested width and height.
		network.getRenderer().setSize(w, h);
		return TNetworkTest.paint(network);
	}

	static Color rgb(BufferedImage image, int x, int y) {
		return new Color(image.getRGB(x, y));
	}

	static Node add(TNetwork network, Node node, int x, int y, int w, int h) {
		node.setLocation(x, y);
		node.setSize(w, h);
		network.getDataBox().addElement(node);
		return node;
	}

	@Test
	public void offPageConnectorDrawsDiamondHitsIconAndScrollsToSource() {
		TNetwork network = new TNetwork();
		Node source = add(network, new Node(), 1500, 1500, 40, 40);
		OffPageConnector connector = (OffPageConnector) add(network, new OffPageConnector(), 0, 0, 40, 40);
		connector.setSource(source);
		connector.putCustomDrawFillColor(Color.white);
		connector.putCustomDrawOutlineColor(Color.red);
		// Anti-aliasing is off, so outline pixels have exactly the outline colour and can be
		// compared with equals.
		connector.putClientProperty("custom.draw.antialias", Boolean.FALSE);
		BufferedImage image = paint(network, 60, 60);
		// the inner diamond's left and top corners, its centre unpainted
		assertEquals(Color.red, rgb(image, 10, 20));
		assertEquals(Color.red, rgb(image, 20, 10));
		assertEquals(Color.white, rgb(image, 20, 20));

		// a node smaller than the icon: the icon, at the bottom-left, reaches above the node
		int iconHeight = OffPageConnector.ICON_SHORT_CUT.getIconHeight();
		connector.setSize(4, 4);
		ElementUI ui = network.getElementUI(connector);
		// For a 4 by 4 node, the icon's bottom stays on the node's bottom, y = 4, so the hit area
		// starts exactly iconHeight above it and not one pixel higher.
		assertTrue(ui.contains(1, 4 - iconHeight));
		assertFalse(ui.contains(1, 4 - iconHeight - 1));

		JFrame frame = new JFrame();
		network.setPreferredSize(new Dimension(200, 200));
		frame.getContentPane().add(network);
		frame.pack();
		TNetworkTest.click(network, new Point(1, 1), 1, 0);
		// A single click leaves the view at the origin.
		assertEquals(new Point(0, 0), network.getViewport().getViewPosition());
		TNetworkTest.click(network, new Point(1, 1), 2, 0);
		Rectangle view = network.getViewport().getViewRect();
		// The frame is disposed before the assertion, so a failure does not leave it open.
		frame.dispose();
		assertTrue(view + "", view.contains(source.getBounds()));
	}

	@Test
	public void shapeNodeIsItsPolygonWithHandlesWhenSelected() {
		TNetwork network = new TNetwork();
		ShapeNode node = new ShapeNode();
		node.setPoints(Arrays.asList(new Point[] { new Point(10, 10), new Point(50, 10), new Point(10, 50) }));
		network.getDataBox().addElement(node);
		node.putCustomDrawFillColor(Color.green);
		BufferedImage image = paint(network, 70, 70);
		assertEquals(Color.green, rgb(image, 20, 20));
		// (45,45) lies past the triangle's long side, where x + y = 90 > 60.
		assertEquals(Color.white, rgb(image, 45, 45));
		assertEquals(Color.white, rgb(image, 52, 12));
		assertTrue(network.getElementUI(node).contains(20, 20));
		assertFalse(network.getElementUI(node).contains(45, 45));

		node.setSelected(true);
		image = paint(network, 70, 70);
		// While selected, a handle is painted near the vertex (50,10).
		assertFalse(Color.white.equals(rgb(image, 52, 12)));
		ShapeBorderUI border = (ShapeBorderUI) network.getElementUI(node).getBorderUI();
		// A point within a few pixels of a vertex gives that vertex's index, and points away from
		// all vertices or null give -1.
		assertEquals(1, border.getPointIndex(new Point(52, 12)));
		assertEquals(2, border.getPointIndex(new Point(7, 47)));
		assertEquals(-1, border.getPointIndex(new Point(30, 30)));
		assertEquals(-1, border.getPointIndex(null));
		// The polygon spans 10 to 50, so these bounds reach 3 beyond every vertex.
		assertEquals(new Rectangle(7, 7, 46, 46), border.getBounds());
	}

	static boolean inkedColumn(BufferedImage image, int x, int y0, int y1) {
		// Returns true if any pixel in column x, from y0 to y1 inclusive, is not white.
		for (int y = y0; y <= y1; y++) {
			if (image.getRGB(x, y) != Color.white.getRGB()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void groupBorderAroundMembersWhileExpanded() {
		TNetwork network = new TNetwork();
		Group group = (Group) add(network, new Group(), 100, 100, 20, 20);
		add(network, new Node(), 30, 30, 20, 20).setParent(group);
		add(network, new Node(), 60, 50, 20, 20).setParent(group);
		group.setExpanded(true);
		GroupUI ui = (GroupUI) network.getElementUI(group);
		DefaultBorderUI border = ui.getBorderUI();
		assertTrue(border instanceof GroupBorderUI);
		// The members cover 30..80 by 30..70, and the expanded shape is that union grown by 10 on
		// every side: 20..90 by 20..80.
		assertEquals(new Rectangle(20, 20, 70, 60), ui.getShape().getBounds());

		BufferedImage image = new BufferedImage(140, 140, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 140, 140);
		border.paintBorder(g);
		assertTrue(inkedColumn(image, 20, 35, 65));
		// While expanded, nothing is drawn around the group's own square at 100..120.
		assertFalse(inkedColumn(image, 98, 95, 125));

		group.setExpanded(false);
		g.setColor(Color.white);
		g.fillRect(0, 0, 140, 140);
		border.paintBorder(g);
		g.dispose();
		assertFalse(inkedColumn(image, 20, 35, 65));
		// Once collapsed, the border moves to the group's own bounds, just left of x = 100.
		assertTrue(inkedColumn(image, 98, 100, 120));
	}

	@Test
	public void shapeAndGradientFactoriesGiveBodyHotspotAndFill() {
		TNetwork network = new TNetwork();
		OffPageConnector node = (OffPageConnector) add(network, new OffPageConnector(), 0, 0, 40, 40);
		node.putCustomDrawFillColor(Color.blue);
		node.putClientProperty("custom.draw.gradient.color", Color.yellow);
		BufferedImage image = paint(network, 60, 60);
		// no factory: vertical gradient from the gradient colour down to the fill colour
		assertTrue(rgb(image, 30, 1).getRed() > 200 && rgb(image, 30, 38).getBlue() > 200);
		network.setShapeFactory(new ShapeFactory() {
			public Shape createBodyShape(Element element) {
				return new Ellipse2D.Double(0, 0, 40, 40);
			}

			public Shape createSelectionShape(Element element) {
				return new Rectangle(0, 0, 50, 50);
			}

			public Point createHotspot(Element element) {
				return new Point(5, 6);
			}
		});
		network.setGradientFactory(new GradientFactory() {
			public Paint createPaint(BaseElementUI ui) {
				return Color.magenta;
			}
		});
		image = paint(network, 60, 60);
		assertEquals(Color.magenta, rgb(image, 30, 10));
		// (38,2) is inside the 40 square but outside the factory's circle, so it is neither
		// painted nor hit.
		assertEquals(Color.white, rgb(image, 38, 2));
		ElementUI ui = network.getElementUI(node);
		assertFalse(ui.contains(38, 2));
		assertEquals(new Point(5, 6), ui.getHotspot());
		// The selection rectangle's right edge at x = 50 is drawn only once the node is selected.
		assertFalse(inkedColumn(image, 50, 5, 45));
		node.setSelected(true);
		assertTrue(inkedColumn(paint(network, 60, 60), 50, 5, 45));
	}
}
