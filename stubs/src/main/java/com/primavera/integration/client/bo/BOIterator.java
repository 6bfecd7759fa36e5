/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * the objects a load returned.
 */
package com.primavera.integration.client.bo;

import java.util.Iterator;
import java.util.List;

public class BOIterator<T> {
	private final Iterator<T> iterator;

	public BOIterator(List<T> list) {
		this.iterator = list.iterator();
	}

	public boolean hasNext() {
		return iterator.hasNext();
	}

	public T next() {
		return iterator.next();
	}
}
