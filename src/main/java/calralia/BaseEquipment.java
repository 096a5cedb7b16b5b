/*
 * A node standing for a whole equipment; its null UI class id means the network builds no UI for
 * it.
 */
package calralia;

/**
 * A node standing for a whole equipment; the network shows no UI for it.
 */
public class BaseEquipment extends Node {

    public BaseEquipment() {
    }

    public BaseEquipment(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return null;
    }
}
