/*
 * Exercises the link UIs inside a real TNetwork. It adds nodes and links to the data box, fetches
 * the UI the network built with getElementUI, then checks the path points and pixels painted on a
 * black image. Link looks are switched through client properties on the link, and the same UI
 * object is asked again after a change. Animated looks are stepped by hand with BlinkingManager
 * ticks on the Swing event thread, and removal from the data box is checked to stop them.
 */
package calralia.network.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import calralia.Element;
import calralia.Link;
import calralia.Node;
import calralia.OrthogonalLink;
import calralia.Trail;
import calralia.base.OrthogonalLinkDirectionType;
import calralia.base.animation.BlinkingManager;
import calralia.network.ElementUIGenerator;
import calralia.network.TNetwork;

/** The jobs of the link UIs, each in a TNetwork with nodes and links. */
public class LinkUITest {

    /**
     * The background is black, so any anti-aliased edge of a magenta arrow blends toward (r, 0, r)
     * and keeps a green of zero.
     */
    static final Color BG = Color.black, ARROW = Color.magenta;

    TNetwork network;
    Node a, b;

    /**
     * Runs before each test, so every test starts with a fresh network. It holds a and b side by
     * side, 180 apart on y = 100, with their facing edges at x 60 and x 200.
     */
    @Before
    public void setUp() {
        network = new TNetwork();
        a = node(20, 80); // centre (40, 100)
        b = node(200, 80); // centre (220, 100)
    }

    Node node(int x, int y) {
        Node n = new Node();
        n.setLocation(x, y);
        n.setSize(40, 40);
        network.getDataBox().addElement(n);
        return n;
    }

    Link add(Link l) {
        network.getDataBox().addElement(l);
        return l;
    }

    LinkUI ui(Element e) {
        return (LinkUI) network.getElementUI(e);
    }

    /** x, y of each point the path goes through. */
    static double[] points(Shape s) {
        ArrayList list = new ArrayList();
        double[] c = new double[6];
        for (PathIterator it = s.getPathIterator(null); !it.isDone(); it.next()) {
            // A cubic segment stores its end point at c[4..5] and a quadratic one at c[2..3],
            // while move and line segments use c[0..1]. This skips control points, so the array
            // lists only the points the path passes through, two values per segment.
            int n = it.currentSegment(c) == PathIterator.SEG_CUBICTO ? 4
                    : it.currentSegment(c) == PathIterator.SEG_QUADTO ? 2 : 0;
            list.add(new Double(c[n]));
            list.add(new Double(c[n + 1]));
        }
        double[] r = new double[list.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = ((Double) list.get(i)).doubleValue();
        }
        return r;
    }

    static BufferedImage paint(ElementUI ui) {
        // There is no transform on the graphics, so pixel coordinates equal network coordinates.
        // The 300 by 260 size covers every node used here.
        BufferedImage img = new BufferedImage(300, 260, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(BG);
        g.fillRect(0, 0, 300, 260);
        ui.paint(g);
        g.dispose();
        return img;
    }

    static boolean isArrow(BufferedImage img, int x, int y) {
        Color c = new Color(img.getRGB(x, y));
        // This counts a pixel as arrow when green is zero and red and blue are above 100. That
        // accepts partly covered edge pixels blended with the black background while rejecting the
        // link's own colour.
        return c.getGreen() == 0 && c.getRed() > 100 && c.getBlue() > 100;
    }

    /**
     * Runs r on the Swing event thread and waits. An assertion failing inside arrives wrapped in
     * InvocationTargetException, so rethrowing the cause lets JUnit report the original error.
     */
    static void onEdt(Runnable r) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Width 9 and both arrows in the ARROW colour. */
    static void bothArrows(Link l) {
        l.putClientProperty("link.width", new Integer(9));
        l.putClientProperty("link.arrow.color", ARROW);
        l.putClientProperty("link.from.arrow", Boolean.TRUE);
        l.putClientProperty("link.to.arrow", Boolean.TRUE);
    }

    @Test
    public void straightLinksBetweenTheSameNodesBundle() {
        Link l1 = add(new Link(a, b));
        Link l2 = add(new Link(b, a));
        Link l3 = add(new Link(a, b));
        // The first link lies on the centre line. Later links between the same pair, in either
        // direction, are expected to run level and shifted to distinct lines off y = 100.
        assertArrayEquals(new double[] {40, 100, 220, 100}, points(ui(l1).getPath()), 0);
        double[] p2 = points(ui(l2).getPath());
        double[] p3 = points(ui(l3).getPath());
        assertEquals(p2[1], p2[3], 0.01); // parallel to the straight one
        assertEquals(p3[1], p3[3], 0.01);
        assertTrue(p2[1] != 100 && p3[1] != 100 && p2[1] != p3[1]);
    }

    @Test
    public void arrowsAtTheNodeEdgesPointAtTheNodes() {
        Link l = add(new Link(a, b));
        l.putClientProperty("link.width", new Integer(9)); // arrow scale 2
        l.putClientProperty("link.arrow.color", ARROW);
        l.putClientProperty("link.to.arrow", Boolean.TRUE);
        BufferedImage img = paint(ui(l)); // DELTA: tip at (200, 100), 24 long, 20 wide
        // (178,92) is 22 back from the tip and 8 off the axis, inside the head. At (186,92), 14
        // back, the head is expected to be narrower than 8.
        assertTrue(isArrow(img, 178, 92));
        assertFalse(isArrow(img, 186, 92));
        // The arrow does not reach into node b past the tip, and with no from arrow nothing is
        // drawn near a's edge.
        assertFalse(isArrow(img, 222, 92));
        assertFalse(isArrow(img, 81, 92));

        l.putClientProperty("link.arrow.style", "DIAMOND"); // widest 14 from the tip
        l.putClientProperty("link.from.arrow", Boolean.TRUE);
        img = paint(ui(l));
        // The diamond is widest 14 from the tip, so the probe at 14 back is now inside and the one
        // at 22 back is past the rear corner.
        assertTrue(isArrow(img, 186, 92));
        assertFalse(isArrow(img, 178, 92));
        assertTrue(isArrow(img, 74, 92)); // from arrow: tip at (60, 100), pointing left
        assertFalse(isArrow(img, 46, 92));
    }

    @Test
    public void flexionCubicAndQuadraticLeaveAndEnterFacingSides() {
        b.setLocation(200, 160); // centre (220, 180)
        // This is a one-element array so the anonymous generator, which can only read final
        // locals, sees the class the loop sets for each round.
        final Class[] type = new Class[1];
        network.setElementUIGenerator(new ElementUIGenerator() {
            public ElementUI generator(TNetwork net, Element e) {
                try {
                    // Each UI class must have a (TNetwork, Link) constructor. Any reflection
                    // failure becomes a RuntimeException, so the test fails loudly instead of
                    // getting a null UI.
                    return (ElementUI) type[0].getConstructor(new Class[] {TNetwork.class, Link.class})
                            .newInstance(new Object[] {net, e});
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        Class[] types = {FlexionLinkUI.class, CubicLinkUI.class, QuadraticLinkUI.class};
        for (int i = 0; i < types.length; i++) {
            type[0] = types[i];
            Link l = new Link(a, b);
            bothArrows(l);
            add(l);
            LinkUI ui = ui(l);
            assertSame(types[i], ui.getClass());
            double[] p = points(ui.getPath());
            // All three classes leave a from its right side midpoint (60,100) and enter b at its
            // left side midpoint (200,180). Only the first and last points are compared, since
            // their control points differ.
            assertArrayEquals(new double[] {60, 100, 200, 180},
                    new double[] {p[0], p[1], p[p.length - 2], p[p.length - 1]}, 0);
            BufferedImage img = paint(ui);
            assertTrue(types[i].getName(), isArrow(img, 81, 92) && isArrow(img, 178, 172));
            assertFalse(isArrow(img, 39, 92) || isArrow(img, 222, 172));
            // Removing the link before the next round means each class is checked with a single
            // link between a and b.
            network.getDataBox().removeElement(l);
        }
    }

    @Test
    public void orthogonalLinkTurnsOnceWithArrowsOnTheEdges() {
        b.setLocation(200, 160); // centre (220, 180)
        OrthogonalLink l = new OrthogonalLink(a, b);
        l.setLinkOrthogonalDirection(OrthogonalLinkDirectionType.X_TO_Y);
        bothArrows(l);
        add(l);
        LinkUI ui = ui(l);
        assertTrue(ui instanceof OrthogonalLinkUI);
        // With X_TO_Y the path starts at a's centre, runs down a's column to b's row at (40,180),
        // then across to b's centre.
        assertArrayEquals(new double[] {40, 100, 40, 180, 220, 180}, points(ui.getPath()), 0);
        BufferedImage img = paint(ui);
        assertTrue(isArrow(img, 44, 134)); // below a's bottom edge, pointing up
        assertTrue(isArrow(img, 178, 172)); // left of b's left edge, pointing right
        // (44,106) is inside a and (222,172) is inside b, so neither arrow may be painted over its
        // node.
        assertFalse(isArrow(img, 44, 106) || isArrow(img, 222, 172));

        l.setLinkOrthogonalDirection(OrthogonalLinkDirectionType.Y_TO_X);
        // The same UI object returns the new corner (to.x, from.y) after the direction changes,
        // with no re-adding.
        assertArrayEquals(new double[] {40, 100, 220, 100, 220, 180}, points(ui.getPath()), 0);
    }

    @Test
    public void trailRunsAlongItsLinksTenPixelsOff() {
        Node c = node(200, 200); // centre (220, 220)
        Link l1 = add(new Link(a, b));
        Link l2 = add(new Link(b, c));
        Trail t = new Trail(Arrays.asList(new Link[] {l1, l2}));
        add(t);
        LinkUI ui = ui(t);
        assertTrue(ui instanceof TrailUI);
        // The trail follows l1 and then l2 with every point moved 10 right and 10 down. For
        // example, b's centre (220,100) becomes the corner (230,110).
        assertArrayEquals(new double[] {50, 110, 230, 110, 230, 230}, points(ui.getPath()), 0);
        // a direct link beside the trail is no bundle member: drawn on the centre line
        assertArrayEquals(new double[] {40, 100, 220, 220}, points(ui(add(new Link(a, c))).getPath()), 0);
    }

    @Test
    public void looksBlinkFlowChainTextureAndStopWhenRemoved() throws Throwable {
        // The whole body runs inside onEdt, so every paint and every BlinkingManager tick happen
        // on the Swing event thread.
        onEdt(new Runnable() {
            public void run() {
                Link l = add(new Link(a, b));
                l.putClientProperty("link.blinking", Boolean.TRUE);
                LinkUI ui = ui(l);
                Color[] seen = new Color[3];
                for (int i = 0; i < 3; i++) {
                    // Samples the middle of the link, (130,100), before each tick.
                    seen[i] = new Color(paint(ui).getRGB(130, 100));
                    BlinkingManager.getInstance().run(0);
                }
                assertEquals(Color.red, seen[0]);
                // Exactly one of the next two samples equals the first one, so the colour
                // alternates once per tick.
                assertTrue(seen[1].equals(seen[0]) != seen[2].equals(seen[0]));
                assertTrue(seen[1].equals(new Color(0, 128, 0)) || seen[2].equals(new Color(0, 128, 0)));
                network.getDataBox().removeElement(l); // disposes the painters: no more ticks
                Color last = new Color(paint(ui).getRGB(130, 100));
                BlinkingManager.getInstance().run(0);
                assertEquals(last, new Color(paint(ui).getRGB(130, 100)));

                for (int converse = 0; converse < 2; converse++) {
                    l = add(new Link(a, b));
                    l.putClientProperty("link.width", new Integer(3));
                    l.putClientProperty("link.flowing", Boolean.TRUE);
                    // With converse false the dash pattern should move +3 pixels per tick, and
                    // with converse true it should move -3.
                    l.putClientProperty("link.flowing.converse", Boolean.valueOf(converse == 1));
                    ui = ui(l);
                    BlinkingManager.getInstance().run(0);
                    BufferedImage before = paint(ui);
                    BlinkingManager.getInstance().run(0);
                    BufferedImage after = paint(ui);
                    int shift = converse == 1 ? -3 : 3, whites = 0;
                    // x 80 to 179 stays clear of both nodes, whose edges are at 60 and 200, so
                    // only the line itself is sampled.
                    for (int x = 80; x < 180; x++) {
                        int y = 100;
                        // Pixel x after the tick must equal pixel x minus shift before it. This
                        // proves the whole pattern moved by exactly shift.
                        assertEquals(before.getRGB(x - shift, y), after.getRGB(x, y));
                        whites += after.getRGB(x, y) == Color.white.getRGB() ? 1 : 0;
                    }
                    // Between 20 and 80 white pixels out of 100 means the line is dashed, neither
                    // blank nor solid white.
                    assertTrue(whites > 20 && whites < 80);
                    network.getDataBox().removeElement(l);
                }

                l = add(new Link(a, b));
                l.putClientProperty("link.width", new Integer(10));
                l.putClientProperty("link.chain", Boolean.TRUE);
                int[] chain = colours(paint(ui(l)));
                l.putClientProperty("link.chain.hollow", Boolean.TRUE);
                // The same link and UI are reused for each look, and the properties are changed in
                // place between paints.
                int[] hollow = colours(paint(ui(l)));
                l.putClientProperty("link.chain", Boolean.FALSE);
                l.putClientProperty("link.texture", Boolean.TRUE);
                int[] texture = colours(paint(ui(l)));
                // {link colour, background, other green, white, blue} on the middle lines
                assertTrue(chain[0] > chain[1] && chain[1] > 0 && chain[2] > 0); // links, gaps, relief
                // The hollow chain shows more background than link colour and no other green.
                assertTrue(hollow[1] > hollow[0] && hollow[0] > 0 && hollow[2] == 0);
                assertTrue(texture[3] > 0 && texture[4] > 0 && texture[1] == 0);
            }
        });
    }

    static int[] colours(BufferedImage img) {
        int[] n = new int[5];
        // p % 120 walks x from 70 to 189 and p / 120 picks row 100 or 101, giving 240 samples.
        for (int p = 0; p < 240; p++) { // x 70 to 189 on rows 100 and 101
            Color c = new Color(img.getRGB(70 + p % 120, 100 + p / 120));
            // The black background test must come before index 2, because black also has zero red
            // and blue and would otherwise count as another green. Pixels matching nothing get -1
            // and are not counted.
            int i = c.equals(new Color(0, 128, 0)) ? 0 : c.equals(BG) ? 1 : c.equals(Color.white) ? 3
                    : c.equals(Color.blue) ? 4 : c.getRed() == 0 && c.getBlue() == 0 ? 2 : -1;
            if (i >= 0) {
                n[i]++;
            }
        }
        return n;
    }
}
