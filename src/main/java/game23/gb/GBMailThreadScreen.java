/*
 * Builds the themed widgets of a mail thread screen and also supplies its localized reply and time
 * strings. The constructor works in three stages: reply widgets, header widgets and the base
 * window. Each stage ends by handing its views to the MailThreadScreen through setReplyGroup,
 * setHeaderGroup or setWindow, so the screen owns and positions them from then on. The string
 * builders are called through the InterfaceSource interface to caption thread times and quoted
 * replies. The base stage must create the AppBar before the navigation and reply buttons, because
 * those buttons read its window and title font.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.MailThreadScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import java.util.Locale;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.graphics2d.Font;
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
import sengine.ui.UIElement;
import sengine.ui.UIElement.Group;

/**
 * Holds no fields. Every widget is a local in the constructor, and the screen reaches the widgets
 * only through the setter calls made there.
 */
public class GBMailThreadScreen implements MailThreadScreen.InterfaceSource
{
	@Override
	public String buildThreadTimeString(String date, String time)
	{
		// Joins the two parts with a comma, so ("d", "t") gives "d, t". Locale.US fixes the
		// formatter's locale, and with only %s specifiers on strings it does not change the text.
		return String.format(Locale.US, "%s, %s", date, time);
	}
	
	@Override
	public String buildReplyVideoInfoString(String name, String date, String time)
	{
		// The format takes its arguments in the order date, time, name, which differs from the
		// parameter order. For example, ("N", "d", "t") gives "d в t, N отправил(а) видео:".
		return String.format(Locale.US, "%s в %s, %s отправил(а) видео:", date, time, name);
	}
	
	@Override
	public String buildReplyPhotoInfoString(String name, String date, String time)
	{
		// Follows the same argument order as the video caption and differs only in the closing
		// word.
		return String.format(Locale.US, "%s в %s, %s отправил(а) фото:", date, time, name);
	}
	
	@Override
	public String buildReplyInfoString(String name, String date, String time)
	{
		// Uses the caption for plain text replies, with the same date, time, name order as the
		// media captions.
		return String.format(Locale.US, "%s в %s, %s написал(а):", date, time, name);
	}
	
	/**
	 * Builds the reply views first, then the header views, then the window. Each group is complete
	 * before its setter is called.
	 */
	public GBMailThreadScreen(MailThreadScreen screen)
	{
		
		
		// Reply body
		
		Animation buttonPressedAnim = new ColorAnim(1f, new ConstantGraph(0.75f), ConstantGraph.one);
		
		// Creates the bold and regular base fonts at size 32. The bold one is also used untinted
		// later for the two video duration labels.
		Font boldFont = new Font("robotobold.ttf", 32);
		Font regularFont = new Font("robotoregular.ttf", 32);
		// Each tint is set on an instance from instantiate(), so boldFont and regularFont keep
		// their own colour for the places that use them directly.
		Font boldFontBlack = boldFont.instantiate(); ColorAttribute.of(boldFontBlack).set(0x000000ff);
		Font regularFontBlack = regularFont.instantiate(); ColorAttribute.of(regularFontBlack).set(0x000000ff);
		Font regularFontMaroon = regularFont.instantiate(); ColorAttribute.of(regularFontMaroon).set(0x452728ff);
		Font boldFontMaroon = boldFont.instantiate(); ColorAttribute.of(boldFontMaroon).set(0x452728ff);
		// Makes a thin divider, 1/480 long, in the maroon used by the labels. The header reuses it
		// for all three separators.
		Mesh line = new Sprite(1f/480f, SaraRenderer.renderer.coloredMaterial); line.getAttribute(ColorAttribute.class).set(0x452728ff);
		
		// Uses a separate Font, not an instance of regularFont, and gives it the grey used by the
		// four action buttons.
		Font actionFont = new Font("robotoregular.ttf", 32);
		ColorAttribute.of(actionFont).set(0x4d4d4dff);
		
		// The three reply text boxes share pan(0, -1/2) and the 21-character line settings. This
		// one and replyInfoView differ only in font colour.
		TextBox latestMessageView = new TextBox()
			.metrics(new UIElement.Metrics()
				.scale(19f / 20f)
				.pan(0f, -1 / 2f))
			.text(new Text()
				.font(regularFontBlack)
				.target(3)
				.wrapChars(21f)
				.centerLeft());
		TextBox replyInfoView = new TextBox()
			.metrics(new UIElement.Metrics()
				.scale(19f / 20f)
				.pan(0f, -1 / 2f))
			.text(new Text()
				.font(regularFontMaroon)
				.target(3)
				.wrapChars(21f)
				.centerLeft());
		// Sits against the right edge at 24/25 scale instead of 19/20, and it sets its width
		// through position(...) rather than wrapChars.
		TextBox replyMessageView = new TextBox()
			.metrics(new UIElement.Metrics()
				.scale(24f / 25f)
				.anchorRight()
				.pan(0f, -1 / 2f))
			.text(new Text()
				.font(regularFontBlack)
				.target(3)
				.position(19f / 20f, 1f, 21f)
				.centerLeft());
				
		// Reply indicator
		Mesh indicatorSprite = new Sprite(1f, SaraRenderer.renderer.coloredMaterial);
		// Paints the indicator sprite light grey.
		ColorAttribute.of(indicatorSprite).set(0xa0a0a0ff);
		// Makes the scale 3/960 wide and 1 tall, so the indicator is a narrow vertical bar at the
		// same left anchor as the latest image view.
		StaticSprite replyIndicatorView = new StaticSprite()
			.metrics(new UIElement.Metrics()
				.scale(3f / 960f, 1f)
				.anchorLeft()
				.anchor(2f / 64f, 0f)
				.pan(0f, -1 / 2f))
			.visual(indicatorSprite, 2);
		
		// Uses passThroughInput(true) so touches also reach elements beneath it, such as the
		// scroll surface. maxTouchMoveDistance lets a drag past the global limit cancel the press.
		Clickable latestImageView = new Clickable()
			.metrics(new UIElement.Metrics()
				.scale(0.3f)
				.anchorLeft()
				.anchor(2f / 64f, 0f)
				.pan(0f, -1 / 2f))
			.target(3)
			.animation(null, null, buttonPressedAnim, null, null)
			.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
			.passThroughInput(true);
			
		// Uses the clickable as its viewport, so the action label moves and shows with its image
		// view. The same construction is repeated for all four media views, and only the text
		// differs.
		PatchedTextBox latestImageActionView = new PatchedTextBox()
			.viewport(latestImageView)
			.visual("apps/whatsup/action-bg.png", 0.06f, 2)
			.metrics(new UIElement.Metrics()
				.scale(1.1f)
				.anchor(20f / 16f, 0f))
			.minSize(16f / 16f, 16f / 48f)
			.font(actionFont, -8.1f, 16f / 16f, 3)
			.text("Посмотреть")
			.refresh()
			.animation(null, null, buttonPressedAnim, null, null)
			.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
			.passThroughInput(true)
			.enable().attach();
		
		// Matches latestImageView except for its 0.07 left anchor.
		Clickable replyImageView = new Clickable()
			.metrics(new UIElement.Metrics()
				.scale(0.3f)
				.anchorLeft()
				.anchor(0.07f, 0f)
				.pan(0f, -1 / 2f))
			.target(3)
			.animation(null, null, buttonPressedAnim, null, null)
			.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
			.passThroughInput(true);
			
		PatchedTextBox replyImageActionView = new PatchedTextBox()
			.viewport(replyImageView)
			.visual("apps/whatsup/action-bg.png", 0.06f, 2)
			.metrics(new UIElement.Metrics()
				.scale(1.1f)
				.anchor(20f / 16f, 0f))
			.minSize(16f / 16f, 16f / 48f)
			.font(actionFont, -8.1f, 16f / 16f, 3)
			.text("Посмотреть")
			.refresh()
			.animation(null, null, buttonPressedAnim, null, null)
			.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
			.passThroughInput(true)
			.enable().attach();
		
		// Uses pan -2/5, where the other media views use -1/2.
		Clickable latestVideoView = new Clickable()
			.metrics(new UIElement.Metrics()
				.scale(0.3f)
				.anchorLeft()
				.anchor(2f / 64f, 0f)
				.pan(0f, -2f / 5f))
			.target(3)
			.animation(null, null, buttonPressedAnim, null, null)
			.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
			.passThroughInput(true);
		
		PatchedTextBox latestVideoActionView = new PatchedTextBox()
			.viewport(latestVideoView)
			.visual("apps/whatsup/action-bg.png", 0.06f, 2)
			.metrics(new UIElement.Metrics()
				.scale(1.1f)
				.anchor(20f / 16f, 0f))
			.minSize(16f / 16f, 16f / 48f)
			.font(actionFont, -8.1f, 16f / 16f, 3)
			.text("Воспроизвести")
			.refresh()
			.animation(null, null, buttonPressedAnim, null, null)
			.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
			.passThroughInput(true)
			.enable().attach();
		
		// Is shared by the overlay strips of both video views. Its length of 0.1764706 and 60%
		// black alpha make a translucent band along the bottom.
		Mesh movieBgMat = new Sprite(0.1764706f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(movieBgMat).set(0f, 0f, 0f, 0.6f);
		// Anchors the strip to the bottom of the latest video view. It holds the play icon and the
		// duration label.
		StaticSprite movieBg = new StaticSprite()
			.viewport(latestVideoView)
			.metrics(new UIElement.Metrics()
				.anchorBottom())
			.visual(movieBgMat, 4)
			.attach();
		
		// Places the icon with a negative x anchor, which sets it toward the strip's left,
		// opposite the duration text.
		StaticSprite movieIcon = new StaticSprite()
			.viewport(movieBg)
			.metrics(new UIElement.Metrics()
				.scale(11f / 75f)
				.anchor(-49f / 150f, 0f))
			.visual(Sprite.load("apps/photoroll/video-icon.png"), 4)
			.attach();
		
		// Right-centres the duration so it lines up against the strip's right side. The screen
		// receives this box so it can replace the initial "3:42".
		TextBox latestVideoDurationView = new TextBox()
			.viewport(movieBg)
			.metrics(new UIElement.Metrics()
				.scale(17f / 30f)
				.anchor(11f / 75f, 0f))
			.text(new Text()
				.font(boldFont)
				.target(5)
				.position(13f / 85f, 0f)
				.text("3:42").centerRight())
			.attach();
		
		// Matches replyImageView in layout, so reply images and reply videos start at the same
		// position.
		Clickable replyVideoView = new Clickable()
			.metrics(new UIElement.Metrics()
				.scale(0.3f)
				.anchorLeft()
				.anchor(0.07f, 0f)
				.pan(0f, -1 / 2f))
			.target(3)
			.animation(null, null, buttonPressedAnim, null, null)
			.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
			.passThroughInput(true);
		
		PatchedTextBox replyVideoActionView = new PatchedTextBox()
			.viewport(replyVideoView)
			.visual("apps/whatsup/action-bg.png", 0.06f, 2)
			.metrics(new UIElement.Metrics()
				.scale(1.1f)
				.anchor(20f / 16f, 0f))
			.minSize(16f / 16f, 16f / 48f)
			.font(actionFont, -8.1f, 16f / 16f, 3)
			.text("Воспроизвести")
			.refresh()
			.animation(null, null, buttonPressedAnim, null, null)
			.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
			.passThroughInput(true)
			.enable().attach();
		
		// Reassigns movieBg and movieIcon to new widgets for the reply video view. The earlier
		// pair stays attached to latestVideoView.
		movieBg = new StaticSprite()
			.viewport(replyVideoView)
			.metrics(new UIElement.Metrics()
				.anchorBottom())
			.visual(movieBgMat, 4)
			.attach();
		
		movieIcon = new StaticSprite()
			.viewport(movieBg)
			.metrics(new UIElement.Metrics()
				.scale(11f / 75f)
				.anchor(-49f / 150f, 0f))
			.visual(Sprite.load("apps/photoroll/video-icon.png"), 4)
			.attach();
		
		// Is, with latestVideoDurationView, the only overlay piece passed to the screen. The
		// strips and icons are reached only through their parents.
		TextBox replyVideoDurationView = new TextBox()
			.viewport(movieBg)
			.metrics(new UIElement.Metrics()
				.scale(17f / 30f)
				.anchor(11f / 75f, 0f))
			.text(new Text()
				.font(boldFont)
				.target(5)
				.position(13f / 85f, 0f)
				.text("3:42").centerRight())
			.attach();
			
		// The argument order must match setReplyGroup's signature. The two float values are passed
		// between the indicator and the reply media views.
		screen.setReplyGroup(
			latestMessageView,
			replyInfoView,
			replyMessageView,
			replyIndicatorView,
			24f / 240f,
			0.04f,
			replyImageView,
			replyImageActionView,
			replyVideoView,
			replyVideoActionView,
			replyVideoDurationView,
			latestImageView,
			latestImageActionView,
			latestVideoView,
			latestVideoActionView,
			latestVideoDurationView
		);
		
		
		// Header
		
		Group headerGroup = new Group()
			.metrics(new UIElement.Metrics()
				.pan(0f, -1f / 2f));
		
		{
			// Anchors the "От:" row to the top of headerGroup, and the other header rows chain
			// down from it.
			Group fromGroup = new Group()
				.viewport(headerGroup)
				.metrics(new UIElement.Metrics().anchorTop())
				.length(33f / 240f).attach();
				
			// Uses the shared y anchor 0.03409091, as the three other row widgets do, so label and
			// field line up vertically.
			TextBox fromLabel = new TextBox()
				.viewport(fromGroup)
				.metrics(new UIElement.Metrics()
					.scale(5f / 32f)
					.anchorLeft()
					.anchor(2f / 64f, 0.03409091f))
				.text(new Text()
					.font(boldFontMaroon)
					.target(3)
					// Отступ для "От"
					.position(11f / 50f, 0f)
					.centerLeft()
					.text("От:")).attach();
			
			// The text given here is only the initial value, and the screen receives this box to
			// set the sender.
			PatchedTextBox fromView = new PatchedTextBox()
				.viewport(fromGroup)
				.metrics(new UIElement.Metrics()
					.scale(247f / 320f)
					.anchorLeft()
					.anchor(9f / 50f, 0.03409091f))
				.visual("apps/mail/person-bg.png", 3f / 60f, 2)
				.padding(1f, 3f / 60f, 1.5f, 3f / 60f)
				.font(regularFont, -18f, 16f / 16f, 3)
				.text("user@mail.example")
				.attach();
			
			// Puts the shared divider along the row's bottom edge. lineView is reassigned for each
			// later separator, and the earlier sprites stay attached.
			StaticSprite lineView = new StaticSprite()
				.viewport(fromGroup)
				.metrics(new UIElement.Metrics()
					.anchorBottom())
				.visual(line, 2)
				.attach();
				
			// Anchored to fromGroup's bottom with pan(0, -1), so the "Кому:" row stacks directly
			// under the "От:" row. Both rows are 33/240 tall.
			Group toGroup = new Group()
				.viewport(fromGroup)
				.metrics(new UIElement.Metrics()
					.anchorBottom()
					.pan(0f, -1f))
				.length(33f / 240f).attach();
				
			// "Кому:" is longer than "От:", so this label uses a 15/128 scale with a 0.2933 text
			// position in place of 5/32 and 11/50.
			TextBox toLabel = new TextBox()
				.viewport(toGroup)
				.metrics(new UIElement.Metrics()
					.scale(15f / 128f)
					.anchorLeft()
					.anchor(2f / 64f, 0.03409091f))
				.text(new Text()
					.font(boldFontMaroon)
					.target(3)
					.position(0.29333332f, 0f)
					.centerLeft()
					.text("Кому:")).attach();
			
			// Uses an x anchor of 117/640, slightly right of fromView's 9/50 (115.2/640), to fit
			// the wider label.
			PatchedTextBox toView = new PatchedTextBox()
				.viewport(toGroup)
				.metrics(new UIElement.Metrics()
					.scale(247f / 320f)
					.anchorLeft()
					.anchor(117f / 640f, 0.03409091f))
				.visual("apps/mail/person-bg.png", 3f / 60f, 2)
				.padding(1f, 3f / 60f, 1.5f, 3f / 60f)
				.font(regularFont, -18f, 16f / 16f, 3)
				.text("user@mail.example")
				.attach();
			
			lineView = new StaticSprite()
				.viewport(toGroup)
				.metrics(new UIElement.Metrics()
					.anchorBottom())
				.visual(line, 2)
				.attach();
			
			// Uses autoLength() so the box height follows the wrapped subject text. That lets
			// timeInfoView, which hangs off this box, move down for long subjects.
			TextBox subjectView = new TextBox()
				.viewport(toGroup)
				.metrics(new UIElement.Metrics()
					.anchorBottom()
					.pan(0f, -1f)
					.offset(0f, -2f / 50f))
				.text(new Text()
					.font(boldFontBlack)
					.position(19f / 20f, 1f, 17f)
					.text("Обновление проекта № 14: Drifer: космическая торговая игра от Celcius Game Studios")
					.centerLeft()
					.autoLength())
				.attach();
				
			// Hangs from the bottom of subjectView with pan(0, -1) and a -1/20 gap, so it always
			// sits below the last subject line.
			TextBox timeInfoView = new TextBox()
				.viewport(subjectView)
				.metrics(new UIElement.Metrics()
					.anchorBottom()
					.pan(0f, -1f)
					.offset(0f, -1f / 20f))
				.text(new Text()
					.font(regularFontMaroon)
					.position(19f / 20f, 1f, 24f)
					.text("21 сентября 2012, 18:42")
					.centerLeft()
					.autoLength()).attach();
			
			// Puts the last separator just under the time line, offset by -1/50.
			lineView = new StaticSprite()
				.viewport(timeInfoView)
				.metrics(new UIElement.Metrics()
					.anchorBottom()
					.offset(0f, -1f / 50f))
				.visual(line, 2)
				.attach();
			
			// Passes headerGroup together with the four text views the screen fills per message.
			screen.setHeaderGroup(
				headerGroup,
				fromView,
				toView,
				subjectView,
				timeInfoView
			);
		}
		
		
		// Base
		
		Group g = new Group();
		
		// Makes the background sprite 16/9 long, matching the scroll surface, and fills it with
		// the beige app colour.
		Mesh appBgMat = new Sprite(16f / 9f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(appBgMat).set(0xe6d7d0ff);
		StaticSprite appBgView = new StaticSprite()
			.viewport(g)
			.visual(appBgMat, 0)
			.attach();
		
		// Both this surface and appBgMat are 16/9 long. The bottom padding of 0.18 is more than
		// the reply button's 0.1425926 height.
		ScrollableSurface surface = new ScrollableSurface()
			.viewport(g)
			.length(16f / 9f)
			.padding(0f, 0.2f, 0f, 0.18f)
			.scrollable(false, true)
			.selectiveRendering(true, false)
			.attach();
		
		// Attaches the status bar before the app bar and buttons.
		StatusBar statusBar = new StatusBar(g, Sprite.load("system/status-maroon.png"), new Color(1, 1, 1, 1));
		statusBar.attach();
		
		// headerBar must exist before nextButton and replyButton, which use its window and title
		// font.
		AppBar headerBar = new AppBar(g, Sprite.load("system/appbar-maroon.png"), "system/appbar-maroon-backbutton.png", "7 из 18", null);
		headerBar.attach();
		
		// Gives one patched button sprite to both navigation buttons, and previousButton mirrors
		// it.
		Mesh patchedSprite = PatchedSprite.create("system/appbar-maroon-button.png",
			4f / 6f, 0f, 0.18f,
			0.18f, 0.18f);
		// Has headerBar.window() as its viewport, so it sits at the right of the app bar, 1/64
		// inside the edge.
		Clickable nextButton = new Clickable()
			.viewport(headerBar.window())
			.metrics(new UIElement.Metrics()
				.scale(0.13703704f)
				.anchorRight()
				.anchor(-1f/64f, 0f))
			.visuals(patchedSprite, 10)
			.animation(null, null, buttonPressedAnim, null, null)
			.sound(Sound.load("sounds/pop.ogg"))
			.attach();
		
		StaticSprite nextArrow = new StaticSprite()
			.viewport(nextButton)
			.metrics(new UIElement.Metrics().scale(0.5f))
			.visual(Sprite.load("apps/mail/down-arrow.png"), 10).attach();
			
		// Makes the white sprite used only for the vertical divider between the two arrow buttons.
		Sprite whiteSprite = new Sprite(1f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(whiteSprite).set(0xffffffff);
		// getLength() is read once here. If nextButton's size changes later, the pivot line keeps
		// the old height.
		StaticSprite pivotVertical = new StaticSprite()
			.viewport(nextButton)
			.metrics(new UIElement.Metrics()
				.anchorLeft()
				.scale(0.03f, nextButton.getLength()))
			.visual(whiteSprite, 10).attach();
			
		// The x scale of -1 flips the shared button sprite. With anchorLeft it sits on
		// nextButton's left edge.
		Clickable previousButton = new Clickable()
			.viewport(nextButton)
			.metrics(new UIElement.Metrics()
				.scale(-1f, 1f)
				.anchorLeft())
			.visuals(patchedSprite, 10)
			.animation(null, null, buttonPressedAnim, null, null)
			.sound(Sound.load("sounds/pop.ogg"))
			.attach();
			
		// Uses up-arrow.png for previous and down-arrow.png for next.
		StaticSprite previousArrow = new StaticSprite()
			.viewport(previousButton)
			.metrics(new UIElement.Metrics().scale(0.5f))
			.visual(Sprite.load("apps/mail/up-arrow.png"), 10).attach();
		
		// Gives the reply bar a length of 0.1425926, which the surface's bottom padding of 0.18
		// clears.
		Mesh openLabelMat = new Sprite(0.1425926f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(openLabelMat).set(0x452728ff);
		
		// Anchors the bar at the bottom of g and draws it at layer 8, and it borrows the app bar's
		// title font. This is why headerBar must be created first.
		Clickable replyButton = new Clickable()
			.viewport(g)
			.metrics(new UIElement.Metrics()
				.anchorBottom())
			.visuals(openLabelMat, 8)
			.animation(null, null, buttonPressedAnim, null, null)
			.sound(Sound.load("sounds/open.ogg"))
			.text(new Text()
				.font(headerBar.titleView().text().font, 9)
				.position(0.03425926f, 0f)
				.text("Не в сети"))
			.attach();
		
		// Passes the window and the scroll surface with status bar, app bar and the three buttons,
		// in setWindow's parameter order.
		screen.setWindow(g, surface, statusBar, headerBar, previousButton, nextButton, replyButton);
	}
}
