/*
 * Builds the visual parts of a mail inbox screen and passes them to the given MailInboxScreen. The
 * constructor first assembles one row: a Clickable with four text boxes, a bottom divider, an
 * unread icon and an arrow. It hands the row and its parts to setRowGroup. It then builds a tinted
 * background layer with a vertically scrolling surface on top, adds a status bar and an app bar,
 * and passes all of these to setWindow. buildUnreadTitleString supplies the inbox title for a
 * given unread count.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.MailInboxScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import java.util.Locale;

import sengine.animation.ColorAnim;
import sengine.audio.Audio;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBMailInboxScreen implements MailInboxScreen.InterfaceSource {
    public GBMailInboxScreen(MailInboxScreen screen) {
        ColorAnim fade = new ColorAnim(1.0f, new ConstantGraph(48.0f / 64.0f), ConstantGraph.one);

        Font boldFont = new Font("robotobold.ttf", 32);
        Font regularFont = new Font("robotoregular.ttf", 32);

        // Each coloured font is taken from instantiate() on the shared base font and then gets its
        // own ColorAttribute value, so one typeface at size 32 serves all four text colours.
        Font boldFontBlack = boldFont.instantiate(); ColorAttribute.of(boldFontBlack).set(0x000000ff);
        Font regularFontBlack = regularFont.instantiate(); ColorAttribute.of(regularFontBlack).set(0x000000ff);
        Font regularFontGrey = regularFont.instantiate(); ColorAttribute.of(regularFontGrey).set(0x8e7874ff);
        Font regularFontMaroon = regularFont.instantiate(); ColorAttribute.of(regularFontMaroon).set(0x452728ff);

        Mesh touchedBg = new Sprite(0.24375f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(touchedBg).set(0xeeeff1ff);

        // The pan of -0.5 moves the row down by half its own height. passThroughInput lets touches
        // also reach the elements beneath, and maxTouchMoveDistance bounds how far a touch may
        // move and still count for this Clickable. touchedBg is the second visual, with null as
        // the first.
        Clickable row = new Clickable().
                metrics(new UIElement.Metrics()
                        .pan(0f, -0.5f)).
                visuals(null, touchedBg, 0).
                sound(Sound.load("sounds/open.ogg")).
                passThroughInput(true).
                maxTouchMoveDistance(Globals.maxTouchMoveDistance);

        // Each text box uses the row as its viewport, so its anchor and scale are fractions of the
        // row. The name sits top-left at y 0.333, the subject at y 0.083 and the message preview
        // lowest at y -0.231.
        TextBox nameView = new TextBox().
                viewport(row).
                metrics(new UIElement.Metrics()
                        .anchor(-0.1078125f, 0.33333333333f)
                        .scale(0.58125f)
                ).
                text(new Text().
                        font(boldFontBlack).
                        position(0.07258064f, 9.0f).
                        centerLeft().target(3)).
                attach();

        TextBox subjectView = new TextBox().
                viewport(row).
                metrics(new UIElement.Metrics()
                        .anchor(0.0125f, 0.08333333333f)
                        .scale(0.81875f)
                ).
                text(new Text().
                        font(regularFontBlack).
                        position(0.040076334f, 18.0f).
                        centerLeft().target(3)).
                attach();

        TextBox messageView = new TextBox().
                viewport(row).
                metrics(new UIElement.Metrics()
                        .anchor(0.0125f, -0.230769230769f)
                        .scale(0.81875f)
                ).
                text(new Text().
                        font(regularFontGrey).
                        position(0.09541985f, 20.0f).
                        centerLeft().target(3)).
                attach();

        // Unlike the other three boxes, the time is right-aligned. Its anchor at x 0.361 is near
        // the row's right side, so longer times grow leftward.
        TextBox timeView = new TextBox().
                viewport(row).
                metrics(new UIElement.Metrics()
                        .anchor(0.3609375f, 0.320512820513f)
                        .scale(0.215625f)
                ).
                text(new Text().
                        font(regularFontMaroon).
                        position(0.1594203f, -6.0f).
                        centerRight().target(3)).
                attach();

        // 0.005 / 2.4 ≈ 0.00208 gives a very thin strip. anchorBottom pins it to the row's lower
        // edge as a divider.
        Sprite line = new Sprite(0.005f / 2.4f, SaraRenderer.renderer.coloredMaterial);
        line.getAttribute(ColorAttribute.class).set(0x6c6c6cff);
        StaticSprite lineView = new StaticSprite().
                viewport(row).
                metrics(new UIElement.Metrics().
                        anchorBottom()).visual(line, 2).
                attach();

        // 1.04 / 25.6 ≈ 0.0406 of the row width; x -0.45 places the icon near the left edge.
        StaticSprite unreadIcon = new StaticSprite().
                viewport(row).
                metrics(new UIElement.Metrics().
                        anchor(-0.45f, 0.0f).
                        scale(1.04f / 25.6f)
                ).visual(Sprite.load("apps/mail/unread.png"), 2).
                attach();

        Sprite rightArrow = Sprite.load("apps/mail/right-arrow.png");
        rightArrow.getAttribute(ColorAttribute.class).set(0x7f7f7fff);
        // The arrow is kept in no variable and is not passed to setRowGroup. Only the elements
        // passed there are handed to the screen.
        new StaticSprite().
                viewport(row).
                metrics(new UIElement.Metrics().
                        anchor(0.4546875f, 0.0f).
                        scale(1.28f / 25.6f)
                ).visual(rightArrow, 2).
                attach();

        screen.setRowGroup(row, nameView, subjectView, messageView, timeView, unreadIcon);

        // Screen elements

        UIElement topLayer = new UIElement.Group();

        // 1.7777… is 16/9, the same length given to the scroll surface, so the overlay spans the
        // same extent.
        Mesh topLayerOverlay = new Sprite(1.7777777777777777778f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(topLayerOverlay).set(0xe6d7d0ff);
        new StaticSprite().viewport(topLayer).
                visual(topLayerOverlay, 0).
                attach();

        // Only vertical scrolling is enabled. Padding keeps content clear of space at the ends of
        // the surface.
        ScrollableSurface bottomLayer = new ScrollableSurface().
                viewport(topLayer).
                length(1.7777777777777777778f).
                padding(0.0f,0.2f,0.0f,0.18f).
                scrollable(false, true).
                selectiveRendering(true, false).
                attach();

        // Status and app bars

        StatusBar statusBar = new StatusBar(topLayer,
                Sprite.load("system/status-maroon.png"),
                new Color(1,1,1,1));
        statusBar.attach();
        AppBar appBar = new AppBar(topLayer, Sprite.load("system/appbar-maroon.png"), "system/appbar-maroon-backbutton.png", "Все входящие (36)", null);
        appBar.attach();

        Audio.Sound typeSound = null;
        Sprite touchedSprite = Sprite.load("apps/mail.png");

        screen.setWindow(topLayer, bottomLayer, statusBar, appBar, typeSound, touchedSprite);
    }

    @Override
    public String buildUnreadTitleString(int total) {
        // A count of zero gives the bare title "Входящие".
        if(total == 0) {
            return "Входящие";
        } else {
            // Locale.US groups thousands with commas, so a total of 1234 gives "Входящие (1,234)".
            return String.format(Locale.US, "Входящие (%,d)", total);
        }
    }
}
