package calralia.network;

import java.util.Map;

import calralia.Element;

/**
 * 该接口提供了允许控制网络行为的方式。
 * <p/>
 * 您可以使用NetworkController控制如下行为： <br>
 * 1.元素创建<br>
 * 2.元素删除
 *
 */
public interface NetworkController {

    /**
     * 处理元素创建前的事件
     *
     * @param elementClass
     *            要创建的元素的类
     * @param position
     *            创建位置
     */
    public void handleCreateElement(Class elementClass, Map position);

    /**
     * 处理元素删除前的事件
     *
     * @param element
     *            将被删除的元素
     */
    public void handleRemoveElement(Element element);
}
