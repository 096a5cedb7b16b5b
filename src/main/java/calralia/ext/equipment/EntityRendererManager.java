/*
 * Holds one shared renderer per entity type in a static Hashtable, preloaded with renderers for
 * the four built-in types. setRenderer replaces a type's renderer, and getRenderer returns null
 * for an unregistered type.
 */
package calralia.ext.equipment;

import java.util.Hashtable;
import java.util.Map;

public class EntityRendererManager {

	private static final Map renderers = new Hashtable();
	
	static{
		setRenderer(EntityType.SINGLE_BALL_ENTITY,new SingleBallEntityRenderer());
		setRenderer(EntityType.DOUBLE_BALL_ENTITY,new DoubleBallEntityRenderer());
		setRenderer(EntityType.CONCENTRIC_BALL_ENTITY,new ConcentricBallEntityRenderer());
		setRenderer(EntityType.RECTANGLE_ENTITY,new RectangleEntityRenderer());
	}

	public static EntityRenderer getRenderer(EntityType type){
		return (EntityRenderer)renderers.get(type);
	}
	
	/**
	 * Hashtable rejects null, so a null type or renderer throws NullPointerException.
	 */
	public static void setRenderer(EntityType type, EntityRenderer renderer){
		renderers.put(type,renderer);
	}
	
}
