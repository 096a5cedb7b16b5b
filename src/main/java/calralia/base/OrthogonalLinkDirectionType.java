/*
 * Two named constants for the corner an orthogonal link turns at. DefaultEnumerable does not
 * override equals, so a value matches only the very same instance.
 */
package calralia.base;

import calralia.base.enumerable.DefaultEnumerable;

/**
 * The corner of an orthogonal link: X_TO_Y at (from.x, to.y), the vertical leg first; Y_TO_X at
 * (to.x, from.y), the horizontal leg first.
 */
public class OrthogonalLinkDirectionType extends DefaultEnumerable {

    public static final OrthogonalLinkDirectionType X_TO_Y = new OrthogonalLinkDirectionType("X to Y");
    public static final OrthogonalLinkDirectionType Y_TO_X = new OrthogonalLinkDirectionType("Y to X");

    public OrthogonalLinkDirectionType(String name) {
        super(name);
    }
}
