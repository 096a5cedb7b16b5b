package calralia.network;

import calralia.Element;
import calralia.network.ui.ElementUI;

/**
 * ElementUIGenerator 是 ElementUI 的生产工具。如果您想使用自己的 ElementUI，可使用 <br>
 * {@link TNetwork#setElementUIGenerator} 方法：
 *
 * <pre>
 * ElementUIGenerator myElementUIGenerator = ...;
 * network.setElementUIGenerator(myElementUIGenerator);
 * </pre>
 *
 * 通过这个设置，您自己的 ElementUI 将被应用到网络拓扑中。例如：
 *
 * <pre>
 * ...
 * ElementUIGenerator myElementUIGenerator = new ElementUIGenerator() {
 *
 *     public ElementUI generator(TNetwork network, Element element) {
 *         if (element instanceof MyNode1) {
 *             return new MyNodeUI1(network, element);
 *         } else if (element instanceof MyNode2) {
 *             return new MyNodeUI2(network, element);
 *         }
 *         return null;
 *     }
 * };
 * ...
 * network.setElementUIGenerator(myElementUIGenerator);
 * </pre>
 *
 * @see TNetwork#setElementUIGenerator(ElementUIGenerator)
 */
public interface ElementUIGenerator
{

    /**
     *
     * 返回 ElementUI
     *
     * @param network
     *            参考TWaver网络
     * @param element
     *            Element
     * @return ElementUI
     */
    public ElementUI generator(TNetwork network, Element element);
}
