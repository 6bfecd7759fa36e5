/*
 * Checked exception carrying a message and/or cause; it adds no state beyond Exception's and
 * offers the four usual constructors.
 */
package com.calvito.primavera.util;

public class InvalidSessionException extends Exception {

	private static final long serialVersionUID = 2741462538876060886L;

        public InvalidSessionException() {
        }

        public InvalidSessionException(String message) {
            super(message);
        }

        public InvalidSessionException(Throwable cause) {
            super(cause);
        }

        public InvalidSessionException(String message, Throwable cause) {
            super(message, cause);
        }
    }
