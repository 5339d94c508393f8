/*
 * Assembles the music player's view tree and hands its parts to MusicPlayerScreen.setWindow,
 * together with the play button's two meshes and two timing values. A 16/9 backdrop group holds a
 * cover area, a title strip whose text sits on a horizontally scrollable surface, and a bottom bar
 * carrying the skip, play and skip controls, a progress bar and two time labels. A status bar and
 * an app bar with a playlist button are added on top of that. Several elements take their size
 * from ones built earlier, so the construction order matters.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.MusicPlayerScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.HorizontalProgressBar;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBMusicPlayerScreen
{
    public GBMusicPlayerScreen(MusicPlayerScreen screen)
    {
        Font boldFont = new Font("robotobold.ttf", 32);
        Font regularFont = new Font("robotoregular.ttf", 32);

        // Registers three named colors under the music.* keys on the regular font; the text boxes
        // built here use this font but set none of these names themselves.
        regularFont.color("music.artist", 0xff5992ff);
        regularFont.color("music.title", 0xffffffff);
        regularFont.color("music.album", 0x794256ff);

        // One shared color animation, built from constant 0.75 and 1 graphs, is passed in the
        // third animation slot of every button on this screen: play, both skips and the playlist
        // button.
        Animation buttonPressedAnim =
            new ColorAnim(1.0f, new ConstantGraph(0.75f), ConstantGraph.one);

        Mesh mat;
        Sprite sprite;

        //
        // music player layer
        //

        UIElement.Group window;
        window = new UIElement.Group();
        // 1.7777778 is 16/9; the other screens in this package use the same backdrop length.
        sprite = new Sprite(1.7777778f, SaraRenderer.renderer.coloredMaterial);
        sprite.getAttribute(ColorAttribute.class).set(0x14070cff);
        new StaticSprite().viewport(window).visual(sprite, 0).attach();

        StaticSprite coverBg;
        sprite = new Sprite(1.0f, SaraRenderer.renderer.coloredMaterial);
        sprite.getAttribute(ColorAttribute.class).set(0x000000ff);
        // Square black area, length 1, anchored slightly above centre; it goes to setWindow as the
        // cover background.
        coverBg = new StaticSprite().viewport(window).metrics(new UIElement.Metrics().anchor(0.0f, 0.012f)).visual(sprite, 0).attach();

        StaticSprite titleBg;
        float titleScaleY = 0.26f;
        // The strip length of 0.17777778 is one tenth of the 16/9 backdrop. titleScaleY is not
        // applied here and is only forwarded to setWindow.
        sprite = new Sprite(0.17777778f, SaraRenderer.renderer.coloredMaterial);
        sprite.getAttribute(ColorAttribute.class).set(0x280e17ff);
        titleBg = new StaticSprite().viewport(window).metrics(new UIElement.Metrics().anchorTop().anchor(0.0f, -0.11f)).visual(sprite, 2).attach();

        final float scissorPadding = 0.05f;
        ScrollableSurface titleSurface;
        // This must follow titleBg because it copies that strip's length. It scrolls only
        // horizontally, and padding in left, top, right, bottom order trims scissorPadding (0.05)
        // from the left and right edges.
        titleSurface = new ScrollableSurface().viewport(titleBg).length(titleBg.getLength()).padding(scissorPadding, 0.0f, scissorPadding, 0.0f).scrollable(true, false).selectiveRendering(true, false).attach();

        TextBox titleTextView;
        // Anchored left at an x offset equal to the surface's right padding (0.05), so the text
        // starts inside the padded area rather than at the clipped edge.
        titleTextView = new TextBox().viewport(titleSurface).metrics(new UIElement.Metrics().anchorLeft().anchor(titleSurface.paddingRight(), 0.0f)).text(new Text().font(regularFont, 2).centerLeft().position(1.0f, titleBg.getLength(), 0.0f)).attach();

        StaticSprite bottomBg;
        float bottomScaleY = 0.41666666f;
        // The bar length 0.41666666 is 5/12. The play, skip, progress and time elements below all
        // use this bar as their viewport, so their anchors are relative to it.
        sprite = new Sprite(bottomScaleY, SaraRenderer.renderer.coloredMaterial);
        sprite.getAttribute(ColorAttribute.class).set(0x280e17ff);
        bottomBg = new StaticSprite().viewport(window).metrics(new UIElement.Metrics().anchorBottom()).visual(sprite, 2).attach();

        Mesh playButtonMesh;
        // Both meshes are handed to setWindow; the play button itself is built with only the play
        // mesh.
        playButtonMesh = Sprite.load("apps/videos/play-button.png");
        Mesh pauseButtonMesh;
        pauseButtonMesh = Sprite.load("apps/videos/pause-button.png");

        Clickable playButton;
        playButton = new Clickable().viewport(bottomBg).metrics(new UIElement.Metrics().scale(0.1146789f).anchor(0.0f, 0.19f)).visuals(playButtonMesh, 2).animation(null, null, buttonPressedAnim, null, null).sound(Sound.load("sounds/pop.ogg")).attach();

        Clickable skipLeftButton;
        skipLeftButton = new Clickable().viewport(bottomBg).metrics(new UIElement.Metrics().scale(0.1146789f).anchor(-0.3f, 0.19f)).visuals(Sprite.load("apps/videos/skip-button.png"), 2).animation(null, null, buttonPressedAnim, null, null).sound(Sound.load("sounds/pop.ogg")).attach();

        Clickable skipRightButton;
        // This uses the same image as the left skip button, with a negative x scale that mirrors
        // it horizontally; anchors of -0.3 and 0.3 place the pair symmetrically around play.
        skipRightButton = new Clickable().viewport(bottomBg).metrics(new UIElement.Metrics().scale(-0.1146789f, 0.1146789f).anchor(0.3f, 0.19f)).visuals(Sprite.load("apps/videos/skip-button.png"), 2).animation(null, null, buttonPressedAnim, null, null).sound(Sound.load("sounds/pop.ogg")).attach();

        PatchedSprite progressBgMat;
        progressBgMat = PatchedSprite.create("apps/videos/progress-bg.png", 0.05154639f, 0.025773196f);
        PatchedSprite progressBarMat;
        // The fill takes the track's length and the same 0.025773196 patch size, so the two layers
        // line up.
        progressBarMat = PatchedSprite.create("apps/videos/progress.png", progressBgMat.length, 0.025773196f);
        HorizontalProgressBar progressBar;
        // Scale 39/65 = 0.6 of the bar width, on the row at y -0.25 below the buttons at 0.19. It
        // starts full (progress 1.0), does not pass input through, and reuses scissorPadding as a
        // 0.05 touch margin on every side. The knob ratio 13.5/145.5 is about 0.093.
        progressBar = new HorizontalProgressBar().viewport(bottomBg).metrics(new UIElement.Metrics().scale(39.0f / 65.0f).anchor(0.0f, -0.25f)).visual(progressBgMat, progressBarMat, 2).knob(Sprite.load("apps/videos/knob.png"), 13.5f/145.5f).passThroughInput(false).progress(1.0f).length(0.15463917f).inputPadding(scissorPadding, scissorPadding, scissorPadding, scissorPadding).attach();

        TextBox elapsedView;
        // The elapsed and duration labels flank the progress bar at x -0.4 and 0.4 on its row.
        // This one aligns top-right and the other top-left, so each extends away from the bar.
        elapsedView = new TextBox().viewport(bottomBg).metrics(new UIElement.Metrics().scale(0.14f).anchor(-0.4f, -0.25f)).text(new Text().font(boldFont).position(0.19753087f, 0.0f).target(3).topRight().text("5:10")).attach();

        TextBox durationView;
        durationView = new TextBox().viewport(bottomBg).metrics(new UIElement.Metrics().scale(0.13f).anchor(0.4f, -0.25f)).text(new Text().font(boldFont).position(0.19753087f, 0.0f).target(3).topLeft().text("-0:12")).attach();

        StatusBar status;
        sprite = new Sprite(1.0f, SaraRenderer.renderer.coloredMaterial);
        sprite.getAttribute(ColorAttribute.class).set(0x531d30ff);
        status = new StatusBar(window, sprite, Color.WHITE);
        status.attach();

        AppBar appbar;
        appbar = new AppBar(window, Sprite.load("system/appbar-viomag.png"), "system/appbar-viomag-backbutton.png", "Музыка", null);
        appbar.attach();

        Clickable playlistButton;
        mat = PatchedSprite.create("system/appbar-viomag-button.png", 50.0f/58.0f, 36.0f/200.0f);
        // The patched button is placed inside the app bar near its right edge (x 0.426). Its
        // inputPadding widens the touch area unevenly beyond the visual, and the options icon
        // attached next is drawn at half the button's size.
        playlistButton = new Clickable().viewport(appbar.window()).metrics(new UIElement.Metrics().scale(0.107407406f).anchor(0.42592594f, 0.0f)).visuals(mat, 10).animation(null, null, buttonPressedAnim, null, null).inputPadding(0.1f, 0.07f, 0.05f, 0.03f).attach();
        new StaticSprite().viewport(playlistButton).metrics(new UIElement.Metrics().scale(0.5f)).visual(Sprite.load("system/options.png"), 10).attach();

        // Both values are only forwarded to setWindow; moveSpeed is 1/10 = 0.1.
        float moveSpeed = 1.0f / 10.0f;

        float tTitleMoveDelay = 3.0f;
        // Several arguments share a type, such as the Clickables, the two meshes and the
        // TextBoxes, so their order must follow setWindow's parameter list exactly.
        screen.setWindow(window, status, appbar, playlistButton, titleSurface, titleTextView, titleScaleY, coverBg, skipLeftButton, playButton, playButtonMesh, pauseButtonMesh, skipRightButton, elapsedView, progressBar, durationView,
                         moveSpeed, tTitleMoveDelay);
    }
}
