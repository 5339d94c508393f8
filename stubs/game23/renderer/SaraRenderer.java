/* Stand-in for the game's renderer (game23.renderer): only the shared materials; nothing is drawn. */
package game23.renderer;

import sengine.graphics2d.Material;

public class SaraRenderer {
	public static SaraRenderer renderer = new SaraRenderer();

	public final Material coloredMaterial = new Material();
	public final Material noiseMaterial = new Material();
}
