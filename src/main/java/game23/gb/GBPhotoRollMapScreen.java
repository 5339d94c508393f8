/*
 * Builds the widget tree for the photo roll's places map and hands every piece to the given
 * PhotoRollMapScreen through one setWindow call. A root group holds a scroll surface that pans on
 * both axes and zooms up to 4x. The map background sprite sits inside it, and the pin marker and
 * place info box hang off that background, so they move with the map. A status bar, an app bar and
 * a bottom strip with an albums tab and a places tab sit directly on the root. Each widget names
 * its parent through viewport, so parents are always created before their children.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.PhotoRollMapScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.ColorAnim;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.UIElement;

public class GBPhotoRollMapScreen {
    public GBPhotoRollMapScreen(PhotoRollMapScreen screen) {
        // This pressed/released pair is shared by both tab clickables, so one set of animation
        // objects drives the feedback on each tab.
        final ColorAnim tabPressedAnim = new ColorAnim(0, 0, 0, 0.375f, false);
        final ColorAnim tabReleasedAnim = new ColorAnim(0.25f, ConstantGraph.zero, ConstantGraph.zero, ConstantGraph.zero, new LinearGraph(0.375f, 0, 1), false);
        
        // Only mediumRegular's named color registration below uses the regular font. All visible
        // text here is drawn with mediumBold.
        final Font mediumBold = new Font("robotobold.ttf", 32);
        final Font mediumRegular = new Font("robotoregular.ttf", 32);
        final ColorAnim buttonPressedAnim = new ColorAnim(1, new ConstantGraph(0.75f), ConstantGraph.one);
        final Font mainMenuButton = mediumBold;
                
        // The root group has no viewport of its own. Every other widget is reached from it, either
        // directly or through a chain of parents.
        UIElement.Group win = new UIElement.Group();
        
        /* Map background */
        ScrollableSurface scrollable = new ScrollableSurface()
                .viewport(win)
                .metrics(new UIElement.Metrics()
                        .anchor(0, -0.01f))
                .length(1.4377778f)
                .scrollable(true, true)
                .maxZoom(4)
                .selectiveRendering(true, false)
                .minTouchMoveDistance(Globals.minTouchMoveDistance)
                .attach();
        // The background gets a null sprite at layer 2, so no map image is set here. It is passed
        // to setWindow so the map image can be supplied there.
        StaticSprite background = new StaticSprite()
                .viewport(scrollable)
                .metrics(new UIElement.Metrics())
                .visual(null, 2)
                .attach();
        
        /* Status bar */
        Sprite coloredSprite = Sprite.load("system/status-magenta.png").instantiate();
        // Opaque white is set on the instantiated status bar sprite, the same as on the app bar
        // sprite below.
        coloredSprite.getAttribute(ColorAttribute.class).set(1, 1, 1, 1);
        StatusBar statusBar = new StatusBar(
                win,
                coloredSprite,
                new Color(1, 1, 1, 1));
        statusBar.attach();
        
        /* App bar */
        coloredSprite = Sprite.load("system/appbar-magenta.png").instantiate();
        coloredSprite.getAttribute(ColorAttribute.class).set(1, 1, 1, 1);
        AppBar appBar = new AppBar(
                win,
                coloredSprite,
                "system/appbar-magenta-backbutton.png",
                "Места",
                null);
        appBar.attach();
        
        /* Bottom tab */
        final float tabLength = 0.153125f;
        // The strip sprite is exactly tabLength long, the same length as the tab group it fills,
        // so its bottom anchor leaves no gap.
        Sprite tabMaterial = new Sprite(
                tabLength,
                SaraRenderer.renderer.coloredMaterial);
        tabMaterial.getAttribute(ColorAttribute.class).set(0xff474dff);
        UIElement.Group tab = new UIElement.Group()
                .viewport(win)
                .metrics(new UIElement.Metrics()
                        .anchorBottom())
                .length(tabLength)
                .attach();
        StaticSprite tabBackground = new StaticSprite()
                .viewport(tab)
                .metrics(new UIElement.Metrics()
                    .anchorBottom())
                .visual(tabMaterial, 10)
                .attach();
        
        /* Tab highlights */
        final float tabHighlightScale = 0.28525642f;
        final float tabHighlightLength = 0.05f;
        
        // Both highlights use the same image and size and differ only in alpha: 0 for inactive and
        // 0.5 for active. Albums gets the inactive one and places gets the active one, which marks
        // places as the current tab.
        final PatchedSprite tabHighlightInactive = PatchedSprite.create(
                "system/tab-highlight.png", tabHighlightScale, tabHighlightLength);
        tabHighlightInactive.getAttribute(ColorAttribute.class).set(0, 0, 0, 0);
        final PatchedSprite tabHighlightActive = PatchedSprite.create(
                "system/tab-highlight.png", tabHighlightScale, tabHighlightLength);
        tabHighlightActive.getAttribute(ColorAttribute.class).set(0, 0, 0, 0.5f);
        
        /* Tab text */
        Font tabFont = mainMenuButton;
        // Both tabs share these text settings so that their labels line up. The -15 line spacing
        // and the -0.085 offset place the label below the icon, whose anchor is raised.
        float tabFontScale = 1;
        float tabFontHeight = 0.058020476f;
        float tabTextVerticalOffset = -0.085f;
        float tabTextLineSpacing = -15;
        
        /* Albums tab */
        Clickable tabAlbums = new Clickable()
                .viewport(tab)
                .metrics(new UIElement.Metrics()
                    .scale(0.4875f)
                    .anchor(-0.2515625f, -0.020408163f))
                .visuals(tabHighlightInactive, 10)
                .animation(null, null, tabPressedAnim, tabReleasedAnim, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .text(new Text()
                    .font(tabFont)
                    .position(0, tabTextVerticalOffset, tabFontScale, tabFontHeight, tabTextLineSpacing)
                    .target(11)
                    .text("Альбомы"))
                .attach();
        // The icon's viewport is the tab clickable itself, so the icon is laid out relative to
        // that tab and moves with it.
        StaticSprite tabAlbumsIcon = new StaticSprite()
                .viewport(tabAlbums)
                .metrics(new UIElement.Metrics()
                    .scale(0.18f)
                    .anchor(0, 0.15f))
                .visual(
                        Sprite.load("apps/photoroll/album-icon.png"),
                        10)
                .attach();
        
        /* Places tab */
        Clickable tabPlaces = new Clickable()
                .viewport(tab)
                .metrics(new UIElement.Metrics()
                    .scale(0.4875f)
                    .anchor(0.2515625f, -0.020408163f))
                .visuals(tabHighlightActive, 10)
                .animation(null, null, tabPressedAnim, tabReleasedAnim, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .text(new Text()
                    .font(tabFont)
                    .position(0, tabTextVerticalOffset, tabFontScale, tabFontHeight, tabTextLineSpacing)
                    .target(11)
                    .text("Места"))
                .disable()
                .attach();
        // The places tab is disabled and drawn with the active highlight, matching the app bar
        // title, so tapping the current tab does nothing. Its icon is scaled 0.17 and raised by
        // 0.16, against 0.18 and 0.15 for albums.
        StaticSprite tabPlacesIcon = new StaticSprite()
                .viewport(tabPlaces)
                .metrics(new UIElement.Metrics()
                    .scale(0.17f)
                    .anchor(0, 0.16f))
                .visual(
                        Sprite.load("apps/photoroll/places-icon.png"),
                        10)
                .attach();
        
        /* Place info */
        Clickable mapMarker = new Clickable()
                .viewport(background)
                .metrics(new UIElement.Metrics()
                        .scaleIndex(3)
                        .scale(0.2f)
                        .pan(0, 0.5f))
                .visuals(Sprite.load("apps/photoroll/pin.png"), 2)
                .animation(null, null, buttonPressedAnim, null, null)
                .visualScale(0.5f)
                .sound(Sound.load("sounds/pop.ogg"));
        // The marker and this container both take the scrolling background as their viewport and
        // use scaleIndex(3). Unlike the surrounding widgets, neither is attached here; both are
        // only handed to the screen.
        UIElement.Group placeInfoContainer = new UIElement.Group()
                .viewport(background)
                .metrics(new UIElement.Metrics()
                    .scaleIndex(3)
                    .scale(0.55f)
                    .pan(0.38f, 1.2f))
                .length(0.1f);
        // The text box is anchored bottom-left and panned up 0.55 inside its container. It is
        // built with the sample text "6 photos", and passThroughInput(false) makes it keep taps
        // rather than let them fall through.
        PatchedTextBox placeInfoBackground = new PatchedTextBox()
                .viewport(placeInfoContainer)
                .metrics(new UIElement.Metrics()
                    .scale(1.0f)
                    .anchorBottom()
                    .anchorLeft()
                    .pan(0, 0.55f))
                .visual("apps/photoroll/place-bg.png", 0.2f, 8)
                .font(mediumBold, -11, 1.0f, 9)
                .padding(1.2f, 0.5f, 1.15f, 0.5f)
                .text("6 photos")
                .sound(Sound.load("sounds/open.ogg"))
                .centerLeft()
                .passThroughInput(false)
                .enable()
                .attach();
        // The arrow image is borrowed from the whatsup app's assets and set to opaque white for
        // the place info button.
        coloredSprite = Sprite.load("apps/whatsup/rightarrow.png").instantiate();
        coloredSprite.getAttribute(ColorAttribute.class).set(0xffffffff);
        // placeGo and the thumbnail both use the info box as their viewport and scaleIndex(-1).
        // placeGo is pinned right and pulled in 0.02, while the thumbnail is pinned left and
        // pushed in 0.4.
        Clickable placeGo = new Clickable()
                .viewport(placeInfoBackground)
                .metrics(new UIElement.Metrics()
                    .anchorRight()
                    .pan(-0.02f, 0)
                    .scale(0.6f)
                    .scaleIndex(-1))
                .visuals(coloredSprite, 8)
                .animation(null, null, buttonPressedAnim, null, null)
                .sound(Sound.load("sounds/open.ogg"))
                .visualScale(0.5f)
                .attach();
        // The thumbnail has only a render target and no sprite, so it shows nothing until it is
        // given a visual.
        StaticSprite placePhotoThumbnail = new StaticSprite()
                .viewport(placeInfoBackground)
                .metrics(new UIElement.Metrics()
                    .scale(0.34f)
                    .anchorLeft()
                    .pan(0.4f, 0)
                    .scaleIndex(-1))
                .target(2)
                .attach();
        
        // Registers a color under the name "MapScreen.count". The format string passed below
        // references that name in its [MapScreen.count] ... [] markup.
        mediumRegular.color("MapScreen.count", 0xe0beffff);
        
        // The final argument is a java.util.Formatter pattern. With "Park" and 1234 it yields
        // "Park [MapScreen.count](1,234)[]", because %,d inserts grouping separators into the
        // count.
        screen.setWindow(
                win,
                scrollable,
                statusBar,
                appBar,
                tabAlbums,
                tabPlaces,
                background,
                mapMarker,
                placeInfoContainer,
                placePhotoThumbnail,
                placeInfoBackground,
                placeGo,
                "%s [MapScreen.count](%,d)[]");
    }
}
