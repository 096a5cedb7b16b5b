/*
 * Reacts to an action on an entity by opening a separate window whose own network shows the
 * entity's containers. The entity is given three freshly generated containers of randomly filled,
 * randomly colored ports. Each container with a grid, and each non-null entity in it, is added to
 * the new network's data box. One data listener is attached both to that data box and to the
 * entity's property changes, and a label listener handles double-clicks. The data listener is
 * detached from the entity when the window closes, and the last opened network and entity stay
 * available through the getters.
 */
package calralia.ext.equipment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import calralia.Element;
import calralia.CalraLiaUtil;
import calralia.network.TNetwork;

public class ContainerDrillDownListener implements ActionListener{

    private TNetwork network = null;
    private TEntity card = null;

    public void actionPerformed(ActionEvent e){

        // The cast runs before the type check, so a source that is not an Element throws
        // ClassCastException.
        Element element = (Element) e.getSource();
        if(element instanceof TEntity){

        	TEntity entity = (TEntity)element;
            this.card = entity;

            final JFrame win = new JFrame();

            network = new TNetwork();
            // The same listener instance goes on both the data box and the entity, so the close
            // handler can remove exactly that instance from the entity.
            EntityContainerDataListener l = new EntityContainerDataListener(network);
            network.getDataBox().addElementPropertyChangeListener(l);
            entity.getPropertyChangeSupport().addPropertyChangeListener(l);
            
            network.addElementDoubleClickedActionListener(new EntityContainerLabelListener(network));
            network.clearMovableFilters();
            
            // Each drill-down replaces whatever containers the entity had with new random ones.
            entity.setEntityContainers(this.createEntityContainers());
                        
            for(int i=0;i<entity.getEntityContainers().length;i++){
            	TEntityContainer entityContainer = entity.getEntityContainers()[i];
            	TEntity[][] entities = entityContainer.getEntities();
            	// Containers whose entity grid is null are left out of the network altogether.
            	if(entities != null){
                	network.getDataBox().addElement(entityContainer);
	            	for(int entityRow=0;entityRow < entities.length;entityRow++){
	            		// The column count comes from the first row, so the grid is treated as
	            		// rectangular.
	            		for(int entityColumn=0;entityColumn< entities[0].length;entityColumn++){
	            			TEntity thisEntity = entities[entityRow][entityColumn];
	            			if(thisEntity != null){
	            				network.getDataBox().addElement(thisEntity);
	            			}
	            		}
	            	}
            	}
            }
            win.getContentPane().add(network, BorderLayout.CENTER);
            // Closing disposes only this window, and takes its listener off the entity.
            win.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            win.addWindowListener(new WindowAdapter(){
                public void windowClosed(WindowEvent we){
                    entity.getPropertyChangeSupport().removePropertyChangeListener(l);
                }
            });
            win.setTitle("Port View");
            win.setSize(700, 650);
            CalraLiaUtil.centerWindow(win);
            win.setVisible(true);
        }
    }

    /**
     * Builds three containers of 30 rows by 20 columns. The first holds double-ball ports 28 wide
     * with a column gap of 10. The other two hold concentric-ball ports 14 wide with a gap of 5
     * and a staggered layout. Each container gets 14-pixel-high entities, a row gap of 5 and
     * dashed light gray grid lines.
     */
    private TEntityContainer[] createEntityContainers(){
    	
        TEntityContainer[] entityContainers = new TEntityContainer[3];
        
        for(int i=0;i<entityContainers.length;i++){
        	
        	boolean isOpticContainer = (i == 0);
        	TEntityContainer portContainer = null;
        	if(isOpticContainer){
        		portContainer = new TEntityContainer();
        	}else{
        		// staggered layout: odd rows and columns are shifted
        		portContainer = new TEntityContainer(){
        			// Odd indexes move 7 pixels left or up; e.g. column 3 returns -7, column 4
        			// returns 0.
        			public int getEntityXOffset(int column){
        				if(column % 2 == 1){
        					return -7;
        				} else{
        					return 0;
        				}
        			}
        			public int getEntityYOffset(int row){
        				if(row % 2 == 1){
        					return -7;
        				} else{
        					return 0;
        				}
        			}
        		};
        	}

            TEntity[][] entities = new TEntity[30][20];
            for(int row=0;row<entities.length;row++){
            	for(int column=0;column<entities[0].length;column++){
            		// Cells where the random value is 0 stay null, leaving gaps in the grid.
            		if(CalraLiaUtil.getRandomInt(5) > 0){
	            		EntityType type = null;
	            		if(isOpticContainer){
	            			type = EntityType.DOUBLE_BALL_ENTITY;
	            		} else{
	            			type = EntityType.CONCENTRIC_BALL_ENTITY;
	            		}
	                    entities[row][column] = new TPort(type);
	                    // Each channel is the random value times 125; e.g. a draw of 2 gives 250.
	                    int r = CalraLiaUtil.getRandomInt(3) * 125;
	                    int g = CalraLiaUtil.getRandomInt(3) * 125;
	                    int b = CalraLiaUtil.getRandomInt(3) * 125;
	                    Color color = new Color(r,g,b);
	                    entities[row][column].putCustomDrawFillColor(color);
            		}
            	}
            }
            portContainer.setEntities(entities);
            portContainer.resetLabels();
            
            portContainer.setEntityHeight(14);
            if(isOpticContainer){
            	portContainer.setEntityWidth(28);
            	portContainer.setColumnGap(10);
            } else{
                portContainer.setEntityWidth(14);
                portContainer.setColumnGap(5);
            }
            portContainer.setRowGap(5);
            portContainer.putContainerGridLine(true);
            portContainer.putContainerGridLineColor(Color.lightGray);
            portContainer.putContainerGridLineDash(true);
            
            entityContainers[i] = portContainer;
        }

        return entityContainers;
    }

    /**
     * Null until the first drill-down, then the network of the most recently opened window.
     */
    public TNetwork getNetwork(){
        return this.network ;
    }

    public TEntity getCard(){
        return this.card ;
    }

}
