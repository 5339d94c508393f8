/* Stand-in for the engine's randomized selector (sengine.calc): random items, no repeat until all were used. */
package sengine.calc;

import java.util.ArrayList;
import java.util.Collections;

public class SetRandomizedSelector<T> extends SetSelector<T> {
	private final T[] items;
	private final ArrayList<T> remaining = new ArrayList<>();

	@SafeVarargs
	public SetRandomizedSelector(T... items) {
		this.items = items;
	}

	@Override
	public T select() {
		if (remaining.isEmpty()) {
			Collections.addAll(remaining, items);
			Collections.shuffle(remaining);
		}
		return remaining.remove(remaining.size() - 1);
	}
}
