/*
 * Builds the notes app's interface and hands it to NotesApp.setWindow. The parts are a 16/9 green
 * backdrop, a vertically scrolling surface, a status bar, an app bar with an add button, and two
 * unattached note templates for the left and right columns. Alongside them it passes a row
 * spacing, a fade animation and a randomized selector over seven note colors. The nested blocks
 * only limit the scope of variables and do not change what gets attached.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.NotesApp;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.calc.ConstantGraph;
import sengine.calc.SetRandomizedSelector;
import sengine.calc.SetSelector;
import sengine.graphics2d.Font;
import sengine.graphics2d.Sprite;
import sengine.materials.ColorAttribute;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.UIElement;

public class GBNotesApp implements NotesApp.InterfaceSource
{
    public GBNotesApp(NotesApp app)
    {
        Font boldFont = new Font("robotobold.ttf", 32);
        Font regularFont = new Font("robotoregular.ttf", 32);

        // blackRegularFont is the font both note templates draw their text with.
        Font blackRegularFont = regularFont.instantiate();
        blackRegularFont.getAttribute(ColorAttribute.class).set(0x000000ff);

        Font blackBoldFont = boldFont.instantiate();
        blackBoldFont.getAttribute(ColorAttribute.class).set(0x000000ff);

        boldFont.color("notes.title", 0x000000ff);

        Animation buttonPressedAnim =
            new ColorAnim(1.0f, new ConstantGraph(0.75f), ConstantGraph.one);

        Sprite winSprite;
        winSprite = new Sprite(1.7777778f, SaraRenderer.renderer.coloredMaterial);
        winSprite.getAttribute(ColorAttribute.class).set(0x052a1bff);

        UIElement.Group window;
        window = new UIElement.Group();
        StaticSprite windowBg;
        windowBg = new StaticSprite().viewport(window).visual(winSprite, 0).attach();
        {
            final float leftRightPadding = 0.0f;
            final float topPadding = 0.195f;
            // In the padding call below the order is left, top, right, bottom, so 0.195 trims the
            // top and 0.67454547 trims the bottom of the scrolling area.
            final float scissorBottomPadding = 0.67454547f;

            ScrollableSurface surface;
            surface = new ScrollableSurface().viewport(window).length(1.7777778f).padding(leftRightPadding, topPadding, leftRightPadding, scissorBottomPadding).scrollable(false, true).selectiveRendering(true, false).attach();

            {
                Sprite statusSprite;
                statusSprite = new Sprite(1.0f, SaraRenderer.renderer.coloredMaterial);
                statusSprite.getAttribute(ColorAttribute.class).set(0x094b30ff);
                final StatusBar status;
                status = new StatusBar(window, statusSprite, Color.WHITE);
                status.attach();

                AppBar appbar;
                appbar = new AppBar(window, Sprite.load("system/appbar-green.png"), "system/appbar-green-backbutton.png", "Заметки", null);
                appbar.attach();

                PatchedTextBox addButton;
                // Anchored at the app bar's right edge, moved in by 4/256 and up by 1/100. It
                // reuses the back button's font so its label matches it, and enable() and
                // refresh() run before attach().
                addButton = new PatchedTextBox().viewport(appbar.window()).metrics(new UIElement.Metrics().scale(0.32592592f).anchorRight().anchor(-4.0f/256.0f, 1.0f/100.0f)).visual("system/appbar-green-button.png", 0.07f, 10).font(appbar.backButton().font(), -7.0f, 1.0f, 11).padding(2.0f, 1.2f, 2.0f, 1.5f).text("Добавить").animation(null, null, buttonPressedAnim, null, null).enable().refresh().attach();

                float border = 2.0f;

                PatchedTextBox leftNote;
                // The left and right templates differ only in x anchor (-0.25 versus 0.25), which
                // gives two columns; neither is attached here. border (2.0) is passed into font()
                // for both.
                leftNote = new PatchedTextBox().metrics(new UIElement.Metrics().scale(0.42f).anchor(-0.25f, 0.0f).pan(0.0f, -0.5f)).visual("apps/notes/note-bg.png", 0.1f, 2).font(blackRegularFont, 11.0f, border, 3).padding(1.0f, 1.5f, 1.0f, 1.5f).minSize(1.0f, 0.5f).topLeft().animation(null, null, buttonPressedAnim, null, null).enable().passThroughInput(true).maxTouchMoveDistance(Globals.maxTouchMoveDistance);

                PatchedTextBox rightNote;
                rightNote = new PatchedTextBox().metrics(new UIElement.Metrics().scale(0.42f).anchor(0.25f, 0.0f).pan(0.0f, -0.5f)).visual("apps/notes/note-bg.png", 0.1f, 2).font(blackRegularFont, 11.0f, border, 3).padding(1.0f, 1.5f, 1.0f, 1.5f).minSize(1.0f, 0.5f).topLeft().animation(null, null, buttonPressedAnim, null, null).enable().passThroughInput(true).maxTouchMoveDistance(Globals.maxTouchMoveDistance);

                float rowIntervalY = -0.01f;

                Animation swipeFade;
                swipeFade = new ColorAnim(0.6f, 0.6f, 0.6f, 1.0f);

                final SetSelector<Color> colorSelector;
                // The seven libGDX colors use RGBA8888 form, each with an ff alpha, so all are
                // opaque. The selector draws note colors only from this set.
                colorSelector =
                    new SetRandomizedSelector<>(new Color[]
                                                {
                                                    new Color(0xcbe8acff), new Color(0xe8bfacff), new Color(0xe6ace8ff),
                                                    new Color(0xe8e1acff), new Color(0xace8adff), new Color(0xace8dfff),
                                                    new Color(0xbabbecff),
                                                });

                // leftNote must come before rightNote to match setWindow's parameter order.
                app.setWindow(window, windowBg, surface, status, appbar, addButton, leftNote, rightNote, rowIntervalY,
                              swipeFade, colorSelector);
            }
        }
    }
}
