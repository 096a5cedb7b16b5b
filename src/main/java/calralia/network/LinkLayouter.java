package calralia.network;

import java.awt.geom.GeneralPath;

import calralia.network.ui.LinkUI;

/**
 * 连线布局器
 */
public interface LinkLayouter
{

    /**
     * 连线布局
     */
    public void layout();

    /**
     * 根据LinkUI获取连线路径
     * <p/>
     * 按照连线的类型，连线分为下列几种：<br>
     * 1 直线型 <br>
     * 2 平行线 <br>
     * 3 自环（指向自己的连线） <br>
     * 4 正交线 <br>
     * 5 曲线型 <br>
     * 6 复数弯曲直线型线路
     *
     * @param linkUI
     *            linkUI
     * @return GeneralPath
     */
    public GeneralPath getLinkPath(LinkUI linkUI);
}
