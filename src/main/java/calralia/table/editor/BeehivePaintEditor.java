/*
 * Edits a BeehivePaint cell by opening a BeehivePaintEditorUI dialog; okPerformed and
 * cancelPerformed dispose the dialog that editPerformed created, and only okPerformed replaces the
 * value with the dialog's paint.
 */
package calralia.table.editor;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import calralia.BeehivePaint;
import calralia.base.A.B.R;

public class BeehivePaintEditor extends ButtonEditor{

    BeehivePaintEditorUI editorUI;

    public BeehivePaintEditor() {
    }

    public BeehivePaint getBeehivePaint(){
        return (BeehivePaint)value;
    }

    public void editPerformed(){
        // The dialog is owned by this window when it is a Dialog or Frame; otherwise it gets no
        // owner.
        Window window = R.B(table);
        if (window instanceof Dialog)
            editorUI = new BeehivePaintEditorUI((Dialog)window, this);
        else if (window instanceof Frame)
            editorUI = new BeehivePaintEditorUI((Frame)window, this);
        else
            editorUI = new BeehivePaintEditorUI((Frame)null, this);
        editorUI.setVisible(true);
    }

    public void cancelPerformed(){
        editorUI.dispose();
    }

    public void okPerformed(){
        editorUI.dispose();
        value = editorUI.getBeehivePaint();
    }

}
