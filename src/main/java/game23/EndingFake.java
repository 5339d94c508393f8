/*
 * Shows a closing screen that fades a full-screen coloured background in and reveals two lines of
 * red text on it, one after the other. It then hands over to a tear glitch with a static sound
 * once ten seconds of render time have passed. The constructor builds and attaches all elements,
 * and render only watches the clock. The glitch is attached to the grid and not to this menu, so
 * it keeps running after the menu detaches itself.
 */
package game23;

import game23.glitch.TearGlitch;
import game23.renderer.SaraRenderer;

import sengine.animation.FadeAnim;
import sengine.audio.Sound;
import sengine.calc.CompoundGraph;
import sengine.calc.ConstantGraph;
import sengine.calc.Graph;
import sengine.calc.LinearGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Menu;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class EndingFake extends Menu<Grid> {

    public EndingFake() {

        // Both faces are loaded at size 32. The red variants are separate instances from
        // instantiate, and the colour is set on those instances, not on boldFont or regularFont.
        final Font boldFont = new Font("robotobold.ttf", 32);
        final Font regularFont = new Font("robotoregular.ttf", 32);
        final Font boldFontRed = boldFont.instantiate();
        ColorAttribute.of(boldFontRed).set(0xFF0000FF);
        final Font regularFontRed = regularFont.instantiate();
        ColorAttribute.of(regularFontRed).set(0xFF0000FF);

        // The background sprite is tinted with a colour attribute, not textured, and it is drawn
        // at layer 20 under the menu's own viewport.
        final Mesh sprite = new Sprite(1.7777778f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(sprite).set(0xFF);
        // The linear 0 to 1 graph over 2 seconds fades the background in. Turning off input
        // pass-through keeps touches from reaching whatever lies behind this screen.
        final StaticSprite bg = new StaticSprite().viewport(viewport)
                .visual(sprite, 20)
                .animation(new FadeAnim(2.0f, new LinearGraph(0.0f, 1.0f)), null, null)
                .passThroughInput(false)
                .attach();

        // Both text boxes use bg as their viewport, so they are placed relative to the background.
        // Anchor y 0.07 puts this line above the centre, and -0.05 puts the next one below it.
        TextBox textView = new TextBox().viewport(bg)
                .metrics(new UIElement.Metrics()
                        .scale(1.0f)
                        .anchor(0.0f, 0.07f)
                )
                .text(new Text().font(boldFontRed, 20)
                        .wrapChars(14)
                        .text("Джеймс мёртв."))
                .animation(new FadeAnim(3.0f, ConstantGraph.zero), null, null)
                .attach();
        // Reusing textView does not remove the first box, which stays attached. This second box is
        // held invisible for 5 seconds, two seconds longer than the first line.
        textView = new TextBox().viewport(bg)
                .metrics(new UIElement.Metrics()
                        .scale(0.8f)
                        .anchor(0.0f, -.05f)
                )
                .text(new Text().font(regularFontRed, 20)
                        .wrapChars(14)
                        .text("Вы видели проклятье и умрёте через 3 дня."))
                .animation(new FadeAnim(5.0f, ConstantGraph.zero), null, null)
                .attach();
    }

    @Override
    protected void render(Grid grid, float r, float renderTime) {
        // The menu is drawn through super first, so the final frame is still rendered before the
        // time check can detach it.
        super.render(grid, r, renderTime);
        // At 10 seconds the second line has been visible for 5 seconds. Each frame past that mark
        // enters this branch while render is still called.
        if (renderTime > 10.0f) {
            detach();
            final TearGlitch tearGlitch = new TearGlitch(new CompoundGraph(new Graph[]{new ConstantGraph(1.5f, 1.2f),
                    new ConstantGraph(0.2f, 5.0f)}),
                    0.0f,
                    Sound.load("content/sounds/static.ogg"));
            // Attaching to the grid lets the glitch outlive this menu after the detach above.
            tearGlitch.attach(grid);
        }
    }
}
