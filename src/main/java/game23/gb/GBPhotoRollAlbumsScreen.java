/*
 * Builds the widget templates and window for the photo-roll album list and hands them to a
 * PhotoRollAlbumsScreen; the constructor does all the work and keeps no state of its own. A row
 * template goes to setRowGroup together with a summary format string and an audio thumbnail
 * sprite. The template is a clickable background holding a preview slot, summary text, a divider
 * and an arrow. A window group goes to setWindow with the Albums tab highlighted; it holds a
 * background, a vertically scrolling list, a status bar, an app bar and a two-tab bar at the
 * bottom.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.PhotoRollAlbumsScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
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
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBPhotoRollAlbumsScreen {
    public GBPhotoRollAlbumsScreen(PhotoRollAlbumsScreen screen) {
        // Both tabs share these press and release tints. Pressing holds a black overlay at alpha
        // 0.375. Release animates only alpha, because the other three channels use constant zero
        // graphs, along a linear graph that starts at that same 0.375 and runs for 0.25, so
        // release begins from the pressed look.
        final Animation tabPressedAnim = new ColorAnim(0f, 0f, 0f, 0.375f, false);
        final Animation tabReleasedAnim = new ColorAnim(0.25f, ConstantGraph.zero, ConstantGraph.zero, ConstantGraph.zero, new LinearGraph(0.375f, 0f, 1f), false);

        // The tab and name aliases all point at boldFont; regularFont is used here only to
        // register the count colour further down.
        Font boldFont = new Font("robotobold.ttf", 32);
        Font regularFont = new Font("robotoregular.ttf", 32);
        Font activeTabFont = boldFont;
        Font inactiveTabFont = boldFont;
        Font nameFont = boldFont;

        // Row background is white at 10% alpha on the coloured material; its length 0.171875
        // reappears as the preview slot's scale below.
        final Sprite rowBg = new Sprite(0.171875f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(rowBg).set(0xffffffff).alpha(0.1f);
        // pan(0, -0.5f) offsets the row vertically. passThroughInput and the touch-move cap from
        // Globals are settings for a row that sits inside a scrolling list.
        final Clickable rowHandler = (new Clickable())
                .metrics(new UIElement.Metrics().pan(0, -0.5f))
                .visuals(null, rowBg, 0)
                .sound(Sound.load("sounds/open.ogg"))
                .passThroughInput(true)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance);

        // Preview slot is anchored to the row's left edge and starts with a null visual; it is one
        // of the row parts handed to setRowGroup.
        StaticSprite rowPreview = new StaticSprite().viewport(rowHandler)
                .metrics(new UIElement.Metrics().anchorLeft().scale(0.171875f))
                .visual(null, 2)
                .attach();

        // Summary sits just left of centre at anchor -1/90 and spans a scale of 8/15. Its text's
        // first position argument works out to 0.125 * 13 / 18 ≈ 0.0903, with centerLeft alignment
        // on target 3.
        TextBox rowSummary = new TextBox().viewport(rowHandler)
                .metrics(new UIElement.Metrics().anchor(-1 / 90f, 0).scale(8 / 15f))
                .text(new Text().font(nameFont).position(0.125f * 13 / 18f, -10).centerLeft()
                        .target(3).text("Another Sat @ CFATL"))
                .attach();

        // Divider is 1/270 tall and anchored to the row's bottom edge, on target 8.
        final Sprite rowDivider = new Sprite(1f / 270, SaraRenderer.renderer.coloredMaterial);
        rowDivider.getAttribute(ColorAttribute.class).set(0xe8e8e8ff);
        StaticSprite rowDividerSprite = new StaticSprite().viewport(rowHandler)
                .metrics(new UIElement.Metrics().anchorBottom())
                .visual(rowDivider, 8)
                .attach();

        final Sprite rightArrow = Sprite.load("apps/whatsup/rightarrow.png").instantiate();
        rightArrow.getAttribute(ColorAttribute.class).set(0x746284ff);

        // Arrow sits near the right edge at anchor 4/9 (≈0.444) and is tinted before use.
        StaticSprite rowIndicator = new StaticSprite().viewport(rowHandler)
                .metrics(new UIElement.Metrics().anchor(4 / 9f, 0).scale(0.07037037f))
                .visual(rightArrow, 2)
                .attach();

        // Registers the named colour "AlbumScreen.count" on regularFont; the format string below
        // refers to it by that name.
        regularFont.color("AlbumScreen.count", 0xe0beffff);

        // %s takes the album name and %,d a grouped count, so 1234 becomes 1,234 under an English
        // locale. The [AlbumScreen.count](...)[] markup wraps only the count.
        final String albumSummaryFormat = "%s [AlbumScreen.count](%,d)[]";
        final Sprite audioThumbIcon = Sprite.load("apps/photoroll/mic-thumb.png");

        // The row template is not attached to any viewport here; it goes to the screen with its
        // preview and summary parts, the format and the audio thumbnail.
        screen.setRowGroup(rowHandler, rowPreview, rowSummary, albumSummaryFormat, audioThumbIcon);

        // Window background and scrolling list share the length 32/18 (≈1.78). The list is padded
        // 0.2 and 0.18, scrolls only vertically and has selectiveRendering(true, false).
        final Sprite headsUpBg = new Sprite(32f / 18, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(headsUpBg).set(0x41374aff);
        final UIElement.Group headsUp = new UIElement.Group();
        final StaticSprite bg = new StaticSprite().viewport(headsUp).visual(headsUpBg, 0).attach();
        final ScrollableSurface headsUpList = new ScrollableSurface().viewport(headsUp).length(32f / 18)
                .padding(0, 0.2f, 0, 0.18f)
                .scrollable(false, true)
                .selectiveRendering(true, false)
                .attach();
        final Sprite statusIcon = Sprite.load("system/status-magenta.png");
        StatusBar statusBar = new StatusBar(headsUp, statusIcon, new Color(0xffffffff));
        statusBar.attach();
        final Sprite appIcon = Sprite.load("system/appbar-magenta.png").instantiate();
        appIcon.getAttribute(ColorAttribute.class).set(1f, 1f, 1f, 1f);
        // App bar title reads "Альбомы" (Albums); status bar and app bar both attach to the
        // headsUp group.
        AppBar appBar = new AppBar(headsUp, appIcon, "system/appbar-magenta-backbutton.png", "Альбомы", null);
        appBar.attach();

        // Tab bar is a group of length 49/320 (≈0.153) anchored to the window's bottom and filled
        // by a background sprite of the same length.
        final Sprite tabBg = new Sprite(49f / 320, SaraRenderer.renderer.coloredMaterial);
        tabBg.getAttribute(ColorAttribute.class).set(0xff474dff);
        final UIElement.Group tabGroup = new UIElement.Group().viewport(headsUp).metrics(new UIElement.Metrics().anchorBottom())
                .length(49f / 320).attach();
        new StaticSprite().viewport(tabGroup).metrics(new UIElement.Metrics().anchorBottom())
                .visual(tabBg, 10).attach();


        // Two highlights are created from one image and tinted differently, black at alpha 0.5 for
        // activeTab and alpha 0 for inactiveTab, so only the active one shows.
        final PatchedSprite activeTab = PatchedSprite.create("system/tab-highlight.png", 0.28525642f, 0.05f);
        activeTab.getAttribute(ColorAttribute.class).set(0f, 0f, 0f, 0.5f);
        final PatchedSprite inactiveTab = PatchedSprite.create("system/tab-highlight.png", 0.28525642f, 0.05f);
        inactiveTab.getAttribute(ColorAttribute.class).set(0f, 0f, 0f, 0f);

        // Albums takes the visible highlight and is disabled, while Places below keeps the clear
        // one and stays enabled. The two tabs sit mirrored at x = ∓0.2515625.
        final Clickable tabAlbums = (new Clickable())
                .viewport(tabGroup)
                .metrics(new UIElement.Metrics().scale(0.4875f).anchor(-0.2515625f, -0.020408163f))
                .visuals(activeTab, 10)
                .animation(null, null, tabPressedAnim, tabReleasedAnim, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .text(new Text().font(activeTabFont).position(0, -17 / 200f, 1, 0.058020476f, -15).target(11)
                        .text("Альбомы"))
                .disable();
        tabAlbums.attach();
        final StaticSprite albumIcon = new StaticSprite().viewport(tabAlbums)
                .metrics(new UIElement.Metrics().scale(0.18f).anchor(0, 30 / 200f))
                .visual(Sprite.load("apps/photoroll/album-icon.png"), 10)
                .attach();

        final Clickable tabPlaces = (new Clickable())
                .viewport(tabGroup)
                .metrics(new UIElement.Metrics().scale(0.4875f).anchor(0.2515625f, -0.020408163f))
                .visuals(inactiveTab, 10)
                .animation(null, null, tabPressedAnim, tabReleasedAnim, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .text(new Text().font(inactiveTabFont).position(0, -17 / 200f, 1, 0.058020476f, -15).target(11)
                        .text("Места"));
        tabPlaces.attach();
        final StaticSprite placesIcon = new StaticSprite().viewport(tabPlaces)
                .metrics(new UIElement.Metrics().scale(0.17f).anchor(0, 0.16f))
                .visual(Sprite.load("apps/photoroll/places-icon.png"), 10)
                .attach();

        // Window, list, both bars and both tabs go to the screen; this object keeps no reference
        // to them after construction.
        screen.setWindow(headsUp, headsUpList, statusBar, appBar, tabAlbums, tabPlaces);
    }
}
