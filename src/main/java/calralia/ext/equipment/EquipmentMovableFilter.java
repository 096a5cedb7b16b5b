package calralia.ext.equipment;

import calralia.Element;
import calralia.MovableFilter;

/**
 * A movable filter implemetation for<code>Network</code>.
 * <p>
 * Determining whether the element is movable<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;1. if element instance of<code>TEntity</code>,
 * determine its parent's entity movable value
 * ( parent instance of<code>TEntityContainer</code>)<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;2. if element instance of<code>TEntityContainer</code>,
 * determine its container movable value<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;3. any others, return true
 */
public class EquipmentMovableFilter implements MovableFilter {
	/**
	 * The container test comes before the entity test, so an element that is both is judged only
	 * by its own container-movable flag.
	 */
	public boolean isMovable(Element element) {
		if (element instanceof TEntityContainer) {
			TEntityContainer container = (TEntityContainer) element;
			return container.isContainerMovable();
		} else if (element instanceof TEntity) {
			TEntity entity = (TEntity) element;
			Element parent = entity.getParent();
			// An entity whose parent is not a TEntityContainer, including one with no parent,
			// stays movable.
			if (parent instanceof TEntityContainer) {
				TEntityContainer container = (TEntityContainer) parent;
				return container.isEntityMovable();
			} else {
				return true;
			}
		} else {
			return true;
		}
	}
}
