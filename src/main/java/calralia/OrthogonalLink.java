/*
 * Extends Link with the direction of its single corner, which starts as X_TO_Y and fires
 * "linkOrthogonalDirection" when set; its UI class id names OrthogonalLinkUI.
 */
package calralia;

import calralia.base.OrthogonalLinkDirectionType;

/**
 * A link drawn in two orthogonal segments meeting at one corner: X_TO_Y puts the corner at
 * (from.x, to.y), the vertical leg first; Y_TO_X at (to.x, from.y), the horizontal leg first.
 */
public class OrthogonalLink extends Link {

    private OrthogonalLinkDirectionType linkOrthogonalDirection = OrthogonalLinkDirectionType.X_TO_Y;

    public OrthogonalLink(Node from, Node to) {
        super(from, to);
    }

    public OrthogonalLinkDirectionType getLinkOrthogonalDirection() {
        return linkOrthogonalDirection;
    }

    /**
     * Fires "linkOrthogonalDirection".
     */
    public void setLinkOrthogonalDirection(OrthogonalLinkDirectionType direction) {
        Object oldValue = this.linkOrthogonalDirection;
        this.linkOrthogonalDirection = direction;
        // Enum values compare by identity, so setting the current direction again fires no event.
        firePropertyChange("linkOrthogonalDirection", oldValue, direction);
    }

    public String getUIClassID() {
        return "calralia.network.ui.OrthogonalLinkUI";
    }
}
