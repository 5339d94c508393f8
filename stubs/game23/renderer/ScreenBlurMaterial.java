/* Stand-in for the game's blurred screen material (game23.renderer): draws nothing. */
package game23.renderer;

import sengine.graphics2d.Material;

public class ScreenBlurMaterial extends Material {
	public ScreenBlurMaterial(String maskPath) {
	}
}
