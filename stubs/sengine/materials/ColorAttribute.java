/* Stand-in for the engine's colour attribute (sengine.materials): keeps the colour, draws nothing. */
package sengine.materials;

import com.badlogic.gdx.graphics.Color;

import sengine.graphics2d.MaterialInstance;

public class ColorAttribute {
	public final Color current = new Color(Color.WHITE);

	public static ColorAttribute of(MaterialInstance m) {
		return m.getAttribute(ColorAttribute.class);
	}

	public ColorAttribute set(int rgba8888) {
		Color.rgba8888ToColor(current, rgba8888);
		return this;
	}

	public ColorAttribute set(float r, float g, float b, float a) {
		current.set(r, g, b, a);
		return this;
	}

	public ColorAttribute alpha(float a) {
		current.a = a;
		return this;
	}
}
