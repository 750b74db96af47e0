/*
 * Wraps a Swing combo box around an ArrayListModel so callers can edit its items with List-style
 * methods. Every change goes to the private model, and most changing methods then re-pick the
 * selection. Adding to an empty box selects the first item, bulk removals clamp the old selected
 * index to the new size, and emptying the box clears the selection. Reads, searches, iterators and
 * sublists pass straight to the model. Several operations have two names that delegate to one
 * another, such as add/addObject and remove/removeObject.
 */
package valtelin.components;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JComboBox;

import valtelin.components.util.ArrayListModel;

public class JComboBoxEx<T> extends JComboBox
{
	/**
	 * Holds every item; the no-argument constructor, which the others chain to, installs it as the
	 * model.
	 */
	private ArrayListModel<T> model = new ArrayListModel<T>();
	
	public JComboBoxEx()
	{
		super();
		setModel(model);
	}

	public JComboBoxEx(Object[] objects)
	{
		this();
		// A null or empty array leaves the box empty with no selection; otherwise the first item
		// is selected.
		if ((objects != null) && (objects.length > 0)) {
			// The raw List cast lets an Object array feed the typed model.
			model.addAll((List) Arrays.asList(objects));
			setSelectedIndex(0);
		}
	}

	public JComboBoxEx(List<T> objects)
	{
		this();
		if ((objects != null) && (objects.size() > 0)) {
			model.addAll(objects);
			setSelectedIndex(0);
		}
	}

	public boolean addObject(T object)
	{
		return add(object);
	}

	public boolean add(T object)
	{
		boolean rtn = model.add(object);
		// Selects only when this is the sole item, so adding to a non-empty box keeps the current
		// selection.
		if (model.size() == 1) setSelectedIndex(0);
		return rtn;
	}

	public void addObject(int index, T object)
	{
		add(index, object);
	}

	public void add(int index, T object)
	{
		model.add(index, object);
		if (model.size() == 1) setSelectedIndex(0);
	}

	public boolean addAll(List<? extends T> objects)
	{
		boolean rtn = model.addAll(objects);
		if ((model.size() > 0) && (getSelectedIndex() == -1)) setSelectedIndex(0);
		return rtn;
	}

	public boolean addAll(Collection<? extends T> objects)
	{
		boolean rtn = model.addAll(objects);
		if ((model.size() > 0) && (getSelectedIndex() == -1)) setSelectedIndex(0);
		return rtn;
	}

	public boolean addAll(int index, List<? extends T> objects)
	{
		boolean rtn = model.addAll(index, objects);
		if ((model.size() > 0) && (getSelectedIndex() == -1)) setSelectedIndex(0);
		return rtn;
	}

	public boolean addAll(int index, Collection<? extends T> objects)
	{
		boolean rtn = model.addAll(index, objects);
		if ((model.size() > 0) && (getSelectedIndex() == -1)) setSelectedIndex(0);
		return rtn;
	}

	public T setObjectAt(int index, T object)
	{
		return set(index, object);
	}

	public T set(int index, T object)
	{
		// The selection is read before replacing so that, if the replaced slot was selected,
		// re-selecting it shows the new item.
		int selIndex = getSelectedIndex();
		T rtn = model.set(index, object);
		if (selIndex == index) setSelectedIndex(selIndex);
		return rtn;
	}

	public void setContents(T[] objects)
	{
		setContents(Arrays.asList(objects));
	}

	public void setContents(List<? extends T> objects)
	{
		model.setContents(objects);
		
		// A null or empty source selects nothing; otherwise the first item is selected.
		if ((objects != null) && (objects.isEmpty() == false)) {
			setSelectedIndex(0);
		}
		else {
			setSelectedIndex(-1);
		}
	}

	public void setContents(Collection<? extends T> objects)
	{
		model.setContents(objects);
		
		if ((objects != null) && (objects.isEmpty() == false)) {
			setSelectedIndex(0);
		}
		else {
			setSelectedIndex(-1);
		}
	}

	public boolean remove(T object)
	{
		return removeObject(object);
	}

	public boolean removeObject(T object)
	{
		// Index and selection are read before removing, because the removed item's position cannot
		// be found afterwards.
		int selIndex = getSelectedIndex();
		int index = model.indexOf(object);
		boolean rtn = model.remove(object);

		// Traced cases: nothing left clears the selection; one left selects it; removing selected
		// index 0 selects the new first item; removing selected index 3 selects 2. Removing an
		// unselected item makes no selection call.
		if (rtn && (index != -1)) {
			if (model.isEmpty()) {
				setSelectedIndex(-1);
			}
			else if (model.size() == 1) {
				setSelectedIndex(0);
			}
			else if ((index == 0) && (selIndex == index)) {
				setSelectedIndex(0);
			}
			else if (selIndex == index) {
				setSelectedIndex(index-1);
			}
		}

		return rtn;
	}

	public T removeAt(int index)
	{
		return removeObjectAt(index);
	}

	public T removeObjectAt(int index)
	{
		// Removes by value through removeObject so its selection rules apply, and returns the
		// looked-up item.
		T object = get(index);
		if (object != null) {
			removeObject(object);
			return object;
		}
		return null;
	}

	public boolean retainAll(List<?> objects)
	{
		// Selection is kept by position, not by item: with index 4 selected and 3 items left,
		// index 2 is selected; with 6 left, index 4 stays selected even if it now holds another
		// item.
		int selIndex = getSelectedIndex();
		boolean rtn = model.retainAll(objects);

		if (model.isEmpty()) {
			setSelectedIndex(-1);
		}
		else if (model.size() <= selIndex ) {
			// List shrunk so adjust selection
			setSelectedIndex(model.size()-1);
		}
		else {
			setSelectedIndex(selIndex);
		}
		return rtn;
	}

	public boolean retainAll(Collection<?> objects)
	{
		int selIndex = getSelectedIndex();
		boolean rtn = model.retainAll(objects);
		
		if (model.isEmpty()) {
			setSelectedIndex(-1);
		}
		else if (model.size() <= selIndex ) {
			// List shrunk so adjust selection
			setSelectedIndex(model.size()-1);
		}
		else {
			setSelectedIndex(selIndex);
		}
		return rtn;
	}

	public boolean removeAll(List<?> objects)
	{
		// Same position-based selection clamping as retainAll.
		int selIndex = getSelectedIndex();
		boolean rtn = model.removeAll(objects);
		
		if (model.isEmpty()) {
			setSelectedIndex(-1);
		}
		else if (model.size() <= selIndex ) {
			// List shrunk so adjust selection
			setSelectedIndex(model.size()-1);
		}
		else {
			setSelectedIndex(selIndex);
		}		
		return rtn;
	}

	public boolean removeAll(Collection<?> objects)
	{
		int selIndex = getSelectedIndex();
		boolean rtn = model.removeAll(objects);
		
		if (model.isEmpty()) {
			setSelectedIndex(-1);
		}
		else if (model.size() <= selIndex ) {
			// List shrunk so adjust selection
			setSelectedIndex(model.size()-1);
		}
		else {
			setSelectedIndex(selIndex);
		}
		return rtn;
	}

	public void removeAllObjects()
	{
		clear();
	}

	public void clear()
	{
		model.clear();
		setSelectedIndex(-1);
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

	public boolean contains(T object)
	{	   
		return model.contains(object);
	}

	public boolean containsAll(List<?> objects)
	{	   
		return model.containsAll(objects);
	}

	public boolean containsAll(Collection<?> objects)
	{	   
		return model.containsAll(objects);
	}

	public boolean isEmpty()
	{	   
		return model.isEmpty();
	}

	public int indexOf(T object)
	{
		return model.indexOf(object);
	}

	public int lastIndexOf(T object)
	{
		return model.lastIndexOf(object);
	}

	public void setSelectedObject(T object)
	{
		int index = model.indexOf(object);
		if (index != -1) { 
			setSelectedIndex(index);
			repaint();
		}
	}

	public T getSelectedObject()
	{
		int selIndex = getSelectedIndex();
		// Returns null when nothing is selected instead of indexing the model with -1.
		if (selIndex == -1) return null;
		return model.get(selIndex);
	}

	public Object[] toArray()
	{
		return model.toArray();
	}

	/**
	 * This T is the method's own type parameter, separate from the class's T, so the caller's
	 * array picks the type.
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
