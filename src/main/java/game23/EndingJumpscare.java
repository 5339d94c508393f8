/*
 * Flashes a given sprite over the homescreen background on a fixed timeline while a tear glitch
 * runs over the whole grid. The constructor only builds the sprite and its animation. recreate
 * attaches the glitch, swaps the homescreen background for a reddish noise sprite and places the
 * scare sprite on it, and release detaches the scare sprite and the glitch. A second recreate
 * while the glitch is still attached does nothing, so the elements are not attached twice.
 */
package game23;

import game23.glitch.TearGlitch;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
import sengine.animation.FadeAnim;
import sengine.animation.ScaleAnim;
import sengine.animation.SequenceAnim;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.graphics2d.Sprite;
import sengine.materials.ColorAttribute;
import sengine.ui.Menu;
import sengine.ui.StaticSprite;

public class EndingJumpscare extends Menu<Grid> {
    /**
     * The glitch is created once with the menu and reused across recreate and release. It uses a
     * constant 0.3 graph, -1 and no sound.
     */
    private TearGlitch glitch = new TearGlitch(new ConstantGraph(0.3f),
            -1,
            null);
    /**
     * The sprite is built without a viewport, which is only given in recreate once the grid's
     * homescreen background is known.
     */
    private StaticSprite scareBg;

    public EndingJumpscare(Sprite bg) {
        // Alternating zero and one fades switch the sprite between hidden and shown. The steps add
        // up to 12.0 seconds: 0.5+0.1+0.6+0.2+2.3+0.3+0.3+0.1+1.5+0.2+0.7+0.5+4.5+0.2.
        final Animation scareAnim = new SequenceAnim(
            new FadeAnim(0.5f, ConstantGraph.zero),
                new FadeAnim(0.1f, ConstantGraph.one),
                new FadeAnim(0.6f, ConstantGraph.zero),
                new FadeAnim(0.2f, ConstantGraph.one),
                new FadeAnim(2.3f, ConstantGraph.zero),
                new FadeAnim(0.3f, ConstantGraph.one),
                new FadeAnim(0.3f, ConstantGraph.zero),
                new FadeAnim(0.1f, ConstantGraph.one),
                new FadeAnim(1.5f, ConstantGraph.zero),
                new ScaleAnim(0.2f, new ConstantGraph(-1.0f), null),
                new FadeAnim(0.7f, ConstantGraph.zero),
            new FadeAnim(0.5f, new LinearGraph(1.0f, 0.0f)),
                new FadeAnim(4.5f, ConstantGraph.zero),
                new ScaleAnim(0.2f, ConstantGraph.one, new ConstantGraph(-1.0f))
        );
        scareBg = new StaticSprite()
                .visual(bg, 0)
                .animation(null, scareAnim, null);
    }

    @Override
    protected void recreate(Grid grid) {
        super.recreate(grid);
        // If the glitch is already attached, the scene was set up by an earlier recreate, so setup
        // is skipped.
        if(glitch.isAttached()) {
            return;
        }
        // This attaches to Globals.grid, not to the grid parameter.
        glitch.attach(Globals.grid);

        final Sprite noiseBg = new Sprite(1.7777778f, SaraRenderer.renderer.noiseMaterial);
        ColorAttribute.of(noiseBg).set(1.0f,0.15f,0.15f,1.0f);
        // This replaces the homescreen background's visual. release does not change it back, so
        // the noise stays after this menu is released.
        grid.homescreen.bg.visual(noiseBg);
        scareBg.viewport(grid.homescreen.bg).attach();
    }

    @Override
    protected void release(Grid grid) {
        super.release(grid);
        // Both elements are detached on release, and because glitch is detached here, a later
        // recreate passes the guard and sets everything up again.
        scareBg.detach();
        glitch.detach();
    }

}
