/*
 * Builds the keyboard's whole scene graph once and hands its pieces to the given Keyboard, which
 * owns the behaviour. The constructor first creates the shared animations. It then builds, in
 * order, an emoji panel, a suggestion bar with a hint toast, a letter-key panel and a selector
 * panel, each with one bottom-anchored root group as its viewport. Each part goes to a Keyboard
 * setter as soon as it is complete, the emoji part first, and the root group last through
 * setViewGroup. Apart from the TAG constant there is no state; each element lives in the tree and
 * in the references the Keyboard receives.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.Globals;
import game23.Keyboard;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.animation.MoveAnim;
import sengine.animation.NullAnim;
import sengine.animation.ScaleAnim;
import sengine.animation.SequenceAnim;
import sengine.audio.Audio;
import sengine.audio.Sound;
import sengine.calc.LinearGraph;
import sengine.calc.QuadraticGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.MaterialInstance;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.Toast;
import sengine.ui.UIElement;
import sengine.ui.UIElement.Metrics;

/**
 * All work happens in the constructor, so each instance builds and wires one full keyboard tree
 * into the Keyboard it is given.
 */
public class GBKeyboard {

	static final String TAG = "GBKeyboard";
	
	/**
	 * Parts are handed over in batches: emoji, keys, selector, auto-correct, and finally the root
	 * viewGroup.
	 */
	public GBKeyboard(Keyboard keyboard) {
		
		/*START Some Animations*/
		Animation keyboardUpAnim = new MoveAnim(0.5f, null, new QuadraticGraph(-0.8f, 0f, true));
		// Mirror of keyboardUpAnim: both last 0.5 s and cover the same 0.8 distance, one ending at
		// 0 and this one starting at 0. As the first and third animation of viewGroup, they leave
		// the keyboard at its laid-out position when shown.
		Animation keyboardDownAnim = new MoveAnim(0.5f, null, new QuadraticGraph(0f, -0.8f, false));
		
		// Emoji cells scale linearly from 1 to 1.3 over 0.1 s when pressed, and the released
		// animation on the next line goes from 1.3 back to 1. Both must agree on 1.3 or the cell
		// jumps on release.
		Animation emojiPressedAnim = new ScaleAnim(0.1f, new LinearGraph(1f, 1.3f));
		Animation emojiReleasedAnim = new ScaleAnim(0.1f, new QuadraticGraph(1.3f, 1f, false));
		
		// The suggestion bar and the hint toast slide by 0.13 rather than the 0.8 of the whole
		// keyboard. The two pairs hold equal values, so the toast moves in step with the bar whose
		// container and metrics it shares.
		Animation surfaceUpAnim = new MoveAnim(0.5f, null, new QuadraticGraph(-0.13f, 0f, true));
		Animation surfaceDownAnim = new MoveAnim(0.5f, null, new QuadraticGraph(0f, -0.13f, false));
		
		Animation hintUpAnim = new MoveAnim(0.5f, null, new QuadraticGraph(-0.13f, 0f, true));
		Animation hintDownAnim = new MoveAnim(0.5f, null, new QuadraticGraph(0f, -0.13f, false));
		
		// One press tint shared by every key and button below. It always fills the third of the
		// five animation slots, the same slot the emoji cells use for their pressed scale.
		Animation buttonPressedAnim = new ColorAnim(0xccccccff);
		/*END Animations*/
		
		/*START Graphics Intiialziation*/
		final UIElement viewport = keyboard.viewport;
		
		// Keyboard background mesh. Its length also sets the length of viewGroup and emojiGroup,
		// and selectorGroup uses the mesh itself, so these panels and keyboardBg share one size.
		// emojiBgMat below uses the same packed colour value.
		Mesh bgMat = new Sprite(0.67454547f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(bgMat).set(0x344242ff);
		
		// Shorter than bgMat and anchored to the top of emojiGroup, which leaves the strip at the
		// bottom for the category buttons anchored there.
		Mesh emojiBgMat = new Sprite(0.5090909f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(emojiBgMat).set(0x344242ff);
		
		// Root of the tree. The emoji, suggestion, key and selector panels all take it as their
		// viewport, and it is passed to the Keyboard only after every part is handed over. It is
		// never attached here.
		UIElement.Group viewGroup = new UIElement.Group()
										 .viewport(viewport)
										 .length(((Sprite)bgMat).length)
										 .animation(keyboardUpAnim, null, keyboardDownAnim)
										 .metrics(new Metrics().anchorBottom());
		
		/*Emoji Starts here*/
		
		UIElement.Group emojiGroup = new UIElement.Group()
				.viewport(viewGroup)
				.length(((Sprite)bgMat).length)
				.metrics(new Metrics().anchorBottom());
								
		// Input does not pass through this sprite. The 21 emoji buttons use it as their viewport,
		// so their grid anchors are relative to it, not to emojiGroup.
		StaticSprite emojiBg = new StaticSprite()
		 		.viewport(emojiGroup)
		 		.visual(emojiBgMat, 18)
		 		.passThroughInput(false)
		 		.metrics(new Metrics().anchorTop())
		 		.attach();
		
		// Three tab meshes. Grey is used for the outer close and back buttons and white for every
		// category tab. The blue mesh is not given to any button here; it goes to
		// setEmojiInterface together with the white one.
		Mesh emGreySprite = PatchedSprite.create("keyboard/em-grey.png", 43f/32, 0.06f), emBlueSprite = PatchedSprite.create("keyboard/em-blue.png", 43f/31, 0.06f);
		Mesh emWhiteSprite = PatchedSprite.create("keyboard/em-white.png", 43f/31, 0.06f);
		// The unselected tint and NullAnim.one for the selected state are passed to
		// setEmojiInterface. Each category icon also starts with a looping copy of the unselected
		// tint, so all six tabs are drawn unselected until the Keyboard changes one.
		Animation categoryUnselectedAnim = new ColorAnim(0x4b5561ff);
		Animation categorySelectedAnim = NullAnim.one;
		
		// Leftmost button of the bottom row: scale 0.128, anchored bottom-left. The first category
		// tab reads its metrics, so it must be created before the tabs.
		Clickable closeEmoji = new Clickable()
											.viewport(emojiGroup)
											.visuals(emGreySprite, 18)
											.metrics(new Metrics().scale(0.128f).anchorBottom().anchorLeft())
											.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
											.attach();
		// Icon child drawn at 0.60 of the button's size; the later icons on the emoji buttons use
		// the same factor.
		StaticSprite icon = new StaticSprite()
											.viewport(closeEmoji)
											.visual(Sprite.load("keyboard/alphabets.png"), 18)
											.metrics(new Metrics().scale(0.60f))
											.attach();
		
		// Each tab sets its x anchor to the previous button's anchorWindowX plus its scaleX and
		// pans by 0.5, so the tabs chain rightward from closeEmoji. Creation order is screen
		// order, and inserting a tab means repointing the next tab's anchor. Tabs use scale 0.124,
		// a little under the outer buttons' 0.128.
		Clickable recentEmoji = new Clickable()
												.viewport(emojiGroup)
												.visuals(emWhiteSprite, 18)
												.metrics(new Metrics().scale(0.124f).anchorBottom().anchor(closeEmoji.metrics.anchorWindowX + closeEmoji.metrics.scaleX, 0).pan(0.5f, 0))
												.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
												.attach();
		// The local icon is reassigned for every icon sprite. Each previous icon stays in the tree
		// through its attach() call, because reassigning a local does not affect the parent that
		// holds it.
		icon = new StaticSprite()
										.viewport(recentEmoji)
										.visual(Sprite.load("keyboard/emcat-recent.png"), 18)
										.metrics(new Metrics().scale(0.60f))
										.windowAnimation(categoryUnselectedAnim.loopAndReset(), true, true)
										.attach();
		
		Clickable faceEmoji = new Clickable()
												  .viewport(emojiGroup)
												  .visuals(emWhiteSprite, 18)
												  .metrics(new Metrics().scale(0.124f).anchorBottom().anchor(recentEmoji.metrics.anchorWindowX + recentEmoji.metrics.scaleX, 0).pan(0.5f, 0))
												  .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
												  .attach();
		icon = new StaticSprite()
									.viewport(faceEmoji)
									.visual(Sprite.load("keyboard/emcat-people.png"), 18)
									.metrics(new Metrics().scale(0.60f))
									.windowAnimation(categoryUnselectedAnim.loopAndReset(), true, true)
									.attach();
		
		Clickable flowerEmoji = new Clickable()
												   .viewport(emojiGroup)
												   .visuals(emWhiteSprite, 18)
												   .metrics(new Metrics().scale(0.124f).anchorBottom().anchor(faceEmoji.metrics.anchorWindowX + faceEmoji.metrics.scaleX, 0).pan(0.5f, 0))
												   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
												   .attach();
		icon = new StaticSprite()
									.viewport(flowerEmoji)
									.visual(Sprite.load("keyboard/emcat-nature.png"), 18)
									.metrics(new Metrics().scale(0.60f))
									.windowAnimation(categoryUnselectedAnim.loopAndReset(), true, true)
									.attach();
		
		// The fourth tab in the chain, anchored from flowerEmoji's metrics as they stand after
		// flowerEmoji was built.
		Clickable bellEmoji = new Clickable()
												 .viewport(emojiGroup)
												 .visuals(emWhiteSprite, 18)
												 .metrics(new Metrics().scale(0.124f).anchorBottom().anchor(flowerEmoji.metrics.anchorWindowX + flowerEmoji.metrics.scaleX, 0).pan(0.5f, 0))
												 .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
												 .attach();
		icon = new StaticSprite()
									.viewport(bellEmoji)
									.visual(Sprite.load("keyboard/emcat-objects.png"), 18)
									.metrics(new Metrics().scale(0.60f))
									.windowAnimation(categoryUnselectedAnim.loopAndReset(), true, true)
									.attach();
		
		Clickable carEmoji = new Clickable()
												.viewport(emojiGroup)
												.visuals(emWhiteSprite, 18)
												.metrics(new Metrics().scale(0.124f).anchorBottom().anchor(bellEmoji.metrics.anchorWindowX + bellEmoji.metrics.scaleX, 0).pan(0.5f, 0))
												.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
												.attach();
		icon = new StaticSprite()
									.viewport(carEmoji)
									.visual(Sprite.load("keyboard/emcat-places.png"), 18)
									.metrics(new Metrics().scale(0.60f))
									.windowAnimation(categoryUnselectedAnim.loopAndReset(), true, true)
									.attach();
		
		Clickable symbolEmoji = new Clickable()
											.viewport(emojiGroup)
											.visuals(emWhiteSprite, 18)
											.metrics(new Metrics().scale(0.124f).anchorBottom().anchor(carEmoji.metrics.anchorWindowX + carEmoji.metrics.scaleX, 0).pan(0.5f, 0))
											.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
											.attach();
		// Symbols is the sixth and last tab. emojiCategories below lists the six tabs in this same
		// left-to-right order.
		icon = new StaticSprite()
									.viewport(symbolEmoji)
									.visual(Sprite.load("keyboard/emcat-symbols.png"), 18)
									.metrics(new Metrics().scale(0.60f))
									.windowAnimation(categoryUnselectedAnim.loopAndReset(), true, true)
									.attach();
		
		// A fresh create call with the same arguments gives backEmoji its own grey mesh instead of
		// the one closeEmoji holds.
		emGreySprite = PatchedSprite.create("keyboard/em-grey.png", 43f/32, 0.06f);
		// Anchored bottom-right instead of chained, so it stays at the right edge however many
		// tabs come before it.
		Clickable backEmoji = new Clickable()
											.viewport(emojiGroup)
											.visuals(emGreySprite, 18)
											.metrics(new Metrics().scale(0.128f).anchorBottom().anchorRight())
											.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
											.attach();
		icon = new StaticSprite()
									.viewport(backEmoji)
									.visual(Sprite.load("keyboard/back.png"), 18)
									.metrics(new Metrics().scale(0.60f))
									.attach();
		
		/*BEGIN Emoji Panel*/
		
		Font textFont = new Font("robotoregular.ttf","emojis/emojione", 32, Color.CLEAR, 0f, Color.CLEAR, 0, 0, Color.BLACK);
		// The three fonts share the face file pattern and emoji atlas path. Their final colour
		// argument differs, and suggestFont uses the bold face.
		Font selectorFont = new Font("robotoregular.ttf","emojis/emojione", 32, Color.CLEAR, 0f, Color.CLEAR, 0, 0, Color.WHITE);
		Font suggestFont = new Font("robotobold.ttf", "emojis/emojione", 32, Color.CLEAR, 0f, Color.CLEAR, 0, 0, Color.WHITE);
		
		// A derived instance of selectorFont, recoloured to its own packed value. keyboardIcon
		// gets the same value later, so the icon and the label of the keyboard row match.
		Font selectorSubFont = selectorFont.instantiate();
		ColorAttribute.of(selectorSubFont).set(0x6c6884ff);
		
		// Template style. Each emoji button gets its own instantiate() result rather than the
		// shared template, so the Keyboard can set each cell's text separately.
		Text emojiFontStyle = new Text()
									  .font(textFont)
									  .position(0, 0,0.8f, 1f, -1f)
									  .target(19);

		// A grid of 3 rows by 7 columns on emojiBg, with rows at y 0.29, 0 and -0.29. Columns
		// start at -0.418 and step by 0.138, giving x = -0.418, -0.28, -0.142, -0.004, 0.134,
		// 0.272 and 0.41.
		float emojiSize = 0.114f;
		float yinterval = -0.29f;
		float row1y = 0.29f, row2y = row1y + yinterval, row3y = row2y + yinterval;
		float rowx = -0.418f, xinterval = 0.138f;
		
		// ax advances with += inside each anchor call. The first cell of a row uses ax unchanged
		// and each later cell sits one interval further right, so the cells must stay in this
		// order.
		float ax = rowx, ay = row1y;
		Clickable emoji1 = new Clickable()
											   .viewport(emojiBg)
											   .metrics(new Metrics().scale(emojiSize).anchor(ax, ay))
											   .text(emojiFontStyle.instantiate())
											   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
											   .attach();
		
		Clickable emoji2 = new Clickable()
				   .viewport(emojiBg)
				   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
				   .text(emojiFontStyle.instantiate())
				   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable emoji3 = new Clickable()
				   .viewport(emojiBg)
				   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
				   .text(emojiFontStyle.instantiate())
				   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable emoji4 = new Clickable()
				   .viewport(emojiBg)
				   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
				   .text(emojiFontStyle.instantiate())
				   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable emoji5 = new Clickable()
				   .viewport(emojiBg)
				   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
				   .text(emojiFontStyle.instantiate())
				   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable emoji6 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		// The seventh cell ends row one at -0.418 + 6 × 0.138 = 0.41.
		Clickable emoji7 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		
		// Row two restarts at rowx, at y 0.29 - 0.29 = 0.
		ax = rowx; ay = row2y;

		
		Clickable emoji8 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji9 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji10 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji11 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji12 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji13 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji14 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		
		// Row three restarts at rowx, at y -0.29.
		ax = rowx; ay = row3y;

		
		Clickable emoji15 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji16 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji17 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji18 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji19 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji20 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable emoji21 = new Clickable()
		   .viewport(emojiBg)
		   .metrics(new Metrics().scale(emojiSize).anchor(ax+=xinterval, ay))
		   .text(emojiFontStyle.instantiate())
		   .animation(null, null, emojiPressedAnim, emojiReleasedAnim, null /*colored hoverred Animation*/)
		   .attach();
		
		// The 21 buttons in row-major order, one for each entry of a full category array below.
		Clickable[] emojiButtons = new Clickable[]{emoji1, emoji2, emoji3, emoji4, emoji5, emoji6, emoji7, emoji8, emoji9, emoji10, emoji11, emoji12, emoji13, emoji14, emoji15, emoji16, emoji17, emoji18, emoji19, emoji20, emoji21};
		
		/*END Emoji Panel*/
		
		Clickable[] emojiCategories = new Clickable[]{recentEmoji, faceEmoji, flowerEmoji, bellEmoji, carEmoji, symbolEmoji};
		// Recent holds 9 code points and each other category holds 21, one per emoji button.
		// emojiCodePoints lists the arrays in the same order as emojiCategories, so entry i of one
		// belongs to tab i of the other.
		int[] recentEmojiCodePoints = new int[]{0x1F601, 0x1F4A9, 0x1F633, 0x1F632, 0x1F61C, 0x1F61A, 0x1F609, 0x1F60D, 0x1F62D};
		int[] peopleEmojiCodePoints = new int[]{0x1F601, 0x1F60A, 0x1F602, 0x1F604, 0x1F607, 0x1F609, 0x1F61C, 0x1F61A, 0x1F60D, 0x1F618, 0x1F62D, 0x1F623, 0x1F612, 0x1F621, 0x1F628, 0x1F632, 0x1F633, 0x1F479, 0x1F4A9, 0x1F47D, 0x1F47F};
		int[] natureEmojiCodePoints = new int[]{0x1F30E, 0x1F31E, 0x1F40C, 0x1F42E, 0x1F42F, 0x1F43A, 0x1F43C, 0x1F43D, 0x1F308, 0x1F319, 0x1F419, 0x1F428, 0x1F430, 0x1F431, 0x1F432, 0x1F434, 0x1F435, 0x1F436, 0x1F439, 0x2B50, 0x26A1};
		int[] objectsEmojiCodePoints = new int[]{0x1F351, 0x1F353, 0x1F34B, 0x1F34C, 0x1F346, 0x1F349, 0x1F4B8, 0x1F38A, 0x1F389, 0x1F49D, 0x1F52A, 0x1F52B, 0x1F4F7, 0x1F6B4, 0x1F0CF, 0x1F3B3, 0x1F382, 0x1F385, 0x1F489, 0x1F47B, 0x1F528};
		int[] placesEmojiCodePoints = new int[]{0x1F3E0, 0x1F3E5, 0x1F3E9, 0x1F3EA, 0x1F3EF, 0x1F3F0, 0x1F6A2, 0x1F5FC, 0x1F5FD, 0x1F303, 0x1F307, 0x1F488, 0x1F6A0, 0x1F6A3, 0x1F681, 0x1F684, 0x1F691, 0x1F692, 0x1F694, 0x2708, 0x1F3B0};
		int[] symbolsEmojiCodePoints = new int[]{0x264A, 0x264B, 0x264C, 0x264D, 0x264E, 0x264F, 0x26CE, 0x2648, 0x2649, 0x2650, 0x2651, 0x2652, 0x2653, 0x267F, 0x1F6B0, 0x1F6C2, 0x1F6B8, 0x1F6BB, 0x1F49F, 0x1F198, 0x2764};
		int[][] emojiCodePoints = new int[][]{recentEmojiCodePoints, peopleEmojiCodePoints, natureEmojiCodePoints, objectsEmojiCodePoints, placesEmojiCodePoints, symbolsEmojiCodePoints};
		// Hands over the emoji panel, its close and back buttons, the tab meshes and both tab
		// animations. emojiGroup is never attached here and reaches the tree only through the
		// Keyboard.
		keyboard.setEmojiInterface(emojiGroup, emojiButtons, closeEmoji, emojiCategories, emojiCodePoints, backEmoji, emBlueSprite, emWhiteSprite, categorySelectedAnim, categoryUnselectedAnim);
		/*Emoji Ends here*/
		
		
		
		UIElement.Group surfaceGroupContainer = new UIElement.Group()
				.viewport(viewGroup)
				.attach();
		
		// Suggestion bar mesh. Its 63/550 length is repeated for the scrolling surface and for
		// selectorTitle's minimum height. hintBgMat reads it through getLength, so the toast
		// covers the same strip.
		Mesh sugBgMat = PatchedSprite.create("keyboard/suggest-bg.png", 63f/550f, 0f);
		// Built without attach and passed to setAutoCorrectInterface. Its anchor and pan match
		// surfaceToast's metrics, so the toast lies exactly over the bar.
		StaticSprite surfaceGroup = new StaticSprite()
														  .viewport(surfaceGroupContainer)
														  .visual(sugBgMat, 14)
														  .animation(surfaceUpAnim, null, surfaceDownAnim)
														  .metrics(new Metrics().anchor(0, 0.5f).pan(0, 0.5f));
		
		Mesh hintBgMat = new Sprite(((PatchedSprite)sugBgMat).getLength(), SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(hintBgMat).set(0x24222cff);
		
		Font hintFont = new Font("robotoregular.ttf", 32);
		// Shares surfaceGroupContainer with the bar and is not attached here. It and its text box
		// reach the Keyboard through setAutoCorrectInterface.
		Toast surfaceToast = new Toast()
											   .viewport(surfaceGroupContainer)
											   .visual(hintBgMat, 16)
											   .animation(hintUpAnim, null, hintDownAnim)
											   .metrics(new Metrics().anchor(0, 0.5f).pan(0, 0.5f))
											   .time(1f);
		
		// The label's vertical position is 0.4 of sugBgMat's length, which is also the toast
		// background's length, so resizing the bar mesh moves the label with it.
		TextBox surfaceToastText = new TextBox()
													  .viewport(surfaceToast)
													  .text(new Text()
													  			  .font(hintFont, 17)
																  .position(0.9f, ((PatchedSprite)sugBgMat).length*0.4f, 0f)
																  .text("Продолжайте печатать")
															)
													  .attach();
		
		// pressedColor moves each colour channel to 0.6 at full alpha over 0.15 s, and normalColor
		// holds for 0.15 s, so one pair is a 0.3 s blink.
		Animation pressedColor = new ColorAnim(0.15f, 0.6f, 0.6f, 0.6f, 1f, false);
		Animation normalColor = new NullAnim(0.15f);
		// Waits 2 s, then blinks four times: 2 + 4 × 0.3 = 3.2 s in all. The same two animation
		// instances appear four times in the sequence.
		Animation wordHintAnim = new SequenceAnim(
				new NullAnim(2f),
				pressedColor, normalColor,
				pressedColor, normalColor,
				pressedColor, normalColor,
				pressedColor, normalColor
		);
		
		// Same 63/550 length as the bar mesh, so the scrolling area matches the strip it sits in.
		ScrollableSurface surface = new ScrollableSurface()
										.viewport(surfaceGroup)
										.length(63f/550f)
										.attach();
		// Template suggestion box, made with enable() rather than attach(). Input passes through
		// it, and it sets the shared Globals.maxTouchMoveDistance, the same limit selectorRow
		// uses.
		PatchedTextBox word = new PatchedTextBox()
											.viewport(surface)
											.metrics(new Metrics().scale(1f))
											.visual("keyboard/suggest-bg.png", 0.01f, 14)
											.font(suggestFont, -18f, 1f, 15)
											.passThroughInput(true)
											.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
											.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
											.padding(4, 0, 4, 0)
											.enable();
		
		// Letter-key panel. Every key below is its child, and it is passed to setKeyboardInterface
		// as the keyboard's base.
		StaticSprite keyboardBg = new StaticSprite()
											.viewport(viewGroup)
											.visual(bgMat, 18)
											.passThroughInput(false)
											.attach();
		
		//BEGIN KEYS CREATION
		Sprite keyWhiteMat = Sprite.load("keyboard/key-white.png");
		// Letter rows on keyboardBg. Row one starts at x -0.445, y 0.36; row two at -0.39, y 0.12;
		// row three at -0.417, y -0.12; row four at -0.425, y -0.37. ax, ay, xinterval, row2y and
		// row3y are reused from the emoji grid and reassigned here.
		ax = -0.445f; ay = 0.36f; xinterval = 0.099f;
		float row2x = -0.39f, row2interval = xinterval;
		row2y = ay-0.24f;
		float row3x = row2x-0.027f, row3interval = xinterval;
		row3y = row2y-0.24f;
		float row4x = row2x-0.035f, row4y=row3y-0.25f;
		
		
		// Letter keys are 0.1 wide, while the step between them is 0.099.
		float keySize = 0.1f;
		
		// Key labels use the bold face at 64, twice the size of the other fonts built here.
		Font keyFont = new Font("robotobold.ttf", 64, Color.CLEAR, 0f, Color.WHITE, 0, 5, Color.BLACK);
		// The text box takes keyWhiteMat's length so labels fit the letter key. The space and
		// confirm styles reuse that same length.
		Text keyFontStyle = new Text()
									 .font(keyFont)
									 .position(0f, 0.05f, 0.7f, keyWhiteMat.getLength(), -1f)
									 .target(19);
		
		// keyQ uses ax unchanged, and each later key advances ax by xinterval in its own anchor
		// call. Key order sets both the positions and the match with the keys array.
		Clickable keyQ = new Clickable()
											.viewport(keyboardBg)
											.visuals(keyWhiteMat, 18)
											.metrics(new Metrics().scale(keySize).anchor(ax, ay))
											.text(keyFontStyle.instantiate())
											.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
											.attach();
		
		Clickable keyW = new Clickable()
				   .viewport(keyboardBg)
				   .visuals(keyWhiteMat, 18)
				   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
				   .text(keyFontStyle.instantiate())
				   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable keyE = new Clickable()
				   .viewport(keyboardBg)
				   .visuals(keyWhiteMat, 18)
				   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
				   .text(keyFontStyle.instantiate())
				   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable keyR = new Clickable()
				   .viewport(keyboardBg)
				   .visuals(keyWhiteMat, 18)
				   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
				   .text(keyFontStyle.instantiate())
				   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable keyT = new Clickable()
				   .viewport(keyboardBg)
				   .visuals(keyWhiteMat, 18)
				   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
				   .text(keyFontStyle.instantiate())
				   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable keyY = new Clickable()
				   .viewport(keyboardBg)
				   .visuals(keyWhiteMat, 18)
				   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
				   .text(keyFontStyle.instantiate())
				   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable keyU = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable keyI = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable keyO = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		// keyP ends row one at -0.445 + 9 × 0.099 = 0.446.
		Clickable keyP = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		
		// row2interval equals row one's 0.099, so the middle row keeps the same spacing and only
		// starts further right, at -0.39.
		ax = row2x; ay = row2y; xinterval = row2interval;
		
		Clickable keyA = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable keyS = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable keyD = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable keyF = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable keyG = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable keyH = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable keyJ = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		Clickable keyK = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		// keyL ends row two at -0.39 + 8 × 0.099 = 0.402.
		Clickable keyL = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		// Row three keeps the 0.099 step, because xinterval is set back to row2interval.
		ax = row3x; ay = row3y;
		xinterval = row2interval;
		
		Mesh specialKeyMat = PatchedSprite.create("keyboard/key-grey.png", 144f/134f, 42f/210f);
		// shift opens row three at x -0.417. Its scale of 72/550 ≈ 0.131 is wider than a letter
		// key's 0.1.
		Clickable shift = new Clickable()
				.viewport(keyboardBg)
				.visuals(specialKeyMat, 18)
				.metrics(new Metrics().scale(72f/550f).anchor(ax, ay))
				.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				.attach();
		
		icon = new StaticSprite()
									.viewport(shift)
									.visual(Sprite.load("keyboard/up.png"), 18)
									.metrics(new Metrics().scale(0.54f).anchor(0, 0.05f))
									.attach();
		
		// keyZ steps an extra 0.026 to clear the wider shift key: -0.417 + 0.099 + 0.026 = -0.292.
		Clickable keyZ = new Clickable()
				.viewport(keyboardBg)
				.visuals(keyWhiteMat, 18)
				.metrics(new Metrics().scale(keySize).anchor(ax+=xinterval+0.026f, ay))
				.text(keyFontStyle.instantiate())
				.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				.attach();
		
		Clickable keyX = new Clickable()
				   .viewport(keyboardBg)
				   .visuals(keyWhiteMat, 18)
				   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
				   .text(keyFontStyle.instantiate())
				   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable keyC = new Clickable()
				   .viewport(keyboardBg)
				   .visuals(keyWhiteMat, 18)
				   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
				   .text(keyFontStyle.instantiate())
				   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable keyV = new Clickable()
				   .viewport(keyboardBg)
				   .visuals(keyWhiteMat, 18)
				   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
				   .text(keyFontStyle.instantiate())
				   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable keyB = new Clickable()
				   .viewport(keyboardBg)
				   .visuals(keyWhiteMat, 18)
				   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
				   .text(keyFontStyle.instantiate())
				   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				   .attach();
		
		Clickable keyN = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		// keyM ends the letters of row three at -0.292 + 6 × 0.099 = 0.302.
		Clickable keyM = new Clickable()
		   .viewport(keyboardBg)
		   .visuals(keyWhiteMat, 18)
		   .metrics(new Metrics().scale(keySize).anchor(ax+=xinterval, ay))
		   .text(keyFontStyle.instantiate())
		   .animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		   .attach();
		
		// A second create call with the arguments shift used, for backspace.
		specialKeyMat = PatchedSprite.create("keyboard/key-grey.png", 144f/134f, 42f/210f);
		// backspace also steps an extra gap: 0.302 + 0.099 + 0.022 = 0.423.
		Clickable backspace = new Clickable()
				.viewport(keyboardBg)
				.visuals(specialKeyMat, 18)
				.metrics(new Metrics().scale(72f/550f).anchor(ax+=xinterval+0.022f, ay))
				.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				.attach();
		
		icon = new StaticSprite()
									.viewport(backspace)
									.visual(Sprite.load("keyboard/back.png"), 18)
									.metrics(new Metrics().scale(0.57f).anchor(-0.03f, 0.05f))
									.attach();
		
		ax = row4x; ay = row4y;
		
		// numeric and globe share this mesh, and both use scale 63/550 ≈ 0.115.
		specialKeyMat = PatchedSprite.create("keyboard/key-grey.png", 164f/134f, 0.26f);
		Clickable numeric = new Clickable()
				.viewport(keyboardBg)
				.visuals(specialKeyMat, 18)
				.metrics(new Metrics().scale(63f/550f).anchor(ax, ay))
				.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				.attach();
		
		icon = new StaticSprite()
									.viewport(numeric)
									.visual(Sprite.load("keyboard/numbers.png"), 18)
									.metrics(new Metrics().scale(0.66f).anchor(0, 0.03f))
									.attach();
		
		// globe sits at -0.425 + 0.124 = -0.301. Its icon is the same image the people category
		// tab uses.
		Clickable globe = new Clickable()
				.viewport(keyboardBg)
				.visuals(specialKeyMat, 18)
				.metrics(new Metrics().scale(63f/550f).anchor(ax+=0.124f, ay))
				.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				.attach();
		icon = new StaticSprite()
									.viewport(globe)
									.visual(Sprite.load("keyboard/emcat-people.png"), 18)
									.metrics(new Metrics().scale(0.66f).anchor(0, 0.03f))
									.attach();
		
		specialKeyMat = PatchedSprite.create("keyboard/key-magenta.png", 164f/134f, 0.26f);
		// selectorButton sits at -0.301 + 0.116 = -0.185, with its own mesh and the iris icon that
		// selectorTitle also shows.
		Clickable selectorButton = new Clickable()
				.viewport(keyboardBg)
				.visuals(specialKeyMat, 18)
				.metrics(new Metrics().scale(63f/550f).anchor(ax+=0.116f, ay))
				.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
				.attach();
		icon = new StaticSprite()
									.viewport(selectorButton)
									.visual(Sprite.load("keyboard/iris.png"), 18)
									.metrics(new Metrics().scale(0.66f).anchor(0, 0.03f))
									.attach();
		
		// The 187 pixel width gives the space key a scale of 187/550 ≈ 0.34. The mesh's two sizing
		// arguments are divided by the same width.
		float width = 187f;
		specialKeyMat = PatchedSprite.create("keyboard/key-grey.png", 78f/width, 16f/width);
		Font confirmFont = new Font("robotobold.ttf", 32, Color.CLEAR, 0f, new Color(0f, 0f, 0f, 0.5f), 0, -2, Color.WHITE);
		// Shares confirmFont with the confirm key. It differs only in its vertical offset and last
		// position argument, and it keeps keyWhiteMat's length per the comment above.
		Text spaceFontStyle = new Text()
										 .font(confirmFont)
										 .position(0f, 0.025f, 0.7f, keyWhiteMat.getLength(), -4.5f)
										 .target(19);
		// space is anchored at -0.185 + 0.06 = -0.125 with offset(0.5, 0). The confirm key's
		// anchor is computed from this same ax, so moving space moves confirm.
		Clickable space = new Clickable()
			.viewport(keyboardBg)
			.visuals(specialKeyMat, 18)
			.metrics(new Metrics().scale(width/550f).offset(0.5f, 0f).anchor(ax+=0.06f, ay))
			.text(spaceFontStyle.text("space"))
			.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
			.attach();
		
		// width is reassigned to 149 for the confirm key, giving a scale of 149/550 ≈ 0.271.
		width = 149f;
		specialKeyMat = PatchedSprite.create("keyboard/key-blue.png", 78f/width, 16f/width);
		Text confirmFontStyle = new Text()
		.font(confirmFont)
		.position(0f, 0.045f, 0.7f, keyWhiteMat.getLength(), -3.8f)
		.target(19);
		// confirm sits at -0.125 + 0.342 = 0.217, with the same offset as space.
		Clickable confirm = new Clickable()
		.viewport(keyboardBg)
		.visuals(specialKeyMat, 18)
		.metrics(new Metrics().scale(width/550f).offset(0.5f, 0f).anchor(ax+=0.342f, ay))
		.text(confirmFontStyle.text("подтвердить"))
		.animation(null, null, buttonPressedAnim, null, null /*colored hoverred Animation*/)
		.attach();
		
		//END KEYS CREATION
		Clickable[] keys = new Clickable[]{keyQ, keyW, keyE, keyR, keyT, keyY, keyU, keyI, keyO, keyP, keyA, keyS, keyD, keyF, keyG, keyH, keyJ, keyK, keyL, keyZ, keyX, keyC, keyV, keyB, keyN, keyM};
		// keys, uppercaseKeys, lowercaseKeys and numericKeys each hold 26 entries in the same
		// order, row by row from Q to M, so entry i of each label array belongs to keys[i]. shift,
		// backspace and the bottom-row keys are not in keys.
		String[] uppercaseKeys = new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"};
		String[] lowercaseKeys = new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"};
		String[] numericKeys = new String[]{"1","2","3","4","5","6","7","8","9","0","-","/",":",";","(",")","$","&","@",".",",","?","!","'","\"","%"};
		
		// The same four blinks as wordHintAnim without the 2 s wait: 4 × 0.3 = 1.2 s.
		Animation hintAnim = new SequenceAnim(
	    	pressedColor, normalColor,
			pressedColor, normalColor,
			pressedColor, normalColor,
			pressedColor, normalColor
		);
		
		
		// The five sounds are loaded here and used only as arguments to setKeyboardInterface.
		Audio.Sound keySound = Sound.load("sounds/key.wav");
		Audio.Sound backSound = Sound.load("sounds/back.wav");
		Audio.Sound enterSound = Sound.load("sounds/enter.wav");
		Audio.Sound openSound = Sound.load("sounds/keyboard-open.ogg");
		Audio.Sound closeSound = Sound.load("sounds/keyboard-close.ogg");
		
		// Passes the letter panel, its special keys, the three label sets, the hint blink and the
		// sounds. This happens before the selector and suggestion parts are handed over.
		keyboard.setKeyboardInterface(keyboardBg, globe, selectorButton, keys, space, backspace, shift, numeric, confirm, uppercaseKeys, lowercaseKeys, numericKeys, hintAnim, keySound, backSound, enterSound, openSound, closeSound);
		
		/*Selector doors*/
		StaticSprite selectorGroup = new StaticSprite()
				.viewport(viewGroup)
				.visual(bgMat, 18)
				.passThroughInput(false)
				.attach();
		
		// selectorGroup above reuses bgMat, so it covers the same area as keyboardBg. This surface
		// takes its length, has its first scroll flag off and its second on, and has selective
		// rendering enabled on both flags.
		ScrollableSurface selectorSurface = new ScrollableSurface()
												.viewport(selectorGroup)
												.metrics(new Metrics())
												.length(selectorGroup.getLength())
												.padding(0, 0, 0, 0)
												.scrollable(false, true)
												.selectiveRendering(true, true)
												.attach();
		// Row template with no viewport, made with enable() rather than attach(). It is passed to
		// setSelectorInterface as is, and selectorKeyboardRow is built from it.
		PatchedTextBox selectorRow = new PatchedTextBox()
												.metrics(new Metrics().scale(0.88f).pan(0, -0.5f))
												.visual("keyboard/selector-row.png", 0.01f, 18)
												.padding(12, 6, 12, 6)
												.centerLeft()
												.minSize(1f, 0)
												.animation(null, null, buttonPressedAnim, null, null)
												.font(selectorFont, 18f, 200f, 19)
												.passThroughInput(true)
												.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
												.enable()
												;
		
		// Instantiates the template, swaps in the sub font and the row text, then calls refresh().
		// The casts bring the results of text() and refresh() back to PatchedTextBox.
		PatchedTextBox selectorKeyboardRow = (PatchedTextBox)((PatchedTextBox)selectorRow.instantiate().font(selectorSubFont).text("Показать клавиатуру")).refresh();
		
		// Tinted with the same packed value as selectorSubFont, and placed at 0.35 across the row,
		// at 0.16 of the row's size.
		Mesh keyboardIcon = Sprite.load("keyboard/keyboard.png");
		ColorAttribute.of(keyboardIcon).set(0x6c6884ff);
		icon = new StaticSprite()
		.viewport(selectorKeyboardRow)
		.visual(keyboardIcon, 18)
		.metrics(new Metrics().scale(0.16f).anchor(0.35f, 0))
		.attach();
		
		
		// Lives in surfaceGroup, the same bar as the suggestion surface, and its minimum height
		// equals the bar's 63/550. The 28 left padding leaves room for the iris icon anchored at
		// -0.33.
		PatchedTextBox selectorTitle = new PatchedTextBox()
				.viewport(surfaceGroup)
				.metrics(new Metrics().scale(1f))
				.visual("keyboard/suggest-bg.png", 0.01f, 14)
				.font(suggestFont, -18f, 1f, 15)
				.padding(28, 0, 0, 0)
				.minSize(1f, 63f/550f)
				.centerLeft()
				.text("Выберите ответ")
				.refresh()
				.attach();
		
		// Iris icon at about 0.057 of the title's size, on the padded left side of the text.
		icon = new StaticSprite()
									.viewport(selectorTitle)
									.visual(Sprite.load("keyboard/iris.png"), 18)
									.metrics(new Metrics().scale(0.05740741f).anchor(-0.33f, 0f))
									.attach();
		
		// The selector part is handed over before the auto-correct part, although both use
		// surfaceGroup. selectorTitle is already attached to that group at this point.
		keyboard.setSelectorInterface(selectorGroup, selectorTitle, selectorSurface, selectorRow, selectorKeyboardRow);
		keyboard.setAutoCorrectInterface(surfaceGroup, surface, word, surfaceToast, surfaceToastText, wordHintAnim);
		
		/*Selector doors ends here*/
		
		keyboard.setViewGroup(viewGroup);
	}
	
}
