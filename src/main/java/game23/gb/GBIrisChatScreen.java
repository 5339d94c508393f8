/*
 * Builds every widget, font and animation for an IrisChatScreen in one constructor and hands them
 * to that screen through its setters. Message templates come first: the date bubble, then sender
 * text, photo, video and audio bubbles, then the user text bubble, each passed on as soon as it is
 * built. Then it builds the window tree: background, scrollable display area, status and app bars,
 * input bar, navigation tabs, typing indicator and new-messages marker, all given to setWindow.
 * The locals bubble, timeLabel, imageBox and actionButton are reused, so each template must reach
 * its setter before the variable is reassigned.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.IrisChatScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.animation.MoveAnim;
import sengine.animation.NullAnim;
import sengine.animation.ScaleAnim;
import sengine.animation.SequenceAnim;
import sengine.audio.Audio;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.calc.QuadraticGraph;
import sengine.calc.SineGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.MaterialInstance;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.InputField;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBIrisChatScreen {
	/**
	 * screen must not be null, since every section below ends by calling one of its setters; this
	 * object keeps no reference to anything it builds.
	 */
	public GBIrisChatScreen(IrisChatScreen screen) {
		// --------------- SYSTEM ---------------
		Animation tabPressedAnim = new ColorAnim(0, 0, 0, 0.375f, false);
		// The alpha channel starts at 0.375, the same alpha tabPressedAnim holds, so a released
		// tab fades from its pressed shade instead of jumping; RGB stay at zero throughout.
		Animation tabReleasedAnim = new ColorAnim(0.25f, ConstantGraph.zero, ConstantGraph.zero, ConstantGraph.zero, new LinearGraph(0.375f, 0, 1), false);
		// One instance is shared by every pressable widget below, so changing it changes the press
		// feedback of all buttons at once.
		Animation buttonPressedAnim = new ColorAnim(1, new ConstantGraph(0.75f), ConstantGraph.one);
		
		// --------------- MATERIALS ---------------
		Font messageFont = new Font("robotoregular.ttf", "emojis/emojione", 32, Color.CLEAR, 0, Color.CLEAR, 0, 0, Color.WHITE);
		// Same face and emoji set as messageFont but with a black fill, for the input field's
		// light box; messageFont's white fill is for text on the coloured bubbles.
		Font inputFont = new Font("robotoregular.ttf", "emojis/emojione", 32, Color.CLEAR, 0, Color.CLEAR, 0, 0, Color.BLACK);
		// The iris.chat.* colours below are registered on this bold font, which is also used for
		// tab labels, durations and the new-messages banner.
		Font boldFont = new Font("robotobold.ttf", 32);
		Font regularFont = new Font("robotoregular.ttf", 32);
		int chatHighlightColor = 0x5AFF4DFF;
		boldFont.color("iris.chat.highlight", chatHighlightColor);
		boldFont.color("iris.chat.internal", 0xFF53EDFF);
		boldFont.color("iris.chat.object", 0xFF4B22FF);
		boldFont.color("iris.chat.bad", 0xFF4B22FF);
		boldFont.color("iris.chat.people", 0x18DCFFFF);
		// Action box text
		Font actionFont = regularFont.instantiate();
		// Only the instance gets the grey fill, leaving regularFont's own colour alone; it labels
		// the action buttons on photo, video and audio bubbles.
		ColorAttribute.of(actionFont).set(0x4D4D4DFF);
		
		Font timeFont = messageFont.instantiate();
		// White at half alpha; every time label below uses this font.
		ColorAttribute.of(timeFont).set(1, 1, 1, 0.5f);
		
		Font regularBlack = regularFont.instantiate();
		// Used only by the date bubble built just below.
		ColorAttribute.of(regularBlack).set(0xFF);
		
		// Passed unchanged to each message view setter as the spacing value.
		float messageSeparation = 0.05f;
		
		// --------------- HEADER ---------------
		//STATUS BAR
		StatusBar statusBar = null;
		
		//APP BAR
		AppBar appBar = null;
		
		// Time box
		float timeXMargin = 1.375f;
		// The date bubble pads with these margins scaled up (2.75 wide, 1.5 tall per side), while
		// the time labels use them as they are (1.375 by 1.0).
		float timeYMargin = 1.0f;
		Animation timeTextAnim = new ColorAnim(0, 0, 0, 0.25f);
		// Date separator template, handed to setDatesView with a -0.06 offset.
		PatchedTextBox bubble = new PatchedTextBox().metrics(new UIElement.Metrics().scale(0.65f).pan(0, -1.35f))
				.visual("apps/whatsup/bubble-time.png", 0.03f, 6).padding(timeXMargin * 2, timeYMargin * 1.5f, timeXMargin * 2, timeYMargin * 1.5f)
				.font(regularBlack, -17, 100, 7);
		screen.setDatesView(bubble, -0.06f);
		
		// --------------- INCOMING MESSAGE ---------------
		float padLeft = 1.1458334f;
		float padTop = 1.0416666f;
		float padRight = 1.1458334f;
		// Bottom padding is half the top padding (0.52 against 1.04); all four are reused by every
		// bubble template and by the typing bubble.
		float padBottom = 0.5208333f;
		
		// SENDER
		bubble = new PatchedTextBox()
				.metrics(new UIElement.Metrics().scale(0.65f).anchorLeft().pan(0, -0.5f))
				.visual("apps/iris/bubble-purple.png", 0.11f, 2).padding(padLeft * 1f, padTop * 1f, padRight * 1f, padBottom * 1f)
				.centerLeft().font(messageFont, 16f, 200, 3);
		
		// Sender time label sits at anchor x 0.5 with pan x 0.3; the user label mirrors both to
		// negative values.
		PatchedTextBox timeLabel = new PatchedTextBox()
				.metrics(new UIElement.Metrics().scale(0.186f).anchor(0.5f, -0.5f).pan(0.3f, 0.65f))
				.visual("apps/whatsup/bubble-time.png", 0.11f, 6).padding(timeXMargin, timeYMargin, timeXMargin, timeYMargin)
				.animation(null, timeTextAnim, null)
				.font(timeFont, -6, 100, 7);
		screen.setSenderMessageView(bubble, timeLabel, messageSeparation);
		
		// bubble is reassigned only after setSenderMessageView has taken the previous bubble.
		// Moving this above that call would hand the screen the photo bubble instead.
		bubble = new PatchedTextBox()
				.metrics(new UIElement.Metrics().scale(0.65f).anchorLeft().pan(0, -0.5f))
				.visual("apps/iris/bubble-purple.png", 0.11f, 2).padding(padLeft * 1f, padTop * 1f, padRight * 1f, padBottom * 1f)
				.minSize(0.7f, 0.68f);
		
		// Photo area parented to the photo bubble, so it moves with it; the touch-move limit from
		// Globals is shared by every button here.
		Clickable imageBox = new Clickable().viewport(bubble)
				.metrics(new UIElement.Metrics().scale(0.75f).anchor(0, -0.04f)).target(3)
				.animation(null, null, buttonPressedAnim, null, null)
				.maxTouchMoveDistance(Globals.maxTouchMoveDistance).passThroughInput(true).attach();
		
		// Action button with the label "Посмотреть", parented to the same photo bubble as
		// imageBox.
		PatchedTextBox actionButton = new PatchedTextBox()
				.viewport(bubble)
				.visual("apps/whatsup/action-bg.png", 0.06f, 2)
				.metrics(new UIElement.Metrics().scale(0.4954955f).anchor(0.78f, 0f))
				.minSize(1, 0.33333334f).font(actionFont, -8.1f, 1f, 3).text("Посмотреть").refresh()
				.animation(null, null, buttonPressedAnim, null, null).maxTouchMoveDistance(Globals.maxTouchMoveDistance).passThroughInput(true).enable().attach();
		
		// A new label is built for each template because the previous one already belongs to the
		// text template; reusing the object would put one widget in two templates.
		timeLabel = new PatchedTextBox()
				.metrics(new UIElement.Metrics().scale(0.186f).anchor(0.5f, -0.5f).pan(0.3f, 0.65f))
				.visual("apps/whatsup/bubble-time.png", 0.11f, 6).padding(timeXMargin, timeYMargin, timeXMargin, timeYMargin)
				.animation(null, timeTextAnim, null)
				.font(timeFont, -6, 100, 7);
		screen.setSenderPhotoView(bubble, timeLabel, imageBox, actionButton, messageSeparation);
		
		// Video bubble uses the same size floor as the photo bubble (0.7 by 0.68).
		bubble = new PatchedTextBox()
				.metrics(new UIElement.Metrics().scale(0.65f).anchorLeft().pan(0, -0.5f))
				.visual("apps/iris/bubble-purple.png", 0.11f, 2).padding(padLeft * 1f, padTop * 1f, padRight * 1f, padBottom * 1f)
				.minSize(0.7f, 0.68f);
		
		imageBox = new Clickable().viewport(bubble)
				.metrics(new UIElement.Metrics().scale(0.75f).anchor(0, -0.04f)).target(3)
				.animation(null, null, buttonPressedAnim, null, null)
				.maxTouchMoveDistance(Globals.maxTouchMoveDistance).passThroughInput(true).attach();
		
		// Kept in its own variable rather than reusing actionButton, so the photo template's
		// button stays distinct.
		PatchedTextBox videoActionButton = new PatchedTextBox()
				.viewport(bubble)
				.visual("apps/whatsup/action-bg.png", 0.06f, 2)
				.metrics(new UIElement.Metrics().scale(0.4954955f).anchor(0.78f, 0f))
				.minSize(1, 0.33333334f).font(actionFont, -8.1f, 1f, 3).text("Воспроизвести").refresh()
				.animation(null, null, buttonPressedAnim, null, null).maxTouchMoveDistance(Globals.maxTouchMoveDistance).passThroughInput(true).enable().attach();
		
		// Dark bar at the bottom holding the video icon and duration
		Sprite frameSprite = new Sprite(0.1764705882352941f, SaraRenderer.renderer.coloredMaterial);
		// The bar is 60% opaque black and spans the width of imageBox, anchored to its bottom
		// edge.
		ColorAttribute.of(frameSprite).set(0, 0, 0, 0.6f);
		UIElement frame = new StaticSprite().viewport(imageBox).metrics(new UIElement.Metrics().anchorBottom())
				.visual(frameSprite, 4).attach();
		
		// Video icon on the left side of the bar; the duration text takes the right side.
		new StaticSprite().viewport(frame).metrics(new UIElement.Metrics().scale(0.14666666f).anchor(-0.32666665f, 0f))
				.visual(Sprite.load("apps/photoroll/video-icon.png"), 4).attach();
		
		// Handed to setSenderVideoView so the screen can reach the duration text.
		TextBox videoDuration = new TextBox().viewport(frame).metrics(new UIElement.Metrics().scale(0.56666666f).anchor(0.14666666f, 0f))
				.text(new Text().font(boldFont).target(5).position(0.15294117647058825f, 0).text("3:42").centerRight()).attach();
		
		timeLabel = new PatchedTextBox()
				.metrics(new UIElement.Metrics().scale(0.186f).anchor(0.5f, -0.5f).pan(0.3f, 0.65f))
				.visual("apps/whatsup/bubble-time.png", 0.11f, 6).padding(timeXMargin, timeYMargin, timeXMargin, timeYMargin)
				.animation(null, timeTextAnim, null)
				.font(timeFont, -6, 100, 7);
		
		// Receives the video imageBox (the second Clickable) and its own bubble, label, duration
		// and button.
		screen.setSenderVideoView(bubble, timeLabel, imageBox, videoDuration, videoActionButton, messageSeparation);
		
		// Audio bubble keeps the 0.7 width floor but drops the height floor to 0.4, shorter than
		// photo and video.
		bubble = new PatchedTextBox()
				.metrics(new UIElement.Metrics().scale(0.65f).anchorLeft().pan(0, -0.5f))
				.visual("apps/iris/bubble-purple.png", 0.11f, 2).padding(padLeft * 1f, padTop * 1f, padRight * 1f, padBottom * 1f)
				.minSize(0.7f, 0.4f);
		
		Sprite shadeSprite = new Sprite(1, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(shadeSprite).alpha(0.25f);
		
		// Unlike the photo and video areas, this Clickable sets its own length of 0.6, matching
		// the shorter bubble.
		Clickable audioBtn = new Clickable().viewport(bubble)
				.metrics(new UIElement.Metrics().scale(0.75f).anchor(0, -0.04f)).target(3).length(0.6f)
				.animation(null, null, buttonPressedAnim, null, null).maxTouchMoveDistance(Globals.maxTouchMoveDistance).passThroughInput(true).attach();
		
		// Microphone icon
		new StaticSprite().viewport(audioBtn).metrics(new UIElement.Metrics().scale(0.4f).anchor(-0.25f, 0f))
				.visual(Sprite.load("apps/photoroll/mic-icon.png"), 2).attach();
		
		// actionButton is reassigned only after setSenderPhotoView has taken the photo button.
		actionButton = new PatchedTextBox()
				.viewport(bubble)
				.visual("apps/whatsup/action-bg.png", 0.06f, 2)
				.metrics(new UIElement.Metrics().scale(0.4954955f).anchor(0.78f, 0f))
				.minSize(1, 0.33333334f).font(actionFont, -8.1f, 1f, 3).text("Воспроизвести").refresh()
				.animation(null, null, buttonPressedAnim, null, null).maxTouchMoveDistance(Globals.maxTouchMoveDistance).passThroughInput(true).enable().attach();
		
		// Parented to audioBtn next to the microphone icon, centred rather than right-aligned as
		// in the video bar.
		TextBox audioDuration = new TextBox().viewport(audioBtn).metrics(new UIElement.Metrics().scale(0.4f).anchor(0.24f, 0))
				.text(new Text().font(boldFont).target(5).position(0.22f, 0).text("3:42").center()).attach();
		
		timeLabel = new PatchedTextBox()
				.metrics(new UIElement.Metrics().scale(0.186f).anchor(0.5f, -0.5f).pan(0.3f, 0.65f))
				.visual("apps/whatsup/bubble-time.png", 0.11f, 6).padding(timeXMargin, timeYMargin, timeXMargin, timeYMargin)
				.animation(null, timeTextAnim, null)
				.font(timeFont, -6, 100, 7);
		
		// Receives the audio template; the next block starts the user-side bubbles.
		screen.setSenderAudioView(bubble, timeLabel, audioBtn, audioDuration, actionButton, messageSeparation);
		
		// USER
		bubble = new PatchedTextBox()
				.metrics(new UIElement.Metrics().scale(0.65f).anchorRight().pan(0, -0.5f))
				.visual("apps/iris/bubble-black.png", 0.11f, 2).padding(padLeft * 1f, padTop * 1f, padRight * 1f, padBottom * 1f)
				.centerLeft().font(messageFont, 16f, 200, 3);
		// Mirror of the sender label: negative anchor and pan on x put it on the other side of the
		// right-anchored bubble.
		timeLabel = new PatchedTextBox()
				.metrics(new UIElement.Metrics().scale(0.186f).anchor(-0.5f, -0.5f).pan(-0.3f, 0.65f))
				.visual("apps/whatsup/bubble-time.png", 0.11f, 6).padding(timeXMargin, timeYMargin, timeXMargin, timeYMargin)
				.animation(null, timeTextAnim, null)
				.font(timeFont, -6, 100, 7);
		// Black bubble anchored right, against the purple left-anchored sender bubbles.
		screen.setUserMessageView(bubble, timeLabel, messageSeparation);
		
		// --------------- WINDOW ---------------
		// Background
		UIElement.Group window = new UIElement.Group();
		// window itself gets no viewport or attach here; it is handed to setWindow.
		Sprite backgroundSprite = Sprite.load("apps/iris/bg.png");
		
		new StaticSprite().viewport(window)
				.visual(backgroundSprite, 0)
				.attach();
		
		// Holds the message list and the input bar, anchored to the window's top.
		UIElement.Group displayAreaWindow = new UIElement.Group().viewport(window)
				.metrics(new UIElement.Metrics().anchorTop())
				.length(1.6177777777778f).attach();
		
		// Scrolls only vertically; the 0.32 bottom padding exceeds the 0.2 top padding, leaving
		// space at the bottom where the input bar is placed.
		ScrollableSurface displayArea = new ScrollableSurface().viewport(displayAreaWindow)
				.metrics(new UIElement.Metrics().anchorTop()).length(1.77777777777777778f).padding(0, 0.2f, 0, 0.32f)
				.scrollable(false, true)
				.selectiveRendering(true, false).attach();
		
		// The bars are created after the display area and are both parented to window.
		statusBar =  new StatusBar(window, Sprite.load("system/status-darkgreen.png"), new Color(1, 1, 1, 1));
		// StatusBar and AppBar take window as their parent in the constructor and are then
		// attached.
		statusBar.attach();

		appBar = new AppBar(window, Sprite.load("system/appbar-darkgreen.png"), "system/appbar-darkgreen-backbutton.png", "IRIS", "в сети");
		appBar.attach();
		
        // Reused: first the chat box sprite, then the send button sprite.
        PatchedSprite pSprite;
        final Font activeTitle = boldFont;
        
        // --------------- FOOTER ---------------
		UIElement.Group inputBar = new UIElement.Group().viewport(displayAreaWindow).metrics(new UIElement.Metrics()
				.anchorBottom().anchor(0, 0))
				.length(0.12962963f) // (relative to parent)
				.attach();
		
		// Message box
		pSprite = PatchedSprite.create("apps/whatsup/bubble-time.png", 0.13043478f, 0.035f, 0, 0.035f, 0.035f);
		// The chat box is shifted left and scaled so the send button fits to its right in the same
		// bar.
		Clickable chatBox = new Clickable().viewport(inputBar).metrics(new UIElement.Metrics().anchor(-0.10091743f, 0).scale(0.7673061f))
				.visuals(pSprite, 8)
				.inputPadding(0.05f, 0.07f, 0.05f, 0.03f).attach();
        
        // Message field
        InputField textField = new InputField().viewport(chatBox)
        		.metrics(new UIElement.Metrics().pan(0, -0.1f).scale(0.9f))
        		.font(inputFont, chatBox.getLength() * 0.45f, -4.5f, 9)
        		.attach();
        
        // Send button
        pSprite = PatchedSprite.create("apps/whatsup/bubble-time.png", 0.51578945f, 0, 0.1f, 0.1f, 0.1f);
        // Tints only the send button sprite; the chat box sprite above was created separately.
        ColorAttribute.of(pSprite).set(0x3D39FF);
        
        // The label position reads pSprite.length, which at this point is the send button sprite;
        // moving the chat box assignment after this would change the label's placement.
        Clickable sendButton = new Clickable().viewport(inputBar)
        		.metrics(new UIElement.Metrics().anchor(0.37531278f, 0).scale(0.18765639f))
        		.visuals(pSprite, 8)
        		.animation(null, null, buttonPressedAnim, null, null)
        		.text(new Text().font(activeTitle).position(0.7f, pSprite.length * 1f, -2.5f).target(9).text("Отпр."))
        		.inputPadding(0.05f, 0.07f, 0.05f, 0.03f).attach();
		
		// --------------- NAVIGATION BAR ---------------
        Sprite bg = new Sprite(0.153125f, SaraRenderer.renderer.coloredMaterial);
		// Same length as navFooter below, so the coloured strip fills the footer exactly.
		bg.getAttribute(ColorAttribute.class).set(0x571037FF);
		
		// Footer height equals the background sprite's length, 0.153125.
		UIElement.Group navFooter = new UIElement.Group().viewport(window).metrics(new UIElement.Metrics().anchorBottom())
				.length(0.153125f).attach();

		new StaticSprite().viewport(navFooter).metrics(new UIElement.Metrics().anchorBottom())
               .visual(bg, 10).attach();

		// The two highlights share shape and size and differ only in alpha: 0.5 for the active
		// tab, 0 for the inactive one.
		PatchedSprite tabHighlightActive = PatchedSprite.create("system/tab-highlight.png", 0.28525642f, 0.05f);
        tabHighlightActive.getAttribute(ColorAttribute.class).set(0, 0, 0, 0.5f);
        
        // Fully transparent, so the memos tab shows no highlight until pressed.
        PatchedSprite tabHighlightInactive = PatchedSprite.create("system/tab-highlight.png", 0.28525642f, 0.05f);
        tabHighlightInactive.getAttribute(ColorAttribute.class).set(0, 0, 0, 0);
		
		// tabs
		Clickable chatsBtn = new Clickable().viewport(navFooter).metrics(new UIElement.Metrics().scale(0.4875f).anchor(-0.2515625f, -0.020408163f))
				.visuals(tabHighlightActive, 10)
				.animation(null, null, tabPressedAnim, tabReleasedAnim, null).sound(Sound.load("sounds/pop.ogg"))
				.text(new Text().font(activeTitle).position(0, -0.085f, 1, 0.058020477815699660238683371315906f, -15).target(11).text("Чат"))
				.disable().attach();
        // Chat tab carries the active highlight and is disabled, unlike the memos tab, which stays
        // enabled.
        new StaticSprite().viewport(chatsBtn).metrics(new UIElement.Metrics().scale(0.17f).anchor(0, 0.15f)).visual(Sprite.load("apps/iris/iris-icon.png"), 10).attach();
		
		// memosCount only feeds the tab label, giving "Заметки (3)".
		short memosCount = 3;
		Clickable memosBtn = new Clickable().viewport(navFooter).metrics(new UIElement.Metrics().scale(0.4875f).anchor(0.2515625f, -0.020408163f))
				.visuals(tabHighlightInactive, 10)
				.animation(null, null, tabPressedAnim, tabReleasedAnim, null).sound(Sound.load("sounds/pop.ogg"))
				.text(new Text().font(activeTitle).position(0, -0.085f, 1, 0.058020477815699660238683371315906f, -15).target(11).text("Заметки (" + memosCount + ")"))
				.attach();
		// Icon sits at anchor y 0.16, slightly above the chat icon's 0.15.
		new StaticSprite().viewport(memosBtn).metrics(new UIElement.Metrics().scale(0.17f).anchor(0, 0.16f)).visual(Sprite.load("apps/iris/memo-icon.png"), 10).attach();

		// --------------- DATA ---------------
		String typingTitleFormat = "%s печатает...";
		String selfTypingTitle = "Вы печатаете...";
		String statusAvailable = "Доступен";
		String statusOffline = "Не в сети";
		
		Animation offlineNotifyAnim = new ColorAnim(0.15f, 0xFFFFFF00, false);
		Animation bgTransition = new NullAnim(0.15f);
		
		// Eight steps alternate offlineNotifyAnim with a 0.15 NullAnim pause; the same two
		// instances are repeated four times each.
		Animation offlineIndicatorAnim = new SequenceAnim(offlineNotifyAnim, bgTransition, offlineNotifyAnim, bgTransition, offlineNotifyAnim, bgTransition, offlineNotifyAnim, bgTransition);
		
		Sound messageReceivedSound = Sound.load("sounds/message-iris.ogg");
		// Passed to setWindow along with the message-received sound and the notification sprite.
		Sound notifySound = Sound.load("sounds/notification-iris.ogg");
		
		Sprite notifySprite = Sprite.load("apps/iris.png");
		
		// Only the first channel moves, from 1 down to 0.678; the other three stay at 1.
		Animation talkNotifyAnim = new ColorAnim(1, new LinearGraph(1f, 0.6784314f),
				new LinearGraph(1f, 1f), new LinearGraph(1f, 1f), ConstantGraph.one);
		
		// One instance serves the typing bubble and all three dots, so their entrance uses the
		// same move.
		Animation msgEntranceAnim = new MoveAnim(0.2f, new QuadraticGraph(-1f, 0, true), null);
		
		// Attached directly to displayArea, unlike the templates; minSize height 0 lets it size to
		// its content, and the screen gets it through setWindow.
		PatchedTextBox tempTypingMessage = new PatchedTextBox().viewport(displayArea)
				.metrics(new UIElement.Metrics().scale(0.65f).anchorLeft().pan(0, -0.5f))
				.visual("apps/iris/bubble-purple.png", 0.11f, 2)
				.padding(padLeft * 1f, padTop * 1f, padRight * 1f, padBottom * 1f)
				.minSize(0.2f, 0)
				.centerLeft().font(messageFont, 16f, 200, 3)
				.animation(msgEntranceAnim, null, null)
				.refresh()
				.attach();
		
		// One shared instance for all three typing dots
		Mesh dotSprite = Sprite.load("apps/whatsup/circle.png").instantiate();
		
		// The third SineGraph argument offsets each dot's phase by 0.2 per dot: 0, 0.2 and 0.4, so
		// the dots pulse in turn rather than together.
		new StaticSprite().viewport(tempTypingMessage)
			.metrics(new UIElement.Metrics().scale(0.1f).anchor(-0.14f, -0.12f))
			.visual(dotSprite, 3)
			.animation(msgEntranceAnim,
					new ScaleAnim(1, new SineGraph(1f, 1f, 0 * 0.2f, 0.1f, 1)),
					null)
			.attach();
		
		new StaticSprite().viewport(tempTypingMessage)
			.metrics(new UIElement.Metrics().scale(0.1f).anchor(0f, -0.12f))
			.visual(dotSprite, 3)
			.animation(msgEntranceAnim,
					new ScaleAnim(1, new SineGraph(1f, 1f, 1 * 0.2f, 0.1f, 1)),
					null)
			.attach();
		
		new StaticSprite().viewport(tempTypingMessage)
			.metrics(new UIElement.Metrics().scale(0.1f).anchor(0.14f, -0.12f))
			.visual(dotSprite, 3)
			.animation(msgEntranceAnim,
					new ScaleAnim(1, new SineGraph(1f, 1f, 2 * 0.2f, 0.1f, 1)),
					null)
			.attach();
		
		// This value and newMessageHeight are passed straight to setWindow with the banner.
		float newMessageAlignY = -0.06f;
		float newMessageHeight = 0.14f;
		
		// Banner strip 0.136 long in a solid colour, built from the coloured material as the other
		// plain fills are.
		Sprite newMsgNotifier = new Sprite(0.13611111f, SaraRenderer.renderer.coloredMaterial);
		
		ColorAttribute.of(newMsgNotifier).set(0x248F5CFF);
		
		// Given no viewport and not attached here; the screen receives it through setWindow.
		StaticSprite newMessages = new StaticSprite()
				.metrics(new UIElement.Metrics().pan(0, -1.1f))
				.visual(newMsgNotifier, 2);
		
		// The text is placed at half the banner's length on the vertical axis, centring it on the
		// strip.
		new TextBox().viewport(newMessages).metrics(new UIElement.Metrics())
				.text(new Text().font(boldFont, 3)
				.position(newMessages.getLength() * 0.5f, -18f)
				.text("НОВЫЕ СООБЩЕНИЯ")).attach();
		
		// --------------- REFERENCES TO DATA AND WIDGETS ---------------
		
		screen.setWindow(window, displayAreaWindow, displayArea, statusBar, appBar, chatBox, talkNotifyAnim,
				textField, sendButton, newMessages, newMessageAlignY, newMessageHeight,
				tempTypingMessage, 1.2f, chatsBtn, memosBtn, messageReceivedSound,
				notifySound, notifySprite, offlineIndicatorAnim);
	}

}
