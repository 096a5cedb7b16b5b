/*
 * Paints a Rack exactly as NodeUI paints any node.
 */
package calralia.network.ui;

import calralia.Rack;
import calralia.network.TNetwork;

public class RackUI extends NodeUI {

    public RackUI(TNetwork network, Rack rack) {
        super(network, rack);
    }
}
