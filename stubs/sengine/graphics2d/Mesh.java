/* Stand-in for the engine's mesh (sengine.graphics2d): a length and the image name the display shows. */
package sengine.graphics2d;

public class Mesh extends MaterialInstance {
	/** Height over width. */
	public float length;
	/** The image file it shows, or null. */
	public final String name;

	protected Mesh(float length, String name) {
		this.length = length;
		this.name = name;
	}

	public void render() {
	}

	public float getLength() {
		return length;
	}

	public void ensureLoaded() {
	}
}
