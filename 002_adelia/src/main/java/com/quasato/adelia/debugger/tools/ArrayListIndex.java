package com.quasato.adelia.debugger.tools;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Objet permettant de rendre la classe ArrayList indexée par un index différent de 0
 */
public class ArrayListIndex extends ArrayList {

	/**
	 * Every positional index is shifted by the first index given at construction. With a first
	 * index of 5, get(5) reads internal position 0. Appends without an index are not shifted.
	 */
	private int decalage = 0;

	/**
	 * Constructeur par défaut du ArrayListIndex
	 */
	public ArrayListIndex() {
		this.decalage = 0;
	}

	/**
	 * Constructeur du ArrayListIndex à partir de l'indice du premier élément de la liste
	 */
	public ArrayListIndex(int pIndice) {
		// A zero or negative first index is ignored, and the list stays zero-based.
		if (pIndice > 0)
			this.decalage = pIndice;
	}

	/**
	 * Constructeur du ArrayListIndex à partir de l'indice du premier élément de la liste
	 */
	public ArrayListIndex(int pIndice, int initialCapacity) {
		super(initialCapacity);
		if (pIndice > 0)
			this.decalage = pIndice;
	}

	/**
	 * Constructeur du ArrayListIndex à partir d'une collection
	 */
	public ArrayListIndex(Collection c) {
		super(c);
		this.decalage = 0;
	}

	public void add(int index, Object element) {
		super.add(index - this.decalage, element);
	}

	public boolean addAll(int index, Collection c) {
		return super.addAll(index - this.decalage, c);
	}

	public Object get(int index) throws IndexOutOfBoundsException {
		return super.get(index - this.decalage);
	}

	public int indexOf(Object o) {
		return super.indexOf(o) + this.decalage;
	}

	public int lastIndexOf(Object o) {
		return super.lastIndexOf(o) + this.decalage;
	}

	public Object remove(int index) {
		return super.remove(index - this.decalage);
	}

	public Object set(int index, Object element) {
		return super.set(index - this.decalage, element);
	}

	/**
	 * Makes the protected removeRange public; both bounds are shifted by the first index.
	 */
	public void removeRange(int fromIndex, int toIndex) {
		super.removeRange(fromIndex - this.decalage, toIndex - this.decalage);
	}

	public Object clone() {
		ArrayListIndex copy = (ArrayListIndex) super.clone();
		copy.decalage = this.decalage;
		return copy;
	}

	public int getFirstIndex() {
		return decalage;
	}
}
