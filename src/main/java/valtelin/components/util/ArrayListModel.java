package valtelin.components.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * List and combo box model over an ArrayList. Every change fires the matching ListDataEvent, so
 * the list or combo box showing it follows.
 */
public class ArrayListModel<T> extends AbstractListModel<T> implements ComboBoxModel<T>
{
	private ArrayList<T> list = new ArrayList<T>();
	private Object selectedItem = null;

	public boolean add(T object)
	{
		list.add(object);
		fireIntervalAdded(this, list.size()-1, list.size()-1);
		return true;
	}

	public void add(int index, T object)
	{
		list.add(index, object);
		fireIntervalAdded(this, index, index);
	}

	public boolean addAll(Collection<? extends T> objects)
	{
		return addAll(list.size(), objects);
	}

	public boolean addAll(int index, Collection<? extends T> objects)
	{
		boolean rtn = list.addAll(index, objects);
		if (rtn) fireIntervalAdded(this, index, index + objects.size()-1);
		return rtn;
	}

	public T set(int index, T object)
	{
		T rtn = list.set(index, object);
		fireContentsChanged(this, index, index);
		return rtn;
	}

	public void setContents(Collection<? extends T> objects)
	{
		// A null source leaves the model empty.
		clear();
		if (objects != null) addAll(objects);
	}

	public boolean remove(Object object)
	{
		int index = list.indexOf(object);
		if (index == -1) return false;
		remove(index);
		return true;
	}

	public T remove(int index)
	{
		T rtn = list.remove(index);
		fireIntervalRemoved(this, index, index);
		return rtn;
	}

	public boolean removeAll(Collection<?> objects)
	{
		return removeWhere(objects, true);
	}

	public boolean retainAll(Collection<?> objects)
	{
		return removeWhere(objects, false);
	}

	/**
	 * Removes one element at a time from the end, so each removal fires its own event with an
	 * index that is still valid.
	 */
	private boolean removeWhere(Collection<?> objects, boolean contained)
	{
		boolean rtn = false;
		for (int i = list.size()-1; i >= 0; i--)
		{
			if (objects.contains(list.get(i)) == contained)
			{
				remove(i);
				rtn = true;
			}
		}
		return rtn;
	}

	public void clear()
	{
		int size = list.size();
		list.clear();
		if (size > 0) fireIntervalRemoved(this, 0, size-1);
	}

	public T get(int index)
	{
		return list.get(index);
	}

	public T getElementAt(int index)
	{
		return list.get(index);
	}

	public int getSize()
	{
		return list.size();
	}

	public void setSelectedItem(Object item)
	{
		selectedItem = item;
		// An index of -1 on both ends tells a combo box that the selection changed.
		fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem()
	{
		return selectedItem;
	}

	/**
	 * The backing list itself; changes made through it fire no events.
	 */
	public List<T> getContents()
	{
		return list;
	}

	public int size()
	{
		return list.size();
	}

	public boolean isEmpty()
	{
		return list.isEmpty();
	}

	public boolean contains(Object object)
	{
		return list.contains(object);
	}

	public boolean containsAll(Collection<?> objects)
	{
		return list.containsAll(objects);
	}

	public int indexOf(Object object)
	{
		return list.indexOf(object);
	}

	public int lastIndexOf(Object object)
	{
		return list.lastIndexOf(object);
	}

	public Object[] toArray()
	{
		return list.toArray();
	}

	public <E> E[] toArray(E[] arr)
	{
		return list.toArray(arr);
	}

	public Iterator<T> iterator()
	{
		return list.iterator();
	}

	public ListIterator<T> listIterator()
	{
		return list.listIterator();
	}

	public ListIterator<T> listIterator(int index)
	{
		return list.listIterator(index);
	}

	public List<T> subList(int fromIndex, int toIndex)
	{
		return list.subList(fromIndex, toIndex);
	}
}
