/*
 * Gives element UIs colour hooks. GroupUI and LinkUI pass their body and outline colours through
 * getPaintBodyColor and getPaintOutlineColor, which return the colour unchanged here, so a
 * subclass can tint every paint by overriding them.
 */
package calralia.network.ui;

import java.awt.Color;

import calralia.Element;
import calralia.base.A.B.G;
import calralia.network.TNetwork;

/**
 * An element UI with body colours: subclasses paint with the colours these answer.
 */
public class BaseElementUI extends ElementUI {

    public BaseElementUI(TNetwork network, Element element) {
        super(network, element);
    }

    /** The colour to paint the body with, given its colour: c itself. */
    public Color getPaintBodyColor(Color c) {
        return c;
    }

    /** The colour to paint the outline with, given its colour: c itself. */
    public Color getPaintOutlineColor(Color c) {
        return c;
    }

    public boolean isBodyFill() {
        return G.B(element, "body.fill");
    }
}
