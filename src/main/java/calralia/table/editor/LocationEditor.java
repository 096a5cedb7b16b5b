/*
 * Edits a table cell holding a Point as the text "x,y" in a formatted field that starts editing on
 * one click. Enter commits and posts the field's action event, stopCellEditing ends the edit only
 * when the text parses through LocationFormat, and getCellEditorValue returns the parsed Point or
 * null.
 */
package calralia.table.editor;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class LocationEditor extends DefaultCellEditor{

   JFormattedTextField textField;

   public LocationEditor(){
      super(new JFormattedTextField());
      setClickCountToStart(1);
      textField = (JFormattedTextField)getComponent();
      textField.setHorizontalAlignment(JTextField.RIGHT);
      // PERSIST keeps the typed text when focus leaves instead of reverting it, so the later parse
      // sees what the user typed.
      textField.setFocusLostBehavior(JFormattedTextField.PERSIST);
      textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
      textField.getActionMap().put("check", new AbstractAction(){
         public void actionPerformed(ActionEvent e){
            // Invalid text still posts the action event; a valid edit is committed first, and a
            // failed commit leaves the event unposted.
            if(!textField.isEditValid())
               textField.postActionEvent();
            else{
               try{
                  textField.commitEdit();
                  textField.postActionEvent();
               }catch (ParseException exc){
               }

            }
         }
      });
   }

   /**
    * value is a Point, shown as "x,y", or null, shown as no text. For example, Point(3,4) shows "3,4".
    */
   public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column){
      JFormattedTextField ftf = (JFormattedTextField)super.getTableCellEditorComponent(table, value, isSelected, row, column);
      ftf.setValue(value);
      Point p = (Point)value;
      if(p != null)
         ftf.setText(new StringBuffer().append(p.x).append(",").append(p.y).toString());
      return ftf;
   }

   public Object getCellEditorValue(){
      JFormattedTextField ftf = (JFormattedTextField)getComponent();
      try{
         // Text that is not "x,y", for example "3;4" or "3, 4", gives null rather than an
         // exception.
         return LocationFormat.parseObject(ftf.getText());
      }catch (ParseException ex){
      }
      return null;
   }

   public boolean stopCellEditing(){
      JFormattedTextField ftf = (JFormattedTextField)getComponent();
      // Commit first so the value read after super stops editing reflects the typed text; text that
      // is not "x,y" keeps the editor open.
      if(ftf.isEditValid()){
         try{
            ftf.commitEdit();
            LocationFormat.parseObject(ftf.getText());
         }catch (ParseException exc){
            return false;
         }
         return super.stopCellEditing();
      }
      // Text the field itself reports as invalid also keeps the editor open.
      return false;
   }

}
