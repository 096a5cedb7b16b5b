package calralia.table.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Point;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LocationEditorTest {

    private Object edit(final String text) throws Exception {
        final JTable table = new JTable(new Object[][]{{new Point(3, 4)}}, new Object[]{"location"});
        table.setDefaultEditor(Object.class, new LocationEditor());
        final Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.editCellAt(0, 0);
                JFormattedTextField field = (JFormattedTextField) table.getEditorComponent();
                result[0] = field.getText();
                field.setText(text);
                table.getCellEditor().stopCellEditing();
                result[1] = table.getValueAt(0, 0);
            }
        });
        assertEquals("3,4", result[0]);
        return result[1];
    }

    @Test
    public void cellEditsPointAsXCommaY() throws Exception {
        assertEquals(new Point(5, -6), edit("5,-6"));
    }

    @Test
    public void textNotXCommaYGivesNull() throws Exception {
        assertNull(edit("5;6"));
    }

}
