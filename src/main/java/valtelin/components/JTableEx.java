package valtelin.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import valtelin.components.util.JTableExAbstractModel;
import valtelin.dev.JTableExTester;
import valtelin.util.SwingUtils;

/**
 * A replacement for the JTable class but with richer support for non-column
 * oriented behavior. It also handles column resizing, sorting by a clicked
 * column header and handling of row objects.
 */
public abstract class JTableEx<T> extends JTable {

    protected JTableExAbstractModel<T> model = null;

    protected boolean resizeColumns = true; // auto-resize them?
    protected boolean scrollOnAdd = true;   // scroll newly added objects to visible
    protected boolean sortable = true;  // false = don't do anything with header clicks
    protected boolean ascSort = false;
    
    // for adding a black arrow to the sorted column header
    //
    private JTableExHeader tableExHeader = null;
    private MergeComparator mergeComparator = null;
    /**
     * This holds a model column index, and convertColumnIndexToView maps it back when the arrow is
     * painted. It is volatile because paintComponent also reads it.
     */
    private volatile int sortedColumn = -1; // -1 means no default sort

    // for resizing implementation
    // NOTE that this should ONLY be accessed by the UI thread (main swing) thread
    protected int [] colWidths = null;

    /*
     * Unfortunately, when a user resizes a column, it gives that column priority,
     * so the last column won't grow bigger like this class wants all columns to
     * be equal sizes. So we need to give columns mins.
     */
    protected int [] minColWidths = null;

    /**
     * This is reassigned from the header font every time a column is measured.
     */
    private FontMetrics fm = null;  // for determining column sizes when the resizeColumns flag is set

    // for drawing the sorted column header
    private final int arrowMarginX = 8;

    /**
     * Creates a sortable table with auto-resizing columns.
     */
    public JTableEx() {
        this(true /* sortable */, true /* resizeColumns */);
    }

    /**
     * Creates the table; the column count is taken from
     * {@link #getColumnCount()} at construction time.
     */
    public JTableEx(boolean sortable, boolean resizeColumns) {
        this.sortable = sortable;
        this.resizeColumns = resizeColumns;
        // The model has to exist before anything asks for rows, because getRowCount() reads from
        // it.
        initModel();

        // for handling a varing number of columns
        //
        int count = getColumnCount();
        // The width arrays are sized once from the column count, so the number of columns must
        // stay fixed for the life of the table. Because getColumnCount() runs from this
        // constructor, a subclass's version cannot rely on that subclass's own instance fields,
        // which are not yet initialized.
        colWidths = new int[count];
        minColWidths = new int[count];
        int col = 0;
        for(col = 0; col < count; col++) {
            colWidths[col] = 0;
            minColWidths[col] = 0;
        }

        initTableHeader();
        initColumnHeaderListener();
    }

    /**
     * Returns the column name for the specified column of this table.
     *
     * @param column The column
     */
    public abstract String getColumnName(int column);

    /**
     * Does what the AbstractTableModel.getColumnCount() method does.
     */
    public abstract int getColumnCount();

    /**
     * This method returns the actual object to display
     * in the table at the requested row object and column.
     * The table model asks the table for the value of the
     * object found at a row, and this method supplies it.
     * In class C where C is the item stored
     * in the JTable, someone might define this method as:
     * <code>
     * public Object getCellData(C obj, int column) 
     * {
     *   if (column == 0) return obj.getName();
     *   else if (column == 1) return obj.getValueA();
     *   else if (column == 2) return obj.getValueZ();
     *   
     *   return "";
     * }
     * </code>
     *
     * @param rowObject The row contents for which the value
     *  needs to be retrieved.
     * @param column The table column that we are asking for
     */
    public abstract Object getCellData(T rowObject, int column);

    /**
     * Compares the value of <code>object1</code> with the value
     * of <code>object2</code> in the given column, ignoring case.
     *
     * @param object1 The first object
     * @param object2 The second object
     *
     * @return Returns a negative integer, zero, or a positive
     * integer as the first value is less than, equal to, or
     * greater than the second
     *
     * @see Comparable.compareTo
     */
    public int compareValues(T object1, T object2, int column) {
        Object val1 = getCellData(object1, column);
        Object val2 = getCellData(object2, column);

        if(val1 == null)
            val1 = "";
        if(val2 == null)
            val2 = "";

        // Null cell values compare as empty strings, so in ascending order they come first along
        // with real empty strings. The comparison is textual and case-insensitive, so numbers sort
        // as text: "10" comes before "9".
        return (val1.toString().compareToIgnoreCase(val2.toString()));
    }

    /**
     * This just returns false. User must decide FOR THEMSELVES. (since all
     * 'objects' are tracked by the actual objects themselves you can just
     * update the table that changed in your event that change occurs and fire
     * table data changed on it).
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Do nothing. Again this table is always non-editable!!!
     */
    public void setValueAt(Object object, int row, int column) {
    }

    // ********************
    // Public Methods
    // ********************

    public void setSortable(boolean how) {
        sortable = how;
    }

    public void setAutoResizeColumns(boolean how) {
        resizeColumns = how;
    }

    public void setAutoScrollOnAdd(boolean how) {
        scrollOnAdd = how;
    }

    public TableColumn getColumn(int index) {
        return getColumnModel().getColumn(index);
    }

    public boolean addObject(T object) {
        return add(object);
    }
    
    public boolean add(T object) {
        boolean rtn = model.add(object);

        if(resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Because minimums only grow, measuring just the last row is enough to widen columns
            // for an appended object.
            resizeColumns(getRowCount() - 1);  // just need to look at the given row
            innerResizeColumns();
        }
        
        // The new object may move during the resort, so scrolling afterward looks up its index
        // again.
        resort();

        if(scrollOnAdd)
            scrollObjectToVisible(object);

        return rtn;
    }

    public void addObject(int index, T object) {
        add(index, object);
    }

    public void add(int index, T object) {
        model.add(index, object);

        if(resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns(index);
            innerResizeColumns();
        }

        resort();

        if(scrollOnAdd)
            scrollObjectToVisible(object);
    }

    public boolean addAll(List<? extends T> objects) {
        boolean rtn = model.addAll(objects);

        if((objects.size() > 0) && resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns();
        }

        resort();

        return rtn;
    }

    public boolean addAll(Collection<? extends T> objects) {
        boolean rtn = model.addAll(objects);

        if((model.size() > 0) && resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns();
        }

        resort();

        return rtn;
    }

    public boolean addAll(int index, List<? extends T> objects) {
        boolean rtn = model.addAll(index, objects);

        if((objects.size() > 0) && resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns();
        }

        resort();

        return rtn;
    }

    public boolean addAll(int index, Collection<? extends T> objects) {
        boolean rtn = model.addAll(index, objects);

        if((model.size() > 0) && resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns();
        }

        resort();

        return rtn;
    }

    public T setObject(int index, T object) {
        return set(index, object);
    }    
    public T set(int index, T object) {
        T rtn = model.set(index, object);

        if(resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns(index);
        }

        resort();

        return rtn;
    }


    public boolean removeObject(T object) {
        return remove(object);
    }

    public boolean remove(T object) {
        // Removing rows keeps the relative order of the rest, so no resort is done. Columns are
        // re-measured so that they can shrink.
        boolean rtn = model.remove(object);

        if(resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns();
        }

        return rtn;
    }

    public T removeObjectAt(int index) {
        T rtn = model.removeObjectAt(index);

        if(resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns();
        }

        return rtn;
    }

    public boolean removeAll(List<?> list) {
        boolean rtn = model.removeAll(list);

        if(resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns();
        }

        return rtn;
    }

    public boolean removeAll(Collection<?> col) {
        boolean rtn = model.removeAll(col);

        if(resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns();
        }

        return rtn;
    }

    public boolean retainAll(List<?> col) {
        boolean rtn = model.retainAll(col);

        if(resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns();
        }

        return rtn;
    }

    public boolean retainAll(Collection<?> col) {
        boolean rtn = model.retainAll(col);

        if(resizeColumns) {
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            resizeColumns();
        }

        return rtn;
    }

    public void removeAllObjects() {
        clear();
    }

    public void clear() {
        model.clear();

        if(resizeColumns) {
            // Resetting the minimums also drops any widths set through setColumnWidth.
            setColumnMins(0);
            innerResizeColumns();
        }

        // Later adds are no longer sorted and the header arrow disappears. ascSort keeps its old
        // value, but the next header click sets it anyway.
        sortedColumn = -1; // no default sort anymore
    }

    public T getSelectedObject() {
        return model.getObjectAt(getSelectedRow());
    }

    public int getSelectedIndex() {
        return getSelectedRow();
    }

    /**
     * Returns null, not an empty list, when no row is selected.
     */
    public List<T> getSelectedObjects() {
        int [] rows = getSelectedRows();
        List<T> rtn = null;
        if((rows != null) && (rows.length > 0)) {
            for(int row = 0; row < rows.length; row++) {
                if(rtn == null)
                    rtn = new ArrayList<T>(rows.length);
                rtn.add(getObjectAt(rows[row]));
            }
        }

        return rtn;
    }

    public List<T> getAllObjects() {
        return getContents();
    }

    public List<T> getContents() {
        return model.getContents();
    }

    /**
     * The resize and resort run later on the Swing thread, after this method has already returned.
     * Right after the call, the new contents may not be sorted yet and the column widths may not
     * be recalculated.
     */
    public void setContents(List<? extends T> contents) {
        model.setContents(contents);

        // Column resizing and re-sorting are handed back to the UI
        // thread from a separate thread.
        //
        new Thread() {
            public void run() {
                SwingUtils.invokeAndWait(new Runnable() {
                    public void run() {
                        if(resizeColumns) {
                            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                            JTableEx.this.resizeColumns(); // set column widths
                        }
                        resort(); // in case there is a < default > column - otherwise this does nothing
                    }
                });
            }
        }.start();
    }

    public void setContents(Collection<? extends T> contents) {
        // The collection is copied into a new ArrayList so that the List overload can be called.
        setContents(new ArrayList(contents));
    }

    public void setSelectedObject(T object) 
    {
        setSelectedObject(object, true);
    }
    
    public void setSelectedObject(T object, boolean scroll) {
        setSelectedIndex(model.indexOf(object), scroll);
    }

    public void setSelectedIndex(int index) 
    {
        setSelectedIndex(index, true);
    }
    
    public void setSelectedIndex(int index, boolean scroll) {
        // Indexes out of range, including the -1 that indexOf gives for a missing object, are
        // ignored without changing the selection.
        if((index > -1) && (index < getRowCount())) {
            getSelectionModel().setSelectionInterval(index, index);
            if(scroll)
                scrollIndexToVisible(index);
        }
    }

    public T get(int row) {
        return model.get(row);
    }

    public T getObjectAt(int row) {
        return model.get(row);
    }
    public int getRowCount() {
        return model.size();
    }

    public int getObjectCount() {
        return model.size();
    }
    
    public int indexOf(T object) {
        return model.indexOf(object);
    }

    public int lastIndexOf(T object) {
        return model.lastIndexOf(object);
    }

    public boolean contains(T object) {
        return model.contains(object);
    }

    public boolean containsAll(List<?> contents) {
        return model.containsAll(contents);
    }

    public boolean containsAll(Collection<?> contents) {
        return model.containsAll(contents);
    }

    public boolean isEmpty() {
        return model.isEmpty();
    }

    public void fireDataChanged() {
        model.fireTableDataChanged();
    }

    // This method will try to make the object
    // visible, but if it's already visible
    // in the JViewport, then this function will
    // do nothing.
    //
    public void scrollObjectToVisible(T object) {
        scrollIndexToVisible(model.indexOf(object));
    }

    // This method will try to make the row
    // visible, but if it's already visible
    // in the JViewport, then this function will
    // do nothing.
    //
    public void scrollIndexToVisible(int row) {
        scrollRowToVisible(row);
    }

    public void scrollRowToVisible(int row) {
        // Scrolling only works once the table is the view of a JViewport, such as inside a
        // JScrollPane. Rows outside the table's range are ignored.
        if(getParent() instanceof JViewport == false)
            return;

        if((row == -1) || (row > getRowCount() - 1))
            return;

        JViewport viewport = (JViewport)getParent();
        // This rectangle is relative to the table
        Rectangle rect = getCellRect(row, 0, true);

        // The location of the view relative to the table
        Point pt = viewport.getViewPosition();
        // Translate the cell location so that it is relative
        // to the view, assuming the northwest corner of the
        // view is (0,0)
        rect.setLocation(rect.x - pt.x, rect.y - pt.y);
        // Scroll the area into view
        viewport.scrollRectToVisible(rect);
    }

    // only repaints the bounds of the given object
    public void repaint(T object) {
        Rectangle rect = getObjectRect(object);
        if(rect != null)
            repaint(rect);
    }

    // returns the bounds of the given object's row, or null if it isn't in the table
    // (really, this is just the row from x to w to the screens right edge)
    public Rectangle getObjectRect(T object) {
        int row = indexOf(object);
        if(row == -1)
            return null;

        Rectangle rect = getCellRect(row, 0, true);
        // The rectangle is widened to the full table width so that repainting covers the whole
        // row, not just the first cell.
        rect.width = getWidth();  // repaint the rest of the width of the display
        return rect;
    }

    // ********************
    // Convenience Methods
    // ********************

    public Object [] toArray() {
        return model.toArray();
    }

    /**
     * The method's own type parameter hides the class's T, so the array type is chosen by the
     * caller, independent of the row type.
     */
    public <T> T [] toArray(T [] arr) {
        return model.toArray(arr);
    }

    public Iterator<T> iterator() {
        return model.iterator();
    }

    public ListIterator<T> listIterator() {
        return model.listIterator();
    }

    public ListIterator<T> listIterator(int index) {
        return model.listIterator(index);
    }

    public List<T> subList(int fromIndex, int toIndex) {
        return model.subList(fromIndex, toIndex);
    }

    // ********************
    // Column Resizing
    // ********************

    public void setColumnWidth(int column, int width) {
        // The width is kept as this column's minimum until the next full resizeColumns() or
        // clear(), both of which reset every minimum to zero.
        getColumn(column).setPreferredWidth(width);

        // when auto resize is on we want it to be forever set to this width
        // not just sit at this to start then revert back after a calc
        minColWidths[column] = width;
    }

    private void setColumnMins(int val) {
        for(int i = 0; i < getColumnCount(); i++) {
            minColWidths[i] = val;
            getColumn(i).setMinWidth(val);
        }
    }

    public void resizeColumns() {
        // Every minimum is reset first so that columns can shrink to fit the current rows, for
        // example after removals.
        setColumnMins(0);

        for(int row = 0; row < getRowCount(); row++)
            resizeColumns(row);

        innerResizeColumns();
    }

    public void resizeColumns(int row) {
        for(int i = 0; i < getColumnCount(); i++)
            resizeColumn(row, i);
    }

    private void resizeColumn(int row, int col) {
        // Text widths are measured with the header's font.
        fm = getFontMetrics(tableExHeader.getFont());

        // Get width of column header
        //
        int headerW = fm.stringWidth(getColumnName(col)) + arrowMarginX + 12 + arrowMarginX; // simulate sort arrows - see drawing function
        Object val = getCellData(get(row), col);
        if(val == null)
            val = "";

        Component comp = getDefaultRenderer(Object.class).getTableCellRendererComponent(
                          this, val, false /* isSelected */, false /* hasFocus */, row, col);
        // Each cell is measured with the Object renderer and 10 px of padding. The current minimum
        // is a floor, so a width fixed by setColumnWidth is kept until the minimums are reset.
        int cellW = Math.max(comp.getPreferredSize().width + 10, minColWidths[col]);

        // Only use whichever width is larger - column contents or column header
        //
        int newMin = Math.max(cellW, headerW);

        // Minimums only ever grow here, so adding rows one at a time never narrows a column. Only
        // resizeColumns() and clear() reset them to zero.
        minColWidths[col] = Math.max(minColWidths[col], newMin);
        getColumn(convertColumnIndexToView(col)).setMinWidth(minColWidths[col]);
    }

    private void innerResizeColumns() {
        // The viewport width is only known once the table sits inside a JViewport. Until then, the
        // preferred widths are left as they are.
        if(!(getParent() instanceof JViewport))  // we won't have the viewport yet... incoming!
            return;

        int totalMinW = 0;
        int count = getColumnCount();
        int i = 0;

        for(i = 0; i < count; i++) {
            colWidths[i] = minColWidths[i];
            totalMinW += minColWidths[i];
        }

        // Add a bit if we can
        //
        int viewW = ((JViewport)getParent()).getViewRect().width;
        // Leftover viewport width is split evenly across the columns, and integer division drops
        // the remainder. For example, with a 500 px view and minimums of 100, 150 and 120 (370
        // total), each column gets 43 px more and 1 px stays unused.
        if(viewW > totalMinW) {
            int diff = viewW - totalMinW;
            int each = diff / count;
            for(i = 0; i < count; i++)
                colWidths[i] += each;
        }

        //
        // Now set the stuff.
        //
        for(i = 0; i < count; i++)
            getColumn(convertColumnIndexToView(i)).setPreferredWidth(colWidths[i]);
    }

    // ********************
    // Private Implementation
    // ********************

    private void initModel() {
        // The model forwards column names, count and cell values to this table's abstract methods,
        // so a subclass defines its columns in one place.
        model = new JTableExAbstractModel<T>() {

            //------------------------------------------------------------------------------------
            // TableModel inteface implementation
            //------------------------------------------------------------------------------------

            public String getColumnName(int column) {
                return JTableEx.this.getColumnName(column);
            }

            public int getColumnCount() {
                return JTableEx.this.getColumnCount();
            }

            public Object getValueAt(int row, int column) {
                return JTableEx.this.getCellData(get(row), column);
            }

            public void setValueAt(Object object, int row, int column) {
                JTableEx.this.setValueAt(object, row, column);
            }

            public boolean isCellEditable(int row, int column) {
                return JTableEx.this.isCellEditable(row, column);
            }

        };
        setModel(model);
    }

    // ********************
    // Column header handlers
    // ********************

    // We want our own table header for adding the arrows - table header is
    // maintained in the JTable class
    //
    private void initTableHeader() {
        tableExHeader = new JTableExHeader();
        tableExHeader.setColumnModel(getColumnModel());
        setTableHeader(tableExHeader);
    }

    private void initColumnHeaderListener() {
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent ev) {
                if(sortable == false)
                    return;

                // With fewer than two rows there is nothing to order, and sortedColumn is left
                // unchanged, so no arrow appears.
                if(getRowCount() < 2)
                    return;

                if(isEnabled() == false)
                    return;

                int vColIndex = getColumnModel().getColumnIndexAtX(ev.getX());
                int mColIndex = convertColumnIndexToModel(vColIndex);

                // The index is -1 when the click lands to the right of the last column.
                if(mColIndex == -1)
                    return;

                // If it isn't on the header of the column, then ignore it.
                //
                Rectangle headerRect = getTableHeader().getHeaderRect(vColIndex);

                // The hit area loses 3 pixels at each inner edge so that clicks near a column
                // border, where a drag resizes the column, do not also sort. The first column only
                // gives up its right edge.
                if(vColIndex == 0)
                    headerRect.width -= 3; // Hard-code left and right margins
                else
                    headerRect.grow(-3, 0); // Hard-code left and right margins

                if(headerRect.contains(ev.getX(), ev.getY()) == false)
                    return;

                // Selection is cleared before sorting, so sort() finds no selected object to
                // restore after a header click.
                clearSelection();
                // Clicking the sorted column again flips the direction, while clicking a different
                // column always starts ascending.
                if(sortedColumn == mColIndex)
                    ascSort = !ascSort;
                else
                    ascSort = true;

                sortedColumn = mColIndex;

                sort(mColIndex /* as model column */, ascSort /* ascending */);
            }
        });
    }

    // ********************
    // Sorting Functions
    // ********************

    // Re-applies the current sort, if there is one and the table is sortable.
    //
    public void resort() {
        if((sortedColumn == -1) || (sortable == false))
            return;

        sort(sortedColumn, ascSort);
    }

    public void sort(int column, boolean ascending) {
        // The selected object is captured before reordering and found again by indexOf afterward,
        // because fireTableDataChanged() clears the JTable selection. If the list holds equal
        // duplicates, the first one is reselected.
        T selObject = getSelectedObject();

        // First, set the new sort.
        //
        sortedColumn = column;
        ascSort = ascending;

        mergeSort(column, ascending);

        model.fireTableDataChanged();

        // repaint the column sort indicator
        //
        tableExHeader.repaint();
        
        if(selObject != null)
            setSelectedObject(selObject);
    }

    /**
     * Collections.sort is a stable sort, so rows with equal values in this column keep their
     * previous order. Sorting by one column and then another therefore leaves the first column as
     * a secondary order. The list returned by getContents() is sorted in place, and sort() fires
     * the refresh afterward. The single comparator is reused for every sort, and synchronized
     * keeps its setup() paired with the sort that uses it.
     */
    private synchronized void mergeSort(int column, boolean ascending) {
        if(mergeComparator == null)
            mergeComparator = new MergeComparator();

        mergeComparator.setup(column, ascending);
        
        Collections.sort(model.getContents(), mergeComparator);
    }

    private synchronized void quickSort(int column, int start, int end, boolean ascending) {
        int i = start; // lower bound
        int k = end; // upper bound

        if(end - start >= 1) { // check that there are at least two elements to sort
            T pivot = get(start); // set the pivot as the first element in the partition

            while(k > i) { // while upper bound is greater than lower bound
                if(ascending) {
                    while(0 >= compareValues(get(i), pivot, column) && i <= end && k > i)
                        i++; // from the left, look for the first
                    // element greater than the pivot

                    while(0 < compareValues(get(k), pivot, column) && k >= start && k >= i)
                        k--; // from the right, look for the first
                    // element not greater than the pivot
                } else {
                    while(0 <= compareValues(get(i), pivot, column) && i <= end && k > i)
                        i++; // from the left, look for the first
                    // element less than the pivot

                    while(0 > compareValues(get(k), pivot, column) && k >= start && k >= i)
                        k--; // from the right, look for the first
                    // element not less than the pivot
                }

                if(k > i)  // if the left seekindex is still smaller than
                    // the right index, swap the corresponding elements
                {
                    model.swap(i, k);
                }

            }

            // after the indices have crossed, swap the last element in
            model.swap(start, k);      // the left partition with the pivot
            quickSort(column, start, k - 1, ascending); // quicksort the left partition
            quickSort(column, k + 1, end, ascending);   // quicksort the right partition
        }
    }

    private synchronized void bubbleSort(int column, boolean ascending) {
        int n = getRowCount();
        T val1 = null;
        T val2 = null;

        for(int i = 0 ; i < n - 1; i++) {
            for(int j = 0 ; j < (n - 1) - i; j++) {
                val1 = get(j);
                val2 = get(j+1);
                if(ascending) {
                    int comp = compareValues(val1, val2, column);
                    if(comp < 0) {
                        model.swap(j, j+1);
                    }
                } else {
                    int comp = compareValues(val1, val2, column);
                    if(comp > 0) {
                        model.swap(j, j+1);
                    }
                }
            }
        }
    }

    private class MergeComparator implements Comparator<T> {

        private int column = 0;
        private boolean ascending = false;

        public MergeComparator() {
        }

        public void setup(int column, boolean ascending) {
            this.column = column;
            this.ascending = ascending;
        }

        public int compare(T object1, T object2) {
            int rtn = 0;

            // Descending order swaps the arguments instead of negating the result, so an extreme
            // compareToIgnoreCase return value can never overflow on negation.
            if(ascending)
                rtn = compareValues(object1, object2, column);
            else
                rtn = compareValues(object2, object1, column);

            return rtn;
        }
    }

    private class JTableExHeader extends JTableHeader {

        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            if(sortable == false)
                return;

            // Now - draw an arrow if the table is sorted...
            //
            if(sortedColumn == -1)
                return;

            // create and paint a polygon arrow on the right of the column selected
            //
            int [] xPoints = new int[3];
            int [] yPoints = new int[3];
            int arrowSize = 6;
            // The value is -1 when the sorted column is not currently shown.
            int vSortedCol = convertColumnIndexToView(sortedColumn);

            if(vSortedCol != -1) {
                Rectangle rect = getHeaderRect(vSortedCol);
                // The ascending arrow points up and the descending arrow points down, sitting
                // arrowMarginX from the right edge. For example, with a header at y=0 and height
                // 20, the base is at y=13 and the tip at y=7. Horizontally, the points are 14, 11
                // and 8 px left of the column's right edge.
                if(ascSort) {
                    xPoints[0] = rect.x + rect.width - arrowSize - arrowMarginX;
                    xPoints[1] = rect.x + rect.width - arrowSize/2 - arrowMarginX;
                    xPoints[2] = rect.x + rect.width - arrowMarginX;
                    yPoints[0] = rect.y + rect.height/2 + arrowSize/2;
                    yPoints[1] = rect.y + rect.height/2 - arrowSize/2;
                    yPoints[2] = yPoints[0];
                } else {
                    xPoints[0] = rect.x + rect.width - arrowSize - arrowMarginX;
                    xPoints[1] = rect.x + rect.width - arrowSize/2 - arrowMarginX;
                    xPoints[2] = rect.x + rect.width - arrowMarginX;
                    yPoints[0] = rect.y + rect.height/2 - arrowSize/2;
                    yPoints[1] = rect.y + rect.height/2 + arrowSize/2;
                    yPoints[2] = yPoints[0];
                }
                
                // The arrow is filled with the header foreground color and then outlined in black.
                g.setColor(getForeground());
                g.fillPolygon(xPoints, yPoints, xPoints.length);

                g.setColor(Color.BLACK);
                g.drawPolygon(xPoints, yPoints, xPoints.length);
            }
        }
    }

    // ********************
    // Static: Main
    // ********************

    public static void main(String [] args) throws Exception {
        // Runs the tester when this class is launched directly.
        JTableExTester.main(args);
    }
}
