/* Stand-in for the engine's material instance (sengine.graphics2d): holds its attributes, draws nothing. */
package sengine.graphics2d;

import java.util.HashMap;

public class MaterialInstance {
	private final HashMap<Class<?>, Object> attributes = new HashMap<>();

	public <A> A getAttribute(Class<A> type) {
		Object attribute = attributes.get(type);
		if (attribute == null) {
			try {
				attribute = type.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(type.getName(), e);
			}
			attributes.put(type, attribute);
		}
		return type.cast(attribute);
	}
}
