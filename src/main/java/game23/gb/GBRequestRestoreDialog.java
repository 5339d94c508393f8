/*
 * Builds a modal restore prompt and passes its title, its two buttons and an error beep to
 * RequestRestoreDialog.setWindow. The widgets form a vertical chain: the message hangs below the
 * title, the error code below the message, and the yes and no buttons below the error code. The
 * title has no viewport and is not attached here, so it acts as the root of the chain the dialog
 * receives. Each link uses anchorBottom, pan(0, -1) and a -0.1 offset to sit just under its
 * parent.
 */
package game23.gb;

import game23.RequestRestoreDialog;

import sengine.animation.ColorAnim;
import sengine.audio.Audio;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBRequestRestoreDialog {
    public GBRequestRestoreDialog(RequestRestoreDialog dialog) {
        final Font mediumBold = new Font("robotobold.ttf", 32);
        final Font mediumRegular = new Font("robotoregular.ttf", 32);
        final ColorAnim buttonPressedAnim = new ColorAnim(1, new ConstantGraph(0.75f), ConstantGraph.one);
        
        /* Fonts */
        final Font titleFont = mediumBold;
        final Font textFont = mediumRegular;
        // The error code line uses an instance of the regular font set to half alpha, so it reads
        // dimmer than the message text.
        final Font errorCodeFont = textFont.instantiate();
        ColorAttribute.of(errorCodeFont).set(1, 1, 1, 0.5f);
        
        /* Title */
        TextBox title = new TextBox()
                .metrics(new UIElement.Metrics()
                        .anchorTop())
                .text(new Text()
                        .font(titleFont)
                        .target(11)
                        .position(0.054347824f, 0.0f)
                        .center()
                        .text("Системная ошибка"));
        
        /* Message text */
        TextBox message = new TextBox()
                .viewport(title)
                .metrics(new UIElement.Metrics()
                    .anchorBottom()
                    .pan(0, -1)
                    .offset(0, -0.1f))
                .text(new Text()
                        .font(textFont)
                        .target(11)
                        .wrapChars(18f)
                        .center()
                        .text("Ваше устройство столкнулось с проблемой "
                                + "и нуждается в перезагрузке. "
                                + "Вы хотите вернуть устройство к более "
                                + "раннему состоянию?")
                        .autoLength())
                .attach();
        
        /* Error code */
        TextBox errorCode = new TextBox()
                .viewport(message)
                .metrics(new UIElement.Metrics()
                    .anchorBottom()
                    .pan(0, -1)
                    .offset(0, -0.1f))
                .text(new Text()
                        .font(errorCodeFont)
                        .target(11)
                        .wrapChars(22.0f)
                        .center()
                        .text("При желании вы можете найти "
                                + "в Интернете информацию по этому коду ошибки: CRITICAL_PROCESS_DIED")
                        .autoLength())
        .attach();
        
        /* Yes/No buttons */
        final float buttonLength = 0.2724138f;
        
        // Buttons are buttonLength wide and half as tall: 0.2724138 by 0.1362069. The same length
        // is used as the button text's position size.
        PatchedSprite coloredSprite = PatchedSprite.create(
                "system/dialog-primary-button.png",
                buttonLength,
                buttonLength / 2.0f);
        ColorAttribute.of(coloredSprite).set(1, 1, 1, 0.9f);
        // Yes and no share the same metrics except the horizontal anchor, -0.26 versus 0.26. Both
        // sit 0.75 down from the error code's bottom.
        Clickable yes = new Clickable()
                .viewport(errorCode)
                .metrics(new UIElement.Metrics()
                        .anchorBottom()
                        .scale(0.5f)
                        .pan(0, -1)
                        .anchor(-0.26f, -(3.0f / 4.0f)))
                .visuals(coloredSprite, 10)
                .animation(null, null, buttonPressedAnim, null, null)
                .text(new Text()
                        .font(mediumBold, 11)
                        .position(buttonLength, -8.0f)
                        .text("ДА"))
                .attach();
        // The no button uses the secondary button image, with the same size and 0.9 alpha as yes.
        coloredSprite = PatchedSprite.create(
                "system/dialog-secondary-button.png",
                buttonLength,
                buttonLength / 2.0f);
        ColorAttribute.of(coloredSprite).set(1, 1, 1, 0.9f);
        Clickable no = new Clickable()
                .viewport(errorCode)
                .metrics(new UIElement.Metrics()
                        .anchorBottom()
                        .scale(0.5f)
                        .pan(0, -1)
                        .anchor(0.26f, -(3.0f / 4.0f)))
                .visuals(coloredSprite, 10)
                .animation(null, null, buttonPressedAnim, null, null)
                .text(new Text()
                        .font(mediumBold, 11)
                        .position(buttonLength, -8.0f)
                        .text("НЕТ"))
                .attach();
        
        /* Error beep */
        Audio.Sound errorBeep = Sound.load("sounds/error.ogg");
        
        // Only the title, the two buttons and the beep are passed; the message and error code are
        // reached through the title's child chain.
        dialog.setWindow(title, yes, no, errorBeep);
        
    }
}
