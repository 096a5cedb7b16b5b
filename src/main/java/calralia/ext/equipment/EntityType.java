/*
 * Names an entity kind, and the four constants are the built-in types. Equality is identity, so
 * the renderer map only matches the same instance, not a new type with the same name.
 */
package calralia.ext.equipment;

import java.io.Serializable;

public class EntityType implements Serializable{

	public static final EntityType SINGLE_BALL_ENTITY = new EntityType("Single Ball");
	public static final EntityType DOUBLE_BALL_ENTITY = new EntityType("Double Ball");
	public static final EntityType CONCENTRIC_BALL_ENTITY = new EntityType("Concentric Ball");
	public static final EntityType RECTANGLE_ENTITY = new EntityType("Rectangle");
	
	private String name = null;

	/**
	 * Creates an unnamed type whose getName and toString return null.
	 */
	public EntityType(){
		this(null);
	}

	public EntityType(String name){
		this.name = name;
	}

	public String getName(){
		return this.name ;
	}

	public String toString(){
		return this.name;
	}
 
}
