/* Stand-in for the engine's sprite (sengine.graphics2d): a mesh with a material, nothing is drawn. */
package sengine.graphics2d;

public class Sprite extends Mesh {
	public final Material material;

	public Sprite(Material material) {
		this(1f, material);
	}

	public Sprite(float length, Material material) {
		super(length, material.name);
		this.material = material;
	}

	public static Sprite load(String path) {
		return new Sprite(Material.load(path));
	}

	public Sprite instantiate() {
		return new Sprite(length, material);
	}

	public Sprite crop(float length) {
		return crop(length, 0f, 0f);
	}

	public Sprite crop(float length, float x, float y) {
		this.length = length;
		return this;
	}

	public void tile(float x, float y, float length) {
	}
}
