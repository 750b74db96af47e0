/*
 * Wraps a Swing list around an ArrayListModel so its items can be edited and queried with
 * List-style methods, each passed straight to the private model. Unlike JComboBoxEx, no method
 * here adjusts the selection after a change; Swing's list selection is only read, to map selected
 * indices back to items, or set by item. Cell bounds from the list are used to repaint a single
 * item. Several operations have two names that call the same model method.
 */
package valtelin.components;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JList;

import valtelin.components.util.ArrayListModel;

public class JListEx<T> extends JList
{
	/**
	 * Holds every item; each constructor installs it as the list's model before adding anything.
	 */
	private ArrayListModel<T> model = new ArrayListModel<T>();

	public JListEx()
	{
		super();
		setModel(model);
	}

    public JListEx(Object[] objects) 
    {
        super();
		setModel(model);
		// The raw List cast lets an Object array reach the typed addAll.
		addAll((List) Arrays.asList(objects));
    }

    public JListEx(Collection<? extends T> objects) 
    {
		this();
		addAll(objects);
    }	

	public boolean addObject(T object)
	{
		return add(object);
	}

	public boolean add(T object)
	{
		// Adds without touching the selection.
		return model.add(object);
	}

	public void addObject(int index, T object)
	{
		add(index, object);
	}

	public void add(int index, T object)
	{
		model.add(index, object);
	}

	public boolean addAll(List<? extends T> col)
	{
		return model.addAll(col);
	}

	public boolean addAll(Collection<? extends T> col)
	{
		return model.addAll(col);
	}

	public boolean addAll(int index, List<? extends T> col)
	{
		return model.addAll(index, col);
	}

	public boolean addAll(int index, Collection<? extends T> col)
	{
		return model.addAll(index, col);
	}

	public T set(int index, T object)
	{
		return model.set(index, object);
	}

	public T setObjectAt(int index, T object)
	{
		return set(index, object);
	}

	public void setContents(List<? extends T> contents)
	{
		model.setContents(contents);
	}

	public void setContents(Collection<? extends T> contents)
	{
		model.setContents(contents);
	}

	public boolean remove(T object)
	{
		return model.remove(object);
	}

	public boolean removeObject(T object)
	{
		return model.remove(object);
	}

	public T removeAt(int index)
	{
		// Passing an int picks the model's index-based remove, unlike JComboBoxEx.removeObjectAt,
		// which looks the item up and removes it by value.
		return model.remove(index);
	}

	public T removeObjectAt(int index)
	{
		return model.remove(index);
	}

	public boolean removeAll(List<?> col)
	{
		return model.removeAll( col);
	}

	public boolean removeAll(Collection<?> col)
	{
		return model.removeAll( col);
	}

	public boolean retainAll(List<?> col)
	{
		return model.retainAll( col);
	}

	public boolean retainAll(Collection<?> col)
	{
		return model.retainAll( col);
	}

	public void removeAllObjects()
	{
		clear();
	}

	public void clear() 
	{ 
		model.clear(); 
	}

	public T get(int index) 
	{ 
		return model.get(index); 
	}

	public T getObjectAt(int index) 
	{ 
		return model.getElementAt(index); 
	}

	public List<T> getContents() 
	{ 
		return model.getContents(); 
	}

	public int getObjectCount() 
	{ 
		return model.size(); 
	}

	public int indexOf(T object) 
	{ 
		return model.indexOf(object); 
	}

	public int lastIndexOf(T object) 
	{ 
		return model.lastIndexOf(object); 
	}

	public boolean contains(T object) 
	{ 
		return model.contains(object); 
	}

	public boolean containsAll(List<?> col)
	{ 
		return model.containsAll(col); 
	}

	public boolean containsAll(Collection<?> col)
	{ 
		return model.containsAll(col); 
	}

	public boolean isEmpty()
	{ 
		return model.isEmpty(); 
	}

	public void setSelectedObject(T object)
	{
		int index = model.indexOf(object);
		// An item not in the list leaves the selection unchanged.
		if (index != -1) {
			setSelectedIndex(index);
		}
	}

	public T getSelectedObject()
	{
		int selIndex = getSelectedIndex();
		if (selIndex == -1) return null;
		return model.get(selIndex);
	}

	public List<T> getSelectedObjects()
	{
		// Returns null, not an empty list, when nothing is selected; otherwise the items in
		// getSelectedIndices order, so indices [1, 3] give items 1 and 3.
		List<T> rtn = null;
		int[] inds = this.getSelectedIndices();
		
		if ((inds != null) && (inds.length > 0)) {
			for (int i=0; i < inds.length; ++i) {
				if (rtn == null) rtn = new ArrayList<T>();
				rtn.add(model.get(inds[i]));
			}
		}
		return rtn;
	}

	public void repaint(T object)
	{
		// Nothing is repainted when getObjectRect gives null.
		Rectangle rect = getObjectRect(object);
		if (rect != null) {
			repaint(rect);
		}
	}

	public Rectangle getObjectRect(T object)
	{
		// For an item not in the list, indexOf gives -1 and getCellBounds is asked for the range
		// -1 to -1.
		int index = indexOf(object);
		return getCellBounds(index, index);
	}

	public Object[] toArray()
	{
		return model.toArray();
	}

	/**
	 * This T shadows the class's T, so the caller's array decides the element type.
	 */
	public <T> T[] toArray(T[] arr)
	{
		return model.toArray(arr);
	}

	public Iterator<T> iterator()
	{
		return model.iterator();
	}

	public ListIterator<T> listIterator()
	{
		return model.listIterator();
	}

	public ListIterator<T> listIterator(int index)
	{
		return model.listIterator(index);
	}

	public List<T> subList(int fromIndex, int toIndex)
	{
		return model.subList(fromIndex, toIndex);
	}
}
