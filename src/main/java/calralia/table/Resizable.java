/*
 * Declares switches a table exposes for resizing rows, columns and the header, plus calls to pack
 * one or all columns, with a flag for setting the header size too.
 */
package calralia.table;

import javax.swing.table.TableColumn;

public interface Resizable {
   public boolean isRowResizable();

   public void setRowResizable(boolean b);

   public boolean isColumnResizable();

   public void setColumnResizable(boolean b);

   public boolean isColumnAutoResizable();

   public void setColumnAutoResizable(boolean b);

   public boolean isHeadAutoResizable();

   public void setHeadAutoResizable(boolean b);

   public void packAllColumns(boolean setHeadSize);

   public void packColumn(TableColumn tc, boolean setHeadSize);
}
