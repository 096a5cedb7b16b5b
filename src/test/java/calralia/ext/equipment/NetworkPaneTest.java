/*
 * Runs NetworkPane end to end on the Swing event thread. Helpers build containers of red rectangle
 * ports, sides and a visible frame. The tests paint the selected TNetwork into an image, or send
 * it clicks and drags through TNetworkTest's static helpers. They cover one tab per side and live
 * data-box updates as containers and sides change. They also cover selection and moving limited by
 * the movable flags, double-click row, column and drill-down handling at two zooms, and a
 * generator that overrides the UI of chosen elements. Every frame is disposed after each test.
 */
package calralia.ext.equipment;

import static calralia.network.TNetworkTest.click;
import static calralia.network.TNetworkTest.drag;
import static calralia.network.TNetworkTest.edt;
import static calralia.network.TNetworkTest.paint;
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.swing.*;

import org.junit.After;
import org.junit.Test;

import calralia.Element;
import calralia.network.TNetwork;
import calralia.network.ui.ElementUI;
import calralia.network.ui.LayoutedIconAttachment;

/** The equipment view jobs, on a real window, driven with mouse events on the canvas. */
public class NetworkPaneTest {
    @After
    public void disposeFrames() throws Exception {
        // Frame.getFrames lists every frame, including the Port View opened by a double-click, so
        // all of them are closed.
        edt(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
    }

    static TEntityContainer container(int rows, int columns) {
        // Each cell gets its own port. Entities of 14 x 14 with gaps of 4 give the fixed grid that
        // the pixel and label checks rely on.
        TEntity[][] entities = new TEntity[rows][columns];
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < columns; c++) entities[r][c] = port();
        TEntityContainer container = new TEntityContainer();
        container.setEntities(entities);
        container.resetLabels();
        container.setEntityWidth(14);
        container.setEntityHeight(14);
        container.setRowGap(4);
        container.setColumnGap(4);
        return container;
    }

    static TPort port() {
        // The red fill lets tests find a port's pixels in a painted image.
        TPort port = new TPort(EntityType.RECTANGLE_ENTITY);
        port.putCustomDrawFillColor(Color.red);
        return port;
    }

    static TSide side(TSideDirection direction, TEntityContainer... containers) {
        TSide side = new TSide(direction);
        side.setEntityContainers(containers);
        return side;
    }

    static NetworkPane show(TSide... sides) {
        TEquipment equipment = new TEquipment();
        equipment.setSides(sides);
        NetworkPane pane = new NetworkPane(equipment);
        JFrame frame = new JFrame();
        frame.getContentPane().add(pane);
        frame.setSize(700, 450);
        // The frame is shown and validated so the pane has a real size before the tests paint or
        // send mouse events.
        frame.setVisible(true);
        frame.validate();
        return pane;
    }

    static Point center(Element e) {
        Rectangle r = e.getBounds();
        // The centre in network coordinates, truncated to int. Callers use it as a view point only
        // at zoom 1.
        return new Point((int) r.getCenterX(), (int) r.getCenterY());
    }

    /** A point of the container's frame, right of its entity area, clear of labels and pin. */
    static Point frame(TEntityContainer c) {
        Rectangle r = c.getBounds();
        // The tests read the border colour here and press here to grab the container.
        return new Point(r.x + r.width - 3, r.y + 15);
    }

    @Test
    public void showsOneTabPerSideWithItsContainersAndEntities() throws Exception {
        edt(() -> {
            TEntityContainer front = container(2, 3), rear = container(1, 2);
            TSide rearSide = side(TSideDirection.REAR_SIDE, rear);
            NetworkPane pane = show(side(TSideDirection.FRONT_SIDE, front), rearSide);
            JTabbedPane tabs = (JTabbedPane) pane.getComponent(0);
            // There is one tab per side, in the given order, titled by direction.
            assertEquals(2, tabs.getTabCount());
            assertEquals("Front", tabs.getTitleAt(0));
            assertEquals("Rear", tabs.getTitleAt(1));
            TNetwork n = pane.getSelectedNetwork();
            // The front network holds only its own side: 6 ports of the 2 x 3 container plus the
            // container itself gives 7.
            assertEquals(7, n.getDataBox().getAllElements().size());
            BufferedImage image = paint(n);
            Point p = center(front.getEntityAt(1, 2));
            // The port at row 1, column 2 shows its red fill at its centre.
            assertEquals(Color.red.getRGB(), image.getRGB(p.x, p.y));
            p = frame(front);
            assertEquals(front.getContainerBorderColor().getRGB(), image.getRGB(p.x, p.y));
            Rectangle corner = null;
            // Finds the container's pin_off attachment. It must be 16 pixels square and sit 8
            // pixels in from the container's top-left corner.
            for (Iterator it = n.getElementUI(front).attachments(); it.hasNext();) {
                LayoutedIconAttachment a = (LayoutedIconAttachment) it.next();
                if ("pin_off".equals(a.getName())) corner = a.getBounds();
            }
            Rectangle r = front.getBounds();
            assertEquals(new Rectangle(r.x + 8, r.y + 8, 16, 16), corner);

            tabs.setSelectedIndex(1);
            // Each tab holds its own TNetwork. Selecting the rear tab switches both
            // getSelectedNetwork and getSelectedSide.
            assertSame(tabs.getComponentAt(1), pane.getSelectedNetwork());
            assertSame(rearSide, pane.getSelectedSide());
            assertTrue(pane.getSelectedNetwork().getDataBox().contains(rear.getEntityAt(0, 1)));
        });
    }

    @Test
    public void laterChangesShowUpAndAnEmptiedContainerLeaves() throws Exception {
        edt(() -> {
            TEntityContainer c = container(1, 2);
            TSide side = side(TSideDirection.FRONT_SIDE, c);
            TNetwork n = show(side).getSelectedNetwork();
            TEntity row = port(), column = port(), set = port(), grid = port();
            // The null cell of the new row adds nothing. The row's entity must join the data box
            // and paint red at once, with no refresh call.
            c.addRow(new TEntity[] { row, null });
            assertTrue(n.getDataBox().contains(row));
            assertEquals(Color.red.getRGB(), paint(n).getRGB(center(row).x, center(row).y));
            // Inserting at column 0 shifts the existing cells right, so the entity named row ends
            // up at (1, 1), where removeEntityAt takes it out below.
            c.insertColumn(new TEntity[] { column }, 0);
            assertTrue(n.getDataBox().contains(column));
            TEntity old = c.getEntityAt(0, 1);
            // Replacing a cell swaps entities in the data box: the new one goes in and the old one
            // comes out.
            c.setEntityAt(set, 0, 1);
            assertTrue(n.getDataBox().contains(set));
            assertFalse(n.getDataBox().contains(old));
            c.removeEntityAt(1, 1);
            assertFalse(n.getDataBox().contains(row));
            TEntity[][] before = c.getEntities();
            // Replacing the whole grid removes every old entity.
            c.setEntities(new TEntity[][] { { grid } });
            assertTrue(n.getDataBox().contains(grid));
            assertFalse(n.getDataBox().contains(before[0][0]));

            TEntityContainer added = container(1, 1);
            // Adding a container to the side, or removing it, brings its entities in or takes them
            // out along with it.
            side.addEntityContainer(added);
            assertTrue(n.getDataBox().contains(added));
            assertTrue(n.getDataBox().contains(added.getEntityAt(0, 0)));
            side.removeEntityContainer(added);
            assertFalse(n.getDataBox().contains(added));
            assertFalse(n.getDataBox().contains(added.getEntityAt(0, 0)));

            TEntity only = port();
            c.setEntityAt(only, 0, 0);
            // After the repeated set, the container and the entity are both still present.
            // Removing that last entity then takes the emptied container out of the data box.
            c.setEntityAt(only, 0, 0);
            assertTrue(n.getDataBox().contains(c));
            assertTrue(n.getDataBox().contains(only));
            c.removeEntityAt(0, 0);
            assertFalse(n.getDataBox().contains(c));
        });
    }

    static int count(BufferedImage image, Color color) {
        // Counts pixels that match the colour exactly, alpha included.
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++) if (image.getRGB(x, y) == color.getRGB()) n++;
        return n;
    }

    @Test
    public void mouseSelectsAndMovesOnlyWhatIsMovable() throws Exception {
        edt(() -> {
            TEntityContainer c = container(2, 2), pinned = container(2, 2);
            NetworkPane pane = show(side(TSideDirection.FRONT_SIDE, c, pinned));
            TNetwork n = pane.getSelectedNetwork();
            // With both flags off, the pinned container can still be selected, but neither it nor
            // its entities move.
            pinned.setContainerMovable(false);
            pinned.setEntityMovable(false);

            // A single click on the frame point selects the container itself.
            click(n, frame(c), 1, 0);
            assertTrue(c.isSelected());
            Point p = frame(c);
            BufferedImage image = paint(n);
            assertEquals(c.getContainerSelectedBorderColor().getRGB(), image.getRGB(p.x, p.y));
            Color dashed = n.getElementUI(c).getBorderUI().getColor();
            // While the container is selected, its frame shows the selected border colour and no
            // pixel has the border UI's colour. That colour appears once an entity is selected.
            assertEquals(0, count(image, dashed));
            Point entity = c.getEntityAt(0, 0).getLocation();
            drag(n, frame(c), 0, 40);
            // Dragging the frame 40 down moves the container to y 60 and carries its entities by
            // the same 40.
            assertEquals(60, c.getLocation().y);
            assertEquals(entity.y + 40, c.getEntityAt(0, 0).getLocation().y);

            TEntity e = c.getEntityAt(1, 1);
            Point start = e.getLocation();
            // Pressing on an entity selects it on its own, deselecting the container, and moves it
            // by the small drag.
            drag(n, center(e), -3, -2);
            assertTrue(e.isSelected());
            assertFalse(c.isSelected());
            assertTrue(count(paint(n), dashed) > 0);
            assertEquals(new Point(start.x - 3, start.y - 2), e.getLocation());
            start = e.getLocation();
            // A 300-pixel drag to the right leaves the entity where it was.
            drag(n, center(e), 300, 0);
            assertEquals(start, e.getLocation());

            n.getDataBox().getSelectionModel().clearSelection();
            Point pinnedAt = pinned.getLocation();
            // The press selects the pinned container, but it stays put, and its entity does not
            // move either.
            drag(n, frame(pinned), 0, 50);
            assertTrue(pinned.isSelected());
            assertEquals(pinnedAt, pinned.getLocation());
            TEntity fixed = pinned.getEntityAt(0, 0);
            Point fixedAt = fixed.getLocation();
            drag(n, center(fixed), 2, 2);
            assertEquals(fixedAt, fixed.getLocation());

            // A Ctrl-click adds to the selection, so the pinned entity stays selected along with
            // the newly clicked one.
            click(n, center(c.getEntityAt(0, 0)), 1, InputEvent.CTRL_DOWN_MASK);
            assertTrue(fixed.isSelected());
            assertTrue(c.getEntityAt(0, 0).isSelected());
        });
    }

    /** The view point (zoomed) inside the label of the given row, or column when row is -1. */
    static Point label(TNetwork n, TEntityContainer c, int row, int column) {
        // Paints first, then scans the container's bounds pixel by pixel. Each pixel centre is
        // mapped to view coordinates by the zoom; for example, network (10, 10) at zoom 2 gives
        // view (21, 21). The first view point in the wanted row label is returned. For a column,
        // the point must be in that column label and outside every row label.
        paint(n);
        TEntityContainerUI ui = (TEntityContainerUI) n.getElementUI(c);
        double zoom = n.getZoom();
        Rectangle r = c.getBounds();
        for (int y = r.y; y < r.y + r.height; y++)
            for (int x = r.x; x < r.x + r.width; x++) {
                int vx = (int) Math.round((x + 0.5) * zoom), vy = (int) Math.round((y + 0.5) * zoom);
                if (row >= 0 ? ui.getRowLabelPhysicalAt(vx, vy) == row
                        : ui.getRowLabelPhysicalAt(vx, vy) == -1 && ui.getColumnLabelPhysicalAt(vx, vy) == column)
                    return new Point(vx, vy);
            }
        // Fails when no pixel of the container hits the wanted label.
        throw new AssertionError("no label");
    }

    static void assertSelected(TEntityContainer c, int row, int column) {
        // An entity must be selected exactly when it lies in the given row or column, and -1
        // matches nothing. The message names the failing cell.
        for (int r = 0; r < c.getRowCount(); r++)
            for (int col = 0; col < c.getColumnCount(); col++)
                assertEquals(r + "," + col, r == row || col == column, c.getEntityAt(r, col).isSelected());
    }

    @Test
    public void doubleClicksDrillDownAndSelectRowsAndColumns() throws Exception {
        edt(() -> {
            TEntityContainer c = container(3, 4);
            TNetwork n = show(side(TSideDirection.FRONT_SIDE, c)).getSelectedNetwork();
            // Row labels are hit at zoom 1 and zoom 2, so the label lookup is checked in view
            // coordinates at both.
            for (int zoom = 1; zoom <= 2; zoom++) {
                n.setZoom(zoom);
                for (int row = 0; row < 3; row++) {
                    // Double-clicking a row label selects the container and exactly that row's
                    // entities.
                    click(n, label(n, c, row, -1), 2, 0);
                    assertTrue(c.isSelected());
                    assertSelected(c, row, -1);
                }
            }
            click(n, label(n, c, -1, 2), 2, 0);
            assertSelected(c, -1, 2);

            // Back to zoom 1, so the point from center() is also the view point.
            n.setZoom(1);
            Point p = center(c.getEntityAt(2, 3));
            // Double-clicking an entity opens a visible Port View frame. Its first content
            // component is a TNetwork that holds three TEntityContainers.
            click(n, p, 2, 0);
            JFrame view = null;
            for (Frame f : Frame.getFrames())
                if ("Port View".equals(f.getTitle()) && f.isVisible()) view = (JFrame) f;
            assertNotNull(view);
            TNetwork ports = (TNetwork) view.getContentPane().getComponent(0);
            int containers = 0;
            for (Iterator it = ports.getDataBox().getAllElements().iterator(); it.hasNext();)
                if (it.next() instanceof TEntityContainer) containers++;
            assertEquals(3, containers);
            TEntity card = c.getEntityAt(2, 3);
            TEntityContainer first = card.getEntityContainers()[0];
            Object[] firstPorts = first.getChildren().toArray();
            assertTrue(firstPorts.length > 0);
            // Removing the card's first container must also drop it and all its ports from the
            // open view.
            card.removeEntityContainer(0);
            assertFalse(ports.getDataBox().contains(first));
            for (int i = 0; i < firstPorts.length; i++)
                assertFalse(ports.getDataBox().contains((Element) firstPorts[i]));
            card.removeEntityContainer(0);
        });
    }

    @Test
    public void elementUIGeneratorGivesTheUIOfTheElementsItChooses() throws Exception {
        edt(() -> {
            final TEntityContainer c = container(1, 2);
            TNetwork n = show(side(TSideDirection.FRONT_SIDE, c)).getSelectedNetwork();
            // The generator returns null for every element but the first entity, and those
            // elements keep TEntityUI. For the first entity it returns an anonymous subclass that
            // paints its bounds blue.
            n.setElementUIGenerator((network, element) -> element != c.getEntityAt(0, 0) ? null
                    : new TEntityUI(network, (TEntity) element) {
                        public void paintBody(Graphics2D g) {
                            g.setColor(Color.blue);
                            g.fill(getBounds());
                        }
                    });
            ElementUI chosen = n.getElementUI(c.getEntityAt(0, 0));
            // The chosen UI is the anonymous subclass, not TEntityUI itself.
            assertNotSame(TEntityUI.class, chosen.getClass());
            assertSame(TEntityUI.class, n.getElementUI(c.getEntityAt(0, 1)).getClass());
            Point p = center(c.getEntityAt(0, 0));
            // Its paintBody replaces the red fill, so the entity's centre paints blue.
            assertEquals(Color.blue.getRGB(), paint(n).getRGB(p.x, p.y));
        });
    }
}
