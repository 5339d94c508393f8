/*
 * Builds the contact details view for a PhoneContactInfoScreen and passes it to the target in
 * three steps: the header group, then a template address row with its call icon, then the
 * scrolling window. The header and the row are built without a viewport here, so the target
 * decides where they are placed. The window stacks a tiled background, a surface that scrolls
 * vertically only, a coloured status bar and a teal app bar.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.PhoneContactInfoScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.ColorAnim;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBPhoneContactInfoScreen {
	public GBPhoneContactInfoScreen(PhoneContactInfoScreen target) {
		final Font headerBoldFont = new Font("robotobold.ttf", 32);
		final Font headerFont = new Font("robotoregular.ttf", 32);
		// Colours are set on font instances derived from the base fonts rather than on the base
		// fonts themselves.
		final Font headerBlackFont = headerFont.instantiate();
		ColorAttribute.of(headerBlackFont).set(0x000000ff);
		final Font addressTypeFont = headerBoldFont.instantiate();
		ColorAttribute.of(addressTypeFont).set(0x257f91ff);
		final Font nameFont = new Font("robotobold.ttf", 64);
		final ColorAnim buttonAnim = new ColorAnim(1f, new ConstantGraph(0.75f), ConstantGraph.one);

		// The header is 0.289 tall and panned down by half its length.
		UIElement.Group header = new UIElement.Group()
		.length(0.2890625f)
		.metrics(new UIElement.Metrics()
				 .pan(0, -0.5f));

		PatchedSprite profileCoverBg = PatchedSprite.create("apps/videos/movie-cover-bg.png", 1.0689656f, 0.2f);

		StaticSprite profileBg = new StaticSprite()
		.viewport(header)
		.metrics(new UIElement.Metrics()
				 .anchor(-0.359375f, -0.08f)
				 .scale(0.265625f))
		.visual(profileCoverBg, 2)
		.attach();

		StaticSprite profileIcon = new StaticSprite()
		.viewport(profileBg)
		.metrics(new UIElement.Metrics()
				 .anchor(0, 0)
				 .scale(0.7f))
		.visual(Sprite.load("content/profiles/blank.png"), 2)
		.attach();

		TextBox name = new TextBox()
		.viewport(header)
		.metrics(new UIElement.Metrics().scale(0.68f).offset(0.18f, -0.03f))
		.text(new Text()
			  .font(nameFont, 3)
			  .position(3/47f, 0).centerLeft()
			  .text("Sara Young")).attach();

		target.setHeaderGroup(header, profileIcon, name);

		// The row shares Globals.maxTouchMoveDistance with other touch elements and passes input
		// through while also playing the open sound.
		PatchedTextBox addressRow = new PatchedTextBox()
		.metrics(new UIElement.Metrics()
			.scale(0.6f)
			.pan(0, -0.5f))
		.visual("system/bubble-bg.png", 0.08f, 2)
		.font(headerBlackFont, 13, 1, 3)
		.minSize(1, 0)
		.padding(5, 1.25f, 2.5f, 1.25f)
		.animation(null, null, buttonAnim, null, null)
		.passThroughInput(true)
		.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
		.sound(Sound.load("sounds/open.ogg"))
		.text(
			"1, Infinity Rd\n" +
			"Cupertino California")
		.centerLeft();

		TextBox addressType = new TextBox()
		.viewport(addressRow)
		.metrics(new UIElement.Metrics()
				 .scale(0.19f).anchorTop().anchorLeft()
				 .pan(0.17f, -2.4f))
		.text(new Text()
			  .font(addressTypeFont, 3)
			  .position(7/47f, 0)
			  .centerRight()
			  .text("work")).attach();

		// The call icon gets no sprite here. Its sprite, along with the 0.05 value, is handed to
		// setRowGroup separately.
		StaticSprite callIcon = new StaticSprite()
		.viewport(addressRow)
		.metrics(new UIElement.Metrics()
				 .scale(0.05f).anchorTop().anchorRight()
				 .pan(-0.9f, -1.05f))
		.target(6)
		.animation(null, new ColorAnim(0x7c85ff, false), null)
		.attach();

		target.setRowGroup(addressRow,
			addressType,
			callIcon,
			0.05f,
			Sprite.load("apps/phone/phone.png"));

		// The stripe tile is repeated across a 16:9 area and tinted fully opaque white.
		Sprite bgSprite = Sprite.load("system/tiles/stripe-bg.png");
		bgSprite.tile(40f, 1f, 16f/9f);
		ColorAttribute.of(bgSprite).set(0xffffffff);

		UIElement.Group window = new UIElement.Group();
		StaticSprite background = new StaticSprite()
		.viewport(window).visual(bgSprite, 0).attach();

		// The surface matches the 16/9 window length and only renders and scrolls along the
		// vertical axis.
		ScrollableSurface surface = new ScrollableSurface()
		.viewport(window)
		.length(16f/9f)
		.padding(0, 0.195f, 0, 0.18f)
		.scrollable(false, true)
		.selectiveRendering(true, false)
		.attach();

		Sprite statusBarSprite = new Sprite(1.0f, SaraRenderer.renderer.coloredMaterial);
		statusBarSprite.getAttribute(ColorAttribute.class).set(0x2530ff);

		StatusBar statusBar = (StatusBar) new StatusBar(window, statusBarSprite, Color.WHITE).attach();

		// The app bar gets a teal bar image, a back-button image path, a title and a null final
		// argument.
		AppBar appBar = (AppBar) new AppBar(
			window,
			Sprite.load("system/appbar-teal.png"),
			"system/appbar-teal-backbutton.png",
			"Информация",
			null)
		.attach();

		// The window is handed over last, after the header and row templates.
		target.setWindow(window, surface, statusBar, appBar);
	}
}
