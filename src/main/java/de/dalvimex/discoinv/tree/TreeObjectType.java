/*
 * Lists the kinds of tree entries and keeps a static map from each kind to the TreeElement that
 * labels the root or a category node.
 */
package de.dalvimex.discoinv.tree;

import java.util.HashMap;

public enum TreeObjectType {

	root, place, beverage, misc;

	public static final HashMap<TreeObjectType, TreeElement<String>> baseTypes = new HashMap<TreeObjectType, TreeElement<String>>();

	static {
		// The enum constants already exist when this static block runs, so they can be used as
		// types here. The map is filled once, at class initialisation.
		TreeElement<String> rootElement = new TreeElement<String>("DiscoInv", root);
		TreeElement<String> places = new TreeElement<String>("Standorte", place);
		TreeElement<String> beverages = new TreeElement<String>("Getränke", beverage);
		TreeElement<String> miscs = new TreeElement<String>("Sonstiges", misc);
		baseTypes.put(root, rootElement);
		baseTypes.put(place, places);
		baseTypes.put(beverage, beverages);
		baseTypes.put(misc, miscs);
	}

}
