package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Iterator;

/**
 * 无连接的Attachable接口类<br>
 * 可以增加、删除、查找可选择附件
 *
 */
public interface Attachable
{

    /**
     * 增加附件
     *
     * @param attachment
     *            参见Attachment
     */
    public void addAttachment(Attachment attachment);

    /**
     * 删除附件
     *
     * @param attachment
     *            参见Attachment
     */
    public void removeAttachment(Attachment attachment);

    /**
     * @return attachments 返回迭代器
     */
    public Iterator attachments();

    /**
     * 选择指定位置的附件
     *
     * @param point
     *            点
     * @return Attachment
     */
    public Attachment getAttachmentAt(Point point);

    /**
     * 绘制附件
     *
     * @param g2d
     *            Graphics2D
     */
    public void paintAttachments(Graphics2D g2d);
}
