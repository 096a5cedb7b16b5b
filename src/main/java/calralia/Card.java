package calralia;

/**
 * A node whose UI class id names calralia.network.ui.CardUI.
 */
public class Card extends Node {

    public Card() {
    }

    public Card(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "calralia.network.ui.CardUI";
    }
}
