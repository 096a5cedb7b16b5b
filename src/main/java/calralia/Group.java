/*
 * A node with an expanded flag that starts false; setExpanded fires "expanded" through Element's
 * support, and its UI class id names GroupUI.
 */
package calralia;

/**
 * A node whose members are its children; expanded, it is drawn around them.
 */
public class Group extends Node {

    private boolean expanded = false;

    public Group() {
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Fires "expanded".
     */
    public void setExpanded(boolean expanded) {
        boolean oldValue = this.expanded;
        this.expanded = expanded;
        firePropertyChange("expanded", Boolean.valueOf(oldValue), Boolean.valueOf(expanded));
    }

    public String getUIClassID() {
        return "calralia.network.ui.GroupUI";
    }
}
