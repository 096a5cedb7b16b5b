/*
 * Drives a BeehivePaintEditor in a real JTable on a shown frame. edit() starts editing cell 0,0
 * and clicks the editor's button, then polls the open windows for the BeehivePaintEditorUI dialog.
 * It sets a colour in the dialog's JColorChooser, presses OK or Cancel, and waits until both
 * editing and the dialog have ended. The seen array carries values out of event-thread runnables
 * to the test thread. The test must build the table and frame on the event thread before edit()
 * runs.
 */
package calralia.table.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import calralia.BeehivePaint;

public class BeehivePaintEditorTest {

    private JFrame frame;
    private JTable table;
    /**
     * Filled on the event thread and read after invokeAndWait returns: slot 0 holds the dialog
     * owner, slot 1 the chooser's starting colour, and slot 2 whether editing or the dialog is
     * still active.
     */
    private final Object[] seen = new Object[3];

    /**
     * Searches depth first and returns the first match in component order, or null. A non-null
     * text casts the match to AbstractButton, so a text may only be given with a button type.
     */
    private Component find(Container container, Class type, String text) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])
                    && (text == null || text.equals(((AbstractButton) children[i]).getText()))) {
                return children[i];
            }
            Component found = children[i] instanceof Container ? find((Container) children[i], type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** clicks the cell's button, picks the colour in the dialog and presses the button named */
    private Object edit(final Color color, final String buttonText) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                table.editCellAt(0, 0);
                final AbstractButton button = (AbstractButton) table.getEditorComponent();
                // The click is queued rather than run here, so this invokeAndWait returns even if
                // the click blocks while the dialog is up, and this thread can go on to look for
                // the dialog.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        button.doClick();
                    }
                });
            }
        });
        BeehivePaintEditorUI dialog = null;
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 s; if no dialog shows, dialog stays null and the next
        // event-thread step fails with a NullPointerException.
        while (dialog == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i] instanceof BeehivePaintEditorUI && windows[i].isShowing()) {
                    dialog = (BeehivePaintEditorUI) windows[i];
                }
            }
        }
        final BeehivePaintEditorUI shown = dialog;
        onEdt(new Runnable() {
            public void run() {
                seen[0] = shown.getOwner();
                JColorChooser chooser = (JColorChooser) find(shown.getContentPane(), JColorChooser.class, null);
                seen[1] = chooser.getColor();
                chooser.setColor(color);
                ((AbstractButton) find(shown.getContentPane(), AbstractButton.class, buttonText)).doClick();
            }
        });
        end = System.currentTimeMillis() + 5000;
        // Rechecks on the event thread until neither editing nor the dialog is active, or 5 s
        // pass; a timeout leaves TRUE in seen[2], and the assert below then fails.
        do {
            onEdt(new Runnable() {
                public void run() {
                    seen[2] = Boolean.valueOf(table.isEditing() || shown.isShowing());
                }
            });
        } while (seen[2].equals(Boolean.TRUE) && System.currentTimeMillis() < end);
        assertSame(frame, seen[0]);
        assertEquals(Boolean.FALSE, seen[2]);
        return table.getValueAt(0, 0);
    }

    @Test
    public void okStoresChosenPaintCancelKeepsOldValue() throws Exception {
        final BeehivePaint old = new BeehivePaint(Color.orange);
        onEdt(new Runnable() {
            public void run() {
                table = new JTable(new Object[][]{{old}}, new Object[]{"paint"});
                table.getColumnModel().getColumn(0).setCellEditor(new BeehivePaintEditor());
                frame = new JFrame();
                frame.getContentPane().add(table);
                frame.pack();
                frame.setVisible(true);
            }
        });
        try {
            // Cancel must leave the very same object in the cell. seen[1] then shows the chooser
            // opened on the old orange. OK must store a new paint in magenta.
            assertSame(old, edit(Color.magenta, "Cancel"));
            assertEquals(Color.orange, seen[1]);
            BeehivePaint chosen = (BeehivePaint) edit(Color.magenta, "OK");
            assertEquals(Color.magenta, chosen.getColor());
        } finally {
            onEdt(new Runnable() {
                public void run() {
                    frame.dispose();
                }
            });
        }
    }
}
