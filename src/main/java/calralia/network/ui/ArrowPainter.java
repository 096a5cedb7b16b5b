package calralia.network.ui;

import java.awt.Graphics2D;

/**
 * 画箭头
 * <p/>
 * ArrowPainter 是构建箭头的工具。如果您要使用自己的箭头，可使用<br>
 * {@link Link#setFromArrowPainter}, {@link Link#setCenterArrowPainter} 和<br>
 * {@link Link#setToArrowPainter}方法，将自己的箭头设置到连线上：<br>
 *
 * <pre>
 * Link link = ...;
 * ArrowPainter fromArrowPainter = ...;
 * ArrowPainter centerArrowPainter = ...;
 * ArrowPainter toArrowPainter = ...;
 * link.setFromArrowPainter(fromArrowPainter);
 * link.setCenterArrowPainter(centerArrowPainter);
 * link.setToArrowPainter(toArrowPainter);
 * </pre>
 *
 *
 * @see Link#setFromArrowPainter
 * @see Link#setCenterArrowPainter
 * @see Link#setToArrowPainter
 */
public interface ArrowPainter
{

    /**
     * 画箭头
     *
     * @param g2d
     *            g2d
     * @param linkUI
     *            linkUI
     * @param direction
     *            direction
     * @param x
     *            x
     * @param y
     *            y
     */
    public void paint(Graphics2D g2d, LinkUI linkUI, double direction, double x,
            double y);

}
