/*
 * Checks that LocationEditor edits Point cells as "x,y" text. edit() installs a fresh editor and,
 * on the event thread, starts editing, records the field's initial text, types the new text and
 * stops editing. Row 0 starts as Point(3,4) and row 1 as null.
 */
package calralia.table.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LocationEditorTest {

    private final JTable table = new JTable(new Object[][]{{new Point(3, 4)}, {null}}, new Object[]{"location"});

    /**
     * Types text into the cell of the row and stops editing; answers whether editing stopped.
     */
    private boolean edit(final int row, final String text) throws Exception {
        table.setDefaultEditor(Object.class, new LocationEditor());
        final Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.editCellAt(row, 0);
                JFormattedTextField field = (JFormattedTextField) table.getEditorComponent();
                result[0] = field.getText();
                field.setText(text);
                result[1] = Boolean.valueOf(table.getCellEditor().stopCellEditing());
            }
        });
        // A Point shows as "x,y", so row 0 starts as "3,4"; the null cell in row 1 starts empty.
        assertEquals(row == 0 ? "3,4" : "", result[0]);
        // The result of stopCellEditing must match whether the table actually left editing mode.
        assertEquals(result[1], Boolean.valueOf(!table.isEditing()));
        return ((Boolean) result[1]).booleanValue();
    }

    @Test
    public void cellEditsPointAsXCommaY() throws Exception {
        assertTrue(edit(0, "5,-6"));
        assertEquals(new Point(5, -6), table.getValueAt(0, 0));
    }

    @Test
    public void textNotXCommaYKeepsEditingAndTheLocation() throws Exception {
        // A semicolon is refused, so the editor stays open and the cell keeps Point(3,4).
        assertFalse(edit(0, "5;6"));
        assertEquals(new Point(3, 4), table.getValueAt(0, 0));
    }

    @Test
    public void emptyCellTakesAPoint() throws Exception {
        assertTrue(edit(1, "1,2"));
        assertEquals(new Point(1, 2), table.getValueAt(1, 0));
    }

}
