/*
 * Part of the P6 stand-ins (the Integration API one and the web-services server): evaluates the
 * where clauses and order-by clauses that P6 takes, on any object whose fields are read by name.
 * Supported: Field='text' (with '' for a quote inside), Field=number, Field in(a,b) with quoted or
 * bare items, terms joined by "and" (any case), a term in parentheses; null or empty means all. Order by "Field asc|desc".
 */
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Where {

	private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*(=|(?i:in))\\s*(.*?)\\s*", Pattern.DOTALL);

	private Where() {
	}

	/** True when the object whose fields {@code field} reads satisfies every term of {@code where}. */
	public static boolean matches(String where, Function<String, Object> field) {
		if (where == null || where.trim().isEmpty()) {
			return true;
		}
		for (String term : split(where, " and ")) {
			String trimmed = term.trim();
			if (trimmed.startsWith("(") && trimmed.endsWith(")")) {
				if (!matches(trimmed.substring(1, trimmed.length() - 1), field)) {
					return false;
				}
				continue;
			}
			Matcher m = TERM.matcher(term);
			if (!m.matches()) {
				throw new IllegalArgumentException("Unsupported where clause: " + where);
			}
			Object value = field.apply(m.group(1));
			boolean any = false;
			if (m.group(2).equals("=")) {
				any = equal(value, m.group(3));
			} else {
				String list = m.group(3);
				if (!list.startsWith("(") || !list.endsWith(")")) {
					throw new IllegalArgumentException("Unsupported where clause: " + where);
				}
				for (String item : split(list.substring(1, list.length() - 1), ",")) {
					any |= equal(value, item.trim());
				}
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}

	/** Sorts by "Field asc" or "Field desc" (null or empty: order kept). */
	public static <T> void sort(List<T> list, String orderBy, BiFunction<T, String, Object> field) {
		if (orderBy == null || orderBy.trim().isEmpty()) {
			return;
		}
		String[] parts = orderBy.trim().split("\\s+");
		Comparator<T> order = (a, b) -> compare(field.apply(a, parts[0]), field.apply(b, parts[0]));
		list.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? order.reversed() : order);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (a instanceof Comparable && a.getClass() == b.getClass()) {
			return ((Comparable) a).compareTo(b);
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	private static boolean equal(Object value, String literal) {
		if (value == null) {
			return false;
		}
		if (literal.startsWith("'") && literal.endsWith("'") && literal.length() > 1) {
			return String.valueOf(value).equals(literal.substring(1, literal.length() - 1).replace("''", "'"));
		}
		try {
			return new BigDecimal(String.valueOf(value)).compareTo(new BigDecimal(literal)) == 0;
		} catch (NumberFormatException e) {
			return String.valueOf(value).equals(literal);
		}
	}

	/** Splits on a separator (any case) outside quoted literals and parentheses. */
	private static List<String> split(String text, String separator) {
		List<String> parts = new ArrayList<String>();
		boolean quoted = false;
		int depth = 0;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\'') {
				quoted = !quoted;
			} else if (!quoted && (text.charAt(i) == '(' || text.charAt(i) == ')')) {
				depth += text.charAt(i) == '(' ? 1 : -1;
			} else if (!quoted && depth == 0 && text.regionMatches(true, i, separator, 0, separator.length())) {
				parts.add(text.substring(start, i));
				start = i + separator.length();
				i = start - 1;
			}
		}
		parts.add(text.substring(start));
		return parts;
	}
}
