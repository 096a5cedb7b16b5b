/*
 * Base for link painters: it keeps the LinkUI together with the link and network read from it at
 * construction, and gives an empty dispose to override.
 */
package calralia.network.ui;

import calralia.Link;
import calralia.network.TNetwork;

public abstract class AbstractLinkUIPainter implements LinkUIPainter
{

    protected LinkUI ui;

    protected Link link;

    protected TNetwork network;

    public AbstractLinkUIPainter(LinkUI ui)
    {
        this.ui = ui;
        link = ui.getLink();
        network = ui.getNetwork();
    }

    public void dispose()
    {
    }
}
