package app.priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {

	/**
	 * a is the exact inverse of b. The values 0, 1 and 2 are distinct, so each int maps back to
	 * one priority.
	 */
	public static final SparseArray<Priority> a = new SparseArray<>();
	public static final HashMap<Priority, Integer> b = new HashMap<>();

	static {
		b.put(Priority.DEFAULT, 0);
		b.put(Priority.VERY_LOW, 1);
		b.put(Priority.HIGHEST, 2);

		// Iteration order of the HashMap does not matter, because each key is distinct.
		for (Priority priority : b.keySet())
			a.append(b.get(priority), priority);
	}

	/**
	 * Returns the integer value corresponding to the given {@link d_2}.
	 *
	 * @throws IllegalStateException if there is no known integer associated with the given {@link d_2} value.
	 */
	public static int a(@NonNull Priority priority) {
		// A priority without an entry in b is an error here, not a default.
		final Integer value = b.get(priority);

		if (value == null)
			throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
		return value;
	}

	/**
	 * Returns the {@link d_2} for the given integer value.
	 *
	 * @throws IllegalArgumentException if there is no known priority associated with the given integer value.
	 */
	@NonNull
	public static Priority b(int value) {
		// Any int other than 0, 1 or 2 finds no entry and throws.
		final Priority priority = a.get(value);

		if (priority == null)
			throw new IllegalArgumentException("Unknown Priority for value " + value);
		return priority;
	}
}
