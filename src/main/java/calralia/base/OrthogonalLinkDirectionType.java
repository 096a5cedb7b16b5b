package calralia.base;

import calralia.base.enumerable.DefaultEnumerable;

/**
 * The order of an orthogonal link's two segments: along x then y, or along y then x.
 */
public class OrthogonalLinkDirectionType extends DefaultEnumerable {

    public static final OrthogonalLinkDirectionType X_TO_Y = new OrthogonalLinkDirectionType("X to Y");
    public static final OrthogonalLinkDirectionType Y_TO_X = new OrthogonalLinkDirectionType("Y to X");

    public OrthogonalLinkDirectionType(String name) {
        super(name);
    }
}
