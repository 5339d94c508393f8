/*
 * Builds the visuals of the unlock-failure dialog for the UnlockFailedDialog passed in, then hands
 * them over in one setWindow call. The pieces are a title at the top, a description, a dimmed
 * trace line, an OK button and an MpegGlitch effect with its own sound. Each element below the
 * title hangs off the one before it through viewport chaining. The constructor keeps no fields, so
 * after setWindow the instance is the only holder of these objects.
 */
package game23.gb;

import game23.UnlockFailedDialog;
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

public class GBUnlockFailedDialog {
	public GBUnlockFailedDialog(UnlockFailedDialog instance) {
		Font titleFont = new Font("robotobold.ttf", 32);
		Font descFont = new Font("robotoregular.ttf", 32);
		// Goes into the button's third animation slot, the same slot the tab buttons of the video
		// screens use for their pressed animation.
		Animation buttonPressedAnim = new ColorAnim(1, new ConstantGraph(0.75f), ConstantGraph.one);

		// A separate instance so the half-alpha tint below reaches only the trace line. descBox
		// keeps the full-opacity descFont.
		Font traceFont = descFont.instantiate();
		ColorAttribute.of(traceFont).set(1,1,1,0.5f);

		TextBox titleBox = new TextBox().metrics(new UIElement.Metrics().anchorTop())
			.text(new Text().font(titleFont).target(11).position(0.054347824f,0).center()
			.text("Не удалось открыть"));
		// descBox, traceBox and okBtn each take the previous element as viewport with the same
		// anchorBottom, pan and offset. That makes a vertical chain down from the title, so
		// resizing one element shifts everything below it.
		TextBox descBox = new TextBox().viewport(titleBox).metrics(new UIElement.Metrics().anchorBottom().pan(0,-1).offset(0,-0.1f))
			.text(new Text().font(descFont).target(11).wrapChars(18).center()
			.text("К сожалению, это приложение перестало работать. Пожалуйста, свяжитесь с разработчиком для получения дополнительной информации.")
			.autoLength())
			.attach();
		TextBox traceBox = new TextBox().viewport(descBox).metrics(new UIElement.Metrics().anchorBottom().pan(0,-1).offset(0,-0.1f))
			.text(new Text().font(traceFont).target(11).wrapChars(22).center()
			.text("IMAGE_CRC_FAILED [400]")
			.autoLength())
			.attach();

		// The value 0.15134099 also appears as the label's first position argument below; change
		// both together.
		PatchedSprite btnVisual = PatchedSprite.create("system/dialog-primary-button.png", 0.15134099f, 0.075670496f);
		ColorAttribute.of(btnVisual).set(1,1,1,0.9f);
		Clickable okBtn = new Clickable().viewport(traceBox).metrics(new UIElement.Metrics().anchorBottom().pan(0,-1).offset(0,-0.1f))
			.visuals(btnVisual, 10).animation(null,null, buttonPressedAnim,null,null)
			.text(new Text().font(titleFont, 11).position(0.15134099f, -16f).text("Хорошо"))
			.attach();

		MpegGlitch glitch = new MpegGlitch(new LinearGraph(0.5f,1,0.5f), Sound.load("sounds/glitch3.ogg"));
		
		// Only titleBox, which is never attached itself, goes in as the root. descBox and traceBox
		// are reachable only through the chain of attached elements beneath it.
		instance.setWindow(titleBox, okBtn, glitch);
	}
}
