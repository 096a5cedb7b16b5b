/*
 * Answers true only for a Group whose isExpanded is true; any other element gives false.
 */
package calralia.base.A.B;

import calralia.Element;
import calralia.Group;

public class Q {

    /**
     * @return true for an expanded group
     */
    public static boolean C(Element element) {
        return element instanceof Group && ((Group) element).isExpanded();
    }
}
