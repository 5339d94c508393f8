/*
 * Builds the layout for a contacts list and a chat window, then passes both to a
 * WhatsupContactsScreen. A single unattached row clickable serves as the template. It holds a
 * picture slot, name, last message, date, an online dot with blink and grey animations, an unread
 * counter, a divider and an arrow, and it goes through setRowGroup. A separate window group holds
 * a dark background, a scroll surface, a cyan status bar and app bar, and it goes through
 * setWindow after the title formats. The title formats depend on a colour tag registered on the
 * name font.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.StatusBar;
import game23.WhatsupContactsScreen;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.animation.SequenceAnim;
import sengine.audio.Sound;
import sengine.graphics2d.Font;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBWhatsupContactsScreen {
	public GBWhatsupContactsScreen(WhatsupContactsScreen owner) {
		Font			contactNameFont		= new Font("robotobold.ttf", 32);
		new Font("robotoregular.ttf", 32);
		// contactNameActiveFont is the same object as contactNameFont. The unread and date fonts
		// are instantiated from it and then recoloured separately.
		Font			contactNameActiveFont	= contactNameFont,
							lastMessageFont				= new Font("robotoregular.ttf", "emojis/emojione", 32, Color.CLEAR, 0, Color.CLEAR, 0, 0, Color.WHITE),
							lastMessageUnreadFont	= contactNameActiveFont.instantiate(),
							lastMessageDateFont		= contactNameActiveFont.instantiate();
		
		ColorAttribute.of(lastMessageUnreadFont).set(0x2C3A41FF);
		ColorAttribute.of(lastMessageDateFont).set(0x435964FF);
		// This registers the tag name used by the title formats further down. It is registered on
		// the shared name font object.
		contactNameActiveFont.color("WhatsupContactScreen.typing", 0x7FEE1DFF);
		
		// Horizontal anchors and scales are fractions of the row. The two VertOffset values are
		// passed as the second argument to Text.position for the name and date.
		float		contactPictureScale			= 0.17777778f,
					contactPictureLeftOffset	= -0.39259258f,
					contactNameLeftOffset		= 0.048148148f,
					lastMessageDateRightOffset	= 0.2962963f,
					contactNameVertOffset		= -11,
					lastMessageDateVertOffset	= -5,
					unreadCounterScale			= 0.05925926f,
					arrowScale					= 0.06666667f,
					arrowRightOffset			= 0.44814816f;
		
		// This sprite's length sets the row height, 0.2185. It is used only as the row's second
		// visual.
		Sprite				rowSelectedMat = new Sprite(0.21851853f, SaraRenderer.renderer.coloredMaterial);
		
		ColorAttribute.of(rowSelectedMat).set(0x506976FF);
		
		// The row has no viewport and is never attached, which leaves the owner to place its
		// copies. The null first visual means the row shows no background until the selected
		// visual is used.
		Clickable row =
			new Clickable().metrics(new UIElement.Metrics().pan(0, -0.5f))
										 .visuals(null,        rowSelectedMat,   0)
										 .sound(Sound.load("sounds/open.ogg"))
										 .passThroughInput(true)
										 .maxTouchMoveDistance(Globals.maxTouchMoveDistance);
	
		// The picture slot has a null visual. It is handed to the owner, which fills it in.
		StaticSprite contactPicture =
			new StaticSprite().viewport(row)
												.metrics(new UIElement.Metrics().anchor(contactPictureLeftOffset, 0)
																												.scale(contactPictureScale))
												.visual(null, 2)
												.attach();
	
		Sprite onlineDotTemplate = Sprite.load("apps/whatsup/circle.png");
		
		// The online dot shares its anchor with the unread counter, so the two overlap. Its
		// scale, 0.0296, is half the counter's 0.0593.
		StaticSprite onlineDot =
			new StaticSprite().viewport(row)
												.metrics(new UIElement.Metrics().anchor(-0.25925925f, 0.16949153f).scale(0.02962963f))
												.visual(onlineDotTemplate, 2)
												.attach();
		
		// Two 0.7-long steps with the same green: first fully opaque, then alpha 00. Together they
		// make a 1.4-long fade.
		Animation onlineAnim =
				new SequenceAnim(new ColorAnim(0.7f, 0x7FEE1DFF, false),
												 new ColorAnim(0.7f, 0x7FEE1D00, false));
	
		// A constant light grey for contacts that are not online.
		Animation offlineAnim =
				new ColorAnim(0xCBCBCBFF);
		
		// Name and last message share similar left anchors. Their y anchors, 0.1695 above and
		// -0.1356 below the centre, stack them as two lines.
		TextBox contactNameBox =
			new TextBox().viewport(row)
										.metrics(new UIElement.Metrics().anchor(contactNameLeftOffset, 0.16949153f).scale(0.53333336f))
										.text(new Text().font(contactNameFont)
																		.position(0.090277776f, contactNameVertOffset)
																		.centerLeft().target(3))
										.attach();
	
		TextBox lastMessageBox =
			new TextBox().viewport(row)
										.metrics(new UIElement.Metrics().anchor(-0.033333335f, -0.13559322f).scale(0.4962963f))
										.text(new Text().font(lastMessageFont)
																		.position(0.09701493f, 13)
																		.centerLeft().target(3))
										.attach();
	
		// The date is right-aligned at x 0.296, left of the arrow at 0.448.
		TextBox messageDateBox =
			new TextBox().viewport(row)
										.metrics(new UIElement.Metrics().anchor(lastMessageDateRightOffset, 0).scale(0.18888889f))
										.text(new Text().font(lastMessageDateFont).position(0.25490198f, lastMessageDateVertOffset)
																		.centerRight().target(3))
										.attach();
		
		// A 1/270-high line in the same slate colour as the date text and the arrow.
		Sprite contactUnderlineDividerTemplate = new Sprite(1 / 270f, SaraRenderer.renderer.coloredMaterial);
		
		contactUnderlineDividerTemplate.getAttribute(ColorAttribute.class).set(0x435964FF);
		
		new StaticSprite().viewport(row)
											.metrics(new UIElement.Metrics().anchorBottom())
											.visual(contactUnderlineDividerTemplate, 2)
											.attach();
	
		// The counter circle uses the same green as the typing tag and the online pulse.
		Sprite					unreadCounterTemplate = Sprite.load("apps/whatsup/circle.png").instantiate();
		
		ColorAttribute.of(unreadCounterTemplate).set(0x7FEE1DFF);
		
		StaticSprite unreadCounterBackground =
			new StaticSprite().viewport(row)
												.metrics(new UIElement.Metrics().anchor(-0.25925925f, 0.16949153f).scale(unreadCounterScale))
												.visual(unreadCounterTemplate, 2)
												.attach();
	
		// The text is positioned using the background's own length, so it stays centred in the
		// circle at 0.7 of its size.
		TextBox unreadCounter =
			new TextBox().viewport(unreadCounterBackground)
										.metrics(new UIElement.Metrics().scale(0.7f))
										.text(new Text().font(lastMessageUnreadFont)
																		.position(unreadCounterBackground.getLength(), -1.2f)
																		.target(3))
										.attach();
	
		Sprite arrowTemplate = Sprite.load("apps/whatsup/rightarrow.png").instantiate();
		
		arrowTemplate.getAttribute(ColorAttribute.class).set(0x435964FF);
		
		new StaticSprite().viewport(row)
											.metrics(new UIElement.Metrics().anchor(arrowRightOffset, 0)
																											.scale(arrowScale))
											.visual(arrowTemplate, 2)
											.attach();
		
		owner.setRowGroup(row,
											contactPicture,
											contactNameBox, lastMessageBox, messageDateBox, unreadCounterBackground,
											unreadCounter, onlineDot, onlineAnim, offlineAnim);
		
		//---------------------------------------------------------------------------------------------------------
		Sprite					chatColored = new Sprite(1.7777778f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(chatColored).set(0x1B2428FF);
		
		UIElement.Group chatWindow = new UIElement.Group();
		StaticSprite			chatWindowBackground =
			new StaticSprite().viewport(chatWindow)
												.visual(chatColored, 0)
												.attach();
		ScrollableSurface chatSurface =
			new ScrollableSurface().viewport(chatWindow)
														 .length(1.7777778f)
														 .padding(0, 0.2f, 0, 0.18f)
														 .scrollable(false, true)
														 .selectiveRendering(true, false)
														 .attach();
		StatusBar chatStatus =
			new StatusBar(chatWindow,
										Sprite.load("system/status-cyan.png"),
										new Color(1, 1, 1, 1));
		chatStatus.attach();
		// The app bar is built from the cyan template, with its back-button image passed by path.
		AppBar chatAppbar =
			new AppBar(chatWindow, 
								 Sprite.load("system/appbar-cyan.png"),
								 "system/appbar-cyan-backbutton.png",
										"Сообщения",
										null);
		chatAppbar.attach();
		
		// Both formats open with the color tag registered above and close with []. Only the first
		// takes a %s argument.
		String	coTypingTitleFormat	= "[WhatsupContactScreen.typing]%s печатает...[]",
						typingTitleFormat		= "[WhatsupContactScreen.typing]вы печатаете...[]";
		
		// The title formats are set before setWindow.
		owner.setTitleFormats(coTypingTitleFormat, typingTitleFormat);
		
		owner.setWindow(chatWindow, chatSurface, chatStatus, chatAppbar);
	}
}
