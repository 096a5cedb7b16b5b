/*
 * Link painter that registers itself with BlinkingManager when constructed. Each blink calls the
 * subclass's changeState and then repaints the link. dispose must be called to unregister it.
 */
package calralia.network.ui;

import calralia.TUIManager;
import calralia.base.animation.Blinkable;
import calralia.base.animation.BlinkingManager;

public abstract class AnimatingLinkUIPainter extends AbstractLinkUIPainter
        implements Blinkable
{

    protected int interval = TUIManager.getInt("animating.blink.interval");

    public AnimatingLinkUIPainter(LinkUI ui)
    {
        super(ui);
        BlinkingManager.getInstance().register(this);
    }

    public AnimatingLinkUIPainter(LinkUI ui, int interval)
    {
        // Registration already happens in this(ui), before interval is overwritten.
        this(ui);
        this.interval = interval;
    }

    public void dispose()
    {
        BlinkingManager.getInstance().unregister(this);
        super.dispose();
    }

    protected abstract void changeState();

    // implement Blinkable
    public boolean isInBlinkingState()
    {

        return true;
    }

    public boolean isInDarkState()
    {
        return false;
    }

    public void blink()
    {
        changeState();
        network.getRenderer().repaint(link);
    }
}
