/*
 * Builds the phone app's contacts screen layout and hands each finished piece to the
 * PhoneContactsScreen passed in. The constructor assembles three parts in turn: a header strip
 * with a title box, a template row for one contact (press highlight, avatar, name and bottom
 * ruler), and a window with body background, vertical scroll area, status bar, app bar and a
 * four-button tab bar. Each part goes to the screen through setHeaderGroup, setRowGroup or
 * setWindow as soon as it is built. The class keeps no fields, so the screen object is what holds
 * on to the elements afterwards.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.PhoneContactsScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.ColorAnim;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.Material;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBPhoneContactsScreen {

	public GBPhoneContactsScreen(PhoneContactsScreen screen) {

		Font rowFont = new Font("robotobold.ttf", 32);

		Font unreadMessageCountFont = new Font("robotoregular.ttf", 32);

		// Active and inactive tab fonts are the same rowFont, so the current tab differs from the
		// others only by its highlight sprite and disabled state, not by typeface.
		Font fontBtnActive = rowFont;

		Font fontBtnInactive = rowFont;

		Font headerFont = new Font("robotobold.ttf", 32, Color.CLEAR, 0.0f,
				new Color(0.3764706f, 0.44313726f, 0.52156866f, 1.000000f),
				0, -3, Color.WHITE);

		ColorAnim tabIconAnimIn = new ColorAnim(1.000000f, 1.000000f, 1.000000f, 0.112500f, false);

		// Passed with tabIconAnimIn in the same animation slots of all four tab Clickables.
		ColorAnim tabIconAnimOut = new ColorAnim(0.250000f, ConstantGraph.one, ConstantGraph.one, ConstantGraph.one, new LinearGraph(0.112500f, 0.0f, 1.0f), false);

		ColorAnim tabIconAnimDisable = new ColorAnim(1.000000f, new ConstantGraph(0.750000f), ConstantGraph.one);

		Sprite headerBg = new Sprite(0.088000f, Material.load("apps/phone/header-bg.png"));

		StaticSprite headerGroup = new StaticSprite().metrics(
		new UIElement.Metrics().pan(0f, -0.500000f)).visual(
		headerBg, 2);


		// The fourth position value is half the header sprite's length, 0.088 * 0.5 = 0.044, so
		// the title box follows the header art's proportions.
		TextBox headerText = new TextBox().viewport(headerGroup).text(
		new Text().font(headerFont, 3).position(0.000000f, 0.002000f, 0.900000f, headerBg.length * 0.5f, 0.000000f).centerLeft()).attach();


		screen.setHeaderGroup(headerGroup, headerText);

		// Body

		Sprite rowHighlightLong = new Sprite(0.13783784f, SaraRenderer.renderer.coloredMaterial);
		// A white colored material at 10% alpha gives a faint overlay; it goes in the Clickable's
		// second visual slot with no first visual, so the row has no background of its own.
		ColorAttribute.of(rowHighlightLong).set(0xFFFFFFFF).alpha(0.100000f);

		// passThroughInput(true) lets touches also reach elements underneath the row, and
		// maxTouchMoveDistance bounds how far a touch may travel while still counting on the row.
		Clickable rowLongInteractionGroup = new Clickable().metrics(new UIElement.Metrics().pan(0f, -0.500000f)).visuals(null, rowHighlightLong, 0).sound(Sound.load("sounds/open.ogg")).passThroughInput(true).maxTouchMoveDistance(Globals.maxTouchMoveDistance);


		// The avatar's scale equals the highlight's length, 0.13783784, so a square image fills
		// the row height, pinned to the left edge.
		StaticSprite rowLongTexture = new StaticSprite().viewport(rowLongInteractionGroup).metrics(new UIElement.Metrics().anchorLeft().scale(0.13783784f)).visual(Sprite.load("content/profiles/girl1.png"), 2).attach();


		TextBox rowLongText = new TextBox().viewport(rowLongInteractionGroup).metrics(new UIElement.Metrics().scale(0.4189189f).anchor(-0.11891892f, 0.0f)).text(new Text().font(rowFont, 3).position(0.090322584f, 0.0f).centerLeft().text("Cody Allison")).attach();


		Sprite rowJointSurface = new Sprite(0.00456621f, SaraRenderer.renderer.coloredMaterial);
		rowJointSurface.getAttribute(ColorAttribute.class).set(0x7C85FF);

		// The ruler is anchored to the row's bottom and attached to it, so it is copied or moved
		// along with the row group even though it is not passed to the screen.
		StaticSprite rowLongRulerGroup = new StaticSprite().viewport(rowLongInteractionGroup).metrics(new UIElement.Metrics().anchorBottom()).visual(rowJointSurface, 2).attach();


		// The screen receives the row Clickable plus its avatar and name children; the highlight
		// and ruler are reachable only through the row itself.
		screen.setRowGroup(rowLongInteractionGroup, rowLongTexture, rowLongText);



		Sprite bodySurface = new Sprite(16.0f/9.0f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(bodySurface).set(0x2530FF);


		UIElement.Group bodySurfaceMain = new UIElement.Group();


		StaticSprite bodySurfaceGroup = new StaticSprite().viewport(bodySurfaceMain).visual(bodySurface, 0).attach();

		// Its length matches bodySurface's 16/9 ratio, and scrollable(false, true) allows vertical
		// scrolling only.
		ScrollableSurface bodyScrollingGroup = new ScrollableSurface().viewport(bodySurfaceMain).length(16.0f/9.0f).padding(0.0f, 0.195000f, 0.0f, 0.150000f).scrollable(false, true).selectiveRendering(true, false).attach();


		Sprite statusBarSurfaceLong = new Sprite(1.0f, SaraRenderer.renderer.coloredMaterial);
		statusBarSurfaceLong.getAttribute(ColorAttribute.class).set(0x2530FF);

		StatusBar statusBarGroup = new StatusBar(bodySurfaceMain, statusBarSurfaceLong, Color.WHITE);


		statusBarGroup.attach();

		AppBar appBarGroup = new AppBar(bodySurfaceMain, Sprite.load("system/appbar-teal.png"), "system/appbar-teal-backbutton.png", "Все контакты", null);


		appBarGroup.attach();

		Sprite tabSurface = new Sprite(0.153125f, SaraRenderer.renderer.coloredMaterial);
		tabSurface.getAttribute(ColorAttribute.class).set(0x5E6AFF);

		// The group's length equals tabSurface's 0.153125, so the tab background exactly fills the
		// bottom-anchored bar.
		UIElement.Group tabGroup = new UIElement.Group().viewport(bodySurfaceMain).metrics(new UIElement.Metrics().anchorBottom()).length(0.153125f).attach();


		StaticSprite tabSurfaceGroup = new StaticSprite().viewport(tabGroup).metrics(new UIElement.Metrics().anchorBottom()).visual(tabSurface, 10).attach();

		// Positions are in a 640-unit-wide reference and divided by 640 below, e.g. width 150/640
		// ≈ 0.234 and btn1X -235/640 ≈ -0.367; the four centers sit symmetrically at ±78 and ±235.
		float btn1Width = 150.000000f;
		float btn1X = -235.000000f;
		float btn2X = -78.000000f;
		float btn3X = 78.000000f;
		float btn4X = 235.000000f;

		// Shared by all four tab icons.
		UIElement.Metrics tabIconMetrics = new UIElement.Metrics().scale(0.300000f).anchor(0.000000f, 0.170000f);
		// target(11) is one above the 10 given to the tab visuals and icons; each tab calls
		// instantiate() so it gets its own label copy.
		Text tabButtonText = new Text().font(fontBtnInactive).position(0, -0.16f, 1, 0.09289618f, -5.0f).target(11);


		// The patch is 88/150 ≈ 0.587 of a button wide; the highlighted copy shows at 15% alpha
		// and the dehighlighted copy below at 0%, so inactive tabs show no highlight.
		PatchedSprite tabButtonHighlight = PatchedSprite.create("system/tab-highlight.png", 88.000000f / btn1Width, 0.050000f);
		tabButtonHighlight.getAttribute(ColorAttribute.class).set(1.0f, 1.0f, 1.0f, 0.150000f);

		PatchedSprite tabButtonDehighlight = PatchedSprite.create("system/tab-highlight.png", 88.000000f / btn1Width, 0.050000f);
		tabButtonDehighlight.getAttribute(ColorAttribute.class).set(1.0f, 1.0f, 1.0f, 0.000000f);


		Clickable favoritesTabGroup = new Clickable().viewport(tabGroup).metrics(new UIElement.Metrics().scale(btn1Width / 640.000000f).anchor(btn1X / 640.000000f, -0.000000f)).visuals(tabButtonDehighlight, 10).animation(null, null, tabIconAnimIn, tabIconAnimOut, null).sound(Sound.load("sounds/pop.ogg")).text(tabButtonText.instantiate().text("Избранные")).attach();

		StaticSprite favoritesTabIcon = new StaticSprite().viewport(favoritesTabGroup).metrics(tabIconMetrics).visual(Sprite.load("apps/phone/fav-icon.png"), 10).attach();

		Clickable recentsTabGroup = new Clickable().viewport(tabGroup).metrics(new UIElement.Metrics().scale(btn1Width / 640.000000f).anchor(btn2X / 640.000000f, -0.000000f)).visuals(tabButtonDehighlight, 10).animation(null, null, tabIconAnimIn, tabIconAnimOut, null).sound(Sound.load("sounds/pop.ogg")).text(tabButtonText.instantiate().text("Недавние")).attach();

		StaticSprite recentsTabIcon = new StaticSprite().viewport(recentsTabGroup).metrics(tabIconMetrics).visual(Sprite.load("apps/phone/recent-icon.png"), 10).attach();

		// The tab for this screen alone gets the visible highlight, the active font and disable(),
		// so it cannot be clicked again from here.
		Clickable contactsTabGroup = new Clickable().viewport(tabGroup).metrics(new UIElement.Metrics().scale(btn1Width / 640.000000f).anchor(btn3X / 640.000000f, -0.000000f)).visuals(tabButtonHighlight, 10).animation(null, null, tabIconAnimIn, tabIconAnimOut, null).sound(Sound.load("sounds/pop.ogg")).text(tabButtonText.instantiate().font(fontBtnActive).text("Контакты")).disable().attach();

		StaticSprite contactsTabIcon = new StaticSprite().viewport(contactsTabGroup).metrics(tabIconMetrics).visual(Sprite.load("apps/phone/contacts-icon.png"), 10).attach();

		Clickable keypadTabGroup = new Clickable().viewport(tabGroup).metrics(new UIElement.Metrics().scale(btn1Width / 640.000000f).anchor(btn4X / 640.000000f, -0.000000f)).visuals(tabButtonDehighlight, 10).animation(null, null, tabIconAnimIn, tabIconAnimOut, null).sound(Sound.load("sounds/pop.ogg")).text(tabButtonText.instantiate().text("Клавиатура")).attach();

		StaticSprite keypadTabIcon = new StaticSprite().viewport(keypadTabGroup).metrics(tabIconMetrics).visual(Sprite.load("apps/phone/keypad-icon.png"), 10).attach();
		// Tab Clickables are passed left to right, matching btn1X through btn4X.
		screen.setWindow(bodySurfaceMain, bodyScrollingGroup, statusBarGroup, appBarGroup, favoritesTabGroup, recentsTabGroup, contactsTabGroup, keypadTabGroup);
	}
}
