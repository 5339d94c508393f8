/*
 * Builds the locked-gallery password dialog and hands its parts to LockedDialog through setWindow.
 * The widgets form a vertical chain in which each one is anchored to the bottom of the previous
 * one with pan(0, -1). That chain runs title, message, a row of four input cells, hint, and then
 * the cancel button. Each cell holds a "*" text box that fades in and out. The four star boxes are
 * passed as an array along with a shake animation, three sounds and a glitch effect, for the
 * dialog to show entered characters and react to wrong or correct input.
 */
package game23.gb;

import game23.LockedDialog;
import game23.glitch.MpegGlitch;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.animation.FadeAnim;
import sengine.animation.MoveAnim;
import sengine.audio.Audio;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.calc.SineGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.MaterialInstance;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement.Metrics;

public class GBLockedDialog {
	public GBLockedDialog(LockedDialog dia) {
		Font fontBold = new Font("robotobold.ttf", 32),
				fontRegular = new Font("robotoregular.ttf", 32);
		
		Animation touchAnim = new ColorAnim(1, new ConstantGraph(0.75f), ConstantGraph.one);
		
		MaterialInstance blackText = fontRegular.instantiate();
		ColorAttribute.of(blackText).set(0, 0, 0, 1);
		// The hint is drawn with this instance, which is white at half alpha.
		Font grayTextAlpha = fontRegular.instantiate();
		ColorAttribute.of(grayTextAlpha).set(1, 1, 1, 0.5f);
		
		Font font64Black = new Font("robotoregular.ttf", 64);
		Font pwrFont = font64Black.instantiate();
		ColorAttribute.of(pwrFont).set(0, 0, 0, 1);
		
		// The same fade objects are shared by all four star boxes, so changing a duration here
		// changes every cell.
		Animation textFadeIn = new FadeAnim(0.15f, new LinearGraph(0, 1));
		Animation textFadeOut = new FadeAnim(0.15f, new LinearGraph(1, 0));
		
		// The title says "Gallery locked" and is the top of the chain. It gets no viewport or
		// attach here and is handed to setWindow as the dialog's title.
		TextBox titleTb = new TextBox()
				.metrics(new Metrics().anchorTop())
				.text(new Text().font(fontBold)
						.target(11)
						.position(0.054347824f, 0)
						.center().text("Галерея заблокирована"));
		
		// The message asks the user to enter a password to continue. It wraps at 18 characters and
		// autoLength sizes the box to the wrapped text, so the input row below moves with the
		// message height.
		TextBox messageTb = new TextBox()
				.viewport(titleTb)
				.metrics(new Metrics().anchorBottom()
						.pan(0, -1).offset(0, -1f/10f))
				.text(new Text().font(fontRegular)
						.target(11)
						.wrapChars(18)
						.center()
						.text("Для продолжения, пожалуйста, введите пароль.")
						.autoLength())
				.attach();
		
		// This clickable is the input row. anchor(0, -1.2f) with pan(0, -1) places it below the
		// message, and length 0.1326087 sets the row height the cells scale against.
		Clickable textInputCl = new Clickable().viewport(messageTb).metrics(new Metrics().anchorBottom()
				.anchor(0, -1.2f).pan(0, -1)).length(0.1326087f).attach();
		
		// One bubble sprite is shared as the background of all four cells.
		PatchedSprite textSpr = PatchedSprite.create("apps/whatsup/bubble-time.png", 1, 0.3f);
		ColorAttribute.of(textSpr).alpha(1f);
		
		// Cell centres land at -0.27, -0.09, 0.09 and 0.27. Neighbours are therefore 0.18 apart
		// and the row is symmetric about the centre.
		float cellDistFar = 0.27f;
		float cellDistNear = 0.09f;
		
		StaticSprite firstCellSpr = new StaticSprite().viewport(textInputCl)
				.metrics(new Metrics().scale(0.15f).anchor(-cellDistFar, 0))
				.visual(textSpr, 10)
				.attach();
		
		StaticSprite secondCellSpr = new StaticSprite().viewport(textInputCl)
				.metrics(new Metrics().scale(0.15f).anchor(-cellDistNear, 0))
				.visual(textSpr, 10)
				.attach();
		
		StaticSprite thirdCellSpr = new StaticSprite().viewport(textInputCl)
				.metrics(new Metrics().scale(0.15f).anchor(cellDistNear, 0))
				.visual(textSpr, 10)
				.attach();
		
		StaticSprite lastCellSpr = new StaticSprite().viewport(textInputCl)
				.metrics(new Metrics().scale(0.15f).anchor(cellDistFar, 0))
				.visual(textSpr, 10)
				.attach();
		
		// The four stars share this Metrics instance, so editing it moves every star. The -0.12 y
		// anchor lowers the "*" inside its cell.
		Metrics pwrMetrics = new Metrics().scale(0.7f).anchor(0, -0.12f);
		
		TextBox firstStarTb = new TextBox()
				.viewport(firstCellSpr)
				.metrics(pwrMetrics)
				.text(new Text().font(pwrFont, 11)
						.text("*"))
				.animation(textFadeIn, null, textFadeOut)
				.attach();
		
		TextBox secondStarTb = new TextBox()
				.viewport(secondCellSpr)
				.metrics(pwrMetrics)
				.text(new Text().font(pwrFont, 11)
						.text("*"))
				.animation(textFadeIn, null, textFadeOut)
				.attach();
		
		TextBox thirdStarTb = new TextBox()
				.viewport(thirdCellSpr)
				.metrics(pwrMetrics)
				.text(new Text().font(pwrFont, 11)
						.text("*"))
				.animation(textFadeIn, null, textFadeOut)
				.attach();
		
		TextBox lastStarTb = new TextBox()
				.viewport(lastCellSpr)
				.metrics(pwrMetrics)
				.text(new Text().font(pwrFont, 11)
						.text("*"))
				.animation(textFadeIn, null, textFadeOut)
				.attach();
		
		// The hint reads "Hint: birthday!" and wraps at 22 characters below the input row.
		TextBox hintTb = new TextBox()
				.viewport(textInputCl)
				.metrics(new Metrics().anchorBottom()
						.pan(0, -1).offset(0, -0.04f))
				.text(new Text().font(grayTextAlpha)
						.target(11)
						.wrapChars(22)
						.center()
						.text("Подсказка: день рождения!")
						.autoLength())
				.attach();
		
		PatchedSprite tbtnSpr = PatchedSprite.create("system/dialog-primary-button.png", 0.15134099f, 0.075670496f);
		ColorAttribute.of(tbtnSpr).set(1, 1, 1, 0.9f);
		
		// The cancel button hangs below the hint, and touchAnim dims its colour to 0.75 while
		// pressed.
		Clickable btnCancel = new Clickable().viewport(hintTb)
				.metrics(new Metrics().anchorBottom().pan(0, -1).offset(0, -1f/10f))
				.visuals(tbtnSpr, 10)
				.animation(null, null, touchAnim, null, null)
				.text(new Text().font(fontBold, 11)
						.position(0.15134099f, -16)
						.text("Отмена"))
				.attach();
		
		// Only the first of MoveAnim's two graphs is given, a sine over 0.5 whose amplitude comes
		// from the linear graph.
		Animation shakeAnim = new MoveAnim(0.5f,
				new SineGraph(1, 4, 0, new LinearGraph(0.02f, 0.01f), null, null), null);
		
		Audio.Sound openSound = Sound.load("sounds/lock.ogg"),
				wrongSound = Sound.load("sounds/error.ogg"),
				unlockSound = Sound.load("sounds/accept.ogg");
		
		MpegGlitch lockGlitch = new MpegGlitch(new LinearGraph(0, 0, 0), null);
		
		// The star array is ordered left to right to match the cell anchors above, so index 0 is
		// the leftmost cell.
		dia.setWindow(titleTb, btnCancel, textInputCl,
				new TextBox[] {firstStarTb, secondStarTb, thirdStarTb, lastStarTb},
				shakeAnim, 
				openSound,
				wrongSound,
				unlockSound,
				lockGlitch);
	}
}
