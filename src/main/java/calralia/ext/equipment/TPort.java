package calralia.ext.equipment;

/**
 * A representation of a port on equipment. Used to place to an<code>TEntityContainer</code>.
 * 
 * @see calralia.ext.equipment.EntityType
 * @see TEntityContainer
 */
public class TPort extends TEntity {
	public TPort() {
		initialize();
	}

	/**
	 * Create a new TPort instance with the specified id.
	 * 
	 * @param id the id of the new TPort instance
	 */
	public TPort(Object id) {
		super(id);
		initialize();
	}

	/**
	 * Create a new TPort instance with the specified entity type.
	 * 
	 * @param type the entity type
	 */
	public TPort(EntityType type) {
		// A null type throws NullPointerException from TEntity.
		super(type);
		initialize();
	}

	/**
	 * Create a new TPort instance with the specified id and entity type.
	 * 
	 * @param id the id of the new TPort instance
	 * @param type the entity type
	 */
	public TPort(Object id, EntityType type) {
		super(id, type);
		initialize();
	}

	/**
	 * Empty, so ports keep TEntity's defaults: single ball unless a type is passed.
	 */
	private void initialize() {
	}
	
}
