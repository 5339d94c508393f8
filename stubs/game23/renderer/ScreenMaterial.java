/* Stand-in for the game's render-target material (game23.renderer): draws nothing. */
package game23.renderer;

import sengine.graphics2d.Material;

public class ScreenMaterial extends Material {
	public ScreenMaterial() {
	}

	public ScreenMaterial(int target) {
	}

	public ScreenMaterial(int target, int srcBlend, int destBlend) {
	}
}
