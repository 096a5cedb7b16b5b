package calralia.ext.equipment;

import java.awt.Color;

public class TCard extends TEntity {
	public TCard() {
		initialize();
	}

	/**
	 * Create a new TCard instance with the specified id.
	 * 
	 * @param id the id of the new TCard instance
	 */
	public TCard(Object id) {
		super(id);
		initialize();
	}
	
	/**
	 * Cards use the rectangle renderer with gray outline and fill; setting the type fires an
	 * entityType change.
	 */
	private void initialize(){
		setEntityType(EntityType.RECTANGLE_ENTITY);
		putCustomDrawOutlineColor(Color.gray);
		putCustomDrawFillColor(Color.gray);
	}
}
