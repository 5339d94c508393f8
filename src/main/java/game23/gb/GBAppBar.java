/*
 * Builds the top app bar's widgets and hands them to the given AppBar through setWindow, which is
 * the only call made on it. A top-anchored group holds a background sprite, three title text boxes
 * and a back button, all parented to that group through viewport. Missing fonts are replaced with
 * a bold 32-size font before any widget uses them. Only the background sprite and the back button
 * are attached here; the three title boxes are just passed on.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.ui.PatchedTextBox;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBAppBar
{
  //---------------------------------------------------------------------------
  //App bar interface.

  public GBAppBar(
      final AppBar appbar,
      final Sprite appBarMat,
      final String backButtonPath,
      Font titleFont,
      Font buttonFont)
  {
    // A null title font falls back to a bold 32-size font with a half-transparent black shadow, so
    // callers may pass null.
    if(titleFont == null)
    {
      titleFont = new Font("robotobold.ttf", 32, Color.CLEAR, 0.0F, new Color(0,0,0, 0.5F), 0, -3, Color.WHITE);
    }
    // Same fallback for the button font, built as a separate Font object with identical arguments.
    if(buttonFont == null)
    {
      buttonFont = new Font(
          "robotobold.ttf", 32, Color.CLEAR, 0.0F, new Color(0,0,0,0.5F), 0, -3, Color.WHITE);
    }

    // The group's length equals the background sprite's vertical scale below, so the sprite spans
    // the full bar height.
    UIElement window = new UIElement.Group()
        .metrics(new UIElement.Metrics()
            .anchorTop()
            .anchor(0.0F, -0.034895834F))
        .length(0.1425926F);

    new StaticSprite()
        .viewport(window)
        .metrics(new UIElement.Metrics().scale(1.0F, 0.1425926F))
        .visual(appBarMat, 10)
        .passThroughInput(false)
        .attach();

    // The scale 292/540 is about 0.541 of the bar width.
    TextBox titleView = new TextBox()
        .viewport(window)
        .metrics(new UIElement.Metrics().scale(292.0F / 540.0F).anchor(0.0F, 0.051948052F))
        .text(new Text().font(titleFont).position(0.14383562F, -10).target(11));

    // The main title and subtitle share scale 0.6148148 but sit above (0.216) and below (-0.189)
    // the bar's centre.
    TextBox mainTitleView = new TextBox()
        .viewport(window)
        .metrics(new UIElement.Metrics().scale(0.6148148F).anchor(0.0F, 0.21621622F))
        .text(new Text().font(titleFont).position(0.090361446F, -11).target(11));

    TextBox subTitleView = new TextBox()
        .viewport(window)
        .metrics(new UIElement.Metrics().scale(0.6148148F).anchor(0.0F, -0.1891892F))
        .text(new Text().font(titleFont).position(0.072289154F, -17).target(11));

    // Colour multiplier held at 0.75 for a 1.0 duration, used as the back button's third animation
    // slot.
    Animation buttonPressedAnim = new ColorAnim(1.0F, new ConstantGraph(0.75F), ConstantGraph.one);

    // The scale 100/540 is about 0.185 of the width, left-anchored with a 0.02 inset; inputPadding
    // widens the touch area beyond the visual.
    PatchedTextBox backButton = new PatchedTextBox()
        .viewport(window)
        .metrics(new UIElement.Metrics().scale(100.0F / 540.0F).anchorLeft().anchor(0.02F, 0.0F))
        .animation(null, null, buttonPressedAnim, null, null)
        .font(buttonFont, -4.1F, 1.0F, 11)
        .text("Назад")
        .visual(backButtonPath, 0.3F, 10)
        .padding(1.1F, 0.25F, 0.5F, 0.45F)
        .sound(Sound.load("sounds/close.ogg"))
        .inputPadding(0.03F, 0.07F, 0.1F, 0.07F)
        .enable()
        .refresh()
        .attach();

    // The title boxes are unattached at this point and reach the app bar only through this call.
    appbar.setWindow(window, titleView, mainTitleView, subTitleView, backButton);
  }
}
