/*
 * The two end nodes are stored unchecked at construction and have no setters, so a link's ends
 * never change afterwards.
 */
package calralia;

/**
 * An element joining two nodes. Its looks are client properties (link.width, link.color, ...)
 * with TUIManager defaults.
 */
public class Link extends Element {

    private Node from = null;
    private Node to = null;

    public Link(Node from, Node to) {
        this.from = from;
        this.to = to;
    }

    public Node getFrom() {
        return from;
    }

    public Node getTo() {
        return to;
    }

    public String getUIClassID() {
        return "calralia.network.ui.LinkUI";
    }
}
