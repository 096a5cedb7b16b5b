package calralia.network;

import java.awt.Paint;

import calralia.network.ui.BaseElementUI;

/**
 * GradientFactory 是构建网络对象的Gradient效果的工具。如果您想使用自己的Gradient效果，<br>
 * 需要实现此接口，并设置到网络上：<br>
 *
 * <pre>
 * GradientFactory factory = ...;
 * network.setGradientFactory(factory);
 * </pre>
 *
 * 例如，您可以使用水平方向渐变效果代替垂直方向渐变效果，可这样实现：
 *
 * <pre>
 * ...
 * GradientFactory factory = new GradientFactory() {
 *
 *     public Paint createPaint(BaseElementUI ui) {
 *         return new GradientPaint(0, 0, Color.white, 100, 0, Color.black);
 *     }
 *
 * };
 * ...
 * network.setGradientFactory(factory);
 * </pre>
 *
 *
 * @see Node#getGradientColor()
 * @see Node#setGradientColor(java.awt.Color)
 * @see Link#getGradientColor()
 * @see Link#setGradientColor(java.awt.Color)
 * @see TNetwork#setGradientFactory(GradientFactory)
 */
public interface GradientFactory
{

    /**
     * 获取 Gradient Paint
     *
     * @param ui
     *            ui
     * @return Paint
     */
    public Paint createPaint(BaseElementUI ui);
}
