/*
 * Builds the intro system-restore dialog and hands its title, progress text and hint to
 * IntroRestoreDialog. Below the title hang a message, a spinning loading circle, a progress line
 * and a hint, placed relative to each other through viewports. The message and spinner are
 * attached but not passed on, so they stay as fixed content. The progress and time text start as
 * fixed placeholders.
 */
package game23.gb;

import game23.IntroRestoreDialog;

import sengine.animation.RotateAnim;
import sengine.calc.LinearGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBIntroRestoreDialog
{
  //---------------------------------------------------------------------------
  //Dialog interface.

  public GBIntroRestoreDialog(final IntroRestoreDialog dialog)
  {
    Font boldFont = new Font("robotobold.ttf", 32);
    Font regularFont = new Font("robotoregular.ttf", 32);

    // Half-alpha font instance shared by the message and hint lines.
    Font regularFontAlpha = regularFont.instantiate();
    ColorAttribute.of(regularFontAlpha).set(1.0F, 1.0F, 1.0F, 0.5F);

    TextBox titleView = new TextBox()
        .metrics(new UIElement.Metrics().anchorTop())
        .text(new Text()
                  .font(boldFont)
                  .target(11)
                  .position(0.054347824F, 0.0F)
                  .center()
                  .text("Восстановление системы"));

    // Placed below the title with the usual anchorBottom, pan(0, -1) and -0.1 offset.
    TextBox messageView = new TextBox()
        .viewport(titleView)
        .metrics(new UIElement.Metrics().anchorBottom().pan(0.0F, -1.0F).offset(0.0F, -80.0F / 800.0F))
        .text(new Text()
                  .font(regularFontAlpha)
                  .target(11)
                  .wrapChars(22.0F)
                  .center()
                  .text("Пожалуйста, подождите, пока мы восстановим ваше устройство.")
                  .autoLength())
        .attach();

    // Loading circle at 240/800 = 0.3 scale, 3.2 below the message; its second animation slot
    // turns it 0 to 360 over 1.0.
    new StaticSprite()
        .viewport(messageView)
        .metrics(new UIElement.Metrics().scale(240.0F / 800.0F).anchor(0.0F, -3.2F))
        .visual(Sprite.load("system/loading-circle.png"), 10)
        .animation(null, new RotateAnim(1.0F, new LinearGraph(0.0F, 360.0F)), null)
        .attach();

    // Anchored 5.3 below the message so it clears the spinner, rather than using the -0.1 offset
    // of the other rows.
    TextBox progressView = new TextBox()
        .viewport(messageView)
        .metrics(new UIElement.Metrics().anchorBottom().pan(0.0F, -1.0F).anchor(0.0F, -5.3F))
        .text(new Text()
                  .font(regularFont)
                  .target(11)
                  .wrapChars(18.0F)
                  .center()
                  .text("Восстановление: Сообщения... 12%")
                  .autoLength())
        .attach();

    // Sits 1.2 below the progress line, in the dimmer font.
    TextBox hintView = new TextBox()
        .viewport(progressView)
        .metrics(new UIElement.Metrics().anchorBottom().pan(0.0F, -1.0F).anchor(0.0F, -1.2F))
        .text(new Text()
                  .font(regularFontAlpha)
                  .target(11)
                  .wrapChars(22.0F)
                  .center()
                  .text("осталось 11 минут")
                  .autoLength())
        .attach();

    dialog.setWindow(titleView, progressView, hintView);
  }
}
