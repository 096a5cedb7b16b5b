package calralia.ext.equipment;

import calralia.base.enumerable.DefaultEnumerable;

/**
 * A enumerable definition that lists all possible values of representation of side.
 * Supports 4 directions: Front,Rear,Left, and Right.
 */
public class TSideDirection extends DefaultEnumerable {
	public static final TSideDirection FRONT_SIDE = new TSideDirection("Front");
	public static final TSideDirection REAR_SIDE = new TSideDirection("Rear");
	public static final TSideDirection LEFT_SIDE = new TSideDirection("Left");
	public static final TSideDirection RIGHT_SIDE = new TSideDirection("Right");

	/**
	 * Public constructor, so other directions can be created; the name becomes the tab title in
	 * NetworkPane.
	 */
	public TSideDirection(String name) {
		super(name);
	}
}
