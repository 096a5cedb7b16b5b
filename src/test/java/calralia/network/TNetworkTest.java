/*
 * Checks the network view on the event dispatch thread. It covers element UIs created for each
 * element class, paint order and zoom scaling read back from painted pixels, mouse selection and
 * dragging in zoomed coordinates, and link paths that follow node moves and resizes. show() builds
 * a visible 300 x 300 frame with three filled 20 x 20 nodes. The static helpers paint, click and
 * drag are also used by LooksBackgroundZoomTest. Every test body runs through edt, and
 * disposeFrames closes all frames after each test.
 */
package calralia.network;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.*;

import org.junit.After;
import org.junit.Test;

import calralia.*;
import calralia.network.ui.*;

/** The network's rules: UIs by reflection, paint order, zoom, mouse, link paths. */
public class TNetworkTest {
    /**
     * A test body that may throw checked exceptions, for use with edt.
     */
    public interface Body { void run() throws Exception; }

    /**
     * invokeAndWait runs the body on the event thread and blocks until it ends. A checked
     * exception is kept in error[0] and thrown again on the test thread. An assertion failure
     * reaches the caller wrapped in InvocationTargetException.
     */
    public static void edt(final Body b) throws Exception {
        final Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> { try { b.run(); } catch (Exception e) { error[0] = e; } });
        if (error[0] != null) throw error[0];
    }

    @After
    public void disposeFrames() throws Exception {
        // Without this, every test would leave another frame from show() open.
        edt(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
    }

    TNetwork network;
    Node red, blue, far;

    /**
     * network is assigned before the nodes are made because node() adds each one to its data box.
     * blue overlaps red's lower right quarter and is added after it; far stands apart on the same
     * row.
     */
    TNetwork show() {
        network = new TNetwork();
        JFrame frame = new JFrame();
        frame.getContentPane().add(network);
        frame.setSize(300, 300);
        frame.setVisible(true);
        red = node(10, 10, Color.red);
        blue = node(20, 20, Color.blue);
        far = node(100, 10, Color.black);
        return network;
    }

    Node node(int x, int y, Color color) {
        Node node = new Node();
        node.setLocation(x, y);
        node.setSize(20, 20);
        node.putBodyFill(true);
        node.putBodyColor(color);
        network.getDataBox().addElement(node);
        return node;
    }

    /**
     * Paints the renderer off screen into an RGB image of its current size, so the renderer must
     * already have a non-zero width and height.
     */
    public static BufferedImage paint(TNetwork network) {
        Component c = network.getRenderer();
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        c.paint(g);
        g.dispose();
        return image;
    }

    private static void mouse(TNetwork n, int id, Point p, int mods, int count) {
        Component c = n.getRenderer();
        // Events are dispatched straight to the renderer as left-button events, and count becomes
        // the event's click count.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, p.x, p.y, count, false, MouseEvent.BUTTON1));
    }

    /** count clicks of the left button at p, each a press, a release and a click. */
    public static void click(TNetwork n, Point p, int count, int mods) {
        // The press carries the button-down mask while the release and the click do not. The count
        // rises with each round, so count 2 sends click counts 1 and then 2.
        for (int i = 1; i <= count; i++) {
            mouse(n, MouseEvent.MOUSE_PRESSED, p, mods | InputEvent.BUTTON1_DOWN_MASK, i);
            mouse(n, MouseEvent.MOUSE_RELEASED, p, mods, i);
            mouse(n, MouseEvent.MOUSE_CLICKED, p, mods, i);
        }
    }

    /** A left-button drag from the view point by dx, dy, through its middle. */
    public static void drag(TNetwork n, Point from, int dx, int dy) {
        mouse(n, MouseEvent.MOUSE_PRESSED, from, InputEvent.BUTTON1_DOWN_MASK, 1);
        // The middle point uses integer halves, so a dx of 5 moves 2 on the first step.
        mouse(n, MouseEvent.MOUSE_DRAGGED, new Point(from.x + dx / 2, from.y + dy / 2), InputEvent.BUTTON1_DOWN_MASK, 0);
        mouse(n, MouseEvent.MOUSE_DRAGGED, new Point(from.x + dx, from.y + dy), InputEvent.BUTTON1_DOWN_MASK, 0);
        mouse(n, MouseEvent.MOUSE_RELEASED, new Point(from.x + dx, from.y + dy), 0, 1);
    }

    @Test
    public void buildsUIsByReflectionAndDisposesThoseOfRemovedElements() throws Exception {
        edt(() -> {
            show();
            TDataBox box = network.getDataBox();
            // Card and Rack get their own UI classes, Dummy gets none, and a node that was never
            // added to the box has no UI.
            Element[] elements = { new Card(), new Rack(), new Dummy(), new Link(red, far) };
            for (int i = 0; i < elements.length; i++) box.addElement(elements[i]);
            assertSame(NodeUI.class, network.getElementUI(red).getClass());
            assertSame(CardUI.class, network.getElementUI(elements[0]).getClass());
            assertSame(RackUI.class, network.getElementUI(elements[1]).getClass());
            assertNull(network.getElementUI(elements[2]));
            assertTrue(network.getElementUI(elements[3]) instanceof LinkUI);
            assertNull(network.getElementUI(new Node()));

            // Registers an entry under "testIcon", so that adding that name to a node yields a
            // LayoutedIconAttachment in its UI.
            TUIManager.registerAttachment("testIcon", "/none.gif", 3, 1, 1);
            ElementUI ui = network.getElementUI(red);
            red.addAttachment("testIcon");
            assertTrue(ui.attachments().next() instanceof LayoutedIconAttachment);
            red.removeAttachment("testIcon");
            assertFalse(ui.attachments().hasNext());
            // Once its element is removed, the old UI no longer follows that element's
            // attachments. Adding the element again builds a new UI that shows the attachment
            // added in between.
            box.removeElement(red);
            red.addAttachment("testIcon");
            assertFalse(ui.attachments().hasNext());
            box.addElement(red);
            assertNotSame(ui, network.getElementUI(red));
            assertTrue(network.getElementUI(red).attachments().hasNext());
        });
    }

    @Test
    public void paintsLinksUnderNodesInBoxOrderScaledByTheZoomThenSelectedBorders() throws Exception {
        edt(() -> {
            show();
            Link l = new Link(red, far);
            network.getDataBox().addElement(l);
            BufferedImage image = paint(network);
            // (12, 20) lies in red only. (25, 25) is where blue overlaps red, and blue, added
            // later, is on top. (65, 20) lies on the line between the centres of red and far, away
            // from any node, so it shows the link colour.
            assertEquals(Color.red.getRGB(), image.getRGB(12, 20));
            assertEquals(Color.blue.getRGB(), image.getRGB(25, 25));
            assertEquals(((LinkUI) network.getElementUI(l)).getLinkColor().getRGB(), image.getRGB(65, 20));

            Color border = network.getElementUI(red).getBorderUI().getColor();
            // Column x 8 is two pixels left of red, so the border colour appears there only once
            // red is selected. count scans rows 0 to 39.
            assertEquals(0, count(image, 8, border));
            red.setSelected(true);
            assertTrue(count(paint(network), 8, border) > 5);

            // At zoom 2 every coordinate doubles. Blue covers 40 to 80, so (50, 50) is blue; red
            // covers 20 to 60, and (35, 25) lies left of blue, so it is red.
            network.setZoom(2);
            image = paint(network);
            assertEquals(Color.blue.getRGB(), image.getRGB(50, 50));
            assertEquals(Color.red.getRGB(), image.getRGB(35, 25));
        });
    }

    static int count(BufferedImage image, int x, Color color) {
        int n = 0;
        for (int y = 0; y < 40; y++) if (image.getRGB(x, y) == color.getRGB()) n++;
        return n;
    }

    @Test
    public void mouseSelectsAndMovesInZoomedCoordinates() throws Exception {
        edt(() -> {
            show();
            network.setZoom(2);
            // View point (30, 30) at zoom 2 is (15, 15) in the model, which is inside red only, so
            // red is selected.
            click(network, new Point(30, 30), 1, 0);
            assertTrue(red.isSelected());
            // A view drag of 20, 10 is 10, 5 in the model, which moves red from (10, 10) to (20,
            // 15).
            drag(network, new Point(30, 30), 20, 10);
            assertEquals(new Point(20, 15), red.getLocation());
        });
    }

    @Test
    public void nodeMovesAndResizesMakeLinksDropTheirPath() throws Exception {
        edt(() -> {
            show();
            Link link = new Link(red, far);
            network.getDataBox().addElement(link);
            LinkUI ui = (LinkUI) network.getElementUI(link);
            // The path is taken from the link's UI. Moving far down by 90 must give a new path
            // more than 50 taller.
            Rectangle before = ui.getPath().getBounds();
            far.setLocation(100, 100);
            Rectangle moved = ui.getPath().getBounds();
            assertTrue(moved.height > before.height + 50);
            far.setSize(60, 60);
            // Enlarging far from 20 to 60 changes where the link meets it, so the path's height
            // must grow again, by more than 10.
            assertTrue(ui.getPath().getBounds().height > moved.height + 10);
        });
    }
}
