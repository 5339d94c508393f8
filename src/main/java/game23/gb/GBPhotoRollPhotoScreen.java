/*
 * Builds the full-screen photo viewer and passes its parts to PhotoRollPhotoScreen.setWindow. A
 * dark background and a scroll surface that pans on both axes and zooms up to 20x fill the root
 * group, and the photo sprite inside the surface has no image yet. Status bar, app bar and the
 * bottom strip are drawn at 0.7 alpha. The strip holds previous and next arrows and a play button.
 * The play and pause sprites, a 3 slideshow interval and a disabled color animation go to the
 * screen along with the widgets.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.PhotoRollPhotoScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.ColorAnim;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBPhotoRollPhotoScreen {
    public GBPhotoRollPhotoScreen(PhotoRollPhotoScreen screen) {
        /* Colors */
        final ColorAnim buttonPressedAnim = new ColorAnim(1, new ConstantGraph(0.75f), ConstantGraph.one);
        // This animation is built from a single packed color and is only passed on to the screen
        // as its disabled animation.
        final ColorAnim disabledAnim = new ColorAnim(0xe0beffff);
        
        /* Fonts */
        final Font mediumBold = new Font("robotobold.ttf", 32);
        final Font mediumRegular = new Font("robotoregular.ttf", 32);
        
        /* Background */
        Sprite coloredSprite = new Sprite(1600 / 900f, SaraRenderer.renderer.coloredMaterial);
        // The sprite length is 1600 / 900f, which is about 1.7778. The literal 900f forces float
        // division; with plain 1600 / 900 the integer result would be 1.
        ColorAttribute.of(coloredSprite).set(0x161319ff);
        UIElement.Group win = new UIElement.Group();
        // The background and the scroll surface share the 1600/900 length, so the flat backdrop
        // covers the whole area the photo can be scrolled in.
        StaticSprite background = new StaticSprite()
                .viewport(win)
                .visual(coloredSprite, 0)
                .attach();
        
        /* Photo canvas */
        ScrollableSurface scrollable = new ScrollableSurface()
                .viewport(win)
                .length(1600 / 900f)
                .scrollable(true, true)
                .maxZoom(20)
                .minTouchMoveDistance(Globals.minTouchMoveDistance)
                .selectiveRendering(true, false)
                .attach();
        // A null sprite at layer 2 leaves the photo empty here. This element is what setWindow
        // receives as the photo.
        StaticSprite photo = new StaticSprite()
                .viewport(scrollable)
                .visual(null, 2)
                .attach();
        
        /* Status bar */
        coloredSprite = Sprite.load("system/status-magenta.png").instantiate();
        // An alpha of 0.7 on the bar sprites lets the photo show through the status bar and app
        // bar.
        coloredSprite.getAttribute(ColorAttribute.class).set(1, 1, 1, 0.7f);
        StatusBar statusBar = new StatusBar(
                win,
                coloredSprite,
                new Color(1, 1, 1, 1));
        statusBar.attach();

        /* App bar */
        coloredSprite = Sprite.load("system/appbar-magenta.png").instantiate();
        coloredSprite.getAttribute(ColorAttribute.class).set(1, 1, 1, 0.7f);
        AppBar appBar = new AppBar(
                win,
                coloredSprite,
                "system/appbar-magenta-backbutton.png",
                "4 из 7",
                null);
        appBar.attach();
        
        /* Bottom tab */
        final float tabLength = 0.153125f;
        Sprite tabMaterial = new Sprite(tabLength, SaraRenderer.renderer.coloredMaterial);
        // The strip color has its alpha lowered to 0.7 after being set, matching the translucent
        // bars above.
        tabMaterial.getAttribute(ColorAttribute.class).set(0xff474dff).alpha(0.7f);
        UIElement.Group tab = new UIElement.Group()
                .viewport(win)
                .metrics(new UIElement.Metrics()
                        .anchorBottom())
                .length(0.14114115f)
                .attach();
        StaticSprite tabBackground = new StaticSprite()
                .viewport(tab)
                .metrics(new UIElement.Metrics()
                    .anchorBottom())
                .visual(tabMaterial, 8)
                .attach();
        
        // The arrows sit symmetrically at -0.2 and +0.2 on the strip, and both use a 0.08 scale.
        final float leftRightArrowOffset = 0.2f;
        final float leftRightArrowScale = 0.08f;
        
        // One loaded arrow sprite serves both buttons. The right button mirrors it through a
        // negative x scale instead of loading a second image.
        coloredSprite = Sprite.load("apps/photoroll/arrow-left.png");
        coloredSprite.getAttribute(ColorAttribute.class).set(0xffffffff);
        // The input paddings of the two arrows are mirror images: the larger 0.1 value sits first
        // for left and third for right. This enlarges each button's touch area toward its outer
        // side.
        Clickable left = new Clickable()
                .viewport(tab)
                .metrics(new UIElement.Metrics()
                    .anchor(-leftRightArrowOffset, 0)
                    .scale(leftRightArrowScale))
                .visuals(coloredSprite, 8)
                .animation(null, null, buttonPressedAnim, null, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .inputPadding(0.1f, 0.042f, 0.06f, 0.042f)
                .attach();
        Clickable right = new Clickable()
                .viewport(tab)
                .metrics(new UIElement.Metrics()
                    .anchor(leftRightArrowOffset, 0)
                    .scale(-leftRightArrowScale, leftRightArrowScale)) //x-flipped left arrow
                .visuals(coloredSprite, 8)
                .animation(null, null, buttonPressedAnim, null, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .inputPadding(0.06f, 0.042f, 0.1f, 0.042f)
                .attach();
        
        // Both the play and pause sprites are set to white and handed to the screen. The start
        // button begins with play at 0.08 × 0.8 = 0.064 scale.
        Sprite playMaterial = Sprite.load("apps/photoroll/play.png");
        playMaterial.getAttribute(ColorAttribute.class).set(0xffffffff);
        Sprite pauseMaterial = Sprite.load("apps/photoroll/pause.png");
        pauseMaterial.getAttribute(ColorAttribute.class).set(0xffffffff);
        Clickable start = new Clickable()
                .viewport(tab)
                .metrics(new UIElement.Metrics()
                    .scale(leftRightArrowScale * 0.8f))
                .visuals(playMaterial, 8)
                .animation(null, null, buttonPressedAnim, null, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .inputPadding(0.06f, 0.042f, 0.06f, 0.042f)
                .attach();
        
        /* Image name */
        final Font imageNameFont = mediumBold;
        // The name box is anchored to the bottom and then raised 0.1, which keeps it above the
        // strip. It is built with the sample text "IMAGE3142".
        TextBox nameBox = new TextBox()
                .viewport(win)
                .metrics(new UIElement.Metrics()
                    .anchorBottom()
                    .anchor(0, 0.1f))
                .text(new Text()
                        .font(imageNameFont)
                        .position(0.06006006f, -18.0f)
                        .text("IMAGE3142")
                        .target(3)
                        .center())
                .attach();
        
        // This value is passed to setWindow as the slideshow interval.
        float slideshowInterval = 3;
        
        screen.setWindow(
                win,
                scrollable,
                statusBar,
                appBar,
                photo,
                nameBox,
                left,
                right,
                start,
                playMaterial,
                pauseMaterial,
                slideshowInterval,
                disabledAnim);
    }
}
