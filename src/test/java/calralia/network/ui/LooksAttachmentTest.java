/*
 * Checks the attachments an element UI carries: a message window balloon placed at one of four
 * corners of its element, and icon attachments laid out at nine keypad positions. Attachments
 * appear through client properties or a registered attachment name. They are read back through
 * attachments(), and they disappear when the property is cleared, the name is removed or the
 * balloon is clicked.
 */
package calralia.network.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JTextPane;

import org.junit.Test;

import calralia.CalraLiaUtil;
import calralia.Link;
import calralia.MessageWindow;
import calralia.Node;
import calralia.TUIManager;
import calralia.network.TNetwork;
import calralia.network.TNetworkTest;

public class LooksAttachmentTest {

	/**
	 * Returns the single attachment, or null if there is none, and fails the test if there is more
	 * than one.
	 */
	static Attachment only(ElementUI ui) {
		Iterator it = ui.attachments();
		Attachment a = it.hasNext() ? (Attachment) it.next() : null;
		assertFalse(it.hasNext());
		return a;
	}

	@Test
	public void messageWindowShowsAtCornerAndClosesOnClick() {
		TNetwork network = new TNetwork();
		Node node = LooksNodeTest.add(network, new Node(), 200, 100, 40, 40);
		node.putClientProperty("messageWindow", new MessageWindow("hello", MessageWindow.HOTSPOT_TOP_LEFT));
		Attachment balloon = only(network.getElementUI(node));
		Rectangle r = balloon.getBounds();
		// the tail's tip at the top-left corner
		assertEquals(200 + 15, r.x + r.width);
		assertEquals(100, r.y + r.height);
		BufferedImage image = LooksNodeTest.paint(network, 300, 200);
		assertFalse(Color.white.equals(LooksNodeTest.rgb(image, r.x + 3, r.y + 3)));
		// One single click inside the balloon is expected to clear the property and drop the
		// attachment.
		TNetworkTest.click(network, new Point(r.x + 10, r.y + 10), 1, 0);
		assertNull(node.getClientProperty("messageWindow"));
		assertNull(only(network.getElementUI(node)));

		Node to = LooksNodeTest.add(network, new Node(), 300, 100, 20, 20);
		Link link = new Link(node, to);
		network.getDataBox().addElement(link);
		link.putClientProperty("messageWindow", new MessageWindow("on a link", MessageWindow.HOTSPOT_BUTTOM_RIGHT));
		ElementUI ui = network.getElementUI(link);
		Point centre = ui.getHotspot();
		r = only(ui).getBounds();
		// For a link, the balloon's top-left is 15 left of the link's hotspot and level with it.
		assertEquals(new Point(centre.x - 15, centre.y), r.getLocation());
	}

	@Test
	public void balloonPlacementTailAndHotspotCheck() {
		TNetwork network = new TNetwork();
		ElementUI ui = network.getElementUI(LooksNodeTest.add(network, new Node(), 100, 100, 40, 20));
		JTextPane text = new JTextPane();
		text.setText("some text");
		// The balloon is 30 wider than the text, and its height adds 15 for the tail.
		int w = text.getPreferredSize().width + 30;
		int h = text.getPreferredSize().height;
		// For hotspots 1 to 4, that is top-left, top-right, bottom-left and bottom-right of the
		// node spanning 100..140 by 100..120. Hotspot 1 ends 15 past x 100 above the node, hotspot
		// 2 starts 15 before x 140, and hotspots 3 and 4 start at the node's bottom, y = 120.
		Rectangle[] expected = { new Rectangle(100 - w + 15, 100 - h - 15, w, h + 15),
				new Rectangle(140 - 15, 100 - h - 15, w, h + 15), new Rectangle(100 - w + 15, 120, w, h + 15),
				new Rectangle(140 - 15, 120, w, h + 15) };
		for (int hotspot = 1; hotspot <= 4; hotspot++) {
			assertEquals("hotspot " + hotspot, expected[hotspot - 1],
					new MessageWindowAttachment(ui, text, hotspot).getBounds());
		}
		// the tail base is 15 wide, 7 on a balloon at most 45 wide
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		MessageWindowAttachment wide = new MessageWindowAttachment(ui, text, 1);
		// contains is checked only after a paint of each balloon.
		wide.paint(image.createGraphics());
		assertTrue(wide.contains(100 - 5, 100 - 7));
		MessageWindowAttachment narrow = new MessageWindowAttachment(ui, new JTextPane(), 1);
		narrow.paint(image.createGraphics());
		assertFalse(narrow.contains(100 - 5, 100 - 7));
		// An empty text pane gives a narrow balloon. The tail point at (95,93) falls outside it,
		// while (99,93), closer to the corner, is still inside.
		assertTrue(narrow.contains(100 - 1, 100 - 7));

		// Hotspots outside 1 to 4 are expected to throw IllegalArgumentException.
		int[] wrong = { 0, 5 };
		for (int i = 0; i < wrong.length; i++) {
			try {
				new MessageWindowAttachment(ui, text, wrong[i]);
				fail();
			} catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void iconAttachmentsByNameUrlAndIconAtEachPosition() {
		TNetwork network = new TNetwork();
		Node node = LooksNodeTest.add(network, new Node(), 100, 100, 40, 40);
		BufferedImage red = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics g = red.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 10, 10);
		ImageIcon icon = new ImageIcon(red);
		CalraLiaUtil.registerImageIcon("looks.test.icon", icon);
		TUIManager.registerAttachment("looks.test", "looks.test.icon", 9, 2, 3);
		node.addAttachment("looks.test");
		ElementUI ui = network.getElementUI(node);
		LayoutedIconAttachment byName = (LayoutedIconAttachment) only(ui);
		assertSame(icon, byName.getIcon());
		// Position 9 is top-right: x = 140 - 10 - 2 = 128 for a 10-wide icon with x offset 2, and
		// y = 100 + 3 = 103.
		assertEquals(new Rectangle(128, 103, 10, 10), byName.getBounds());
		BufferedImage image = LooksNodeTest.paint(network, 200, 200);
		assertEquals(Color.red, LooksNodeTest.rgb(image, 130, 105));
		node.removeAttachment("looks.test");
		assertNull(only(ui));

		// positions 1..9 like a numeric keypad over the bounds (7 top-left, 1 bottom-left), offsets inward; -1 the centre
		int[] xs = { 102, 115, 128 };
		int[] ys = { 103, 115, 127 };
		for (int position = 1; position <= 9; position++) {
			// The corner positions come from the tables. Position 1, for example, gives (102,127):
			// the left side plus 2, and the bottom minus the icon and 3.
			Point at = new Point(xs[(position - 1) % 3], ys[2 - (position - 1) / 3]);
			// In the middle column the x offset is added to the centred 115, giving 117. In the
			// middle row the y offset gives 115 + 3 = 118.
			if (position % 3 == 2) {
				at.x = 117;
			}
			if ((position - 1) / 3 == 1) {
				at.y = 118;
			}
			assertEquals("position " + position, at,
					new LayoutedIconAttachment("a", ui, "looks.test.icon", position, 2, 3).getBounds().getLocation());
			assertEquals(at, new LayoutedIconAttachment("b", ui, icon, position, 2, 3).getBounds().getLocation());
		}
		assertEquals(new Point(115, 115), new LayoutedIconAttachment("c", ui, icon).getBounds().getLocation());
		// With no icon there are no bounds at all.
		assertNull(new LayoutedIconAttachment("d", ui).getBounds());
	}
}
