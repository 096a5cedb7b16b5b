package calralia.network;

import java.awt.Point;
import java.awt.Shape;

import calralia.Element;

/**
 * ShapeFactory 是构建网络对象形状的工具。如果您想使用自己的图形，可使用<br>
 * {@link calralia.network.TNetwork#setShapeFactory} 方法： <br>
 *
 * <pre>
 * ShapeFactory shapeFactory = ...;
 * network.setShapeFactory(myShapeFactory);
 * </pre>
 *
 *
 * @see calralia.network.TNetwork#setShapeFactory(ShapeFactory)
 */
public interface ShapeFactory {

    /**
     * 创建Body Shape
     *
     * @param element
     *            元素
     * @return Shape
     */
    public Shape createBodyShape(Element element);

    /**
     * 创建选中后的选择Shape
     *
     * @param element
     *            元素
     * @return Shape
     */
    public Shape createSelectionShape(Element element);

    /**
     * 创建热点
     *
     * @param element
     *            元素
     * @return Point
     */
    public Point createHotspot(Element element);
}
