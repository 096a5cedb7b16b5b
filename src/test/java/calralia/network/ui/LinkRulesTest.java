/*
 * Pins, with exact numbers, the geometry the link UIs depend on. It covers which node sides
 * FlexionLinkUI leaves and enters, where OrthogonalLinkUI puts its single corner and how far later
 * links between the same nodes are shifted, and what U.B and U.A return. Every node is a 40 by 40
 * square placed by its centre, so each side lies 20 from the centre.
 */
package calralia.network.ui;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;

import org.junit.Test;

import calralia.Link;
import calralia.Node;
import calralia.OrthogonalLink;
import calralia.base.A.B.U;
import calralia.base.OrthogonalLinkDirectionType;
import calralia.network.TNetwork;

/** The rules the link jobs rest on: FlexionLinkUI's sides, OrthogonalLinkUI's corner and offsets, U. */
public class LinkRulesTest {

    TNetwork network = new TNetwork();

    /**
     * Takes a centre rather than a corner, so (100,100) gives a square from 80 to 120 on both
     * axes.
     */
    Node node(int cx, int cy) {
        Node n = new Node();
        n.setLocation(cx - 20, cy - 20);
        n.setSize(40, 40);
        network.getDataBox().addElement(n);
        return n;
    }

    @Test
    public void flexionPicksTheFacingSidesAndTopOrBracketsWhenClose() {
        // target centre (dx, dy) from a source at (100, 100); nodes 40 wide: "close" below 80
        int[][] cases = {
            // dx, dy, from point, to point
            {180, 0, 120, 100, 260, 100}, // right: leave right, enter left
            {-180, 0, 80, 100, -60, 100}, // left
            {0, 180, 100, 120, 100, 260}, // below: bottom to top
            {0, -180, 100, 80, 100, -60}, // above
            {60, 0, 100, 80, 160, 80}, // close beside: both tops
            {10, 60, 120, 100, 130, 160}, // close below, right: both right sides
            {-10, 60, 80, 100, 70, 160}, // close below, left: both left sides
            {10, -60, 120, 100, 130, 40}, // close above: both right sides
        };
        for (int i = 0; i < cases.length; i++) {
            int[] c = cases[i];
            FlexionLinkUI ui = new FlexionLinkUI(network, new Link(node(100, 100), node(100 + c[0], 100 + c[1])));
            String m = "case " + i;
            // Case 0 traced: the target centre is (280,100), and the source's right side midpoint
            // (120,100) is the from point. The inflexion check gives 2*120-100 = 140. That formula
            // mirrors the side point through the source centre (100,100), which equals a 20 step
            // outward only because sides lie 20 from the centre.
            assertEquals(m, new Point(c[2], c[3]), ui.getFromPoint());
            assertEquals(m, new Point(c[4], c[5]), ui.getToPoint());
            // inflexions stand 20 further out on the same sides
            assertEquals(m, new Point(2 * c[2] - 100, 2 * c[3] - 100), ui.getFromInflexion());
        }
    }

    @Test
    public void orthogonalCornerByDirectionAndBundleOffsets() {
        Node a = node(40, 100);
        Node b = node(220, 180);
        OrthogonalLink[] links = new OrthogonalLink[4];
        for (int i = 0; i < 4; i++) {
            // Only link 3 runs from b back to a.
            links[i] = new OrthogonalLink(i == 3 ? b : a, i == 3 ? a : b);
            links[i].setLinkOrthogonalDirection(i == 2 ? OrthogonalLinkDirectionType.Y_TO_X
                    : OrthogonalLinkDirectionType.X_TO_Y);
            // Adding to the data box makes the network build the UI that assertPath looks up. The
            // order of adding gives each link its offset.
            network.getDataBox().addElement(links[i]);
        }
        // agent: X_TO_Y corner (from.x, to.y)
        assertPath(links[0], 40, 100, 40, 180, 220, 180);
        // second (+10): the vertical leg moves right, the horizontal one up, inside the agent's
        assertPath(links[1], 50, 100, 50, 170, 220, 170);
        // third (-10), Y_TO_X corner (to.x, from.y): legs moved up and right
        assertPath(links[2], 40, 90, 230, 90, 230, 180);
        // fourth (+20), running from b up-left to a: legs moved right and up
        assertPath(links[3], 240, 180, 240, 80, 40, 80);
    }

    /**
     * The tolerance is 0, so the coordinates must match exactly. points keeps only the end point
     * of each segment, so three pairs mean a start and two straight legs.
     */
    void assertPath(Link l, int x1, int y1, int x2, int y2, int x3, int y3) {
        LinkUI ui = (LinkUI) network.getElementUI(l);
        assertArrayEquals(new double[] {x1, y1, x2, y2, x3, y3}, LinkUITest.points(ui.getPath()), 0);
    }

    @Test
    public void uAngleAndEdgePoint() {
        // 10 over 10 gives atan(1) = π/4. With dx zero, the expected π/2 is the limit of an
        // infinite slope.
        assertEquals(Math.PI / 4, U.B(new Point(0, 0), new Point(10, 10)), 1e-9);
        assertEquals(-Math.PI / 4, U.B(new Point(0, 0), new Point(-10, 10)), 1e-9); // atan, not atan2
        assertEquals(Math.PI / 2, U.B(new Point(0, 0), new Point(0, 10)), 1e-9);

        // The rectangle spans x 40 to 80. The first segment leaves through the right side at
        // (80,50), and the second enters at the left, where y = 5 + 40*30/60 = 25.
        Rectangle r = new Rectangle(40, 0, 40, 100);
        assertArrayEquals(new double[] {80, 50}, U.A(60, 50, 100, 50, r), 1e-9);
        assertArrayEquals(new double[] {40, 25}, U.A(0, 5, 60, 35, r), 1e-9);
        assertArrayEquals(new double[] {60, 100}, U.A(60, 50, 60, 150, r), 1e-9);
        // The segment ends at x 30, short of the left side, so there is no crossing.
        assertNull(U.A(0, 50, 30, 50, r));
        assertNull(U.A(50, 10, 70, 90, r)); // inside throughout
    }
}
