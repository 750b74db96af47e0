/*
 * Keeps table rows in one private ArrayList and turns each list change into the matching
 * AbstractTableModel event, so an attached table repaints only what changed. Single-row changes
 * fire inserted, updated or deleted events for their exact indices. Replacing the contents,
 * clearing and bulk removals fire one whole-table data change. Queries pass straight to the list,
 * and the subclass still supplies the columns and cell values.
 */
package valtelin.components.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over an ArrayList of row objects. Every change fires the matching
 * TableModelEvent; the columns are left to the subclass.
 */
public abstract class JTableExAbstractModel<T> extends AbstractTableModel {

    /**
     * A row's index in this list is its model row index, which getRowCount and getObjectAt rely
     * on. Only the mutators here fire events; changes made through getContents, the iterators or
     * subList fire none.
     */
    private ArrayList<T> rows = new ArrayList<T>();

    public int getRowCount() {
        return rows.size();
    }

    public boolean add(T object) {
        rows.add(object);
        // The new row is the last one, so with three rows already present it becomes row 3 and
        // fires the range 3..3.
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
        return true;
    }

    public void add(int index, T object) {
        rows.add(index, object);
        fireTableRowsInserted(index, index);
    }

    public boolean addAll(Collection<? extends T> objects) {
        return addAll(rows.size(), objects);
    }

    public boolean addAll(int index, Collection<? extends T> objects) {
        boolean rtn = rows.addAll(index, objects);
        // Rows land at index..index+n-1; inserting two at index 1 fires 1..2. An empty collection
        // returns false, so no inverted range is fired.
        if(rtn)
            fireTableRowsInserted(index, index + objects.size() - 1);
        return rtn;
    }

    public T set(int index, T object) {
        T rtn = rows.set(index, object);
        // The row count is unchanged, so an update event is enough; the old row is returned.
        fireTableRowsUpdated(index, index);
        return rtn;
    }

    // a null collection leaves the model empty
    public void setContents(Collection<? extends T> objects) {
        rows.clear();
        if(objects != null)
            rows.addAll(objects);
        // One data-changed event after both steps replaces a removal and an insertion event.
        fireTableDataChanged();
    }

    public boolean remove(Object object) {
        int index = rows.indexOf(object);
        if(index == -1)
            return false;

        // Only the first row equal to the object is removed.
        removeObjectAt(index);
        return true;
    }

    public T removeObjectAt(int index) {
        T rtn = rows.remove(index);
        fireTableRowsDeleted(index, index);
        return rtn;
    }

    public boolean removeAll(Collection<?> objects) {
        // The removed rows need not be adjacent, so the whole table is refreshed instead of one
        // range.
        boolean rtn = rows.removeAll(objects);
        if(rtn)
            fireTableDataChanged();
        return rtn;
    }

    public boolean retainAll(Collection<?> objects) {
        boolean rtn = rows.retainAll(objects);
        if(rtn)
            fireTableDataChanged();
        return rtn;
    }

    public void clear() {
        rows.clear();
        // Fires even when the model was already empty.
        fireTableDataChanged();
    }

    public T get(int row) {
        return rows.get(row);
    }

    /**
     * Returns null for a row out of range, such as the -1 of no selection.
     */
    public T getObjectAt(int row) {
        // get throws for a bad index; this returns null instead.
        if((row < 0) || (row >= rows.size()))
            return null;
        return rows.get(row);
    }

    /**
     * The live list: sorting it in place reorders the table once the caller fires the change.
     */
    public List<T> getContents() {
        return rows;
    }

    public int size() {
        return rows.size();
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public boolean contains(Object object) {
        return rows.contains(object);
    }

    public boolean containsAll(Collection<?> objects) {
        return rows.containsAll(objects);
    }

    public int indexOf(Object object) {
        return rows.indexOf(object);
    }

    public int lastIndexOf(Object object) {
        return rows.lastIndexOf(object);
    }

    public void swap(int row1, int row2) {
        Collections.swap(rows, row1, row2);
        // The event spans every row between the two, so swap(5, 2) repaints rows 2 to 5.
        fireTableRowsUpdated(Math.min(row1, row2), Math.max(row1, row2));
    }

    public Object [] toArray() {
        return rows.toArray();
    }

    public <E> E [] toArray(E [] arr) {
        return rows.toArray(arr);
    }

    public Iterator<T> iterator() {
        return rows.iterator();
    }

    public ListIterator<T> listIterator() {
        return rows.listIterator();
    }

    public ListIterator<T> listIterator(int index) {
        return rows.listIterator(index);
    }

    public List<T> subList(int fromIndex, int toIndex) {
        return rows.subList(fromIndex, toIndex);
    }
}
