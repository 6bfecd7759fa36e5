/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * date helpers.
 */
package oracle.security.crypto.util;

import java.util.Date;

public class Utils {
	public static Date minutesFrom(Date date, int minutes) {
		return new Date(date.getTime() + minutes * 60000L);
	}
}
