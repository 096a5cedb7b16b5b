package calralia.ext.equipment;

import calralia.BaseEquipment;

/**
 * A representation of an equipment.
 * <p>
 * It can set several<code>TSide</code> with
 * 4 directions: front,rear,left, or right.
 * 
 * @see TSide
 */
public class TEquipment extends BaseEquipment{
	/**
	 * Null means no sides; NetworkPane then shows no tabs.
	 */
	private TSide[] sides = null;
	
	public TEquipment(){
	}

	/**
	 * Create a new TEquipment instance with the specified id.
	 * @param id the id of the new TEquipment instance
	 */
	public TEquipment(Object id){
		super(id);
	}

	/**
	 * Set the sides of the<code>TEquipment</code> instance.
	 * It will fire a "sides" property change event.
	 * @param sides a side array.
	 * @see TSide
	 */
	public void setSides(TSide[] sides){
		// The array is kept as given, so later edits to its elements fire no event.
		Object oldvalue = this.sides;
		Object newvalue = sides;
		this.sides = sides;
		getPropertyChangeSupport().firePropertyChange("sides",oldvalue,newvalue);
	}

	 /**
	  * Get the sides array.
	  * @return the sides array
	  */
	public TSide[] getSides(){
		return sides;
	}
	
}
