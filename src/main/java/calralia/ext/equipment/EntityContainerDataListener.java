/*
 * Keeps a network's data box in step with entity containers and their entities by reacting to
 * property change events by name. Row and column insertions, setting or removing a single entity,
 * and replacing the whole grid each add or remove the affected entities. After each of these, a
 * container that has become empty is taken out of the data box. Container added and removed events
 * add or remove the container itself. A location event on an entity inside a container keeps it
 * within the container's inner area, and label events repaint the container.
 */
package calralia.ext.equipment;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import calralia.network.TNetwork;

public class EntityContainerDataListener implements PropertyChangeListener{

    private TNetwork network = null;

    public EntityContainerDataListener(TNetwork network){
        this.network = network;
    }

    public void propertyChange(PropertyChangeEvent evt){

        // The new value carries the inserted row index; each non-null entity in that row is given
        // the container as parent before it is added.
        if(evt.getPropertyName().equals("insertRow")){
            Object o = evt.getSource();
            if(o instanceof TEntityContainer){
                TEntityContainer container = (TEntityContainer)o;
                int rowIndex = (Integer)evt.getNewValue();
                for(int i=0;i<container.getColumnCount();i++){
                    TEntity entity = container.getEntityAt(rowIndex,i);
                    if(entity != null){
                    	entity.setParent(container);
                        this.network.getDataBox().addElement(entity);
                    }
                }
                removeContainerIfEmpty(container);
            }
        }

        if(evt.getPropertyName().equals("insertColumn")){
            Object o = evt.getSource();
            if(o instanceof TEntityContainer){
                TEntityContainer container = (TEntityContainer)o;
                // Same as the row case, but walking down the inserted column.
                int columnIndex = (Integer)evt.getNewValue();
                for(int i=0;i<container.getRowCount();i++){
                    TEntity entity = container.getEntityAt(i,columnIndex);
                    if(entity != null){
                    	entity.setParent(container);
                    	this.network.getDataBox().addElement(entity);
                    }
                }
                removeContainerIfEmpty(container);
            }
        }
       
        // A Entity has been set into the Container.
        if(evt.getPropertyName().equals("setEntity")){
            Object o = evt.getSource();
            if(o instanceof TEntityContainer){
            	TEntityContainer container = (TEntityContainer)o;
            	// The old and new values are the replaced and replacing entities; either may be
            	// null, e.g. filling an empty cell only adds.
            	TEntity oldEntity = (TEntity)evt.getOldValue();
                if(oldEntity != null){
                	network.getDataBox().removeElement(oldEntity);
                }
                TEntity newEntity = (TEntity)evt.getNewValue();
                if(newEntity != null){
                	this.network.getDataBox().addElement(newEntity);
                }
                removeContainerIfEmpty(container);
            }
        }
        
        // A Entity has been removed from the Container.
        if(evt.getPropertyName().equals("removeEntity")){
        	Object o = evt.getSource();
            if(o instanceof TEntityContainer){
            	TEntityContainer container = (TEntityContainer)o;
            	TEntity removedEntity = (TEntity)evt.getOldValue();
                if(removedEntity != null){
                	network.getDataBox().removeElement(removedEntity);
                }
                removeContainerIfEmpty(container);
            }
        }
        
        // The whole array of Entities has been replaced.
        if(evt.getPropertyName().equals("entities")){
            Object o = evt.getSource();
            if(o instanceof TEntityContainer){
                TEntityContainer container = (TEntityContainer)o;
                // All old entities are removed before the new grid is walked.
                TEntity[][] oldEntities = (TEntity[][])evt.getOldValue();
                if(oldEntities != null){
	                for(int i=0;i<oldEntities.length;i++){
	                	// Row lengths are taken from row 0, so both grids are treated as
	                	// rectangular.
	                	for(int j=0;j<oldEntities[0].length;j++){
	                		if(oldEntities[i][j] != null){
	                			network.getDataBox().removeElement(oldEntities[i][j]);
	                		}
	                	}
	                }
                }
                TEntity[][] newEntities = container.getEntities();
                if(newEntities != null){
	                for(int i=0;i<newEntities.length;i++){
	                	for(int j=0;j<newEntities[0].length;j++){
	                		// The contains check keeps an entity that sits in more than one cell
	                		// of the new grid from being added twice.
	                		if(!network.getDataBox().contains(newEntities[i][j])){
	                			if(newEntities[i][j] != null){
	                				newEntities[i][j].setParent(container);
	                				network.getDataBox().addElement(newEntities[i][j]);
	                			}
	                		}
	                	}
	                }
                }
                removeContainerIfEmpty(container);
            }
        }
        
       
        // A Container has been removed.
        if(evt.getPropertyName().equals("containerRemoved")){
        	// Unlike the other branches, the container comes from the event's old value rather
        	// than its source, and no type check is made.
        	TEntityContainer removedContainer = (TEntityContainer)evt.getOldValue();
        	network.getDataBox().removeElement(removedContainer);
        }
        
        // A Container has been added.
        if(evt.getPropertyName().equals("containerAdded")){
        	TEntityContainer addedContainer = (TEntityContainer)evt.getNewValue();
        	network.getDataBox().addElementWithDescendant(addedContainer);
        }

        // keep a moved Entity inside its Container's entity area, otherwise restore the old location
        if(evt.getPropertyName().equals("location")){
            Object o = evt.getSource();
            if(o instanceof TEntity){

                TEntity entity = (TEntity)o;
                if(entity.getParent() instanceof TEntityContainer){
                    TEntityContainer container = (TEntityContainer)entity.getParent();

                    // The bounds check is skipped while the container is laying out or is itself
                    // selected, so those moves pass unchanged.
                    if((!container.islayouting()) && (!container.isSelected())){

	                    Insets insets = container.getContainerInsets();
	                    Point2D.Double newLocation = (Point2D.Double)evt.getNewValue();
	                    Point2D.Double oldLocation = (Point2D.Double)evt.getOldValue();
	                    int x = container.getLocation().x + insets.left;
	                    int y = container.getLocation().y + insets.top;
	                    int width = container.getWidth() - insets.left - insets.right;
	                    int height = container.getHeight() - insets.top - insets.bottom;
	                    // The inner area is the container bounds minus its insets; e.g. a
	                    // container at (100,50) sized 200x150 with insets of 10 on every side
	                    // gives (110,60,180,130).
	                    Rectangle containerEntityArea = new Rectangle(x,y,width,height);
	                    // The new location is truncated to int before the test.
	                    Rectangle newEntityBounds = new Rectangle((int)newLocation.x,(int)newLocation.y,entity.getWidth(),entity.getHeight());
	                    // The entity's full bounds at the new location must fit inside the inner
	                    // area; otherwise it is put back at the old location.
	                    if(containerEntityArea.contains(newEntityBounds)){
	                        entity.setLocation(newLocation);
	                    } else{
	                        entity.setLocation(oldLocation);
	                    }
                    }
                }
            }
        }
        
        // the labels of the Container have changed.
        if(evt.getPropertyName().equals("labels") || evt.getPropertyName().equals("rowLabel") || evt.getPropertyName().equals("columnLabel")){
        	Object o = evt.getSource();
            if(o instanceof TEntityContainer){
                TEntityContainer container = (TEntityContainer)o;
                network.getRenderer().repaint(container);
            }
        }
    }

    /**
     * Called after every change to a container's entities; the container's isEmpty decides when
     * the container itself leaves the data box.
     */
    private void removeContainerIfEmpty(TEntityContainer container){
    	if(container.isEmpty()){
    		network.getDataBox().removeElement(container);
    	}
    }
    
}
