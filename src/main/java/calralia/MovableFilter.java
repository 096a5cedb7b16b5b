/*
 * A single callback that reports, element by element, whether dragging is allowed.
 */
package calralia;

/**
 * Decides whether the user may drag an element.
 */
public interface MovableFilter {

    public boolean isMovable(Element element);
}
