/*
 * A container moves according to its own container-movable flag. An entity in a container moves
 * according to that container's entity-movable flag. The test flips one flag while the other holds
 * the opposite value, showing that the two flags are independent.
 */
package calralia.ext.equipment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import calralia.Node;

public class EquipmentMovableFilterTest {

    @Test
    public void containersByOwnFlagEntitiesByTheirContainers() {
        EquipmentMovableFilter filter = new EquipmentMovableFilter();
        TEntityContainer container = new TEntityContainer();
        TPort port = new TPort();
        container.setEntities(new TEntity[][]{{port}});
        // Only entity movement is switched off, so the container still moves but its port does
        // not.
        container.setEntityMovable(false);
        assertTrue(filter.isMovable(container));
        assertFalse(filter.isMovable(port));
        container.setContainerMovable(false);
        container.setEntityMovable(true);
        assertFalse(filter.isMovable(container));
        assertTrue(filter.isMovable(port));
        // an entity outside any container, or another element, may always move
        port.setParent(new Node());
        // The flag is set to false again to show that it no longer affects the reparented port.
        container.setEntityMovable(false);
        assertTrue(filter.isMovable(port));
        assertTrue(filter.isMovable(new TCard()));
    }
}
