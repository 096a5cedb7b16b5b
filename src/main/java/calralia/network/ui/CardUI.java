/*
 * A node UI for Card elements that adds nothing to NodeUI.
 */
package calralia.network.ui;

import calralia.Card;
import calralia.network.TNetwork;

public class CardUI extends NodeUI {

    public CardUI(TNetwork network, Card card) {
        super(network, card);
    }
}
