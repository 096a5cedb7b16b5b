/*
 * A toolbar toggle button bound to one TNetwork. Buttons of the same network share a ButtonGroup
 * stored in that network's client properties, and icons and tooltips come from TUIManager strings
 * looked up by key.
 */
package calralia.network.toolbar;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

import calralia.TUIManager;
import calralia.base.A.B.O;
import calralia.network.TNetwork;

/**
 * A toggle button of a network's toolbar; the buttons joined to the default group of one network
 * are mutually exclusive.
 */
public class BaseNetworkToggleButton extends JToggleButton {

	private static final String BUTTON_GROUP_KEY = "BaseNetworkToggleButton.buttonGroup";

	protected TNetwork network = null;

	public BaseNetworkToggleButton(TNetwork network) {
		this.network = network;
	}

	/**
	 * Joins the button group of the network (made on first use, kept as its client property).
	 */
	public void setDefaultButtonGroup() {
		// Each network keeps its own group under this key, so buttons of different networks never
		// deselect one another.
		ButtonGroup group = (ButtonGroup) network.getClientProperty(BUTTON_GROUP_KEY);
		if (group == null) {
			group = new ButtonGroup();
			network.putClientProperty(BUTTON_GROUP_KEY, group);
		}
		group.add(this);
	}

	public void setIconByKey(String key) {
		setIcon(O.F(TUIManager.getString(key)));
	}

	public void setToolTipByKey(String key) {
		setToolTipText(TUIManager.getString(key));
	}
}
