/*
 * Subclasses override editPerformed to replace the protected value, using the table kept by
 * getTableCellEditorComponent. The button listener then fires editing stopped, and the table takes
 * getCellEditorValue(). With the default empty editPerformed, the cell keeps the value it had.
 */
package calralia.table.editor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * A table cell editor showing a button: a click calls editPerformed() (which may open a modal
 * dialog), then editing stops with value as the cell's value.
 */
public class ButtonEditor extends AbstractCellEditor implements TableCellEditor {

    protected JTable table = null;
    protected Object value = null;
    private JButton button = new JButton("...");

    public ButtonEditor() {
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editPerformed();
                fireEditingStopped();
            }
        });
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Kept so that editPerformed starts from the cell's current value and can reach the table.
        // One button serves every cell.
        this.table = table;
        this.value = value;
        return button;
    }

    public Object getCellEditorValue() {
        return value;
    }

    public void editPerformed() {
    }
}
