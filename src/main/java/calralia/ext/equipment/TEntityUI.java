/*
 * A card UI for entities whose default border inset is zero.
 */
package calralia.ext.equipment;

import calralia.network.TNetwork;
import calralia.network.ui.CardUI;

public class TEntityUI extends CardUI{
	public TEntityUI(TNetwork tNetwork, TEntity entity){
		super(tNetwork, entity);
	}

	public int getDefaultBorderInset(){
		return 0;
	}
}
