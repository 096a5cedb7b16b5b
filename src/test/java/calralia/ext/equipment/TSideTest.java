/*
 * Checks how a side holds and places entity containers, and how equipment reports its sides. A
 * container added without a point goes into a row at y 20, starting at x 20, each one placed 20
 * pixels right of the rightmost container. Removing a container unparents it and leaves its slot
 * null. Each change fires a property change event that the recorder collects.
 */
package calralia.ext.equipment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TSideTest {

    private final List events = new ArrayList();
    private final PropertyChangeListener recorder = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            events.add(evt);
        }
    };

    /**
     * A single row of empty cells. Without entities the width is still 20 per column plus 40 of
     * insets, so 2 columns give 80 and 1 gives 60.
     */
    private TEntityContainer container(int columns) {
        TEntityContainer container = new TEntityContainer();
        container.setEntities(new TEntity[1][columns]);
        return container;
    }

    private PropertyChangeEvent last() {
        return (PropertyChangeEvent) events.get(events.size() - 1);
    }

    @Test
    public void addEntityContainerPlacesRightOfRightmost() {
        TSide side = new TSide(TSideDirection.REAR_SIDE);
        side.getPropertyChangeSupport().addPropertyChangeListener(recorder);
        TEntityContainer first = container(2);
        side.addEntityContainer(first);
        // The first container goes to (20, 20), and the side becomes its parent.
        assertEquals(new Point(20, 20), first.getLocation());
        assertSame(side, first.getParent());
        assertEquals("containerAdded", last().getPropertyName());
        assertSame(first, last().getNewValue());

        TEntityContainer far = container(1);
        // An explicit point is used as given. The next automatic placement starts from this
        // container's right edge, 300 + 60, plus the 20 gap, at y 20.
        side.addEntityContainer(far, new Point(300, 40));
        TEntityContainer next = container(1);
        side.addEntityContainer(next);
        // far ends at 300 + 60
        assertEquals(new Point(380, 20), next.getLocation());
        assertEquals(3, side.getChildren().size());

        // The slot stays in the array as null, so the indexes of later containers do not shift.
        side.removeEntityContainer(far);
        assertNull(far.getParent());
        assertNull(side.getEntityContainers()[1]);
        assertEquals("containerRemoved", last().getPropertyName());
        assertSame(far, last().getOldValue());
        int fired = events.size();
        // Index 1 is now empty, so removing it fires nothing.
        side.removeEntityContainer(1);
        assertEquals(fired, events.size());
        try {
            // A null container is refused with NullPointerException.
            side.addEntityContainer(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void setEntityContainersReplacesAndLaysOut() {
        TSide side = new TSide();
        TEntityContainer old = container(1);
        side.addEntityContainer(old);
        TEntityContainer a = container(2);
        TEntityContainer b = container(1);
        side.getPropertyChangeSupport().addPropertyChangeListener(recorder);
        // Replacing the set unparents old and lays the new containers out from (20, 20). a is 80
        // wide, so b starts at 20 + 80 + 20.
        side.setEntityContainers(new TEntityContainer[]{a, b});
        assertNull(old.getParent());
        assertSame(side, b.getParent());
        assertEquals(new Point(20, 20), a.getLocation());
        assertEquals(new Point(20 + 80 + 20, 20), b.getLocation());
        assertEquals("entityContainers", last().getPropertyName());
        // After index 0 is removed, the returned array holds null in slot 0. Passing it back lays
        // the containers out again without that slot, so b moves to (20, 20) and keeps its parent.
        side.removeEntityContainer(0);
        side.setEntityContainers(side.getEntityContainers());
        assertEquals(new Point(20, 20), b.getLocation());
        assertSame(side, b.getParent());
    }

    @Test
    public void equipmentSetSidesFiresSides() {
        TEquipment equipment = new TEquipment("e");
        equipment.getPropertyChangeSupport().addPropertyChangeListener(recorder);
        TSide[] sides = new TSide[]{new TSide(TSideDirection.LEFT_SIDE), new TSide(TSideDirection.RIGHT_SIDE)};
        equipment.setSides(sides);
        assertEquals("sides", last().getPropertyName());
        // The sides event carries an array equal to the one passed in.
        assertArrayEquals(sides, (Object[]) last().getNewValue());
    }
}
