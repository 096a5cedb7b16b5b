package calralia;

/**
 * A node whose UI class id names calralia.network.ui.RackUI.
 */
public class Rack extends Node {

    public Rack() {
    }

    public Rack(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "calralia.network.ui.RackUI";
    }
}
