/*
 * Handles a double-click on an entity container. The container's UI maps the mouse point to a row
 * label, or failing that to a column label. The existing selection is then cleared, and the
 * container and each non-null entity in the clicked row or column are selected and relaid out.
 */
package calralia.ext.equipment;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.Element;
import calralia.MouseActionEvent;
import calralia.network.TNetwork;

public class EntityContainerLabelListener implements ActionListener{

    private TNetwork network = null;

    public EntityContainerLabelListener(TNetwork network){
        this.network = network;
    }

    // selects the whole row or column whose label was double-clicked
    public void actionPerformed(ActionEvent e){
    	
    	// The event must be a MouseActionEvent, or this cast throws.
    	Point point = ((MouseActionEvent)e).getMousePoint();
        Element element = (Element) e.getSource();
        
        if(element instanceof TEntityContainer){

            TEntityContainer container = (TEntityContainer)element;
            TEntityContainerUI ui = (TEntityContainerUI)this.network.getElementUI(container);
            int row = ui.getRowLabelPhysicalAt(point.x, point.y);
            // The bulk_selecting client property stays true for the whole selection pass and is
            // set back to false at the end, even when no label was hit.
            network.putClientProperty("bulk_selecting", Boolean.TRUE);
            // A result of -1 means the point is not on a row label, so the column labels are tried
            // next.
            if(row != -1){
                this.network.getDataBox().getSelectionModel().clearSelection();
                container.setSelected(true);
                TEntity[][] entities = container.getEntities();
                // The column count comes from row 0, so the grid is treated as rectangular.
                for(int columnIndex=0;columnIndex<entities[0].length;columnIndex++){
                	if(entities[row][columnIndex] != null){
                		entities[row][columnIndex].setSelected(true);
                		container.relayout(row,columnIndex);
                	}
                }
            } else{
                int column = ui.getColumnLabelPhysicalAt(point.x, point.y);
                if(column != -1){
                    this.network.getDataBox().getSelectionModel().clearSelection();
                    container.setSelected(true);
                    TEntity[][] entities = container.getEntities();
                    for(int rowIndex=0;rowIndex<entities.length;rowIndex++){
                    	if(entities[rowIndex][column] != null){
                    		entities[rowIndex][column].setSelected(true);
                    		container.relayout(rowIndex,column);
                    	}
                    }
                }
            }
            network.putClientProperty("bulk_selecting", Boolean.FALSE);
        }
    }
    
}
