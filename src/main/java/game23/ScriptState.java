package game23;

import java.util.HashMap;

/**
 * Key to value store of the scripts' and the story's state: tags, read counts, timers and one-time
 * states.
 */
public class ScriptState {
	private final HashMap<String, Object> values = new HashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public <T> T get(String key, T defaultValue) {
		Object value = values.get(key);
		if (value == null)
			return defaultValue;
		// A save reads its numbers back as doubles: they come back as the default's type.
		if (value instanceof Number && defaultValue instanceof Float)
			value = ((Number) value).floatValue();
		else if (value instanceof Number && defaultValue instanceof Integer)
			value = ((Number) value).intValue();
		return (T) value;
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public void clear() {
		values.clear();
	}
}
