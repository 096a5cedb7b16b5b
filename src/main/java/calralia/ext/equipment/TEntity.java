package calralia.ext.equipment;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

import calralia.Card;
import calralia.CalraLiaUtil;

/**
 * A representation of an entity on equipment. Used to
 * place to an<code>TEntityContainer</code>.
 * <p>
 * It is be a child of<code>TEntityContainer</code>
 * instance.
 * <p>
 * There is a corresponding<code>EntityRenderer</code>
 * for each entity type.
 * <p>
 * To customize visual effect, you can use its general
 * appearance properties.
 * 
 * @see TEntityContainer
 */
public class TEntity extends Card {
	/**
	 * Default type; the type-taking constructors replace it and reject null.
	 */
	private EntityType entityType = EntityType.SINGLE_BALL_ENTITY;
	private ImageIcon imageIcon = null;
	private TEntityContainer[] entityContainers = null;

	public TEntity() {
		initialize();
	}

	/**
	 * Create a new TEntity instance with the specified id.
	 * 
	 * @param id the id of the new TEntity instance
	 */
	public TEntity(Object id) {
		super(id);
		initialize();
	}

	/**
	 * Create a new TEntity instance with the specified
	 * entity type.
	 * 
	 * @param entityType an entity type
	 */
	public TEntity(EntityType entityType) {
		checkEntityType(entityType);
		this.entityType = entityType;
		initialize();
	}

	/**
	 * Create a new TEntity instance with the specified id
	 * and the specified entity type.
	 * 
	 * @param id the id of the new TEntity instance
	 * @param entityType an entity type
	 */
	public TEntity(Object id, EntityType entityType) {
		super(id);
		checkEntityType(entityType);
		this.entityType = entityType;
		initialize();
	}

	/**
	 * Called from every constructor: the image is built now and rebuilt whenever fill, gradient or
	 * outline color, entity type or size changes.
	 */
	private void initialize() {
		updateImage();
		getPropertyChangeSupport().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				String name = CalraLiaUtil.getPropertyName(evt);
				// Only these properties affect the generated image; other property changes leave it
				// unchanged.
				if (name.equals("custom.draw.fill.color") || name.equals("entityType")
						|| name.equals("custom.draw.gradient.color") || name.equals("custom.draw.outline.color")
						|| name.equals("size")) {
					updateImage();
				}
			}
		});
	}

	private void updateImage() {
		EntityImageManager.updateImageIcon(this);
		String url = EntityImageManager.getImageIconURL(this);
		imageIcon = CalraLiaUtil.getImageIcon(url);
		setImage(url);
	}

	/**
	 * Get the image of the entity.
	 * 
	 * @return the image of the entity.
	 */
	public ImageIcon getImageIcon() {
		return imageIcon;
	}

	/**
	 * The entity type of this<code>TEntity</code>
	 * instance, used to get the corresponding
	 * <code>EntityRenderer</code>
	 * 
	 * @return the entity type
	 * @see EntityRenderer
	 */
	public EntityType getEntityType() {
		return entityType;
	}

	/**
	 * Null throws NullPointerException, so the stored type is never null.
	 */
	private void checkEntityType(EntityType entityType) {
		if (entityType == null) {
			throw new NullPointerException("entity type can not null");
		}
	}

	/**
	 * Set the entity type of the<code>TEntity</code>
	 * instance. It will fire a "entityType"
	 * propertychange event.
	 * 
	 * @param entityType the entity type
	 */
	public void setEntityType(EntityType entityType) {
		checkEntityType(entityType);
		if (entityType != null) {
			EntityType oldtype = this.entityType;
			this.entityType = entityType;
			firePropertyChange("entityType", oldtype, entityType);
		}
	}

	/**
	 * The entity containers of this<code>TEntity</code>
	 * instance.
	 * 
	 * @return the entity containers
	 * @see TEntityContainer
	 */
	public TEntityContainer[] getEntityContainers() {
		return entityContainers;
	}

	/**
	 * Set the entity containers of the<code>TEntity</code>
	 * instance. It will fire a "entityContainers"
	 * propertychange event.
	 * 
	 * @param entityContainers the entity containers
	 */
	public void setEntityContainers(TEntityContainer[] entityContainers) {
		// Containers are placed left to right at y 20, starting at x 20 with 20-pixel gaps: widths
		// 100 and 50 give x 20 and 140. Parents are not set here.
		Object oldvalue = this.entityContainers;
		Object newvalue = entityContainers;
		this.entityContainers = entityContainers;
		if (entityContainers != null) {
			int x = 20;
			int y = 20;
			for (int i = 0; i < entityContainers.length; i++) {
				entityContainers[i].setLocation(x, y);
				x += entityContainers[i].getWidth();
				x += 20;
			}
		}
		firePropertyChange("entityContainers", oldvalue, newvalue);
	}

	/**
	 * Set the fill color of the entity
	 * 
	 * @param color the fill color
	 */
	public void setFillColor(Color color) {
		putCustomDrawFillColor(color);
	}

	/**
	 * Get the fill color of the entity
	 * 
	 * @return Color fill color
	 */
	public Color getFillColor() {
		// Same property name the image listener reacts to.
		return (Color) getClientProperty("custom.draw.fill.color");
	}

	/**
	 * Remove the owning entity container of the specified
	 * index.
	 * 
	 * @param index a entity container index
	 * @see calralia.ext.equipment.TEntity.getEntityContainers()
	 */
	public void removeEntityContainer(int index) {
		// The slot is set to null rather than removed, so the array keeps its length and later
		// indexes stay valid.
		TEntityContainer removedContainer;
		removedContainer = entityContainers[index];
		entityContainers[index] = null;
		firePropertyChange("containerRemoved", removedContainer, null);
	}

	/**
	 * Remove the specified owning entity container.
	 * 
	 * @param removedContainer an entity container
	 * @see calralia.ext.equipment.TEntity.getEntityContainers()
	 */
	public void removeEntityContainer(TEntityContainer removedContainer) {
		// Matches by identity and removes only the first occurrence; a container not in the array
		// is ignored.
		for (int i = 0; i < entityContainers.length; i++) {
			if (entityContainers[i] == removedContainer) {
				removeEntityContainer(i);
				return;
			}
		}
	}

	/**
	 * Get the corresponding<code>EntityRenderer</code>
	 * of this<code>TEntity</code> instance.
	 * 
	 * @return the entity renderer
	 */
	public EntityRenderer getEntityRenderer() {
		return EntityRendererManager.getRenderer(getEntityType());
	}

	/**
	 * Get the class id of ui delegate.
	 * 
	 * @return the class id of ui delegate
	 */
	public String getUIClassID() {
		// The class is looked up once and cached; the UI class ID is its name, and a missing class
		// surfaces as NoClassDefFoundError.
		Class c = cachedClass;
		if (c == null) {
			try {
				c = Class.forName("calralia.ext.equipment.TEntityUI");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			cachedClass = c;
		}
		return c.getName();
	}
	/**
	 * Shared by all instances, filled on the first getUIClassID call.
	 */
	static Class cachedClass;
}
