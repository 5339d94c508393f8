/* Stand-in for the engine's material (sengine.graphics2d): a name, nothing is loaded or drawn. */
package sengine.graphics2d;

public class Material {
	/** The file it stands for, or null for a generated material. */
	public final String name;

	public Material() {
		this(null);
	}

	protected Material(String name) {
		this.name = name;
	}

	public static Material load(String path) {
		return new Material(path);
	}
}
