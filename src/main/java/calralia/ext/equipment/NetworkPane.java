package calralia.ext.equipment;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import calralia.Element;
import calralia.network.TNetwork;

/**
 * Used to display the sides of the given
 * equipment. Each tab is a<code>TNetwork</code> which
 * displays the entity container and entity of the corresponding
 * side.
 */
public class NetworkPane extends JPanel{
	private JTabbedPane tabbedPane = new JTabbedPane();
	private TEquipment equipment = null;

	/**
	 * Create a new NetworkPane.
	 */
	public NetworkPane() {
		this(null);
	}

	/**
	 * Create a new NetworkPane that display the sides of the specified equipment.
	 * @param equipment the equipment 
	 */
	public NetworkPane(TEquipment equipment) {
		setEquipment(equipment);
		setLayout(new BorderLayout());
		add(this.tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * Get the current equipment.
	 * @return the current equipment
	 * @see TEquipment
	 */
	public TEquipment getEquipment() {
		return equipment;
	}

	/**
	 * Set the equipment, then create a <code>TNetwork</code> for each side
	 * @param equipment an equipment 
	 */
	public void setEquipment(TEquipment equipment) {
		// Passing the same equipment again keeps the existing tabs and networks instead of
		// rebuilding them.
		if (this.equipment == equipment)
			return;
		
		this.equipment = equipment;
		
		// Old tabs are dropped before the null checks, so null equipment or null sides leave the
		// pane empty. Their networks first let go of their sides and elements, so they no longer
		// follow them.
		for (int i = 0; i < tabbedPane.getTabCount(); i++) {
			TNetwork oldNetwork = (TNetwork) tabbedPane.getComponentAt(i);
			((TSide) oldNetwork.getClientProperty(TSide.class)).getPropertyChangeSupport().removePropertyChangeListener(
					(EntityContainerDataListener) oldNetwork.getClientProperty(EntityContainerDataListener.class));
			Object[] elements = oldNetwork.getDataBox().getAllElements().toArray();
			for (int j = 0; j < elements.length; j++) {
				oldNetwork.getDataBox().removeElement((Element) elements[j]);
			}
		}
		tabbedPane.removeAll();
		if (equipment == null) {
			return;
		}

		TSide[] sides = equipment.getSides();
		if (sides == null) {
			return;
		}
		
		for (int sideIndex = 0; sideIndex < sides.length; sideIndex++) {
			TSide side = sides[sideIndex];
			if (side == null) {
				continue;
			}
			
			TNetwork network = new TNetwork();
			// One listener per tab watches both this network's data box and the side it shows.
			EntityContainerDataListener listener = new EntityContainerDataListener(network);
			network.getDataBox().addElementPropertyChangeListener(listener);
			side.getPropertyChangeSupport().addPropertyChangeListener(listener);
			network.putClientProperty(TSide.class, side);
			network.putClientProperty(EntityContainerDataListener.class, listener);
			
			network.addElementDoubleClickedActionListener(new ContainerDrillDownListener());
			network.addElementDoubleClickedActionListener(new EntityContainerLabelListener(network));
			// The default filters are removed so only EquipmentMovableFilter decides what can be
			// dragged.
			network.clearMovableFilters();
			network.addMovableFilter(new EquipmentMovableFilter());
			network.setSelectionMode(2);
			
			String directionName = side.getDirection().getName();
			// The tab is added before containers are looked at, so a side without containers still
			// gets an empty tab.
			tabbedPane.addTab(directionName, network);
			
			TEntityContainer[] entityContainers = side.getEntityContainers();
			if (entityContainers == null) {
				continue;
			}
			
			for (int index = 0; index < entityContainers.length; index++) {
				TEntityContainer container = entityContainers[index];
				if (container == null) {
					continue;
				}
				
				TEntity[][] entities = container.getEntities();
				if (entities == null) {
					// A container whose entity grid is null is not shown at all, not even as an
					// empty frame.
					continue;
				}
				
				network.getDataBox().addElement(container);
				
				for (int entityRow = 0; entityRow < entities.length; entityRow++) {
					for (int entityColumn = 0; entityColumn < entities[0].length; entityColumn++) {
						TEntity entity = entities[entityRow][entityColumn];
						if (entity == null) {
							continue;
						}
						
						network.getDataBox().addElement(entity);
					}
				}
			}
		}
	}

	/**
	 * Get the selected <code>TNetwork</code>.
	 * @return the selected <code>TNetwork</code>
	 */
	public TNetwork getSelectedNetwork() {
		// Returns null when there are no tabs.
		return (TNetwork) tabbedPane.getSelectedComponent();
	}

	/**
	 * Get the selected <code>TSide</code>.
	 * @return the selected <code>TSide</code>
	 */
	public TSide getSelectedSide() {
		// Needs a tab selected; each tab's network keeps its side, as a null side gets no tab and
		// tab and side indexes can differ.
		return (TSide) getSelectedNetwork().getClientProperty(TSide.class);
	}
}
