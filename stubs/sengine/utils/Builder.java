/* Stand-in for the engine's interface builder (sengine.utils): builds a GB* class reflectively with its target. */
package sengine.utils;

import java.lang.reflect.Constructor;

public class Builder<T> {
	private final Class<?> builderClass;
	private final T target;

	public Builder(Class<?> builderClass, T target) {
		this.builderClass = builderClass;
		this.target = target;
	}

	/** The built object, for a target that calls back into it. */
	public Object build() {
		for (Constructor<?> constructor : builderClass.getConstructors()) {
			Class<?>[] types = constructor.getParameterTypes();
			if (types.length == 1 && types[0].isInstance(target)) {
				try {
					return constructor.newInstance(target);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Cannot build " + builderClass.getName(), e);
				}
			}
		}
		throw new IllegalArgumentException(builderClass.getName() + " takes no " + target.getClass().getName());
	}

	/** The engine rebuilds on edits of the builder while started; the stand-in has nothing to watch. */
	public void start() {
	}

	public void stop() {
	}
}
