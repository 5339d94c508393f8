/* Stand-in for the engine's font (sengine.graphics2d): a name and size, nothing is rasterised. */
package sengine.graphics2d;

import java.util.HashMap;

import com.badlogic.gdx.graphics.Color;

public class Font extends MaterialInstance {
	public final String name;
	public final int size;
	private final HashMap<String, Integer> colors;

	public Font(String ttfPath, int size) {
		this(ttfPath, size, new HashMap<>());
	}

	public Font(String ttfPath, int size, Color color, float borderWidth, Color borderColor, int shadowX, int shadowY,
			Color shadowColor) {
		this(ttfPath, size);
	}

	public Font(String ttfPath, String emojiPath, int size, Color color, float borderWidth, Color borderColor,
			int shadowX, int shadowY, Color shadowColor) {
		this(ttfPath, size);
	}

	private Font(String name, int size, HashMap<String, Integer> colors) {
		this.name = name;
		this.size = size;
		this.colors = colors;
	}

	public Font instantiate() {
		return new Font(name, size, colors);
	}

	/** Registers a colour for "[name]...[]" markup. */
	public void color(String markupName, int rgba8888) {
		colors.put(markupName, rgba8888);
	}
}
