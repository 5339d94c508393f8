/*
 * Builds the widget tree for a phone keypad screen in a single constructor pass and hands the
 * finished pieces to a PhoneDialerScreen through one setWindow call. The constructor first fills
 * the shared fields (key background, press animation, key fonts), because createDialKey reads them
 * for all twelve dial keys. It then adds the top bars, the dialed-number box, a 4x3 keypad, an
 * action row and a bottom strip of four tabs. Parallel arrays of keys, sounds and characters, plus
 * the call, voicemail and backspace buttons, go to setWindow; no reference to the screen is kept
 * afterwards.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.PhoneDialerScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.audio.Audio;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

/**
 * Holds only the styling that the constructor and createDialKey share; everything else stays in
 * local variables that are passed on to the screen.
 */
public class GBPhoneDialerScreen {

	/**
	 * Key background, made once and reused by every dial key, so it must be set before the first
	 * createDialKey call.
	 */
	private PatchedSprite keyPatch;
	/**
	 * Shared press animation for the dial keys and for the voicemail, backspace and call buttons.
	 */
	private Animation buttonPressedAnim;
	private Font keyNumberFont;
	private Font keyAlphaFont;
	
	/**
	 * Wraps one keypad key: a Clickable that uses the shared background and press animation, with
	 * a digit label and an optional letter label laid over it. The caller passes metrics that hold
	 * only the anchor and attaches the result to its own viewport; the scale of 215/640 set here
	 * equals the 0.3359375 that the callers already apply.
	 */
	private Clickable createDialKey(UIElement.Metrics metrics, String number, String alpha) {
		Clickable baseKey = new Clickable()
				.metrics(metrics.scale(215f/640f))
				.visuals(keyPatch, 2)
				.animation(null, null, buttonPressedAnim, null, null);
		
		// The digit sits above centre (anchor y 0.124) and the letters below it (y -0.204), so
		// keys with and without letters keep their digits at the same height.
		new TextBox().viewport(baseKey).metrics(
				new UIElement.Metrics().scale(0.40465117f).anchor(0f, 0.124087594f)
			).text(new Text()
					.font(keyNumberFont, 3)
					.position(0.51724136f,0f)
					.text(number))
			.attach();
		
		// A null alpha leaves the key with only its digit; the constructor passes null for 1, *
		// and #.
		if (alpha != null) {
			new TextBox().viewport(baseKey).metrics(
					new UIElement.Metrics().scale(0.40465117f).anchor(0f, -0.20437956f)
				).text(new Text()
						.font(keyAlphaFont, 3)
						.position(0.1954023f,0f)
						.text(alpha))
				.attach();
		}
		
		return baseKey;
	}
	
	/**
	 * Every field assignment comes before the first createDialKey call; moving the dial-key block
	 * above them would build keys with null fonts, background and animation.
	 */
	public GBPhoneDialerScreen(PhoneDialerScreen screen) {
		Font gbFontReg = new Font("robotoregular.ttf", 64);
		Font gbFontBold = new Font("robotobold.ttf", 64);
		Font gbAppGridFont = new Font("robotobold.ttf", 32);
		Font gbAppGridLblFont = new Font("robotoregular.ttf", 32);
		
		keyNumberFont = gbFontBold;
		keyAlphaFont = gbAppGridLblFont;
		
		// The pressed tab tint has alpha 0.1125, the same value where the release graph below
		// starts, so a released tab fades out from the pressed tint without a jump.
		Animation gbTabPressedAnim = new ColorAnim(1,1,1,0.1125f,false);
		Animation gbTabReleasedAnim = new ColorAnim(0.25f,
				ConstantGraph.one, ConstantGraph.one, ConstantGraph.one,
				new LinearGraph(0.1125f,0f,1f),
				false);
		Font gbTabFont = gbAppGridFont;
		Font gbTabFontSelected = gbAppGridFont;
		// Unlike the tab animations, this one has no release counterpart; the keys, voicemail,
		// backspace and call pass it in the same third animation slot.
		buttonPressedAnim = new ColorAnim(1, new ConstantGraph(0.75f), ConstantGraph.one);
		
		keyPatch = PatchedSprite.create("apps/phone/keypad-bg.png", 0.6372093f, 0.31860465116f);
		
		Sprite windowBg = new Sprite(1.7777778f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(windowBg).set(0x2530ff);
		
		UIElement.Group window = new UIElement.Group();
		
		new StaticSprite().viewport(window).visual(windowBg, 0).attach();
		
		Sprite statusBg = new Sprite(1, SaraRenderer.renderer.coloredMaterial);
		statusBg.getAttribute(ColorAttribute.class).set(0x2530ff);
		StatusBar status = new StatusBar(window, statusBg, Color.WHITE);
		status.attach();
		
		// The back button image is passed as a path, while the bar background is passed as a
		// loaded Sprite.
		AppBar appbar = new AppBar(window, Sprite.load("system/appbar-teal.png"), "system/appbar-teal-backbutton.png", "Телефон", null);
		appbar.attach();
		
		Sprite numberBoxBg = new Sprite(115f/320f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(numberBoxBg).set(0x2530ff);
		UIElement dialedNumberBox = new StaticSprite().viewport(window)
				.metrics(new UIElement.Metrics().anchorTop().anchor(0f, -35f/320f))
				.visual(numberBoxBg, 2)
				.attach();
		// Starts with no text; the screen fills it as keys are pressed, which is why it is later
		// cast to TextBox for setWindow.
		UIElement dialedNumber = new TextBox().viewport(dialedNumberBox)
				.text(new Text()
						.font(gbFontReg,3)
						.position(0.8f, 0.1f, 0))
				.attach();
		
		// Each key row is about 0.2 below the previous one: 0.395, 0.194, -0.004 and -0.205. The
		// action row continues that spacing at -0.404.
		UIElement.Group dialpad = new UIElement.Group().viewport(window)
				.metrics(new UIElement.Metrics().anchorTop().anchor(0, -0.31770834f))
				.length(337f/320f)
				.attach();
		// Within a row, anchorLeft, the default centre and anchorRight give the three columns;
		// only the y anchor changes between rows.
		Clickable dial1 = createDialKey(
				new UIElement.Metrics().scale(0.3359375f).anchorLeft().anchor(0, 0.39465874f), "1", null)
			.viewport(dialpad).attach();
		Clickable dial2 = createDialKey(
					new UIElement.Metrics().scale(0.3359375f).anchor(0, 0.39465874f), "2", "ABC")
				.viewport(dialpad).attach();
		Clickable dial3 = createDialKey(
					new UIElement.Metrics().scale(0.3359375f).anchorRight().anchor(0, 0.39465874f), "3", "DEF")
				.viewport(dialpad).attach();
		Clickable dial4 = createDialKey(
					new UIElement.Metrics().scale(0.3359375f).anchorLeft().anchor(0, 0.19436201f), "4", "GHI")
				.viewport(dialpad).attach();
		Clickable dial5 = createDialKey(
					new UIElement.Metrics().scale(0.3359375f).anchor(0, 0.19436201f), "5", "JKL")
				.viewport(dialpad).attach();
		Clickable dial6 = createDialKey(
					new UIElement.Metrics().scale(0.3359375f).anchorRight().anchor(0, 0.19436201f), "6", "MNO")
				.viewport(dialpad).attach();
		Clickable dial7 = createDialKey(
					new UIElement.Metrics().scale(0.3359375f).anchorLeft().anchor(0, -0.0044510365f), "7", "PQRS")
				.viewport(dialpad).attach();
		Clickable dial8 = createDialKey(
					new UIElement.Metrics().scale(0.3359375f).anchor(0, -0.0044510365f), "8", "TUV")
				.viewport(dialpad).attach();
		Clickable dial9 = createDialKey(
					new UIElement.Metrics().scale(0.3359375f).anchorRight().anchor(0, -0.0044510365f), "9", "WXYZ")
				.viewport(dialpad).attach();
		Clickable dialStar = createDialKey(
					new UIElement.Metrics().scale(0.3359375f).anchorLeft().anchor(0, -0.2047478f), "*", null)
				.viewport(dialpad).attach();
		Clickable dial0 = createDialKey(
					new UIElement.Metrics().scale(0.3359375f).anchor(0, -0.2047478f), "0", "+")
				.viewport(dialpad).attach();
		Clickable dialHash = createDialKey(
					new UIElement.Metrics().scale(0.3359375f).anchorRight().anchor(0, -0.2047478f), "#", null)
				.viewport(dialpad).attach();
		
		PatchedSprite actionBg = PatchedSprite.create("apps/phone/keypad-bg.png",137f/640f,68.5f/640f);
		UIElement actions = new StaticSprite().viewport(dialpad)
				.metrics(new UIElement.Metrics().anchor(0, -0.40356082f))
				.visual(actionBg, 2)
				.attach();
		// The voicemail button sits at x -0.33 and backspace at x +0.33 inside the action strip,
		// with the call button centred between them.
		Clickable voicemail = new Clickable().viewport(actions)
				.metrics(new UIElement.Metrics().scale(0.2f).anchor(-0.33f, 0f))
				.visuals(Sprite.load("apps/phone/voicemail.png"), 2)
				.visualScale(0.5f,0.5f)
				.length(1)
				.animation(null, null, buttonPressedAnim, null, null)
				.sound(Sound.load("sounds/open.ogg"))
				.attach();
		// Backspace gets no click sound of its own here; backspaceSound is passed separately to
		// setWindow.
		Clickable backspace = new Clickable().viewport(actions)
				.metrics(new UIElement.Metrics().scale(0.2f).anchor(0.33f, 0f))
				.visuals(Sprite.load("apps/phone/back.png"), 2)
				.visualScale(0.5f,0.5f)
				.length(1)
				.animation(null, null, buttonPressedAnim, null, null)
				.attach();
		PatchedSprite callBg = PatchedSprite.create("apps/phone/dial-bg.png",0.5680751f,0.28403756f);
		Clickable call = new Clickable().viewport(actions)
				.metrics(new UIElement.Metrics().scale(213f/640f))
				.visuals(callBg, 2)
				.animation(null, null, buttonPressedAnim, null, null)
				.sound(Sound.load("sounds/open.ogg"))
				.attach();
		new TextBox().viewport(call)
				.metrics(new UIElement.Metrics().scale(0.41314554f).anchor(0.14f, 0f))
				.text(new Text()
						.font(gbAppGridFont, 3)
						.position(8/22f,0f).text("Вызов"))
				.attach();
		new StaticSprite().viewport(call).metrics(new UIElement.Metrics().scale(0.3f).anchor(-0.25f, 0))
				.visual(Sprite.load("apps/phone/phone.png"), 2)
				.attach();
		
		Sprite tabSprite = new Sprite(49f/320f, SaraRenderer.renderer.coloredMaterial);
		tabSprite.getAttribute(ColorAttribute.class).set(0x5e6aff);
		
		
		UIElement.Group tabs = new UIElement.Group().viewport(window)
				.metrics(new UIElement.Metrics().anchorBottom())
				.length(49f/320f)
				.attach();
		new StaticSprite().viewport(tabs)
				.metrics(new UIElement.Metrics().anchorBottom())
				.visual(tabSprite, 10)
				.attach();
		
		// Tab geometry is in 640-unit space and divided by 640 where it is used. For example, the
		// right tab's offset 235 becomes an anchor of about 0.367, and its width of 150 becomes a
		// scale of about 0.234.
		float tabWidth = 150;
		float tabOffsLeft = -235;
		float tabOffsCLeft = -78;
		float tabOffsCRight = 78;
		float tabOffsRight = 235;
		
		UIElement.Metrics tabIconMetrics = new UIElement.Metrics().scale(0.3f).anchor(0, 0.17f);
		Text tabLabel = new Text().font(gbTabFont).position(0,-0.16f,1f,0.09289618f,-5).target(11);
		
		// The horizontal patch ratio (150-62)/150 is about 0.587. It is recomputed from tabWidth,
		// so it changes if the tab width does.
		PatchedSprite tabHighlightBg = PatchedSprite.create("system/tab-highlight.png",
				(tabWidth-62f)/tabWidth,
				0.05f);
		tabHighlightBg.getAttribute(ColorAttribute.class).set(1,1,1,0.15f);
		// Identical to tabHighlightBg except for zero alpha; the three tabs that are not selected
		// use it, so they show no highlight at rest.
		PatchedSprite tabHighlightTransBg = PatchedSprite.create("system/tab-highlight.png",
				(tabWidth-62f)/tabWidth,
				0.05f);
		tabHighlightTransBg.getAttribute(ColorAttribute.class).set(1,1,1,0f);
		
		Clickable tabFavourites = new Clickable().viewport(tabs)
				.metrics(new UIElement.Metrics().scale(tabWidth/640f).anchor(tabOffsLeft/640f, -0f))
				.visuals(tabHighlightTransBg, 10)
				.animation(null, null, gbTabPressedAnim, gbTabReleasedAnim,null)
				.sound(Sound.load("sounds/pop.ogg"))
				.text(tabLabel.instantiate().text("Избранные"))
				.attach();
		new StaticSprite().viewport(tabFavourites).metrics(tabIconMetrics)
			.visual(Sprite.load("apps/phone/fav-icon.png"), 10)
			.attach();
		
		Clickable tabRecents = new Clickable().viewport(tabs)
				.metrics(new UIElement.Metrics().scale(tabWidth/640f).anchor(tabOffsCLeft/640f, -0f))
				.visuals(tabHighlightTransBg, 10)
				.animation(null, null, gbTabPressedAnim, gbTabReleasedAnim,null)
				.sound(Sound.load("sounds/pop.ogg"))
				.text(tabLabel.instantiate().text("Недавние"))
				.attach();
		new StaticSprite().viewport(tabRecents).metrics(tabIconMetrics)
			.visual(Sprite.load("apps/phone/recent-icon.png"), 10)
			.attach();
		
		Clickable tabContacts = new Clickable().viewport(tabs)
				.metrics(new UIElement.Metrics().scale(tabWidth/640f).anchor(tabOffsCRight/640f, -0f))
				.visuals(tabHighlightTransBg, 10)
				.animation(null, null, gbTabPressedAnim, gbTabReleasedAnim,null)
				.sound(Sound.load("sounds/pop.ogg"))
				.text(tabLabel.instantiate().text("Контакты"))
				.attach();
		new StaticSprite().viewport(tabContacts).metrics(tabIconMetrics)
			.visual(Sprite.load("apps/phone/contacts-icon.png"), 10)
			.attach();
		
		// The keypad tab is the only one with the visible highlight, and it is disabled, so
		// tapping the current tab has no effect.
		Clickable tabKeypad = new Clickable().viewport(tabs)
				.metrics(new UIElement.Metrics().scale(tabWidth/640f).anchor(tabOffsRight/640f, -0f))
				.visuals(tabHighlightBg, 10)
				.animation(null, null, gbTabPressedAnim, gbTabReleasedAnim,null)
				.sound(Sound.load("sounds/pop.ogg"))
				.text(tabLabel.instantiate().font(gbTabFontSelected).text("Клавиатура"))
				.disable()
				.attach();
		new StaticSprite().viewport(tabKeypad).metrics(tabIconMetrics)
			.visual(Sprite.load("apps/phone/keypad-icon.png"), 10)
			.attach();
		
		// keyList, keySounds and keyChars are parallel arrays in the same row order (1 to 9, then
		// *, 0, #). Index i in each refers to the same key, so reordering one array without the
		// others mismatches keys with their sounds or characters.
		Clickable[] keyList = new Clickable[] {
				dial1,dial2,dial3,
				dial4,dial5,dial6,
				dial7,dial8,dial9,
				dialStar,dial0,dialHash
			};
		Audio.Sound[] keySounds = new Audio.Sound[] {
				Sound.load("sounds/phone1.ogg"),Sound.load("sounds/phone2.ogg"),Sound.load("sounds/phone3.ogg"),
				Sound.load("sounds/phone4.ogg"),Sound.load("sounds/phone5.ogg"),Sound.load("sounds/phone6.ogg"),
				Sound.load("sounds/phone7.ogg"),Sound.load("sounds/phone8.ogg"),Sound.load("sounds/phone9.ogg"),
				Sound.load("sounds/phone-star.ogg"),Sound.load("sounds/phone0.ogg"),Sound.load("sounds/phone-hash.ogg")
			};
		char[] keyChars = new char[] {'1','2','3','4','5','6','7','8','9','*','0','#'};
		
		
		// The dial length limit of 12 is only passed on here; this class does not enforce it.
		final int maxDialLength = 12;
		final Audio.Sound backspaceSound = Sound.load("sounds/back.wav");
		final String labelVMail = "Голосовая почта";
		// This is the only link to the screen: the window, bars, number box, key arrays and the
		// action and tab buttons are all handed over in one call.
		screen.setWindow(window, status, appbar, (TextBox) dialedNumber,
				keyList, keySounds, keyChars, maxDialLength, backspaceSound,
				voicemail, call, backspace,
				labelVMail,
				tabFavourites, tabRecents, tabContacts, tabKeypad);
	}
}
