/* Stand-in for the engine's set selector (sengine.calc): picks items of a set. */
package sengine.calc;

public abstract class SetSelector<T> {
	public abstract T select();
}
