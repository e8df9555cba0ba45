package de.dalvimex.discoinv.dialogs;

import de.cyrinix.util.collections.DataAccessorStrategy;
import de.cyrinix.util.collections.OrderedIndexFinder;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
	combo box model which elements are automatically ordered alphabetic 
	by toString()-value
*/
class OrderedComboBoxModel extends DefaultComboBoxModel {

	/**
		The comboBox whose items are ordered in this model.
	*/
	private JComboBox jComboBox;

	private static final long serialVersionUID = 923726427226189519L;

	/** 
		constructor
		
		@param jComboBox	comboBox the model belongs to
	*/
	public OrderedComboBoxModel(JComboBox jComboBox) {
		super();
		if (jComboBox == null) {
			throw new IllegalArgumentException("jComboBox must not be null!");
		}
		this.jComboBox = jComboBox;
	}

	/**
    inserts element ordered by toString()-value
  */
  @SuppressWarnings("unchecked")
	public void addElement(Object object) {
		OrderedIndexFinder<String> finder = new OrderedIndexFinder<String>(
			new DataAccessorStrategy<String>() {
				public String getElementAt(int index) {
					return jComboBox.getItemAt(index).toString();
				}
				public int getSize() {
					return jComboBox.getItemCount();
				}
			});
		int index = finder.getOrderedIndex(object.toString());
		insertElementAt(
			object, 
			index);
	}
}
