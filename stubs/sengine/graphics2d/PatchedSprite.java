/* Stand-in for the engine's nine-patch sprite (sengine.graphics2d). */
package sengine.graphics2d;

public class PatchedSprite extends Mesh {
	private PatchedSprite(String path, float length) {
		super(length, path);
	}

	public static PatchedSprite create(String path, float length, float cornerSize) {
		return new PatchedSprite(path, length);
	}

	public static PatchedSprite create(String path, float length, float left, float top, float right, float bottom) {
		return new PatchedSprite(path, length);
	}
}
