package calralia.ext.equipment;

import java.awt.Point;

import calralia.Dummy;

/**
 * A representation of a side on equipment.
 * <p>
 * It can add several<code>TEntityContainer</code>
 * into it. If you want to display, you need to add it into<code>TEquipment</code>
 * 
 * @see TEquipment
 * @see TSideDirection
 */
public class TSide extends Dummy {
	/**
	 * Defaults to FRONT_SIDE; the direction constructors accept null, only setDirection rejects
	 * it.
	 */
	private TSideDirection direction = TSideDirection.FRONT_SIDE;
	private TEntityContainer[] entityContainers = null;

	public TSide() {
	}

	/**
	 * Create a new TSide instance with the specified id.
	 * @param id the id of the new TSide instance
	 */
	public TSide(Object id) {
		super(id);
	}

	/**
	 * Create a new TSide instance with the specified direction
	 * @param direction a side direction
	 */
	public TSide(TSideDirection direction) {
		this.direction = direction;
	}

	/**
	 * Create a new TSide instance with the specified id and direction.
	 * @param id the id of the new TSide instance
	 * @param direction a side direction
	 */
	public TSide(Object id, TSideDirection direction) {
		super(id);
		this.direction = direction;
	}

	/**
	 * Get the Direction type of the this<code>TSide</code> instance.
	 * @return the Direction type
	 */
	public TSideDirection getDirection() {
		return direction;
	}

	/**
	 * Set the Direction type of the<code>TSide</code> instance.
	 * It will fire a "direction" property change event.
	 * @param direction the Direction
	 */
	public void setDirection(TSideDirection direction) {
		if (direction == null) {
			throw new NullPointerException("direction can not null");
		}
		// Reference comparison; passing the current direction fires no event.
		if (direction != this.direction) {
			Object oldvalue = this.direction;
			Object newvalue = direction;
			this.direction = direction;
			firePropertyChange("direction", oldvalue, newvalue);
		}
	}

	/**
	 * Get the entity containers on this<code>TSide</code>
	 * instance.
	 * @return the entity containers
	 * @see TEntityContainer
	 */
	public TEntityContainer[] getEntityContainers() {
		return entityContainers;
	}

	/**
	 * Set the entity containers of this <code>TSide</code>
	 * instance. It will fire a "entityContainers" property
	 * change event.
	 * @param entityContainers a TEntityContainer array
	 */
	public void setEntityContainers(TEntityContainer[] entityContainers) {
		// Old containers are detached first, so one that is also in the new array is reattached
		// below.
		if (this.entityContainers != null) {
			for (int i = 0; i < this.entityContainers.length; i++) {
				if (this.entityContainers[i] != null) {
					this.entityContainers[i].setParent(null);
				}
			}
		}
		Object oldvalue = this.entityContainers;
		Object newvalue = entityContainers;
		this.entityContainers = entityContainers;
		if (entityContainers != null) {
			int x = 20;
			int y = 20;
			// Placed at y 20 from x 20 with 20-pixel gaps, each taking this side as parent: widths
			// 80 and 60 give x 20 and 120. Empty slots are skipped.
			for (int i = 0; i < entityContainers.length; i++) {
				if (entityContainers[i] == null) {
					continue;
				}
				entityContainers[i].setLocation(x, y);
				entityContainers[i].setParent(this);
				x += entityContainers[i].getWidth();
				x += 20;
			}
		}
		firePropertyChange("entityContainers", oldvalue, newvalue);
	}

	/**
	 * Remove the entity container of the specified index.
	 * @param index the index of the entity container on this <code>TSide</code> instance.
	 */
	public void removeEntityContainer(int index) {
		TEntityContainer removedContainer;
		// The slot is nulled, the array keeps its length; an already empty slot fires nothing.
		removedContainer = entityContainers[index];
		if (removedContainer != null) {
			removedContainer.setParent(null);
			entityContainers[index] = null;
			firePropertyChange("containerRemoved", removedContainer, null);
		}
	}

	/**
	 * Remove the specified entity container of this<code>TSide</code> instance.
	 * @param removedContainer the removed entity container
	 */
	public void removeEntityContainer(TEntityContainer removedContainer) {
		// Matches by identity and removes only the first occurrence; an absent container is
		// ignored, also when the side has no containers yet.
		if (entityContainers == null) {
			return;
		}
		for (int i = 0; i < entityContainers.length; i++) {
			if (entityContainers[i] == removedContainer) {
				removeEntityContainer(i);
				return;
			}
		}
	}

	/**
	 * Set the specified entity container to this<code>TSide</code> instance.
	 * <p>
	 * Fire a "containerAdded" propertychange event.<br>
	 * Location is the next point of the rightest container.
	 * 
	 * @param container a new Container
	 */
	public void addEntityContainer(TEntityContainer container) {
		// 20 pixels right of the rightmost existing right edge, at y 20: containers ending at 120
		// and 300 put the new one at x 320; with none, x is 20.
		int x = 0;
		int y = 20;
		if (this.entityContainers != null) {
			for (int i = 0; i < this.entityContainers.length; i++) {
				TEntityContainer existingContainer = this.entityContainers[i];
				if (existingContainer != null) {
					x = Math.max(x, existingContainer.getLocation().x + existingContainer.getWidth());
				}
			}
		}
		x += 20;
		this.addEntityContainer(container, new Point(x, y));
	}

	/**
	 * Set the specified entity container to this<code>TSide</code> instance.
	 * <p>
	 * Fire a "containerAdded" propertychange event.
	 * @param container a new Container
	 * @param location  the location of added container
	 */
	public void addEntityContainer(TEntityContainer container, Point location) {
		if (container == null) {
			throw new NullPointerException("added container is null");
		}
		int oldSize = 0;
		if (this.entityContainers != null) {
			oldSize = this.entityContainers.length;
		}
		int newSize = oldSize + 1;
		// The array grows by one per call, copied; duplicates are not checked, so a container can
		// appear twice.
		TEntityContainer[] newContainers = new TEntityContainer[newSize];
		if (this.entityContainers != null) {
			System.arraycopy(this.entityContainers, 0, newContainers, 0, oldSize);
		}
		newContainers[newSize - 1] = container;
		this.entityContainers = newContainers;

		// The parent is set before the location and the containerAdded event.
		container.setParent(this);
		container.setLocation(location);
		firePropertyChange("containerAdded", null, container);
	}
}
