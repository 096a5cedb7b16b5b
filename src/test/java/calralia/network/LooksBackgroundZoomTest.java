/*
 * Checks network backgrounds and zoom. Each kind of background is painted behind the elements and
 * checked pixel by pixel. The zoom-to-rectangle toolbar button zooms so that a dragged rectangle
 * fills the view, and zoom listeners are told of each change. Pixels are read through
 * TNetworkTest.paint on a renderer sized to 100 x 100.
 */
package calralia.network;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JToolBar;

import org.junit.Test;

import calralia.CalraLiaUtil;
import calralia.Node;
import calralia.ZoomListener;
import calralia.background.ColorBackground;
import calralia.background.ImageBackground;
import calralia.background.TextureBackground;
import calralia.network.toolbar.BaseNetworkToggleButton;
import calralia.network.toolbar.NetworkZoomToRactangleButton;

public class LooksBackgroundZoomTest {

	/**
	 * The renderer is sized first because paint builds an image of the renderer's size; one pixel
	 * of that image is then read as a Color.
	 */
	static Color at(TNetwork network, int x, int y) {
		network.getRenderer().setSize(100, 100);
		return new Color(TNetworkTest.paint(network).getRGB(x, y));
	}

	@Test
	public void backgroundsPaintBehindTheElements() {
		TNetwork network = new TNetwork();
		Node node = new Node();
		node.setLocation(60, 60);
		node.setSize(20, 20);
		node.putBodyFill(true);
		node.putBodyColor(Color.black);
		network.getDataBox().addElement(node);
		network.setNetworkBackground(new ColorBackground(Color.red));
		assertEquals(Color.red, at(network, 10, 10));
		// The node covers 60 to 80 on both axes, so (70, 70) shows its black body over the red
		// background.
		assertEquals(Color.black, at(network, 70, 70));

		// a 2 x 1 image: blue, green
		BufferedImage tile = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		tile.setRGB(0, 0, Color.blue.getRGB());
		tile.setRGB(1, 0, Color.green.getRGB());
		CalraLiaUtil.registerImageIcon("looks.test.tile", new ImageIcon(tile));
		// The image is drawn once at its own size at the origin. (1, 0) is its green pixel, and
		// (3, 0), outside the 2 x 1 image, stays white.
		network.setNetworkBackground(new ImageBackground(tile));
		assertEquals(Color.green, at(network, 1, 0));
		assertEquals(Color.white, at(network, 3, 0));
		// Looked up by its registered name and, with true, spread over the whole 100-pixel view. x
		// 10 falls on the blue half and x 90 on the green half, and the node is still painted on
		// top.
		network.setNetworkBackground(new ImageBackground("looks.test.tile", true));
		assertEquals(Color.blue, at(network, 10, 10));
		assertEquals(Color.green, at(network, 90, 10));
		assertEquals(Color.black, at(network, 70, 70));

		// Three ways of building the same texture. Each repeats the 2-pixel tile, so an even x
		// such as 40 is blue and an odd x such as 41 is green.
		TextureBackground[] textures = { new TextureBackground(new TexturePaint(tile, new Rectangle(0, 0, 2, 1))),
				new TextureBackground(tile), new TextureBackground("looks.test.tile") };
		for (int i = 0; i < textures.length; i++) {
			network.setNetworkBackground(textures[i]);
			assertEquals(Color.blue, at(network, 40, 3));
			assertEquals(Color.green, at(network, 41, 3));
		}
	}

	@Test
	public void zoomToRectangleButtonZoomsOntoDraggedRectangle() {
		TNetwork network = new TNetwork();
		final List heard = new ArrayList();
		network.getZoomer().addZoomListener(new ZoomListener() {
			public void zoomChanged(double oldValue, double newValue) {
				heard.add(oldValue + ">" + newValue);
			}
		});
		JToolBar toolBar = new JToolBar();
		BaseNetworkToggleButton other = new BaseNetworkToggleButton(network);
		// Puts other into the default group. Clicking the zoom button deselects other, which shows
		// that both buttons share one group.
		other.setDefaultButtonGroup();
		NetworkZoomToRactangleButton button = new NetworkZoomToRactangleButton(network);
		toolBar.add(other);
		toolBar.add(button);
		assertEquals("Zoom to rectangle", button.getToolTipText());
		assertNotNull(button.getIcon());
		other.setSelected(true);
		button.doClick();
		assertFalse(other.isSelected());

		JFrame frame = new JFrame();
		// The network must sit in a packed frame so that its viewport has a real extent to fit the
		// rectangle into.
		network.setPreferredSize(new Dimension(200, 200));
		frame.getContentPane().add(network);
		frame.pack();
		Dimension extent = network.getViewport().getExtentSize();
		TNetworkTest.drag(network, new Point(10, 10), 50, 20);
		frame.dispose();
		// The smaller of the two ratios is taken so the 50 x 20 rectangle fits both ways. With a
		// 200 x 200 extent that is min(4, 10) = 4.
		double zoom = Math.min(extent.width / 50.0, extent.height / 20.0);
		assertEquals(zoom, network.getZoom(), 1e-9);
		// Exactly one change is heard, starting from zoom 1.0.
		assertEquals("[1.0>" + zoom + "]", heard.toString());
	}

	@Test
	public void zoomListenersHearEachChangeOnceInOrder() {
		TNetwork network = new TNetwork();
		final List heard = new ArrayList();
		ZoomListener[] listeners = new ZoomListener[3];
		for (int i = 0; i < listeners.length; i++) {
			final String name = "l" + i;
			listeners[i] = new ZoomListener() {
				public void zoomChanged(double oldValue, double newValue) {
					heard.add(name + ":" + oldValue + ">" + newValue);
				}
			};
			network.getZoomer().addZoomListener(listeners[i]);
		}
		// Adding l0 again does not make it heard twice; it now comes after l2. With l1 removed,
		// each change reaches l2 and then l0, once each, with the old and new zoom.
		network.getZoomer().addZoomListener(listeners[0]);
		network.getZoomer().removeZoomListener(listeners[1]);
		network.setZoom(2);
		network.setZoom(0.5);
		assertEquals("[l2:1.0>2.0, l0:1.0>2.0, l2:2.0>0.5, l0:2.0>0.5]", heard.toString());
	}
}
