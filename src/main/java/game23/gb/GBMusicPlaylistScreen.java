/*
 * Builds two things for the playlist: one row template and the screen window. The row is a
 * Clickable background holding a left preview square, three text lines and a bottom divider. It is
 * not attached to any viewport here; instead it goes to MusicPlaylistScreen.setRowGroup along with
 * its child views. The window is a 16/9 backdrop with a vertically scrolling surface, a status bar
 * and an app bar, and it is passed on through setWindow.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.MusicPlaylistScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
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

public class GBMusicPlaylistScreen
{
    public GBMusicPlaylistScreen(MusicPlaylistScreen screen)
    {
        Font boldFont = new Font("robotobold.ttf", 32);
        Font regularFont = new Font("robotoregular.ttf", 32);

        Animation buttonPressedAnim =
            new ColorAnim(1.0f, new ConstantGraph(0.75f), ConstantGraph.one);

        Sprite sprite;

        Font nameFont;
        // The derived font instance carries its own color attribute for the title line, and
        // albumFont below does the same for the album line. artistView uses the plain regularFont.
        nameFont = boldFont.instantiate();
        nameFont.getAttribute(ColorAttribute.class).set(0xff99bcff);

        Font albumFont;
        albumFont = regularFont.instantiate();
        albumFont.getAttribute(ColorAttribute.class).set(0x4b2935ff);

        Clickable bg;
        sprite = new Sprite(0.2537037f, SaraRenderer.renderer.coloredMaterial);
        sprite.getAttribute(ColorAttribute.class).set(0x000000ff);
        // The row length 0.2537037 equals 137/540. passThroughInput(true) and the shared
        // Globals.maxTouchMoveDistance are set the same way as on the note templates in
        // GBNotesApp. The row is not attached here.
        bg = new Clickable().metrics(new UIElement.Metrics().pan(0.0f, -0.5f)).visuals(null, sprite, 0).sound(Sound.load("sounds/open.ogg")).passThroughInput(true).maxTouchMoveDistance(Globals.maxTouchMoveDistance);

        StaticSprite previewView;
        sprite = new Sprite(1.0f, SaraRenderer.renderer.coloredMaterial);
        sprite.getAttribute(ColorAttribute.class).set(0x280e17ff);
        // The preview square is 89/360 of the row width, anchored to the left edge and raised by
        // 200/13700, about 0.0146.
        previewView = new StaticSprite().viewport(bg).metrics(new UIElement.Metrics().anchorLeft().scale(89.0f/360.0f).anchor(0.0f, 200.0f/13700.0f)).visual(sprite, 2).attach();

        TextBox titleView;
        float nameScale = 0.69166666f;
        // The text anchors use a /13700 scale. The values 3600, -350 and -3700 stack title, artist
        // and album at about 0.263, -0.026 and -0.270, all starting at x 48/360 (about 0.133) and
        // sharing nameScale.
        titleView = new TextBox().viewport(bg).metrics(new UIElement.Metrics().anchor(48.0f/360.0f, 3600.0f/13700.0f).scale(nameScale)).text(new Text().font(nameFont).position(0.0562249f, -10.0f).centerLeft().target(3).text("Somewhere I Belong")).attach();

        TextBox artistView;
        artistView = new TextBox().viewport(bg).metrics(new UIElement.Metrics().anchor(48.0f/360.0f, -350.0f/13700.0f).scale(nameScale)).text(new Text().font(regularFont).position(36.0f/747.0f, -10.0f).centerLeft().target(3).text("Linkin Park")).attach();

        TextBox albumView;
        albumView = new TextBox().viewport(bg).metrics(new UIElement.Metrics().anchor(48.0f/360.0f, -3700/13700f).scale(nameScale)).text(new Text().font(albumFont).position(33.0f/747.0f, -10.0f).centerLeft().target(3).text("Meteora")).attach();

        Sprite line = new Sprite(0.0052083335f, SaraRenderer.renderer.coloredMaterial);
        line.getAttribute(ColorAttribute.class).set(0x312027ff);
        // The divider is 1/192 (0.0052083335) thick and anchored to the bottom edge of the row.
        new StaticSprite().viewport(bg).metrics(new UIElement.Metrics().anchorBottom()).visual(line, 8).attach();

        screen.setRowGroup(bg, previewView, titleView, artistView, albumView);

        UIElement.Group window;
        window = new UIElement.Group();
        sprite = new Sprite(1.7777778f, SaraRenderer.renderer.coloredMaterial);
        sprite.getAttribute(ColorAttribute.class).set(0x14070cff);
        new StaticSprite().viewport(window).visual(sprite, 0).attach();

        ScrollableSurface surface;
        // Scrolls vertically only, unlike the horizontally scrolling title strip on the player.
        // The top padding of 0.195 matches topPadding on the notes screen.
        surface = new ScrollableSurface().viewport(window).length(1.7777778f).padding(0.0f, 0.195f, 0.0f, 0.15f).scrollable(false, true).selectiveRendering(true, false).attach();

        StatusBar status;
        sprite = new Sprite(1.0f, SaraRenderer.renderer.coloredMaterial);
        sprite.getAttribute(ColorAttribute.class).set(0x531d30ff);
        status = new StatusBar(window, sprite, Color.WHITE);
        status.attach();

        AppBar appbar;
        appbar = new AppBar(window, Sprite.load("system/appbar-viomag.png"), "system/appbar-viomag-backbutton.png", "Плейлист", null);
        appbar.attach();

        // The window and its parts go to the screen separately from the row template already given
        // to setRowGroup.
        screen.setWindow(window, surface, status, appbar);
    }
}
