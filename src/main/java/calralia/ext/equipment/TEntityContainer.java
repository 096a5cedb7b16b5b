/*
 * Keeps a rectangular grid of TEntity cells, with one string label per row and per column, and
 * places each entity at absolute coordinates worked out from the container's location, insets,
 * cell size and gaps. Structural changes (setEntities, the insert and remove families) build a new
 * grid array, resize the container through updateSize, relayout the cells and fire property
 * changes that listeners can follow. Row and column labels sit in arrays that run parallel to the
 * grid: inserts shift them and write the new label last, removals shift them and then truncate
 * them through setEntities, and resets renumber them from a start index and a direction. Drawing
 * options are stored as client properties seeded in init, and the layouting flag is raised while
 * sizes and locations change in bulk.
 */
package calralia.ext.equipment;

import java.awt.Color;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.List;

import javax.swing.UIManager;

import calralia.Rack;
import calralia.TUIManager;

/**
 * 放置各种设备实体的容器,一行一列堆叠的若干<code>TEntity</code>的容器 
 */
public class TEntityContainer extends Rack {
    /**
     * These keys name client properties that the put and get methods below share; init stores a
     * value under each Boolean key, so isContainerGridLine and isContainerGridLineDash can unbox
     * without a null check.
     */
    private static final String GRID_LINE_COLOR = "gridLineColor";
    private static final String GRID_LINE = "gridLine";
    private static final String FILL_COLOR = "fillColor";
    private static final String BORDER_COLOR = "borderColor";
    private static final String SELECTED_BORDER_COLOR = "selectedBorderColor";
    private static final String GRID_LINE_DASH = "gridLineDash";
    /**
     * These are attachment names registered in the static block; setContainerMovable keeps exactly
     * one of the two attached.
     */
    private static final String PIN_ON  = "pin_on";
    private static final String PIN_OFF  = "pin_off";
    private static final Color DEFAULT_FILL_COLOR = new Color(239, 237, 229); // 填充色
    private static final Color DEFAULT_BORDER_COLOR = Color.lightGray; // 边框色
    /**
     * UIManager.getColor returns null when the current look and feel has no Color under this key,
     * so the selected border color can start out null.
     */
    private static final Color DEFAULT_SELECTED_BORDER_COLOR = UIManager.getColor("InternalFrame.activeTitleBackground"); // 选中状态下边框色
    private int cellHeight = 20;
    private int cellWidth = 20;
    private int rowSpacing = 0;
    private int columnSpacing = 0;
    /**
     * Indexed [row][column]; the column count is always read from row 0, so every row is expected
     * to have the same length. It starts as an empty 0x0 grid.
     */
    private TEntity[][] entityGrid = new TEntity[0][0];
    /**
     * Index-parallel to the grid's rows and columns; entries can be null, for example right after
     * a resize in setEntities.
     */
    private String[] rowLabels = new String[0];
    private String[] columnLabels = new String[0];
    /**
     * Only resetRowLabels and resetColumnLabels read the start values and the reverse flags; the
     * insert methods number new labels from the current count plus one instead.
     */
    private int rowLabelStart = 1;
    private int columnLabelStart = 1;
    private boolean rowLabelReversed = false;
    private boolean columnLabelReversed = false;
    private boolean containerMovable = true;
    /**
     * Only stored and returned by this class.
     */
    private boolean movableEntities = true;
    /**
     * Added around the block of cells by updateSize; left and top also shift every cell in
     * relayout, while right and bottom only enlarge the container.
     */
    private Insets containerInsets = new Insets(30,30,10,10);
    /**
     * Raised during bulk size and position changes; reLayoutEntities and setLocation lower it
     * again when they finish.
     */
    private boolean layouting = false;
    static{
    	// Runs once when the class loads, so both pins are registered before any constructor's
    	// init attaches one.
    	TUIManager.registerAttachment(PIN_ON, "/resource/image/calralia/pin_on.gif",7,8,8);
    	TUIManager.registerAttachment(PIN_OFF, "/resource/image/calralia/pin_off.gif",7,8,8);
    }
    
    public TEntityContainer(){
        init();
    }

    public TEntityContainer(Object id) {
        super(id);
        init();
    }
    
    private void init(){
        // Seeds every client property the getters unbox or cast, and attaches PIN_OFF through
        // setContainerMovable(true).
        this.putBodyFill(true);
        this.putBodyColor(Color.lightGray);
        this.putContainerGridLine(false);
        this.putContainerGridLineColor(Color.gray);
        this.putContainerGridLineDash(true);
        this.putContainerFillColor(DEFAULT_FILL_COLOR);
        this.putContainerBorderColor(DEFAULT_BORDER_COLOR);
        this.putContainerSelectedBorderColor(DEFAULT_SELECTED_BORDER_COLOR);
        this.setContainerMovable(true);
    }
    
    /**
     * 获取当前的<code>TEntity</code>的矩阵
     * @return <code>TEntity</code>的矩阵<code>TEntity[][]</code>
     */
    public TEntity[][] getEntities(){
        // Returns the live array, so writing a cell directly skips parenting, relayout and events.
        return this.entityGrid;
    }
    
    /**
     * 重新设置当前的<code>TEntity</code>的矩阵
     * @param entities 设备实体的矩阵<code>TEntity[][]</code>
     */
    public void setEntities(TEntity[][] entities){
        // A null argument becomes an empty grid, which also hides the container further down.
        if(entities == null){
            entities = new TEntity[0][0];
        }
        TEntity[][] oldvalue = this.entityGrid;
        this.entityGrid = entities;
        
        // All children are dropped and only non-null cells are re-parented, so entities missing
        // from the new grid end up detached.
        this.clearChildren();
        for(int row = 0;row<entities.length;row++){
            // The width is taken from row 0; with zero rows the outer loop never runs, so row 0 is
            // never read.
            for(int column= 0;column<entities[0].length;column++){
                if(entities[row][column] != null){
                   entities[row][column].setParent(this);
                }
        
            }
        }
        // A grid with no rows or no columns hides the container; any other grid shows it.
        if(entities.length == 0 || entities[0].length == 0){
            this.setVisible(false);
        }else{
            this.setVisible(true);
        }
        // Existing labels survive as a prefix. Example: ["A","B","C"] with a new 4-row grid
        // becomes ["A","B","C",null]; with a 2-row grid it becomes ["A","B"].
        String[] newRowLabels = new String[this.getRowCount()];
        if(this.rowLabels != null){
            int copyLength = Math.min(this.rowLabels.length, newRowLabels.length);
            System.arraycopy(this.rowLabels,0,newRowLabels,0,copyLength);
        }
        this.rowLabels = newRowLabels;
        
        String[] newColumnLabels = new String[this.getColumnCount()];
        if(this.columnLabels != null){
            int copyLength = Math.min(this.columnLabels.length, newColumnLabels.length);
            System.arraycopy(this.columnLabels,0,newColumnLabels,0,copyLength);
        }
        this.columnLabels = newColumnLabels;
        // Both arrays are announced under the same "labels" name with a null old value, so
        // listeners cannot tell rows from columns by the name alone.
        firePropertyChange("labels", null, this.rowLabels );
        firePropertyChange("labels", null, this.columnLabels);
        // Raised before updateSize so the setSize call already runs while islayouting() is true;
        // reLayoutEntities lowers the flag when it ends.
        this.layouting = true;
        this.updateSize();
        this.reLayoutEntities();
        // Fired last, once sizes and positions are final.
        firePropertyChange("entities", oldvalue, entities);
    }
    
    private void updateSize(){
        // Example: 3 columns of width 20, column gap 0 and insets left 30 and right 10 give 60 + 0
        // + 40 = 100; 2 rows of height 20 with top 30 and bottom 10 give 40 + 40 = 80.
        int width = this.getColumnCount() * this.getEntityWidth();
        int height = this.getRowCount() * this.getEntityHeight();
        // With zero columns or rows the gap term becomes minus one gap, which has no effect only
        // while that gap is 0.
        width+=(this.getColumnCount()-1)* this.getColumnGap();
        height+=(this.getRowCount()-1)*this.getRowGap();
        width+=this.containerInsets.left;
        height+=this.containerInsets.top;
        width+=this.containerInsets.right;
        height+=this.containerInsets.bottom;
        this.setSize(width, height);
    }
    /**
     * 获得矩阵的列数
     * @return 列数
     */
    public int getColumnCount(){
        // The grid is assumed rectangular, so the width of row 0 stands for every row; a null row
        // 0 counts as zero columns.
        if(this.entityGrid != null && this.entityGrid.length >0 && this.entityGrid[0] != null){
            return this.entityGrid[0].length;
        }else{
            return 0;
        }
    }
    
    /**
     * 获得矩阵的行数
     * @return 行数
     */
    public int getRowCount(){
        if(this.entityGrid != null){
            return this.entityGrid.length;
        }else{
            return 0;
        }
    }
    
    /**
     * 获得指定位置的<code>TEntity</code>元素
     * @param row 指定行
     * @param column 指定列
     * @return 返回的设备实体元素<code>TEntity</code>,可能为空
     */
    public TEntity getEntityAt(int row, int column){
        // No bounds check of its own: an index out of range throws ArrayIndexOutOfBoundsException,
        // and an empty cell returns null.
        return this.entityGrid[row][column];
    }
    
    /**
     * 往矩阵的最后一行添加一个设备实体元素<code>TEntity</code>的行矩阵
     * @param rowEntities 设备实体元素的【行】矩阵
     */
    public void addRow(TEntity[] rowEntities){
        // Appends with the default label of count + 1, so a third row added to two rows is
        // labelled "3".
        insertRowBefore(rowEntities, entityGrid.length);
    }
    /**
     * 往矩阵的最后一行添加一个设备实体的矩阵
     * @param rowEntities 一个设备实体的矩阵<code>TEntity[][]</code>
     */
    public void addRow(TEntity[][] rowEntities){
        insertRowBefore(rowEntities, entityGrid.length);
    }
    
    /**
     * 往矩阵的最后一列添加一个设备实体元素<code>TEntity</code>的列矩阵
     * @param columnEntities 设备实体元素的【列】矩阵
     */
    public void addColumn(TEntity[] columnEntities){
        // Reads entityGrid[0], so the grid needs at least one row before a column can be appended.
        insertColumnBefore(columnEntities, entityGrid[0].length);
    }
    /**
     * 往矩阵的最后一列添加一个设备实体的矩阵
     * @param columnEntities 一个设备实体的矩阵<code>TEntity[][]</code>
     */
    public void addColumn(TEntity[][] columnEntities){
        insertColumnBefore(columnEntities, entityGrid[0].length);
    }
    
    /**
     * 在指定的位置插入一个设备矩阵
     * @param rowEntities 一个设备矩阵
     * @param rowIndex 指定的行
     */
    public void insertRow(TEntity[] rowEntities, int rowIndex){
        insertRowBefore(rowEntities,rowIndex);
    }
    /**
     * 在指定的位置插入一个设备矩阵
     * @param rowEntities 一个设备矩阵
     * @param rowIndex 指定的行
     */
    public void insertRow(TEntity[][] rowEntities, int rowIndex){
        insertRowBefore(rowEntities,rowIndex);
    }

    /**
     * 在指定的【行】位置增加<code>TEntity</code>的矩阵,并指定这个矩阵的行标的起始值,是否检查重复的<code>rowLabel</code>
     * 和前进方向
     * 
     * @param rowEntities 设备实体的【行】矩阵
     * @param rowIndex 排的插入位置
     * @param startNewLabelIndex 标签的起始值
     * @param checkDuplicateLabel 是否检查重复的<code>rowLabel</code>
     * @param ordinal 前进方向
     */
    public void insertRow(TEntity[][] rowEntities, int rowIndex, int startNewLabelIndex, boolean checkDuplicateLabel, boolean ordinal){
        insertRowBefore(rowEntities,rowIndex,startNewLabelIndex,checkDuplicateLabel,ordinal);
    }
    
    /**
     * 在指定的行之后插入一个设备实体的【行】矩阵
     * @param rowEntities 设备实体的【行】矩阵
     * @param rowIndex 指定的行
     */
    public void insertRowAfter(TEntity[] rowEntities, int rowIndex){
        // "After" means index + 1; passing the last row index appends at the end.
        insertRow(rowEntities,rowIndex+1);
    }
    /**
     * 在指定的位置插入一个设备实体的【行】矩阵
     * @param rowEntities 一个设备实体的【行】矩阵
     * @param rowIndex 指定的行
     */
    public void insertRowAfter(TEntity[][] rowEntities, int rowIndex){
        insertRow(rowEntities, rowIndex+1);
    }

    /**
     * 在指定的【行】位置增加<code>TEntity</code>的矩阵,并指定这个矩阵的标签的起始值,是否检查重复的<code>rowLabel</code>
     * 和前进方向
     * @param rowEntities 设备实体的【行】矩阵
     * @param rowIndex 排的插入位置
     * @param startNewLabelIndex 标签的起始值
     * @param checkDuplicateLabel 是否检查重复的<code>rowLabel</code>
     * @param ordinal 前进方向
     */
    public void insertRowAfter(TEntity[][] rowEntities, int rowIndex, int startNewLabelIndex,boolean checkDuplicateLabel, boolean ordinal){
        insertRow(rowEntities, rowIndex+1, startNewLabelIndex, checkDuplicateLabel, ordinal);
    }
    
    /**
     * 在指定的位置插入一个设备实体的<code>TEntity</code>矩阵
     * @param rowEntities 一个设备实体矩阵<code>TEntity[][]</code>
     * @param rowIndex 指定的行
     */
    public void insertRowBefore(TEntity[][] rowEntities, int rowIndex){
        // The block's labels start at count + 1, as a single-row insert does. With 4 rows, adding
        // two rows here labels them "5" and "6".
        insertRowBefore(rowEntities, rowIndex, this.getRowCount()+1,false,true);
    }
    
    /**
     * 在指定的【行】位置增加<code>TEntity</code>的矩阵,并指定这个矩阵的标签的起始值,是否检查重复的<code>rowLabel</code>
     * 和前进方向
     * @param rowEntities 设备实体的【行】矩阵
     * @param rowIndex 排的插入位置
     * @param startNewLabelIndex 标签的起始值
     * @param checkDuplicateLabel 是否检查重复的<code>rowLabel</code>
     * @param ordinal 前进方向
     * @throws IllegalArgumentException 重复的标签异常
     */
    public void insertRowBefore(TEntity[][] rowEntities, int rowIndex, int startNewLabelIndex,boolean checkDuplicateLabel, boolean ordinal) throws IllegalArgumentException {
        // Every label in the range is checked before any row is inserted, so a duplicate throws
        // with the grid and labels unchanged. Example: labels {"1","2"}, start 2 and two rows, so
        // "2" is found and the call throws.
        if(checkDuplicateLabel){
            List existingLabels = Arrays.asList(rowLabels);
            for(int i=0;i<rowEntities.length;i++){
                String newLabel = (startNewLabelIndex+i)+"";
                if(existingLabels.contains(newLabel)){
                    throw new IllegalArgumentException("duplicate row label: "+newLabel);
                }
            }
        }
 
        // Row i goes to rowIndex + i, so the block keeps its order. With ordinal false the labels
        // run downwards: start 5 and three rows give "7", "6", "5".
        for(int i=0;i<rowEntities.length;i++){
        	String newLabel = null;
        	if(ordinal){
                newLabel = (startNewLabelIndex+i)+"";
        	}else{
                newLabel = (startNewLabelIndex+rowEntities.length -1 - i)+"";
        	}
            this.insertRowBefore(rowEntities[i], rowIndex+i, newLabel);
        }
    }
    /**
     * 在指定的位置插入一个设备实体的<code>TEntity</code>的【行】矩阵
     * @param rowEntities 一个设备实体<code>TEntity[]</code>的【行】矩阵
     * @param rowIndex 指定的行
     */
    public void insertRowBefore(TEntity[] rowEntities, int rowIndex){
        // The label is count + 1 wherever the row lands: inserting at index 0 into 3 rows puts
        // label "4" on the new top row.
        insertRowBefore(rowEntities,rowIndex,(this.getRowCount()+1)+"");
    }
    
    /**
     * 在指定的位置插入一个设备实体的<code>TEntity</code>的【行】矩阵并指定行的标签
     * @param rowEntities 一个设备实体<code>TEntity[]</code>的【行】矩阵
     * @param rowIndex 指定的行
     * @param newRowLabel 指定的标签
     */
    public void insertRowBefore(TEntity[] rowEntities, int rowIndex,String newRowLabel){
        // An index equal to the row count appends; any larger index throws before anything
        // changes.
        if(rowIndex > this.entityGrid.length){
            throw new IndexOutOfBoundsException("row index:"+rowIndex+">"+entityGrid.length);
        }
        
        // The label array grows by one, with null at rowIndex and the later labels moved down.
        // Example: ["1","2","3"] with an insert at 1 becomes ["1",null,"2","3"] until setRowLabel
        // fills the gap.
        String[] newRowLabels = new String[this.rowLabels.length+1];
        for(int i=0;i<newRowLabels.length;i++){
            if(i < rowIndex){
                newRowLabels[i]=rowLabels[i];
            }
            if(i == rowIndex){
                newRowLabels[i]=null;
            }
            if(i > rowIndex){
                newRowLabels[i]=rowLabels[i-1];
            }
        }
        this.rowLabels = newRowLabels;
        
        TEntity[][] oldEntities = entityGrid;
        // The width comes from row 0, so the grid needs at least one row, and the new row is as
        // wide as the existing ones.
        TEntity[][] newEntities = new TEntity[oldEntities.length+1][oldEntities[0].length];
        for(int row = 0, column= 0;row<oldEntities.length;row++){
            for(column = 0;column<oldEntities[0].length;column++){
                if(row >= rowIndex){
                    newEntities[row+1][column] = oldEntities[row][column];
                }else{
                    newEntities[row][column] = oldEntities[row][column];
                }
            }
        }
        // The given row is fitted to the grid width: a shorter array leaves the remaining cells
        // null, and elements past the width are ignored. Example: width 3 with two entities leaves
        // column 2 empty.
        for(int column= 0;column<oldEntities[0].length;column++){
            if(rowEntities.length > column){
                newEntities[rowIndex][column] = rowEntities[column];
            }else{
                newEntities[rowIndex][column] = null;
            }
            
        }
        this.entityGrid = newEntities;
        // The size is updated before the insertRow event, and the label is written last, so
        // listeners and the relayout still see a null label at rowIndex.
        this.updateSize();
        this.firePropertyChange("insertRow", null, new Integer(rowIndex));
        // Every cell is repositioned because all rows from rowIndex down moved by one.
        this.reLayoutEntities();
        this.setRowLabel(rowIndex, newRowLabel);
    }
    
    /**
     * 在指定的位置插入一个设备实体的<code>TEntity</code>的【列】矩阵
     * @param columnEntities 一个设备实体<code>TEntity[]</code>的【列】矩阵
     * @param columnIndex 指定的列
     */
    public void insertColumn(TEntity[] columnEntities, int columnIndex){
        insertColumnBefore(columnEntities,columnIndex);
    }
   
    /**
     * 在指定的位置插入一个设备实体的<code>TEntity</code>矩阵
     * @param columnEntities 一个设备实体矩阵<code>TEntity[][]</code>
     * @param columnIndex 指定的列
     */
    public void insertColumn(TEntity[][] columnEntities, int columnIndex){
        insertColumnBefore(columnEntities,columnIndex);
    }
    
    /**
     * 在指定的【列】位置增加<code>TEntity</code>的矩阵,并指定这个矩阵的列标的起始值,是否检查重复的<code>columnLabel</code>
     * 和前进方向
     * @param columnEntities 设备实体的列矩阵
     * @param columnIndex 列的插入位置
     * @param startNewLabelIndex 列标的起始值
     * @param checkDuplicateLabel 是否检查重复的<code>columnLabel</code>
     * @param ordinal 前进方向
     */
    public void insertColumn(TEntity[][] columnEntities, int columnIndex, int startNewLabelIndex, boolean checkDuplicateLabel, boolean ordinal){
        insertColumnBefore(columnEntities,columnIndex,startNewLabelIndex,checkDuplicateLabel,ordinal);
    }

    
    /**
     * 在指定的列之后插入一个设备实体的【列】矩阵
     * 
     * @param columnEntities 设备实体的列矩阵
     * @param columnIndex 指定的列
     */
    public void insertColumnAfter(TEntity[] columnEntities, int columnIndex){
        insertColumnBefore(columnEntities,columnIndex+1);
    }

    /**
     * 在指定的位置插入一个设备实体的<code>TEntity</code>的【列】矩阵,默认为该矩阵指定的列后
     * @param columnEntities 一个设备实体<code>TEntity[]</code>的【列】矩阵
     * @param columnIndex 指定的列
     */
    public void insertColumnAfter(TEntity[][] columnEntities, int columnIndex){
        insertColumnBefore(columnEntities,columnIndex+1);
    }
    
    /**
     * 在指定的【列】位置增加<code>TEntity</code>的矩阵,并指定这个矩阵的列标的起始值,是否检查重复的<code>columnLabel</code>
     * 和前进方向
     * @param columnEntities 设备实体的列矩阵
     * @param columnIndex 列的插入位置
     * @param startNewLabelIndex 列标的起始值
     * @param checkDuplicateLabel 是否检查重复的<code>columnLabel</code>
     * @param ordinal 前进方向
     */
    public void insertColumnAfter(TEntity[][] columnEntities, int columnIndex,int startNewLabelIndex,boolean checkDuplicateLabel, boolean ordinal){
        insertColumnBefore(columnEntities,columnIndex+1,startNewLabelIndex,checkDuplicateLabel,ordinal);
    }

    /**
     * 在指定的【列】位置增加<code>TEntity</code>的矩阵,默认指定这个矩阵的列标的起始值为最后一列
     * 的下一个
     * 
     * @param columnEntities 设备实体的列矩阵
     * @param columnIndex 列的插入位置
     */
    public void insertColumnBefore(TEntity[][] columnEntities, int columnIndex){
        this.insertColumnBefore(columnEntities, columnIndex,this.getColumnCount()+1,false,true);
    }

    /**
     * 在指定的【列】位置增加<code>TEntity</code>的矩阵,并指定这个矩阵的列标的起始值,是否检查重复的<code>columnLabel</code>
     * 和前进方向
     * 
     * @param columnEntities 设备实体的列矩阵
     * @param columnIndex 列的插入位置
     * @param startNewLabelIndex 列标的起始值
     * @param checkDuplicateLabel 是否检查重复的<code>columnLabel</code>
     * @param ordinal 前进方向
     * @throws IllegalArgumentException 重复的标签异常
     */
    public void insertColumnBefore(TEntity[][] columnEntities, int columnIndex,int startNewLabelIndex,boolean checkDuplicateLabel, boolean ordinal) throws IllegalArgumentException {
       // The check finishes before any column is inserted, so a duplicate throws with the grid
       // unchanged.
       if(checkDuplicateLabel){
            List existingLabels = Arrays.asList(columnLabels);
            for(int i=0;i<columnEntities.length;i++){
                String newLabel = (startNewLabelIndex+i)+"";
                if(existingLabels.contains(newLabel)){
                    throw new IllegalArgumentException("duplicate column label: "+newLabel);
                }
            }
        }
        // The input is given as rows by columns and transposed, so each columns[i] is one new
        // column from top to bottom. Example: a 3x2 input becomes two columns of three entities.
        // Reading columnEntities[0] requires at least one row.
        TEntity[][] columns = new TEntity[columnEntities[0].length][columnEntities.length];
        for(int row = 0;row<columnEntities.length;row++){
            for(int column = 0;column<columnEntities[0].length;column++){
                columns[column][row] = columnEntities[row][column];
            }
        }
        // Labels follow the same rule as for rows: ascending from the start when ordinal is true,
        // descending to the start otherwise, with column i placed at columnIndex + i.
        for(int i=0;i<columns.length;i++){
        	String newLabel = null;
        	if(ordinal){
                newLabel = (startNewLabelIndex+i)+"";
        	}else{
        		newLabel = (startNewLabelIndex+columns.length -1 - i)+"";
        	}
            this.insertColumnBefore(columns[i], columnIndex+i, newLabel);
        }
    }
    
    /**
     * 在指定的位置插入一个设备实体的<code>TEntity</code>的【列】矩阵,默认为该矩阵指定的列
     * @param columnEntities 一个设备实体的列矩阵
     * @param columnIndex 指定的列
     */
    public void insertColumnBefore(TEntity[] columnEntities, int columnIndex){
        // The default label is column count + 1, whatever the position.
        this.insertColumnBefore(columnEntities,columnIndex,(this.getColumnCount()+1)+"");
    }
    
    /**
     * 在指定的位置插入一个设备实体的<code>TEntity</code>的【列】矩阵并指定列的标签
     * @param columnEntities 一个设备实体<code>TEntity[]</code>的【列】矩阵
     * @param columnIndex 指定的列
     * @param newColumnLabel 指定的标签
     */
    public void insertColumnBefore(TEntity[] columnEntities, int columnIndex,String newColumnLabel){
        // Reads entityGrid[0], so the grid needs a row; an index equal to the column count appends
        // and any larger one throws.
        if(columnIndex > this.entityGrid[0].length){
            throw new IndexOutOfBoundsException("column index:"+columnIndex+">"+this.entityGrid[0].length);
        }
        // The label array grows by one, with null at columnIndex and the later labels moved right,
        // until setColumnLabel writes the new label at the end.
        String[] newColumnLabels = new String[this.columnLabels.length+1];
        for(int i=0;i<newColumnLabels.length;i++){
            if(i < columnIndex){
                newColumnLabels[i]=this.columnLabels[i];
            }
            if(i == columnIndex){
                newColumnLabels[i]=null;
            }
            if(i > columnIndex){
                newColumnLabels[i]=this.columnLabels[i-1];
            }
        }
        this.columnLabels = newColumnLabels;
        
        TEntity[][] oldEntities = this.entityGrid;
        // One column wider; cells at or right of columnIndex shift one place right.
        TEntity[][] newEntities = new TEntity[oldEntities.length][oldEntities[0].length+1];
        for(int row = 0, column = 0;row<oldEntities.length;row++){
            for(column = 0;column<oldEntities[0].length;column++){
                if(column >= columnIndex){
                    newEntities[row][column+1] = oldEntities[row][column];
                }else{
                    newEntities[row][column] = oldEntities[row][column];
                }
            }
        }
        // The column is fitted to the grid height: missing entries become null and extra entries
        // are ignored.
        for(int row = 0;row<oldEntities.length;row++){
            if(columnEntities.length > row){
                newEntities[row][columnIndex] = columnEntities[row];
            }else{
                newEntities[row][columnIndex] = null;
            }
        }
        this.entityGrid = newEntities;
        // Same order as the row insert: resize, event, full relayout, then the label.
        this.updateSize();
        this.firePropertyChange("insertColumn", null, new Integer(columnIndex));
        this.reLayoutEntities();
        this.setColumnLabel(columnIndex, newColumnLabel);
    }
    /**
     * 删除矩阵中指定的行
     * @param rowIndex 指定行
     */

    public void removeRow(int rowIndex){
        // Only the upper bound is checked here.
        if(rowIndex >= this.entityGrid.length){
            throw new IndexOutOfBoundsException("row index:"+rowIndex+">="+entityGrid.length);
        }
        TEntity[][] oldEntities = this.entityGrid;
        // The new grid is one row shorter; row rowIndex is skipped by both branches and so
        // dropped.
        TEntity[][] newEntities = new TEntity[oldEntities.length-1][oldEntities[0].length];
        for(int row = 0, column = 0;row<oldEntities.length;row++){
            for(column = 0;column<oldEntities[0].length;column++){
                if(row > rowIndex){
                    newEntities[row-1][column] = oldEntities[row][column];
                }
                if(row < rowIndex){
                    newEntities[row][column] = oldEntities[row][column];
                }
            }
        }
        // The labels below the removed row move up one, still on the old-length array because
        // entityGrid is only replaced by setEntities. Example: ["1","2","3"] with row 1 removed
        // becomes ["1","3","3"], and setEntities then keeps the first two, giving ["1","3"].
        for(int i=0;i<this.getRowCount();i++){
            if(i > rowIndex){
                this.setRowLabel(i-1,this.rowLabels[i]);
            }
        }
        // setEntities clears all children and re-parents only the remaining cells, which detaches
        // the removed row's entities, then resizes, relays out and fires "entities".
        this.setEntities(newEntities);
    }
    
    /**
     * 删除矩阵中指定的列
     * @param columnIndex 指定列
     */
    public void removeColumn(int columnIndex){
        // Reads entityGrid[0], so the grid needs a row; only the upper bound is checked.
        if(columnIndex >= this.entityGrid[0].length){
            throw new IndexOutOfBoundsException("column index:"+columnIndex+">="+this.entityGrid[0].length);
        }
        TEntity[][] oldEntities = this.entityGrid;
        TEntity[][] newEntities = new TEntity[oldEntities.length][oldEntities[0].length-1];
        for(int row = 0;row<oldEntities.length;row++){
            for(int column = 0;column<oldEntities[0].length;column++){
                if(column > columnIndex){
                    newEntities[row][column-1] = oldEntities[row][column];
                }
                if(column < columnIndex){
                    newEntities[row][column] = oldEntities[row][column];
                }
            }
        }
        // Same label shift as removeRow, e.g. ["A","B","C"] with column 0 removed becomes
        // ["B","C","C"] and is then truncated to ["B","C"].
        for(int i=0;i<this.getColumnCount();i++){
            if(i > columnIndex){
                this.setColumnLabel(i-1,this.columnLabels[i]);
            }
        }
        this.setEntities(newEntities);
    } 
    
    public void setEntityAt(TEntity entity , int row, int column){
        // An occupied cell is emptied first through removeEntityAt, so the old entity is detached
        // and a removeEntity event fires before the new one is placed. The new entity is parented
        // before that, so replacing the only entity never leaves the container empty (the data
        // listener would drop it); setting the entity a cell already holds removes nothing.
        TEntity oldEntity = this.entityGrid[row][column];
        // entity must not be null.
        entity.setParent(this);
        if(oldEntity != null && oldEntity != entity){
           removeEntityAt(row,column);      
        }
        // The grid shape is unchanged, so only this cell is repositioned and the container keeps
        // its size.
        this.entityGrid[row][column] = entity;
        this.relayout(row,column);
        firePropertyChange("setEntity", oldEntity, entity);
    }
    /**
     * 移除矩阵中指定点位置的<code>TEntity</code>
     * @param row 指定行
     * @param column 指定列
     */
    public void removeEntityAt(int row, int column){
        // An empty cell is a no-op, and no event fires.
        TEntity entity = this.entityGrid[row][column];
        if(entity != null){
            this.removeChild(entity);
            this.entityGrid[row][column] = null;
            firePropertyChange("removeEntity", entity, null);
        }
    }
    
    /**
     * 移除指定的<code>TEntity</code>
     * @param entity 指定的设备<code>TEntity</code>
     */
    public void removeEntity(TEntity entity){
        // Search is by identity; if the same entity sits in several cells, only the first in
        // row-major order is removed. An entity that is absent changes nothing.
        int[] position = this.getEntityAt(entity);
        if(position != null){
            int row = position[0];
            int column = position[1];
            this.removeEntityAt(row, column);
        }
    }
    
    /**
     * 获得指定的设备实体<code>TEntity</code>的二维数组位置
     * @param entity 指定的设备实体<code>TEntity</code>
     * @return 位置的二维数组
     */
    public int[] getEntityAt(TEntity entity){
        // Compares with ==, scanning row by row, and returns {row, column} of the first hit, or
        // null when the entity is absent.
        for(int i=0;i<this.entityGrid.length;i++){
            for(int j=0;j<this.entityGrid[0].length;j++){
                if(this.entityGrid[i][j] == entity){
                    return new int[]{i,j};
                }
            }
        }
        return null;
    }

    /**
     * 得到<code>TEntity</code>元素总个数
     * @return 设备实体元素个数
     */
    public int getEntityCount(){
        // Counts non-null cells only; an empty grid gives 0.
        int result = 0;
        for(int i=0;i<this.entityGrid.length;i++){
            for(int j=0;j<this.entityGrid[0].length;j++){
                if(this.entityGrid[i][j] != null){
                    result++;
                } 
            }
        }
        return result;
    }
    
    /**
     * 得到容器元素的边框区域
     * @return 容器元素的边框区域
     */
    public Insets getContainerInsets() {
        // Returns the live Insets; changing its fields does not trigger a relayout.
        return this.containerInsets;
    }
    
    /**
     * 放置设备实体的周围矩形区域
     * @param insets 设备实体放置区域
     */
    public void putContainerInsets(Insets insets){
        // Equal insets do nothing. Otherwise reLayoutEntities also calls updateSize, so the
        // container size and every cell position take the new insets before the event fires.
        if(!this.containerInsets.equals(insets)){
            Object oldvalue = this.containerInsets;
            this.containerInsets = insets;
          //中心所有的Entity 进行重新布局
            reLayoutEntities();
            firePropertyChange("insets", oldvalue, insets);
        }       
    }
    
    static Class uiClass = null;
    /**
     * 获取该元素类的类名字段
     */
    public String getUIClassID() {
        // The class is looked up once and cached in the static field; if it cannot be found, the
        // checked exception is rethrown as NoClassDefFoundError.
        Class c = uiClass;
        if (c == null) {
            try {
                c = Class.forName("calralia.ext.equipment.TEntityContainerUI");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            uiClass = c;
        }
        return c.getName();
    }
    
    /**
     * 得到矩阵中元素的宽度
     * @return 元素的宽度
     */
    public int getEntityWidth(){
        return this.cellWidth;
    }
    
    /**
     * 得到矩阵中元素的高度
     * @return 元素的高度
     */
    public int getEntityHeight(){
        return this.cellHeight;
    }
    
    /**
     * 得到元素行之间间隔的像素
     * @return 间隔像素个数
     */
    public int getRowGap(){
        return this.rowSpacing;
    }
    
    /**
     * 得到元素列之间间隔的像素
     * @return 间隔像素个数
     */
    public int getColumnGap(){
        return this.columnSpacing;
    }
    
    /**
     * 得到设备容器是否刻钉
     * @return <code>true</code> 当设备容器为可动<code>false</code>设备容器为刻钉
     */
    public boolean isContainerMovable(){
        return this.containerMovable;
    }
    
    /**
     * 设备容器中的设备实体是否可以动
     * @return <code>true</code> 当设备容器中的设备实体为可动;<code>false</code>设备容器为刻钉
     */
    public boolean isEntityMovable(){
        return this.movableEntities;
    }

    /**
     * 设置设备实体的大小高度
     * @param entityHeight 高度
     */
    public void setEntityHeight(int entityHeight){
        // An unchanged value is a no-op; otherwise reLayoutEntities recomputes the container size
        // as well as every cell, and only then fires the event.
        if(this.cellHeight != entityHeight){
            Integer oldValue = new Integer(this.cellHeight);
            Integer newValue = new Integer(entityHeight); 
            this.cellHeight = entityHeight;
            this.reLayoutEntities();
            firePropertyChange("entityHeight",oldValue,newValue);
        }
        
    }

    /**
     * 设置设备实体的大小宽度
     * @param entityWidth 宽度
     */
    public void setEntityWidth(int entityWidth){
        // Same rule as the height setter: no-op when unchanged, relayout with resize, then the
        // event.
        if(this.cellWidth != entityWidth){
            Integer oldValue = new Integer(this.cellWidth);
            Integer newValue = new Integer(entityWidth); 
            this.cellWidth = entityWidth;
            this.reLayoutEntities();
            firePropertyChange("entityWidth",oldValue,newValue);
        }
    }
    
    /**
     * 设置设备实体之间的像素
     * @param rowGap 像素宽度
     */
    public void setRowGap(int rowGap){
        // The gap feeds both the container height in updateSize and each row offset in relayout.
        if(this.rowSpacing != rowGap){
            Integer oldValue = new Integer(this.rowSpacing);
            Integer newValue = new Integer(rowGap); 
            this.rowSpacing = rowGap;
            this.reLayoutEntities();
            firePropertyChange("rowGap",oldValue,newValue);
        }
    }
    
    /**
     * 设置设备容器列之间的像素
     * @param columnGap 像素宽度
     */
    public void setColumnGap(int columnGap){
        // The gap feeds both the container width in updateSize and each column offset in relayout.
        if(this.columnSpacing != columnGap){
            Integer oldValue = new Integer(this.columnSpacing);
            Integer newValue = new Integer(columnGap); 
            this.columnSpacing = columnGap;
            this.reLayoutEntities();
            firePropertyChange("columnGap",oldValue,newValue);
        }
    }
    
    /**
     * 设置设备容器是否可动
     * @param movable <code>true</code>设备容器可以动;<code>false</code>设备容器不可动
     */
    public void setContainerMovable(boolean movable){
       // Fires no property change; a pinned container shows PIN_ON, a movable one shows PIN_OFF.
       this.containerMovable = movable;
       if(!movable){
           this.addAttachment(PIN_ON);
           this.removeAttachment(PIN_OFF);
       }else{
           this.removeAttachment(PIN_ON);
           this.addAttachment(PIN_OFF);
       }
    }
    
    /**
     * 设置设备容器中的设备实体是否可动
     * @param entityMovable <code>true</code>设备容器中的设备实体可以动;<code>false</code>设备容器中的设备实体不可动
     */
    public void setEntityMovable(boolean entityMovable){
        // Only stored and returned by isEntityMovable.
        this.movableEntities = entityMovable;
    }
    
    /**
     * 设置设备容器中的矩阵<code>row</code>标签的起始值
     * @param rowLabelStartIndex 标签的起始值
     */
    public void setRowLabelStartIndex(int rowLabelStartIndex){
        // resetRowLabels rebuilds every row label, discarding labels set by setRowLabel or by
        // inserts.
        this.rowLabelStart = rowLabelStartIndex;
        this.resetRowLabels();
    }
    
    /**
     * 设置设备容器中的矩阵<code>column</code>标签的起始值
     * @param columnLabelStartIndex 标签的起始值
     */
    public void setColumnLabelStartIndex(int columnLabelStartIndex){
        this.columnLabelStart = columnLabelStartIndex;
        this.resetColumnLabels();
    }
    
    /**
     * 设置设备容器中的矩阵<code>row</code>标签的递增量,是否反序
     * @param rowLabelReverseOrder <code>true</code>反序;递增量为<code>-1</code>
     * <code>false</code>正序;递增量为<code>+1</code>
     */
    public void setRowLabelReverseOrder(boolean rowLabelReverseOrder){
        // Also rebuilds every row label from the current start index.
        this.rowLabelReversed = rowLabelReverseOrder;
        this.resetRowLabels();
    }
    
    /**
     * 设置设备容器中的矩阵<code>column</code>标签的递增量,是否反序
     * @param columnLabelReverseOrder <code>true</code>反序;递增量为<code>-1</code>
     * <code>false</code>正序;递增量为<code>+1</code>
     */
    public void setColumnLabelReverseOrder(boolean columnLabelReverseOrder){
        this.columnLabelReversed = columnLabelReverseOrder;
        this.resetColumnLabels();
    }
    
    /**
     * 放置设备容器的填充色
     * @param color 色彩
     */
    public void putContainerFillColor(Color color){
          // Stored as a client property that getContainerSelectedFillColor also reads.
          this.putClientProperty(FILL_COLOR,color);
    }
    
    /**
     * 得到设备容器的选中状体填充色
     * @return 选中状体的填充色
     */
    public Color getContainerSelectedFillColor(){
        // Reads the same FILL_COLOR property that putContainerFillColor writes.
        return (Color)this.getClientProperty(FILL_COLOR);
    }
    
    /**
     * 设置设备容器的排格的线型
     * @param dash <code>true</code>排格为虚线;<code>false</code>排格为实线
     */
    public void putContainerGridLineDash(boolean dash){
        this.putClientProperty(GRID_LINE_DASH,Boolean.valueOf(dash));
    }
    
    /**
     * 得到设备容器的排格的线型
     * @return 排格的线型;<code>true</code>排格为虚线;<code>false</code>排格为实线
     */
    public boolean isContainerGridLineDash(){
        // Relies on init having stored a Boolean; the cast and unboxing need a value under this
        // key.
        return ((Boolean)this.getClientProperty(GRID_LINE_DASH)).booleanValue();
    }
    
    /**
     * 依据设置的设备容器的状态,将重置其所有子元素的大小和位置
     *
     */
    public void reLayoutEntities(){
        // updateSize runs first so the container size matches the grid before any cell moves.
        this.layouting = true;
        this.updateSize();
        // Empty cells are skipped inside relayout.
        for(int row = 0;row<this.getRowCount();row++){
            for(int column = 0;column<this.getColumnCount();column++){
                this.relayout(row,column);
            }
        }
        this.layouting = false;
    }
    
    /**
     * 重新设置排格的标签
     */
    public void resetLabels(){
        this.resetRowLabels();
        this.resetColumnLabels();
    }
    
    /**
     * 重新设置排格的<code>row</code>标签
     */
    public void resetRowLabels(){
        // Example with 4 rows and start 1: forward gives "1".."4", reverse gives "4","3","2","1";
        // with start 0 and 3 rows, reverse gives "2","1","0".
        this.rowLabels = new String[this.getRowCount()];
        int index = 0;
        for(;index<this.getRowCount();index++){
            if(this.isRowLabelReverseOrder()){
                this.rowLabels[index]=(this.getRowCount()+this.rowLabelStart-index-1)+"";
            }else{
                this.rowLabels[index]=(index+this.rowLabelStart)+"";
            }
        }
        // Announced under the shared "labels" name with a null old value.
        firePropertyChange("labels", null, this.rowLabels );
    }

    /**
     * 重新设置排格的<code>column</code>标签
     */
    public void resetColumnLabels(){
        this.columnLabels = new String[this.getColumnCount()];
        int index = 0;
        for(;index<this.getColumnCount();index++){
            if(this.isColumnLabelReverseOrder()){
                // Same arithmetic as rows: 3 columns with start 1 in reverse give "3","2","1".
                this.columnLabels[index]=(this.getColumnCount()+this.columnLabelStart-index-1)+"";
            }else{
                this.columnLabels[index]=(index+this.columnLabelStart)+"";
            }
        }
        firePropertyChange("labels", null, this.columnLabels);
    }
    
    /**
     * 设置排格的<code>row</code>标签
     * @param row 设备容器排格的行序号
     * @param label 排格行标签
     */
    public void setRowLabel(int row, String label){
        // No duplicate check, so two rows may share a label.
        this.setRowLabel(row, label, false);
    }

    /**
     * 设置排格的<code>row</code>标签,并可以设置是否检测重复的标签
     * @param row 设备容器排格的行序号
     * @param label 排格行标签
     * @param checkDuplicateLabel <code>true</code>不可设置已有的标签;<code>false</code>可设置已有的标签
     * @throws IllegalArgumentException 重复的标签异常
     */
    public void setRowLabel(int row, String label,boolean checkDuplicateLabel) throws IllegalArgumentException{
        if(checkDuplicateLabel){
            // A label equal to this row's own current label also throws, and a null label counts
            // as a duplicate whenever any slot is still null.
            List existingLabels = Arrays.asList(rowLabels);
            if(existingLabels.contains(label)){
                throw new IllegalArgumentException("duplicate row label: "+label);
            }
        }
        // row must index the label array; outside it, the access throws
        // ArrayIndexOutOfBoundsException after the check.
        String oldvalue = this.rowLabels[row];
        this.rowLabels[row] = label;
        firePropertyChange("rowLabel", oldvalue, label);
    }

    /**
     * 设置排格的<code>column</code>标签
     * @param column 设备容器排格的列序号
     * @param label 排格列标签
     */
    public void setColumnLabel(int column, String label){
        this.setColumnLabel(column, label, false);
    }

    /**
     * 设置排格的<code>column</code>标签,并可以设置是否检测重复的标签
     * @param column 设备容器排格的列序号
     * @param label 排格列标签
     * @param checkDuplicateLabel <code>true</code>不可设置已有的标签;<code>false</code>可设置已有的标签
     * @throws IllegalArgumentException 重复的标签异常
     */
    public void setColumnLabel(int column, String label,boolean checkDuplicateLabel) throws IllegalArgumentException{
        // The column's own current label counts as existing here too.
        if(checkDuplicateLabel){
            List existingLabels = Arrays.asList(columnLabels);
            if(existingLabels.contains(label)){
                throw new IllegalArgumentException("duplicate column label: "+label);
            }
        }
        // column must index the label array; outside it, the access throws
        // ArrayIndexOutOfBoundsException.
        String oldvalue = this.columnLabels[column];
        this.columnLabels[column] = label;
        firePropertyChange("columnLabel", oldvalue, label);
    }
    
    /**
     * 得到排格的<code>row</code>标签
     * @param row 设备容器排格的行序号
     * @return 排格行标签
     */
    public String getRowLabel(int row){
        // A row past the end of the label array yields null rather than an exception.
        if(this.rowLabels != null && this.rowLabels.length >= row+1){
            return this.rowLabels[row];
        } 
        return null;
    }

    /**
     * 得到排格的<code>column</code>标签
     * @param column 设备容器排格的列序号
     * @return 排格列标签
     */
    public String getColumnLabel(int column){
        if(this.columnLabels != null && this.columnLabels.length >= column+1){
            return this.columnLabels[column];
        } 
        return null;
    }

    /**
     * 当前是否正在进行布局设置
     * @return <code>true</code>当前正在进行布局设置;<code>false</code>当前没有布局设置
     */
    public boolean islayouting() {
        // True only inside setEntities, reLayoutEntities and setLocation(Point2D.Double).
        return this.layouting;
    }
    
    /**
     * 到排格<code>row</code>标签起始值 
     * @return 排格行标签起始值
     */
    public int getRowLabelStartIndex(){
        return this.rowLabelStart;
    }

    /**
     * 到排格<code>column</code>标签起始值 
     * @return 排格列标签起始值
     */
    public int getColumnLabelStartIndex(){
        return this.columnLabelStart;
    }

    /**
     * 到排格<code>row</code>标签递增量
     * @return <code>true</code>排格行序号反向;<code>false</code>排格行序号正向
     */
    public boolean isRowLabelReverseOrder() {
        return this.rowLabelReversed;
    }
    
    /**
     * 到排格<code>column</code>标签递增量
     * @return <code>true</code>排格列序号反向;<code>false</code>排格列序号正向
     */
    public boolean isColumnLabelReverseOrder() {
        return this.columnLabelReversed;
    }
    
    /**
     * 重新布局排格中指定行的所有元素
     * @param row 指定的行序号
     */
    public void relayoutRow(int row){
        // The width is read from row 0, and row must be a valid index.
        for(int column= 0;column<this.entityGrid[0].length;column++){
            this.relayout(row,column);
        }
    }
    
    /**
     * 重新布局排格中指定列的所有元素
     * @param column 指定的列序号
     */
    public void relayoutColumn(int column){
        // Walks every row of the given column; column must be valid for each row.
        for(int row = 0;row<this.entityGrid.length;row++){
            this.relayout(row,column);
        }
    }
    
    /**
     * 重新布局排格中指定位置的元素
     * @param row 指定的行序号
     * @param column 指定的列序号
     */
    public void relayout(int row,int column){
        TEntity entity = this.getEntityAt(row,column);
        Insets insets = this.getContainerInsets();
        if(entity != null){
            // Example: column 2, width 20, gap 0, container x 100 and left inset 30 give 40 + 100
            // + 30 = 170; row 1, height 20, container y 50 and top inset 30 give 20 + 50 + 30 =
            // 100.
            int x = column * (this.getEntityWidth() + this.getColumnGap());
            int y = row *(this.getEntityHeight() + this.getRowGap());
            // The container location is added, so entity coordinates are absolute in the same
            // space as the container, not relative to it.
            x += getLocation().x;
            y += getLocation().y;
            x += insets.left;
            y += insets.top;
            x += getEntityXOffset(column);
            y += getEntityYOffset(row);
            entity.setLocation(x,y);
            // Every entity is forced to the cell size, whatever size it had.
            entity.setSize(this.getEntityWidth(),this.getEntityHeight()); 
        }
    }
    
    /**
     * 到指定位置元素的<code>x</code>轴偏移量
     * @param column 指定的列序号
     * @return 偏移像素
     */
    protected int getEntityXOffset(int column){
        // Hook that returns 0 here; subclasses can override it to shift a column's entities.
        return 0;
    }
    
    /**
     * 到指定位置元素的<code>y</code>轴偏移量
     * @param row 指定的行序号
     * @return 偏移像素
     */
    protected int getEntityYOffset(int row){
        // Hook that returns 0 here; subclasses can override it to shift a row's entities.
        return 0;
    }
    
    /**
     * 放置排格的线为显示或者隐藏
     * @param drawGridLine <code>true</code>排格的线显现;<code>false</code>排格的线隐藏;
     */
    public void putContainerGridLine(boolean drawGridLine){
        this.putClientProperty(GRID_LINE, Boolean.valueOf(drawGridLine));
    }
    
    /**
     * 到排格的线是否显示
     * @return <code>true</code>排格的线显现;<code>false</code>排格的线隐藏;
     */
    public boolean isContainerGridLine(){
        return ((Boolean)this.getClientProperty(GRID_LINE)).booleanValue();
    }
    
    /**
     * 放置排格的颜色
     * @param color 排格的颜色
     */
    public void putContainerGridLineColor(Color color){
        this.putClientProperty(GRID_LINE_COLOR, color);
    }
    
    /**
     * 到排格的颜色
     */
    public Color getContainerGridLineColor() {
        return (Color)this.getClientProperty(GRID_LINE_COLOR);
    }

    /**
     * 重新设置设备容器的左上角为元素的(<code>点x</code>,<code>点y</code>)
     * 
     * @param location 设备容器的左上角为元素的(<code>点x</code>,<code>点y</code>)
     */
    public void setLocation(Point2D.Double location) {
        // The offset must be taken before super.setLocation, because getX and getY change after
        // it.
        double xOffset = location.getX() - this.getX();
        double yOffset = location.getY() - this.getY();
        this.layouting = true;
        super.setLocation(location);
        if(this.entityGrid != null){
            for(int row = 0;row<this.entityGrid.length;row++){
                for(int column = 0;column<this.entityGrid[0].length;column++){
                    TEntity entity = this.entityGrid[row][column];
                    // Unselected entities move by the same offset and so keep their place relative
                    // to the container; selected ones stay where they are.
                    if(entity != null && !entity.isSelected()){
                        double x = entity.getX() + xOffset;
                        double y = entity.getY() + yOffset;
                        entity.setLocation(x,y);
                    }
                }
            }
            // Recomputes the size from the grid and insets after the move.
            this.updateSize();
        }
        this.layouting = false;
    }
    
    /**
     * 清除设备容器矩阵为高度为指定行的所有设备实体
     * @param rowIndex 指定的行序号;
     */
    public void clearRow(int rowIndex){
        if(rowIndex >= this.entityGrid.length){
            throw new IndexOutOfBoundsException("row index:"+rowIndex+">="+this.entityGrid.length);
        }
        // Clearing keeps the row itself, so the grid shape, labels and container size stay as they
        // are; empty cells are skipped by removeEntityAt.
        for(int column= 0;column<this.entityGrid[rowIndex].length;column++){
            removeEntityAt(rowIndex,column);
        }
    } 
    
    /**
     * 清除设备容器矩阵为长度为指定列的所有设备实体
     * @param columnIndex 指定的列序号;
     */
    public void clearColumn(int columnIndex){
        // Reads entityGrid[0], so the grid needs a row; the column stays in place with its label.
        if(columnIndex >= this.entityGrid[0].length){
            throw new IndexOutOfBoundsException("column index:"+columnIndex+">="+this.entityGrid[0].length);
        }
        for(int row = 0;row<this.entityGrid.length;row++){
            removeEntityAt(row,columnIndex);
        }
    }
    
    /**
     * 清除设备容器矩阵的所有设备实体
     */
    public void clearAllEntities(){
        // A grid with no rows leaves the loop empty; the grid shape and labels are kept.
        for(int row = 0;row<this.entityGrid.length;row++){
            this.clearRow(row);
        }
    }
    
    /**
     * 设置设备容器选中状态下边框色
     * @param color 选中状态下边框色
     */
    public void putContainerSelectedBorderColor(Color color){
        // Stored as a client property; init seeds it from UIManager, which can be null.
        this.putClientProperty(SELECTED_BORDER_COLOR, color);
    }
    
    /**
     * 到设备容器选中状态下边框色
     * @return 选中状态下边框色
     */
    public Color getContainerSelectedBorderColor() {
        return (Color)this.getClientProperty(SELECTED_BORDER_COLOR);
    }
    
    /**
     * 设置设备容器默认状态下边框色
     * @param color 默认状态下边框色
     */
    public void putContainerBorderColor(Color color){
        // Stored as a client property; init seeds it with light gray.
        this.putClientProperty(BORDER_COLOR, color);
    }
    
    /**
     * 到设备容器默认状态下边框色
     * @return 默认状态下边框色
     */
    public Color getContainerBorderColor() {
        return (Color)this.getClientProperty(BORDER_COLOR);
    }

    /**
     * 根据行的标签,返回矩阵中指定行序号,如果找不到指定的标签,那么返回<code>-1</code>
     * @param label 矩阵中指定行的标签
     * @return 指定行序号
     */
    public int getRowIndexByLabel(String label){
        // Returns the first matching index, so with duplicate labels the lowest row wins. equals
        // is called on label, so label must not be null.
        for(int i=0;i<this.getRowCount();i++){
            String thislabel = this.getRowLabel(i);
            if(label.equals(thislabel)){
                return i;    
            }
        }
        return -1;
    }

    /**
     * 根据列的标签,返回矩阵中指定列序号,如果找不到指定的标签,那么返回<code>-1</code>
     * @param label 矩阵中指定列的标签
     * @return 指定列序号
     */
    public int getColumnIndexByLabel(String label){
        // The first matching column wins; -1 when none matches, and label must not be null.
        for(int i=0;i<this.getColumnCount();i++){
            String thislabel = this.getColumnLabel(i);
            if(label.equals(thislabel)){
                return i;    
            }
        }
        return -1;
    }

    /**
     * 返回所有行的标签
     * 
     * @return rowLabels
     */
    public String[] getAllRowLabels() {
        // Returns the live array; writing to it changes labels without any rowLabel event.
        return this.rowLabels;
    }
    
    /**
     * 返回所有列的标签
     * 
     * @return columnLabels
     */
    public String[] getAllColumnLabels() {
        // Returns the live array; writing to it changes labels without any columnLabel event.
        return this.columnLabels;
    }
}
