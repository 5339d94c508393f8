/*
 * Builds the reply-compose screen in two steps. The first step is the form: From, To and Subject
 * rows stacked one below the next, each with a maroon label, an input field and a divider line,
 * followed by a free-text body. This form is registered with setInputGroup. The second step is the
 * window: a tinted background, a vertical scrollable surface, a maroon status bar, an app bar
 * titled "Reply" and a send button placed on the app bar. These are handed to setWindow.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.MailComposeScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.calc.ConstantGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.MaterialInstance;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.InputField;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement.Group;
import sengine.ui.UIElement.Metrics;

public class GBMailComposeScreen {
	public GBMailComposeScreen(MailComposeScreen scr) {
		Animation touchAnim = new ColorAnim(1, new ConstantGraph(0.75f), ConstantGraph.one);
		
		Font boldFont = new Font("robotobold.ttf", 32),
				regularFont = new Font("robotoregular.ttf", 32);
				
		MaterialInstance boldFontBlack = boldFont.instantiate();
		// 0xFF is opaque black in packed RGBA form, and 0x452728FF below is the maroon used for
		// the labels and divider lines.
		ColorAttribute.of(boldFontBlack).set(0xFF);
		
		Font regularFontBlack = regularFont.instantiate();
		ColorAttribute.of(regularFontBlack).set(0xFF);
		
		Font boldFontMaroon = boldFont.instantiate();
		ColorAttribute.of(boldFontMaroon).set(0x452728FF);
		
		// A coloured quad of length 16/7680, about 0.0021, serves as a thin divider. It is shared
		// by all three rows.
		Sprite line = new Sprite(16f/7680f, SaraRenderer.renderer.coloredMaterial);
		line.getAttribute(ColorAttribute.class).set(0x452728FF);
		
		Group inputGroup = new Group().metrics(new Metrics().pan(0, -0.5f));
		// Each row is 352/2560 (0.1375) tall, and the label and field inside it are placed against
		// that length.
		Group fromGroup = new Group().viewport(inputGroup)
				.metrics(new Metrics().anchorTop())
				.length(352f/2560f).enable().attach();
		
		TextBox fromLabel = new TextBox().viewport(fromGroup)
				.metrics(new Metrics().scale(400f/2560f).anchorLeft().anchor(40f/1280f, 15f/440f))
				.text(new Text().font(boldFontMaroon).target(3).position(66f/300f, 0).centerLeft().text("От:")).attach();
		
		// The field's left offset plus its scale is 520/2560 + 1936/2560 = 2456/2560. The To and
		// Subject rows also sum to 2456/2560, so all three fields end at the same right margin.
		// fromGroup.getLength() reads the length set just above, so the row's length call must
		// come first.
		InputField fromField = new InputField().viewport(fromGroup)
				.metrics(new Metrics().scale(1936f/2560f).anchorLeft().anchor(520f/2560f, 15f/440f))
				.font(regularFontBlack, fromGroup.getLength(), -14, 3).autoLengthText("sender@mail.example asd sadas das d asdasd sad sadsad sad asdsa dasd sad")
				.cursorInterval(Integer.MAX_VALUE).attach();
		
		// anchorBottom puts the divider on the row's lower edge, between this row and the next.
		StaticSprite linev = new StaticSprite().viewport(fromGroup).metrics(new Metrics().anchorBottom()).visual(line, 2).attach();
		
		// Each row is anchored below the previous one with pan(0, -1), so every later row and the
		// body shift if fromGroup's length changes.
		Group toGroup = new Group().viewport(fromGroup)
				.metrics(new Metrics().anchorBottom().pan(0, -1))
				.length(352f/2560f).enable().attach();
		
		// The label reads "To"; the From and Subject labels use the same left inset of 40/1280.
		TextBox toLabel = new TextBox().viewport(toGroup)
				.metrics(new Metrics().scale(300f/2560f).anchorLeft().anchor(40f/1280f, 15f/440f))
				.text(new Text().font(boldFontMaroon).target(3).position(88f/300f, 0).centerLeft().text("Кому:")).attach();
		
		InputField toField = new InputField().viewport(toGroup)
				.metrics(new Metrics().scale(2096f/2560f).anchorLeft().anchor(360f/2560f, 15f/440f))
				.font(regularFontBlack, toGroup.getLength(), -15.5f, 3).autoLengthText("ssasdsadsd asdads asdsauhuhus asdsa d asdasds dasd sad asdsa asdasda sdsa dsad")
				.cursorInterval(Integer.MAX_VALUE).attach();
		
		linev = new StaticSprite().viewport(toGroup).metrics(new Metrics().anchorBottom()).visual(line, 2).attach();
		
		Group subjectGroup = new Group().viewport(toGroup)
				.metrics(new Metrics().anchorBottom().pan(0, -1))
				.length(352f/2560f).enable().attach();
		
		TextBox subjectLabel = new TextBox().viewport(subjectGroup)
				.metrics(new Metrics().scale(500f/2560f).anchorLeft().anchor(40f/1280f, 15f/440f))
				.text(new Text().font(boldFontMaroon).target(3).position(88f/500f, 0).centerLeft().text("Тема:")).attach();
		
		InputField subjectField = new InputField().viewport(subjectGroup)
				.metrics(new Metrics().scale(1816f/2560f).anchorLeft().anchor(640f/2560f, 15f/440f))
				.font(regularFontBlack, 0.1981982f, -13, 3).autoLengthText("OASDI asidoasj dosajdosaj doijsada sdsa dsa aasdsadasdsadasdasd asdasd asd")
				.cursorInterval(Integer.MAX_VALUE).attach();
		
		linev = new StaticSprite().viewport(subjectGroup).metrics(new Metrics().anchorBottom()).visual(line, 2).attach();
		
		// The body field hangs below the Subject row rather than in a group of its own. It is
		// inset by -1/4 and scaled to 0.95 of the width, so it moves down with the rows above it.
		InputField messageField = new InputField().viewport(subjectGroup)
				.metrics(new Metrics().anchorBottom().scale(0.95f).anchor(0, -1/4f).pan(0, -1))
				.font(regularFontBlack, 1, 22, 3).autoLengthText("iasdi josacmoaisjdi mscisajdposamcasd sadpo sacpasidjp asdo sadjosncpapsh posmpcmaposjdp sacpac psajda sncpapsjpd")
				.cursorInterval(Integer.MAX_VALUE).attach();
		
		scr.setInputGroup(inputGroup, fromGroup, fromField, toGroup, toField, subjectGroup, subjectField, messageField);
		
		Group root = new Group();
		// The background quad has the same 16/9 length as the scrollable surface, so the two cover
		// the same area.
		Sprite bg = new Sprite(16f/9f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(bg).set(0xE6D7D0FF);
		StaticSprite bgv = new StaticSprite().viewport(root).visual(bg, 0).attach();
		// The surface scrolls only vertically. The padding values are 512/2560 = 0.2 and 1920/2560
		// = 0.75, and Globals.minTouchMoveDistance is the distance a touch must move before it
		// counts as a drag.
		ScrollableSurface surface = new ScrollableSurface().viewport(root).length(16f/9f)
				.padding(0, 512f/2560f, 0, 1920f/2560f)
				.scrollable(false, true).selectiveRendering(true, false)
				.minTouchMoveDistance(Globals.minTouchMoveDistance).attach();
		StatusBar statusBar = new StatusBar(root, Sprite.load("system/status-maroon.png"), new Color(1, 1, 1, 1));
		statusBar.attach();
		AppBar appBar = new AppBar(root, Sprite.load("system/appbar-maroon.png"), "system/appbar-maroon-backbutton.png", "Ответить", null);
		appBar.attach();
		
		// The button takes its font from the app bar's back button. It must therefore be built
		// after appBar, and its text matches that button's.
		PatchedTextBox sendBtn = new PatchedTextBox().viewport(appBar.window())
				.metrics(new Metrics().scale(0.32592592f).anchorRight().anchor(-20f/1280f, 0.01f))
				.visual("system/appbar-maroon-button.png", 0.07f, 10)
				.font(appBar.backButton().font(), -7, 1, 11)
				.padding(2, 1.2f, 2, 1.5f)
				.text("Отпр.").animation(null, null, touchAnim, null, null).enable().refresh().attach();
		
		scr.setWindow(root, surface, statusBar, appBar, 4f/10f, sendBtn);
	}

}
