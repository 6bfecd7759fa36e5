/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * the identity of a business object; its text form is the number.
 */
package com.primavera.common.value;

public final class ObjectId implements Comparable<ObjectId> {
	private final int id;

	public ObjectId(int id) {
		this.id = id;
	}

	public int compareTo(ObjectId other) {
		return Integer.compare(id, other.id);
	}

	public boolean equals(Object other) {
		return other instanceof ObjectId && ((ObjectId) other).id == id;
	}

	public int hashCode() {
		return id;
	}

	public String toString() {
		return String.valueOf(id);
	}
}
