/*
 * Lays out the download-required dialog and gives it to DownloadRequiredDialog through setWindow.
 * Title, message, hint and OK button form a vertical chain: each element uses the previous one as
 * its viewport and hangs below it. Only the title, button and an opening sound reach the dialog;
 * the message and hint are reachable only as children in the chain. The hint text starts at zero
 * percent.
 */
package game23.gb;

import game23.DownloadRequiredDialog;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.audio.Audio;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBDownloadRequiredDialog
{
  //---------------------------------------------------------------------------
  //Dialog interface.

  public GBDownloadRequiredDialog(final DownloadRequiredDialog dialog)
  {
    Font boldFont = new Font("robotobold.ttf", 32);
    Font regularFont = new Font("robotoregular.ttf", 32);

    Animation buttonPressedAnim = new ColorAnim(1.0F, new ConstantGraph(0.75F), ConstantGraph.one);

    // A second font instance whose alpha is set to 0.5, used only for the dimmer hint line.
    Font regularFontAlpha = regularFont.instantiate();
    ColorAttribute.of(regularFontAlpha).set(1.0F, 1.0F, 1.0F, 0.5F);

    // The chain's root: top-anchored and, unlike the boxes under it, not attached here.
    TextBox titleView = new TextBox()
        .metrics(new UIElement.Metrics().anchorTop())
        .text(new Text()
                  .font(boldFont)
                  .target(11)
                  .position(0.054347824F, 0.0F)
                  .center()
                  .text("Загрузка"));

    // anchorBottom with pan(0, -1) places this box just under its viewport; offset -80/800 = -0.1
    // adds the gap. Text wraps at 18 characters and autoLength sizes the box to the wrapped lines.
    TextBox messageView = new TextBox()
        .viewport(titleView)
        .metrics(new UIElement.Metrics().anchorBottom().pan(0.0F, -1.0F).offset(0.0F, -80.0F / 800.0F))
        .text(new Text()
                  .font(regularFont)
                  .target(11)
                  .wrapChars(18.0F)
                  .center()
                  .text("Файл отсутствует. Пожалуйста, подождите, пока BantU синхронизирует ваши покупки с Cloud Store.")
                  .autoLength())
        .attach();

    // Same placement under the message, wrapping wider at 22 characters in the half-transparent
    // font.
    TextBox hintView = new TextBox()
        .viewport(messageView)
        .metrics(new UIElement.Metrics().anchorBottom().pan(0.0F, -1.0F).offset(0.0F, -80.0F / 800.0F))
        .text(new Text()
                  .font(regularFontAlpha)
                  .target(11)
                  .wrapChars(22.0F)
                  .center()
                  .text("выполнено 0%")
                  .autoLength())
        .attach();

    // Button background at 0.9 alpha; its length argument matches the button text position below.
    Mesh patchedSprite = PatchedSprite.create("system/dialog-primary-button.png", 0.15134099F, 0.075670496F);
    ColorAttribute.of(patchedSprite).set(1.0F, 1.0F, 1.0F, 0.9F);

    // Hangs below the hint with the same -0.1 gap, tinted by the shared 0.75 colour animation and
    // playing a pop sound.
    Clickable okButton = new Clickable()
        .viewport(hintView)
        .metrics(new UIElement.Metrics().anchorBottom().pan(0.0F, -1.0F).offset(0.0F, -80.0F / 800.0F))
        .visuals(patchedSprite, 10)
        .animation(null, null, buttonPressedAnim, null, null)
        .sound(Sound.load("sounds/pop.ogg"))
        .text(new Text()
                  .font(boldFont, 11)
                  .position(0.15134099F, -16.0F)
                  .text("Хорошо"))
        .attach();

    // Passed to the dialog as its opening sound.
    Audio.Sound openSound = Sound.load("sounds/error.ogg");

    dialog.setWindow(titleView, okButton, openSound);
  }
}
