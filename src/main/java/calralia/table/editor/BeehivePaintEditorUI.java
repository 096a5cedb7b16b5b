/*
 * The dialog only shows and reports a colour; the editor passed in decides what OK and Cancel do.
 * The editor reads the choice back through getBeehivePaint(), which wraps the chooser's current
 * colour in a new BeehivePaint on each call. Both constructors share init, so Dialog and Frame
 * owners get the same layout.
 */
package calralia.table.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;

import calralia.BeehivePaint;

/**
 * The modal dialog of a BeehivePaintEditor: a colour chooser started from the editor's paint, and
 * OK / Cancel calling the editor's okPerformed / cancelPerformed.
 */
public class BeehivePaintEditorUI extends JDialog {

    /**
     * Set once in init. The button listeners reach it through the outer instance, not a captured
     * parameter.
     */
    private BeehivePaintEditor editor = null;
    private JColorChooser colorChooser = new JColorChooser();

    public BeehivePaintEditorUI(Dialog owner, BeehivePaintEditor editor) {
        // The dialog is modal, so setVisible(true) on it blocks the caller until it is hidden.
        super(owner, "Beehive Paint", true);
        init(editor);
    }

    public BeehivePaintEditorUI(Frame owner, BeehivePaintEditor editor) {
        super(owner, "Beehive Paint", true);
        init(editor);
    }

    private void init(BeehivePaintEditor editor) {
        this.editor = editor;
        BeehivePaint paint = editor.getBeehivePaint();
        // With no current paint, the chooser starts at white.
        if (paint != null) {
            colorChooser.setColor(paint.getColor());
        } else {
            colorChooser.setColor(Color.white);
        }
        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The listener only forwards to the editor. Nothing in this class hides the dialog
                // or reads the colour.
                BeehivePaintEditorUI.this.editor.okPerformed();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                BeehivePaintEditorUI.this.editor.cancelPerformed();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(colorChooser, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The dialog is packed before it is centred, so centring uses the final size.
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * @return a BeehivePaint of the chosen colour
     */
    public BeehivePaint getBeehivePaint() {
        // A new object is made each time, so it always reflects whatever the chooser shows at the
        // moment of the call.
        return new BeehivePaint(colorChooser.getColor());
    }
}
