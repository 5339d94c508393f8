/*
 * Builds the system console view: a dark grey backdrop, a half-transparent black logo centered on
 * it, and a scroll surface that moves only vertically. The log text box is created without a
 * viewport and not attached. It is passed to SystemConsole.setWindow together with the root group,
 * the surface and 0.02.
 */
package game23.gb;

import game23.SystemConsole;
import game23.renderer.SaraRenderer;

import sengine.graphics2d.Font;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBSystemConsole {
    public GBSystemConsole(SystemConsole screen) {
        /* Fonts */
        final Font mediumBold = new Font("robotobold.ttf", 32);
        final Font mediumRegular = new Font("robotoregular.ttf", 32);
        
        UIElement.Group win = new UIElement.Group();
        
        // 1600.0f / 900.0f gives about 1.7778; the scroll surface uses the same length, so the
        // backdrop spans the scroll area.
        Sprite coloredSprite = new Sprite(1600.0f / 900.0f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(coloredSprite).set(0.2f, 0.2f, 0.2f, 1);
        
        StaticSprite background = new StaticSprite()
                .viewport(win)
                .visual(coloredSprite, 0)
                .attach();
        
        // The logo's viewport is the backdrop, so it is laid out on it, scaled to about 0.419 and
        // lowered by 0.05.
        coloredSprite = Sprite.load("system/logo.png").instantiate();
        ColorAttribute.of(coloredSprite).set(0, 0, 0, 0.5f);
        StaticSprite logo = new StaticSprite()
            .viewport(background)
            .metrics(new UIElement.Metrics()
                .scale(0.41867954f)
                .offset(0, -0.05f))
            .visual(coloredSprite, 0)
            .attach();
        
        // scrollable(false, true) allows only vertical scrolling. The 0.05 padding values leave a
        // margin around the content.
        ScrollableSurface scrollable = new ScrollableSurface()
                .viewport(win)
                .length(1600.0f / 900.0f)
                .padding(0, 0.05f, 0, 0.05f)
                .scrollable(false, true)
				.selectiveRendering(true, false)
                .attach();
        
        // The log has no viewport and is not attached here. Its pan(0, -0.5) and left-centered
        // text are the only placement set before it goes to the screen.
        TextBox log = new TextBox()
                .metrics(new UIElement.Metrics()
                        .pan(0, -0.5f))
                .text(new Text()
                    .font(mediumRegular, 2)
                    .position(0.12f, 25f)
                    .centerLeft());
        
        screen.setWindow(
                win,
                scrollable,
                log,
                0.02f);
    }
}
