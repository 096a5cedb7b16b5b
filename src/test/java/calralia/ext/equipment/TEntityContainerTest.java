/*
 * Checks the entity container grid: entities sit in fixed-size cells after insets and gaps, rows
 * and columns are inserted or removed together with their labels, entities are parented and
 * unparented as they enter and leave, and each edit fires a property change event. Most tests
 * build their container through container(), which adds the recorder only after setup, so the
 * events list holds just the edits under test. The asserted positions show 20-pixel cells, a
 * 30-pixel inset at the top and left and a 10-pixel inset at the bottom and right.
 */
package calralia.ext.equipment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import calralia.TUIManager;
import calralia.base.A.B.O;

public class TEntityContainerTest {

    /**
     * Shared by recorder and names(). JUnit makes a new instance for each test method, so each
     * test starts with an empty list.
     */
    private final List events = new ArrayList();
    private final PropertyChangeListener recorder = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            events.add(evt);
        }
    };

    /**
     * Fills every cell with a fresh TPort, so each cell holds a distinct entity that assertSame
     * can tell apart.
     */
    private TEntity[][] grid(int rows, int columns) {
        TEntity[][] grid = new TEntity[rows][columns];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                grid[r][c] = new TPort();
            }
        }
        return grid;
    }

    /** a 2 x 2 container at (100, 50) with labels "1", "2" both ways, recording its events */
    private TEntityContainer container() {
        TEntityContainer container = new TEntityContainer();
        container.setLocation(100, 50);
        container.setEntities(grid(2, 2));
        container.resetLabels();
        container.getPropertyChangeSupport().addPropertyChangeListener(recorder);
        return container;
    }

    /**
     * Property names of the recorded events in firing order; indexOf on this list finds the first
     * event of a kind.
     */
    private List names() {
        List names = new ArrayList();
        for (int i = 0; i < events.size(); i++) {
            names.add(((PropertyChangeEvent) events.get(i)).getPropertyName());
        }
        return names;
    }

    private void assertAt(TEntity entity, int x, int y) {
        assertEquals(new Point(x, y), entity.getLocation());
    }

    @Test
    public void setEntitiesParentsSizesAndLaysOut() {
        TEntityContainer container = new TEntityContainer();
        container.setLocation(100, 50);
        container.setColumnGap(2);
        container.setRowGap(4);
        container.getPropertyChangeSupport().addPropertyChangeListener(recorder);
        TEntity port = new TPort();
        TEntity card = new TCard();
        // Null cells stay empty and are not counted, so the three non-null entities become the
        // three children. Grid positions are kept, so card sits in row 1, column 2.
        TEntity[][] entities = new TEntity[][]{{port, null, new TPort()}, {null, null, card}};
        container.setEntities(entities);

        assertSame(container, card.getParent());
        assertEquals(3, container.getChildren().size());
        // 3 x 20 + 2 gaps of 2 + insets 30 + 10; 2 x 20 + 1 gap of 4 + 30 + 10
        assertEquals(104, container.getWidth());
        assertEquals(84, container.getHeight());
        assertAt(port, 130, 80);
        // Each step is the 20-pixel cell plus its gap. Column 2 is 2 × (20 + 2) = 44 right of
        // column 0, and row 1 is 20 + 4 = 24 below row 0.
        assertAt(card, 130 + 2 * 22, 80 + 24);
        assertTrue(names().containsAll(Arrays.asList(new String[]{"labels", "entities"})));
        // The entities event comes after the labels event and carries the very array that was
        // passed in.
        assertSame(entities, ((PropertyChangeEvent) events.get(events.size() - 1)).getNewValue());

        // Passing null empties the container: it is hidden, former children lose their parent and
        // the row count falls to zero.
        container.setEntities(null);
        assertFalse(container.isVisible());
        assertNull(card.getParent());
        assertEquals(0, container.getRowCount());
    }

    @Test
    public void insertRowsBeforeAfterSingleAndBlock() {
        TEntityContainer container = container();
        TEntity first = container.getEntityAt(0, 0);
        TEntity[] row = new TEntity[]{new TPort(), new TPort()};
        // Inserting before row 0 pushes the old rows down one step, so first moves from y 80 to
        // 100. The event value is the index the new row takes.
        container.insertRowBefore(row, 0);
        PropertyChangeEvent insert = (PropertyChangeEvent) events.get(names().indexOf("insertRow"));
        assertEquals(new Integer(0), insert.getNewValue());
        assertSame(row[0], container.getEntityAt(0, 0));
        assertAt(row[0], 130, 80);
        assertAt(first, 130, 100);
        // A row inserted without a label gets the new row count as its label. Three rows give "3",
        // and later steps give "4" at four rows and "8" at eight. The height becomes 3 × 20 + 30 +
        // 10 = 100.
        assertArrayEquals(new String[]{"3", "1", "2"}, container.getAllRowLabels());
        assertEquals(3 * 20 + 30 + 10, container.getHeight());

        // A row shorter than the column count leaves its remaining cells null, here column 1 of
        // the new row 3.
        container.insertRowAfter(new TEntity[]{new TPort()}, 2);
        assertNull(container.getEntityAt(3, 1));
        assertArrayEquals(new String[]{"3", "1", "2", "4"}, container.getAllRowLabels());

        // a block keeps its order; reversed labels count down from start + length - 1
        TEntity[][] block = grid(2, 2);
        // The labels land as "11" on row 1 and "10" on row 2, with the last flag false. The column
        // test passes true there and gets ascending labels.
        container.insertRow(block, 1, 10, true, false);
        assertSame(block[0][0], container.getEntityAt(1, 0));
        assertSame(block[1][1], container.getEntityAt(2, 1));
        assertArrayEquals(new String[]{"3", "11", "10", "1", "2", "4"}, container.getAllRowLabels());
        container.insertRowAfter(grid(1, 2), 5, 20, false, true);
        assertEquals("20", container.getRowLabel(6));
        // Lookup searches the current labels "3", "11", "10", "1", "2", "4", "20", where "4" is at
        // index 5. A label that is not present gives -1.
        assertEquals(5, container.getRowIndexByLabel("4"));
        assertEquals(-1, container.getRowIndexByLabel("99"));

        // a duplicate label rejects the whole block before anything changes
        try {
            // Start 9 in ascending order would give "9" and "10", and "10" is already used, so
            // nothing is inserted and the count stays 7.
            container.insertRowBefore(grid(2, 2), 0, 9, true, true);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(7, container.getRowCount());
        try {
            // Index 8 lies past the 7 rows, so the insert is rejected.
            container.insertRowBefore(row, 8);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        container.addRow(new TEntity[]{new TPort()});
        assertEquals(8, container.getRowCount());
        assertEquals("8", container.getRowLabel(7));
        // The two-row block is appended at the end, and its first row, index 8, gets label "9".
        container.addRow(grid(2, 2));
        assertEquals("9", container.getRowLabel(8));
    }

    @Test
    public void insertColumnsBeforeAfterSingleAndBlock() {
        TEntityContainer container = container();
        TEntity[] column = new TEntity[]{new TPort(), new TPort()};
        // Inserting after column 0 puts the new column at index 1, which is the value the
        // insertColumn event carries. column[1] lands in row 1, at 100 + 30 + 20, 50 + 30 + 20.
        container.insertColumnAfter(column, 0);
        PropertyChangeEvent insert = (PropertyChangeEvent) events.get(names().indexOf("insertColumn"));
        assertEquals(new Integer(1), insert.getNewValue());
        assertSame(column[1], container.getEntityAt(1, 1));
        assertAt(column[1], 150, 100);
        // The new column gets "3", the column count after the insert, and the width grows to 30 +
        // 3 × 20 + 10.
        assertArrayEquals(new String[]{"1", "3", "2"}, container.getAllColumnLabels());
        assertEquals(30 + 60 + 10, container.getWidth());

        // the block is given row by row: block[r][c] goes to row r, column index + c
        TEntity[][] block = grid(2, 2);
        // Start 5 with the last flag true gives "5" and "6", placed ahead of the old columns.
        container.insertColumn(block, 0, 5, true, true);
        assertSame(block[1][0], container.getEntityAt(1, 0));
        assertSame(block[0][1], container.getEntityAt(0, 1));
        assertArrayEquals(new String[]{"5", "6", "1", "3", "2"}, container.getAllColumnLabels());
        // The columns are now labelled 5, 6, 1, 3, 2, so the single new column after index 4
        // becomes index 5 with label "7".
        container.insertColumnAfter(grid(2, 1), 4, 7, false, false);
        assertEquals("7", container.getColumnLabel(5));
        try {
            // Column 3 already has label "3", so the insert fails and the columns are left as they
            // were.
            container.insertColumnBefore(grid(2, 1), 0, 3, true, true);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Index 7 lies past the 6 columns.
            container.insertColumnBefore(column, 7);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        // Default labels are not checked for duplicates. The new column 6 gets "7" even though
        // column 5 already holds it, and lookup by "7" returns the first match, 5.
        container.addColumn(new TEntity[]{new TPort()});
        assertEquals(7, container.getColumnCount());
        assertEquals("7", container.getColumnLabel(6));
        assertEquals(5, container.getColumnIndexByLabel("7"));
        container.addColumn(grid(2, 2));
        assertEquals("8", container.getColumnLabel(7));
    }

    @Test
    public void removeAndClearChangeGridLabelsAndParents() {
        // No location is set, and the positions asserted below place cell (r, c) at 30 + 20c, 30 +
        // 20r.
        TEntityContainer container = new TEntityContainer();
        container.setEntities(grid(3, 3));
        container.resetLabels();
        TEntity gone = container.getEntityAt(1, 0);
        TEntity moved = container.getEntityAt(2, 0);
        // Removing row 1 unparents its entities, moves row 2 up to y 30 + 20 = 50 and drops row
        // 1's label, leaving "1" and "3".
        container.removeRow(1);
        assertNull(gone.getParent());
        assertSame(moved, container.getEntityAt(1, 0));
        assertAt(moved, 30, 50);
        assertArrayEquals(new String[]{"1", "3"}, container.getAllRowLabels());
        container.removeColumn(0);
        assertArrayEquals(new String[]{"2", "3"}, container.getAllColumnLabels());
        // Removing one row and one column from the 3 x 3 grid leaves 2 x 2 = 4 entities.
        assertEquals(4, container.getEntityCount());
        try {
            // With 2 rows and 2 columns left, index 2 is out of range both for removing a row and
            // for clearing a column.
            container.removeRow(2);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            container.clearColumn(2);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }

        // The recorder is added only now, so the events list starts with the setEntityAt call.
        container.getPropertyChangeSupport().addPropertyChangeListener(recorder);
        TEntity old = container.getEntityAt(0, 1);
        TEntity card = new TCard();
        // Replacing an occupied cell fires removeEntity for the old entity and then setEntity for
        // the new one. The old entity loses its parent, and the card takes the cell's place at 30
        // + 20, 30.
        container.setEntityAt(card, 0, 1);
        assertEquals(Arrays.asList(new String[]{"removeEntity", "setEntity"}), names().subList(names().size() - 2, names().size()));
        assertNull(old.getParent());
        assertSame(container, card.getParent());
        assertAt(card, 50, 30);

        container.removeEntity(card);
        assertNull(container.getEntityAt(0, 1));
        assertNull(card.getParent());
        // Removing an entity the container no longer holds, or emptying a cell that is already
        // empty, fires no event.
        int fired = events.size();
        container.removeEntity(card);
        container.removeEntityAt(0, 1);
        assertEquals(fired, events.size());

        // Row 1 held two of the three remaining entities, so one is left. Clearing keeps the rows
        // and columns, so after clearAllEntities the grid is still 2 x 2 but empty.
        container.clearRow(1);
        assertEquals(1, container.getEntityCount());
        container.clearAllEntities();
        assertEquals(0, container.getEntityCount());
        assertTrue(container.isEmpty());
        assertEquals(2, container.getRowCount());
        assertEquals(2, container.getColumnCount());
    }

    @Test
    public void labelsResetWithStartAndOrder() {
        TEntityContainer container = container();
        // This label does not survive: setting a start index relabels every row from that start,
        // so row 0 and the new third row both get numbers.
        container.setRowLabel(0, "x");
        // new TEntity[2] is a row of two empty cells.
        container.insertRowAfter(new TEntity[2], 1);
        container.setRowLabelStartIndex(5);
        assertArrayEquals(new String[]{"5", "6", "7"}, container.getAllRowLabels());
        // Reverse order numbers from the last row, giving 7, 6, 5.
        container.setRowLabelReverseOrder(true);
        assertArrayEquals(new String[]{"7", "6", "5"}, container.getAllRowLabels());
        container.setColumnLabelStartIndex(0);
        // Start 0 in reverse order over two columns gives "1", "0".
        container.setColumnLabelReverseOrder(true);
        assertArrayEquals(new String[]{"1", "0"}, container.getAllColumnLabels());
        try {
            // With the last argument true, a label already held by column 0 is refused, and column
            // 1 keeps "0".
            container.setColumnLabel(1, "1", true);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("0", container.getColumnLabel(1));
    }

    @Test
    public void movingContainerMovesUnselectedEntities() {
        TEntityContainer container = container();
        TEntity selected = container.getEntityAt(0, 0);
        TEntity follower = container.getEntityAt(1, 1);
        // A selected entity stays where it is when the container moves. The others move by the
        // same offset (10, 5), so follower goes from 150, 100 to 160, 105.
        selected.setSelected(true);
        container.setLocation(new Point(110, 55));
        assertAt(selected, 130, 80);
        assertAt(follower, 160, 105);
        // The width stays 30 + 2 × 20 + 10 = 80 after the move.
        assertEquals(80, container.getWidth());
    }

    @Test
    public void containerMovableSwapsPin() {
        TEntityContainer container = container();
        // A movable container carries "pin_off". Turning movability off swaps it for "pin_on", and
        // the last event reports the removed "pin_off" as its old value.
        assertEquals(Arrays.asList(new String[]{"pin_off"}), container.getAttachmentNames());
        container.setContainerMovable(false);
        assertEquals(Arrays.asList(new String[]{"pin_on"}), container.getAttachmentNames());
        PropertyChangeEvent removed = (PropertyChangeEvent) events.get(events.size() - 1);
        assertEquals("attachment", removed.getPropertyName());
        assertEquals("pin_off", removed.getOldValue());
        // The registered entry is an array: its first element is the string handed to O.F and its
        // second is the Integer 7.
        Object[] pin = TUIManager.getRegisteredAttachment("pin_on");
        assertEquals(new Integer(7), pin[1]);
        assertNotNull(O.F((String) pin[0]));
        assertFalse(container.isContainerMovable());
    }
}
