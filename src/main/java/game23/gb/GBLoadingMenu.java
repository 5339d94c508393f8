/*
 * Builds the loading screen: a dim noise background, a logo, headphones and strap images that fade
 * in one after another, and a spinning red circle, all in one element returned inside a
 * LoadingMenu. It also attaches a tear glitch to the global compositor, so Globals.grid must
 * already exist when this is called.
 */
package game23.gb;

import game23.Globals;
import game23.glitch.TearGlitch;
import game23.renderer.SaraRenderer;

import sengine.animation.FadeAnim;
import sengine.animation.RotateAnim;
import sengine.animation.SequenceAnim;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.graphics2d.Sprite;
import sengine.materials.ColorAttribute;
import sengine.ui.StaticSprite;
import sengine.ui.UIElement;
import sengine.ui.UIElement.Metrics;
import sengine.utils.LoadingMenu;

public class GBLoadingMenu {
    public static LoadingMenu createLoadingMenu() {
        Sprite loadingMenuBgMaterial = new Sprite(16.0f / 9.0f, SaraRenderer.renderer.noiseMaterial);
        ColorAttribute.of(loadingMenuBgMaterial).set(0.15f, 0.15f, 0.15f, 1.0f);
        // The root element is not attached here; the returned LoadingMenu receives it.
        StaticSprite loadingMenuElement = new StaticSprite()
                .visual(loadingMenuBgMaterial, 0);
        StaticSprite logo = new StaticSprite()
                .viewport(loadingMenuElement)
                .metrics(new Metrics().scale(0.7f).anchor(0.0f, 0.25f))
                .visual(Sprite.load("title/logo.png"), 2)
                .attach();
        // The headphones stay invisible for 0.5 and finish fading in at 1.5. The strap holds for
        // 2.5 and finishes at 3.5, so the two images appear one after the other.
        StaticSprite headphones = new StaticSprite()
                .viewport(loadingMenuElement)
                .metrics(new Metrics().scale(0.32f).anchor(-0.22f, -0.1f))
                .visual(Sprite.load("title/headphones.png"), 2)
                .animation(new SequenceAnim(
                        new FadeAnim(0.5f, ConstantGraph.zero),
                        new FadeAnim(1.0f, new LinearGraph(0.0f, 1.0f))
                ), null, null)
                .attach();
        StaticSprite strap = new StaticSprite()
                .viewport(loadingMenuElement)
                .metrics(new Metrics().scale(0.35f).anchor(0.22f, -0.088f))
                .visual(Sprite.load("title/strap.png"), 2)
                .animation(new SequenceAnim(
                        new FadeAnim(2.5f, ConstantGraph.zero),
                        new FadeAnim(1.0f, new LinearGraph(0.0f, 1.0f))
                ), null, null)
                .attach();

        // The loading circle is instantiated so that recoloring it leaves the loaded sprite
        // untouched.
        Sprite loadingIcon = Sprite.load("system/loading-circle.png").instantiate();
        ColorAttribute.of(loadingIcon).set(0xed1c24ff);
        StaticSprite loading = new StaticSprite()
                .viewport(loadingMenuElement)
                .metrics(new Metrics().scale(0.17f).anchor(0.0f, -0.38f))
                .visual(loadingIcon, 2)
                .animation(null,
                        new RotateAnim(1.0f, new LinearGraph(0.0f, 360.0f)),
                null)
                .attach();

        // These four sprites are forced to load now, because they are on screen while other assets
        // are still loading.
        logo.visual().ensureLoaded();
        headphones.visual().ensureLoaded();
        strap.visual().ensureLoaded();
        loading.visual().ensureLoaded();

        // The glitch's 7+1 = 8 matches the first timing value given to LoadingMenu below. The
        // second timing value there is 9+1 = 10.
        TearGlitch introTearGlitch = new TearGlitch(
                new ConstantGraph(1.0f / 5.0f),
                7.0f + 1.0f,
                null
        );
        introTearGlitch.attach(Globals.grid.compositor);

        return new LoadingMenu(
                loadingMenuElement,
                new UIElement[] {
                        loadingMenuElement
                },
                7.0f + 1.0f,
                0.0f,
                9.0f + 1.0f,
                1.0f,
                true,
                false
        );
    }
}
