/*
 * Builds the end-of-demo dialog and passes its title, OK button and a glitch effect to
 * IMGAFinishedDialog. The layout is the same vertical chain used for the other dialogs: title at
 * the top, then message, hint line and button, each hanging below the previous one through its
 * viewport. The message and hint are not handed to the dialog and stay reachable only through that
 * chain.
 */
package game23.gb;

import game23.IMGAFinishedDialog;
import game23.glitch.MpegGlitch;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBIMGAFinishedDialog
{
  //---------------------------------------------------------------------------
  //Dialog interface.

  public GBIMGAFinishedDialog(final IMGAFinishedDialog dialog)
  {
    Font boldFont = new Font("robotobold.ttf", 32);
    Font regularFont = new Font("robotoregular.ttf", 32);

    Animation buttonPressedAnim = new ColorAnim(1.0F, new ConstantGraph(0.75F), ConstantGraph.one);

    // Half-alpha copy of the regular font, used for the hint line.
    Font regularFontAlpha = regularFont.instantiate();
    ColorAttribute.of(regularFontAlpha).set(1.0F, 1.0F, 1.0F, 0.5F);

    // Root of the chain, not attached here, and the only text box the dialog receives.
    TextBox titleView = new TextBox()
        .metrics(new UIElement.Metrics().anchorTop())
        .text(new Text()
                  .font(boldFont)
                  .target(11)
                  .position(0.054347824F, 0.0F)
                  .center()
                  .text("Congratulations!"));

    // Hangs below the title: anchorBottom plus pan(0, -1) and a -80/800 = -0.1 gap; wraps at 18
    // characters and autoLength sizes the box.
    TextBox messageView = new TextBox()
        .viewport(titleView)
        .metrics(new UIElement.Metrics().anchorBottom().pan(0.0F, -1.0F).offset(0.0F, -80.0F / 800.0F))
        .text(new Text()
                  .font(regularFont)
                  .target(11)
                  .wrapChars(18.0F)
                  .center()
                  .text("You have completed this demo. At this point, the phone will reboot and enter Act 2. Thank you for playing.")
                  .autoLength()
                  )
        .attach();

    // Fixed hint text in the dimmer font, wrapped at 22 characters.
    TextBox hintView = new TextBox()
        .viewport(messageView)
        .metrics(new UIElement.Metrics().anchorBottom().pan(0.0F, -1.0F).offset(0.0F, -80.0F / 800.0F))
        .text(new Text()
                  .font(regularFontAlpha)
                  .target(11)
                  .wrapChars(22.0F)
                  .center()
                  .text("IMGA_ENDED [500]")
                  .autoLength())
        .attach();

    // Button background at 0.9 alpha; the text position reuses its 0.15134099 length.
    PatchedSprite patchedSprite = PatchedSprite.create("system/dialog-primary-button.png", 0.15134099F, 0.075670496F);
    ColorAttribute.of(patchedSprite).set(1.0F, 1.0F, 1.0F, 0.9F);

    // Unlike the download dialog's button, this one sets no click sound.
    Clickable okButton = new Clickable()
        .viewport(hintView)
        .metrics(new UIElement.Metrics().anchorBottom().pan(0.0F, -1.0F).offset(0.0F, -80.0F / 800.0F))
        .visuals(patchedSprite, 10)
        .animation(null, null, buttonPressedAnim, null, null)
        .text(new Text()
                  .font(boldFont, 11)
                  .position(0.15134099F, -16.0F)
                  .text("Okay")
        )
        .attach();

    // Glitch driven by LinearGraph(0.5, 1.0, 0.5) with its own sound, passed to the dialog as its
    // third argument.
    MpegGlitch lockGlitch = new MpegGlitch(new LinearGraph(0.5F, 1.0F, 0.5F), Sound.load("sounds/glitch3.ogg"));

    dialog.setWindow(titleView, okButton, lockGlitch);
  }
}
