/* Stand-in for the engine's colour animation (sengine.animation): timed only. */
package sengine.animation;

import sengine.calc.Graph;

/**
 * Colours, graphs and keep flags are ignored; only length counts, 1 second when not given.
 */
public class ColorAnim extends Animation {
	public ColorAnim(int rgba8888) {
		super(1f);
	}

	public ColorAnim(int rgba8888, boolean keep) {
		super(1f);
	}

	public ColorAnim(float length, int rgba8888, boolean keep) {
		super(length);
	}

	public ColorAnim(float r, float g, float b, float a) {
		super(1f);
	}

	public ColorAnim(float r, float g, float b, float a, boolean keep) {
		super(1f);
	}

	public ColorAnim(float length, float r, float g, float b, float a, boolean keep) {
		super(length);
	}

	public ColorAnim(float length, Graph rgb, Graph a) {
		super(length);
	}

	public ColorAnim(float length, Graph rgb, Graph a, boolean keep) {
		super(length);
	}

	public ColorAnim(float length, Graph r, Graph g, Graph b, Graph a) {
		super(length);
	}

	public ColorAnim(float length, Graph r, Graph g, Graph b, Graph a, boolean keep) {
		super(length);
	}
}
