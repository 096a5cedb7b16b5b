/*
 * Builds a Link that spans a chain of links, from the first one's from node to the last one's to
 * node. It keeps its own copy of the chain for iteration.
 */
package calralia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A link made of a chain of links: from the first link's from node to the last link's to node.
 */
public class Trail extends Link {

    private List links = null;

    /**
     * @param links the Links, at least one, in order
     */
    public Trail(List links) {
        // The list must hold at least one link, or get(0) throws.
        super(((Link) links.get(0)).getFrom(), ((Link) links.get(links.size() - 1)).getTo());
        // The list is copied, so later changes to the caller's list do not alter the trail.
        this.links = new ArrayList(links);
    }

    /**
     * @return an iterator over the links
     */
    public Iterator iterator() {
        return links.iterator();
    }

    public String getUIClassID() {
        return "calralia.network.ui.TrailUI";
    }
}
