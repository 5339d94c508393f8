/*
 * Builds the phone call interface for a PhoneCallScreen and hands every piece to it in a single
 * setWindow call, then formats call durations through convertSeconds. The window stacks the shared
 * wallpaper, a coloured status bar, a translucent top panel holding the number and a label, and
 * two bottom panels. One bottom panel carries the reject and accept buttons; the other carries a
 * single end-call button. Two looping music tracks and a one-shot sound are created here and
 * passed along with the elements, so the target drives all later behaviour.
 */
package game23.gb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;

import game23.Globals;
import game23.PhoneCallScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import java.util.Locale;

import sengine.File;
import sengine.animation.ColorAnim;
import sengine.animation.MoveAnim;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.calc.QuadraticGraph;
import sengine.calc.Range;
import sengine.graphics2d.Font;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBPhoneCallScreen implements PhoneCallScreen.InterfaceSource {
	public GBPhoneCallScreen(PhoneCallScreen target) {

		// Fonts are created once per construction and shared by all text boxes and buttons below.
		final Font largeFont = new Font("robotoregular.ttf", 64);
		final Font largeFontBold = new Font("robotobold.ttf", 64);
		final Font buttonFont = new Font("robotobold.ttf", 32);
		final Font buttonFontOther = new Font("robotoregular.ttf", 32);

		// This single animation instance is reused as the third animation argument of the reject,
		// accept and end-call buttons.
		final ColorAnim buttonAnim = new ColorAnim(1f, new ConstantGraph(0.75f), ConstantGraph.one);

		// The background reuses the wallpaper mesh held by Globals.grid and is drawn at layer 0,
		// below the panels and buttons at layer 10.
		Mesh bgSprite = Globals.grid.wallpaperSprite;

		UIElement.Group window = new UIElement.Group();
		StaticSprite background = new StaticSprite()
		.viewport(window).visual(bgSprite, 0).attach();

		Sprite statusBarSprite = new Sprite(1.0f, SaraRenderer.renderer.coloredMaterial);
		statusBarSprite.getAttribute(ColorAttribute.class).set(0x2530ff);

		StatusBar statusBar = (StatusBar) new StatusBar(window, statusBarSprite, Color.WHITE).attach();

		Sprite phoneDetailsBgSprite = new Sprite(0.34f, SaraRenderer.renderer.coloredMaterial);
		phoneDetailsBgSprite.getAttribute(ColorAttribute.class).set(0x5e6aff).alpha(0.7f);

		// The panel is anchored to the top and shifted down by 185/5400 of the height, which is
		// about 0.034.
		StaticSprite phoneDetailsBg = new StaticSprite()
		.viewport(window)
		.metrics(new UIElement.Metrics().anchorTop().anchor(0, -185f/5400))
		.visual(phoneDetailsBgSprite, 10)
		.attach();

		TextBox phoneNumber = new TextBox()
		.viewport(phoneDetailsBg)
		.metrics(new UIElement.Metrics().scale(0.9f).anchor(0, 0.17f))
		.text(new Text()
			  .font(largeFont, 11)
			  .position(0.0794702f, 0)
			  .text("+60 19 653 512")).attach();

		TextBox phoneDetails = new TextBox()
		.viewport(phoneDetailsBg)
		.metrics(new UIElement.Metrics().scale(0.9f).anchor(0, -0.2f))
		.text(new Text()
			  .font(largeFont, 11)
			  .position(0.049668875f, 0)
			  .text("мобильный")).attach();

		// The answer panel slides with a quadratic graph from -1 to 0 as its first animation and
		// from 0 to -1 as its last, over 0.5 seconds each, starting from its bottom anchor.
		Sprite answerPanelSprite = new Sprite(0.28f, SaraRenderer.renderer.coloredMaterial);
		answerPanelSprite.getAttribute(ColorAttribute.class).set(0x5e6aff).alpha(0.7f);

		StaticSprite answerPanelBg = new StaticSprite()
		.viewport(window)
		.metrics(new UIElement.Metrics().anchorBottom())
		.visual(answerPanelSprite, 10)
		.animation(new MoveAnim(0.5f, null, new QuadraticGraph(-1, 0, true)),
				   null, new MoveAnim(0.5f, null, new QuadraticGraph(0, -1, true)));

		PatchedSprite declineSprite = PatchedSprite.create("apps/phone/decline-button.png", 240f/650f, 120f/650f);

		// The reject and accept buttons mirror each other at anchor x -0.24 and 0.24 with the same
		// 0.45 scale, so they sit side by side on the answer panel.
		Clickable rejectButton = new Clickable()
		.viewport(answerPanelBg)
		.metrics(new UIElement.Metrics().scale(0.45f).anchor(-0.24f, -0.015f))
		.visuals(declineSprite, 10)
		.animation(null, null, buttonAnim, null, null)
		.text(new Text()
			  .font(buttonFont, 11)
			  .position(0.4f, 0.005f, 1, declineSprite.length * 0.25f, 0).centerLeft()
			  .text("Отмена")).attach();

		// The icon is a child of the button and is anchored at x -0.27, which places it left of
		// the label that starts centre-left at 0.4.
		StaticSprite rejectIcon = new StaticSprite()
		.viewport(rejectButton)
		.metrics(new UIElement.Metrics().scale(0.2f).anchor(-0.27f, 0))
		.visual(Sprite.load("apps/phone/phone-dismiss.png"), 10).attach();

		PatchedSprite answerSprite = PatchedSprite.create("apps/phone/accept-button.png", 240f/650f, 120f/650f);

		Clickable acceptButton = new Clickable()
		.viewport(answerPanelBg)
		.metrics(new UIElement.Metrics().scale(0.45f).anchor(0.24f, -0.015f))
		.visuals(answerSprite, 10)
		.animation(null, null, buttonAnim, null, null)
		.text(new Text()
			  .font(buttonFont, 11)
			  .position(0.4f, 0.005f, 1, answerSprite.length * 0.25f, 0).centerLeft()
			  .text("Принять")).attach();

		StaticSprite acceptIcon = new StaticSprite()
		.viewport(acceptButton)
		.metrics(new UIElement.Metrics().scale(0.18f).anchor(-0.27f, 0))
		.visual(Sprite.load("apps/phone/phone.png"), 10).attach();

		Sprite inCallPanelSprite = new Sprite(0.28f, SaraRenderer.renderer.coloredMaterial);
		inCallPanelSprite.getAttribute(ColorAttribute.class).set(0x5e6aff).alpha(0.7f);

		// The in-call panel uses the same slide animation as the answer panel, so both panels
		// enter and leave the same way.
		StaticSprite inCallPanelBg = new StaticSprite()
		.viewport(window)
		.metrics(new UIElement.Metrics().anchorBottom())
		.visual(inCallPanelSprite, 10)
		.animation(new MoveAnim(0.5f, null, new QuadraticGraph(-1, 0, true)),
				   null, new MoveAnim(0.5f, null, new QuadraticGraph(0, -1, true)))
		.attach();

		// The decline image is reused here with smaller patch sizes for a single wide button at
		// scale 0.9, centred on the panel.
		PatchedSprite endCallSprite = PatchedSprite.create("apps/phone/decline-button.png", 0.16538462f, 0.08269231f);

		Clickable endCallButton = new Clickable()
		.viewport(inCallPanelBg)
		.metrics(new UIElement.Metrics().scale(0.9f))
		.visuals(endCallSprite, 10)
		.animation(null, null, buttonAnim, null, null)
		.text(new Text()
			  .font(buttonFont, 11)
			  .position(0.51f, 0.005f, 1, endCallSprite.length * 0.32f, 0).centerLeft()
			  .text("Сбросить")).attach();

		StaticSprite endCallIcon = new StaticSprite()
		.viewport(endCallButton)
		.metrics(new UIElement.Metrics().scale(0.13f).anchor(-0.09f, 0))
		.visual(Sprite.load("apps/phone/phone-dismiss.png"), 10).attach();

		// Both tracks are set to loop before they are handed to the target.
		Music dialSound = Gdx.audio.newMusic(File.open("sounds/phone-dialing.ogg"));
		dialSound.setLooping(true);
		Music busySound = Gdx.audio.newMusic(File.open("sounds/phone-busy.ogg"));
		busySound.setLooping(true);

		// The arguments are positional, so their order has to match the target's setWindow
		// parameter list exactly. The last three strings are passed through unchanged.
		target.setWindow(
			window,
			statusBar,
			phoneNumber,
			phoneDetails,
			answerPanelBg,
			rejectButton,
			acceptButton,
			inCallPanelBg,
			endCallButton,
			0.4f, 1f, new Range(5f, 2f), new Range(9f, 2f),
			dialSound,
			busySound,
			Sound.load("sounds/phone-star.ogg"),
			"Набор номера",
			"Нет ответа",
			"Вызов завершён");
	}

	@Override
	public String convertSeconds(int seconds) {
		int minutes = seconds / 60;
		seconds %= 60;
		return String.format(Locale.US, "%d:%02d", minutes, seconds);
	}
}
