/*
 * Toggle button in the default button group that, when selected, switches the network to the
 * zoom-to-rectangle interaction mode from InteractionModeFactory; its icon and tooltip are set
 * from keys.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.network.InteractionModeFactory;
import calralia.network.TNetwork;

/**
 * NetworkZoomToRactangleButton 放大指定区域按扭
 *
 */
public class NetworkZoomToRactangleButton extends BaseNetworkToggleButton {

    /**
     * 构造函数。根据对应的network对象，构造对象
     *
     * @param network
     *            CalraLia 网络对象
     *
     */
    public NetworkZoomToRactangleButton(final TNetwork network) {
        super(network);
        setDefaultButtonGroup();
        setIconByKey("toolbar.icon.zoomtorectangle");
        setToolTipByKey("NetworkZoomToRactangleButton_TipText");
        addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Deselecting does nothing here, so the zoom mode stays until another mode is set.
                if (isSelected()) {
                    network.setInteractionMode(InteractionModeFactory
                            .getZoomToRectMode(network));
                }
            }
        });
    }
}
