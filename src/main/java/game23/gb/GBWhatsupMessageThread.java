/*
 * Builds the complete look of a chat thread screen and registers every piece with the given
 * WhatsupThreadScreen; it keeps no state of its own once the constructor returns. Message
 * templates are built one kind at a time: incoming text, photo, video and audio, then outgoing
 * text, photo and video, then the date separators. Each kind is handed over through its own setter
 * as soon as it is built. The bubble and time-box templates get no viewport and are never
 * attached; only their children (thumbnails, action buttons, duration labels) are attached to
 * them. The window itself comes last: background, scrolling surface, status and app bars, chat bar
 * with input and send button, typing indicator and new-messages banner, all passed in one
 * setWindow call.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.StatusBar;
import game23.WhatsupThreadScreen;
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

/**
 * Stateless configurator: constructing it is the whole effect, and the instance is not needed
 * afterwards.
 */
public class GBWhatsupMessageThread {

    /**
     * The locals box, timeBox, thumbView, actionView, movieBg and durationView are reassigned for
     * each message kind, so each setter receives newly built elements. Fonts, animations and
     * movieBgMat are shared across kinds.
     */
    public GBWhatsupMessageThread(WhatsupThreadScreen thread) {
        // One pressed-state animation instance is reused by every thumbnail, action button and the
        // send button. The chat button is the only clickable here that does not use it.
        Animation buttonPressedAnim = new ColorAnim(1f, new ConstantGraph(0.75f), ConstantGraph.one);

        float messageCornerPower = 0.11f;
        // textFont and inputFont differ only in their final color argument, white for bubble text
        // and black for the chat input field; both use the emoji set.
        Font textFont = new Font("robotoregular.ttf", "emojis/emojione", 
            32, Color.CLEAR, 0f, Color.CLEAR, 0, 0, Color.WHITE);
        Font inputFont = new Font("robotoregular.ttf", "emojis/emojione", 
            32, Color.CLEAR, 0f, Color.CLEAR, 0, 0, Color.BLACK);
        Font actionFont = new Font("robotoregular.ttf", 32);
        // Packed RGBA color for the action button labels, fully opaque.
        ColorAttribute.of(actionFont).set(0x4D4D4DFF);
        Font boldFont = new Font("robotobold.ttf", 32);
        // Instantiated from textFont, so the half-transparent color set on the next line is
        // applied to the copy rather than to textFont's own color.
        Font timeFont = textFont.instantiate();
        ColorAttribute.of(timeFont).set(1f, 1f, 1f, 0.5f);
        // A second instance of textFont, recolored opaque black for the date separators.
        Font dayFont = textFont.instantiate();
        ColorAttribute.of(dayFont).set(0x000000FF);

        // Bubble text uses a positive scale, while the time, date and action fonts below pass
        // negated scales. Wrap widths are 200 for bubbles and 100 for time and date boxes.
        float messageTextScale = 16f;
        float messageTextWrapWidth = 200f;
        float timeTextScale = 6f;
        float messageTimeTextWrapWidth = 100f;
        // Passed as the spacing argument to every message setter. messageDateGap is negative and
        // goes only to setDatesView.
        float messageGap = 0.05f;
        float messageDateGap = -0.06f;
        float messageHeightScale = 0.65f;
        float messageTimeBoxHeightScale = 0.186f;
        float messageTextPanY = -0.5f;

        // bubble padding of message boxes
        float messagePaddingX = 1.1458334f;
        float messagePaddingTop = 1.0416666f;
        float messagePaddingBottom = 0.5208333f;
        // bubble padding of time boxes, also reused by the date and typing views
        float timePaddingX = 1.375f;
        float timePaddingY = 1f;

        // Shared as the middle animation slot of the time boxes built with .animation(null,
        // messageTimeBoxAppearAnim, null).
        Animation messageTimeBoxAppearAnim = new ColorAnim(1f, 1f, 1f, 0.05f);

        PatchedTextBox box;
        PatchedTextBox timeBox;
        Clickable thumbView;
        PatchedTextBox actionView;
        StaticSprite movieBg;
        TextBox durationView;

        // incoming message
        box = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageHeightScale)
                .anchorLeft()
                .pan(0f, messageTextPanY)
            )
                .visual("apps/whatsup/bubble-white.png", 
                    messageCornerPower, 2)
                .padding(messagePaddingX, messagePaddingTop, messagePaddingX, messagePaddingBottom)
                .centerLeft()
                .font(
                    textFont, messageTextScale, messageTextWrapWidth, 3
                );
        // Incoming time box: anchored at (0.5, -0.5) and panned (0.3, 0.65). The outgoing text and
        // video time boxes mirror both x values to -0.5 and -0.3.
        timeBox = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageTimeBoxHeightScale)
                .anchor(0.5f, -0.5f)
                .pan(0.3f, 0.65f)
            )
                .visual("apps/whatsup/bubble-time.png", 
                    messageCornerPower, 6)
                .padding(timePaddingX, timePaddingY, timePaddingX, timePaddingY)
                .animation(null, messageTimeBoxAppearAnim, null)
                .font(timeFont, -timeTextScale, 
                    messageTimeTextWrapWidth, 7);
        // Registers the incoming text template: the white bubble, its time box and the gap between
        // messages.
        thread.setSenderMessageView(box, timeBox, messageGap);

        // incoming photo message
        box = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageHeightScale)
                .anchorLeft()
                .pan(0f, messageTextPanY)
            )
                .visual("apps/whatsup/bubble-white.png", 
                    messageCornerPower, 2)
                .padding(messagePaddingX, messagePaddingTop, messagePaddingX, messagePaddingBottom)
                .minSize(0.7f, 0.68f);
        // The thumbnail area is attached inside the bubble, scaled to 0.75 and nudged down by
        // 0.04. passThroughInput is set so touches can also reach the elements beneath it, and the
        // drag tolerance comes from Globals like every other clickable here.
        thumbView = new Clickable()
            .viewport(box)
            .metrics(new UIElement.Metrics()
                .scale(0.75f)
                .anchor(0f, -0.04f)
            )
                .target(3)
                .animation(null, null, buttonPressedAnim, null, null)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance)
                .passThroughInput(true)
                .attach();
        // The action button ("View") sits on the right of an incoming bubble at anchor 0.78.
        // refresh runs right after text so the box is laid out with its label before the animation
        // and input settings are chained on.
        actionView = new PatchedTextBox()
            .viewport(box)
                .visual("apps/whatsup/action-bg.png", 0.06f, 2)
            .metrics(new UIElement.Metrics()
                .scale(0.4954955f)
                .anchor(0.78f, 0f)
            )
                .minSize(1f, 0.33333334f)
                .font(actionFont, -8.1f, 1f, 3)
                .text("Посмотреть")
                .refresh()
                .animation(null, null, buttonPressedAnim, null, null)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance)
                .passThroughInput(true)
                .enable()
                .attach();
        // Each kind gets its own time box instance, even though this one is configured exactly
        // like the text message's time box.
        timeBox = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageTimeBoxHeightScale)
                .anchor(0.5f, -0.5f)
                .pan(0.3f, 0.65f)
            )
                .visual("apps/whatsup/bubble-time.png", 
                    messageCornerPower, 6)
                .padding(timePaddingX, timePaddingY, timePaddingX, timePaddingY)
                .animation(null, messageTimeBoxAppearAnim, null)
                .font(timeFont, -timeTextScale, 
                    messageTimeTextWrapWidth, 7);
        // Photo setter: bubble, time box, clickable thumbnail and action button.
        thread.setSenderPhotoView(box, timeBox, thumbView, actionView, messageGap);

        // incoming video message
        box = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageHeightScale)
                .anchorLeft()
                .pan(0f, messageTextPanY)
            )
                .visual("apps/whatsup/bubble-white.png", 
                    messageCornerPower, 2)
                .padding(messagePaddingX, messagePaddingTop, messagePaddingX, messagePaddingBottom)
                .minSize(0.7f, 0.68f);
        thumbView = new Clickable()
            .viewport(box)
            .metrics(new UIElement.Metrics()
                .scale(0.75f)
                .anchor(0f, -0.04f)
            )
                .target(3)
                .animation(null, null, buttonPressedAnim, null, null)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance)
                .passThroughInput(true)
                .attach();
        // Same as the photo action button, but labelled "Play".
        actionView = new PatchedTextBox()
            .viewport(box)
                .visual("apps/whatsup/action-bg.png", 0.06f, 2)
            .metrics(new UIElement.Metrics()
                .scale(0.4954955f)
                .anchor(0.78f, 0f)
            )
                .minSize(1f, 0.33333334f)
                .font(actionFont, -8.1f, 1f, 3)
                .text("Воспроизвести")
                .refresh()
                .animation(null, null, buttonPressedAnim, null, null)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance)
                .passThroughInput(true)
                .enable()
                .attach();
        // A strip 0.1764706 long in the colored material, tinted black at 0.6 alpha. It is
        // anchored to the thumbnail bottom and holds the video icon and duration. The same Sprite
        // is reused for the outgoing video strip.
        Sprite movieBgMat = new Sprite(0.1764706f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(movieBgMat).set(0f, 0f, 0f, 0.6f);
        movieBg = new StaticSprite()
            .viewport(thumbView)
            .metrics(new UIElement.Metrics().anchorBottom())
            .visual(movieBgMat, 4)
            .attach();
        // Video icon at the left end of the strip: anchor -0.32666665 at scale 0.14666666.
        new StaticSprite()
            .viewport(movieBg)
            .metrics(new UIElement.Metrics()
                .scale(0.14666666f)
                .anchor(-0.32666665f, 0f)
            )
                .visual(Sprite.load("apps/photoroll/video-icon.png"), 4)
                .attach();
        // Duration label right-aligned in the strip, starting with the text "3:42". The label is
        // passed to setSenderVideoView, so the screen holds it for later updates.
        durationView = new TextBox()
            .viewport(movieBg)
            .metrics(new UIElement.Metrics()
                .scale(0.56666666f)
                .anchor(0.14666666f, 0f)
            )
                .text(new Text()
                        .font(boldFont)
                        .target(5)
                        .position(0.15294118f, 0f)
                        .text("3:42")
                        .centerRight()
                    )
                .attach();
        timeBox = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageTimeBoxHeightScale)
                .anchor(0.5f, -0.5f)
                .pan(0.3f, 0.65f)
            )
                .visual("apps/whatsup/bubble-time.png", 
                    messageCornerPower, 6)
                .padding(timePaddingX, timePaddingY, timePaddingX, timePaddingY)
                .animation(null, messageTimeBoxAppearAnim, null)
                .font(timeFont, -timeTextScale, 
                    messageTimeTextWrapWidth, 7);
        // The video setter takes the duration label in addition to the photo parameters.
        thread.setSenderVideoView(box, timeBox, thumbView, durationView, actionView, messageGap);

        // incoming audio message
        box = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageHeightScale)
                .anchorLeft()
                .pan(0f, messageTextPanY)
            )
                .visual("apps/whatsup/bubble-white.png", 
                    messageCornerPower, 2)
                .padding(messagePaddingX, messagePaddingTop, messagePaddingX, messagePaddingBottom)
                .minSize(0.7f, 0.4f);
        Sprite audioBgMat = new Sprite(1f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(audioBgMat).alpha(0.25f);
        // Unlike the photo and video thumbnails, this clickable sets length(0.6f). That makes it a
        // flat row holding the mic icon on the left and the duration on the right.
        thumbView = new Clickable()
            .viewport(box)
            .metrics(new UIElement.Metrics()
                .scale(0.75f)
                .anchor(0f, -0.04f)
            )
                .target(3)
                .length(0.6f)
                .animation(null, null, buttonPressedAnim, null, null)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance)
                .passThroughInput(true)
                .attach();
        new StaticSprite()
            .viewport(thumbView)
            .metrics(new UIElement.Metrics()
                .scale(0.4f)
                .anchor(-0.25f, 0f)
            )
                .visual(Sprite.load("apps/photoroll/mic-icon.png"), 2)
                .attach();
        actionView = new PatchedTextBox()
            .viewport(box)
                .visual("apps/whatsup/action-bg.png", 0.06f, 2)
            .metrics(new UIElement.Metrics()
                .scale(0.4954955f)
                .anchor(0.78f, 0f)
            )
                .minSize(1f, 0.33333334f)
                .font(actionFont, -8.1f, 1f, 3)
                .text("Воспроизвести")
                .refresh()
                .animation(null, null, buttonPressedAnim, null, null)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance)
                .passThroughInput(true)
                .enable()
                .attach();
        // This duration label is attached to the thumbnail directly rather than to a dark strip,
        // and it is centered instead of right-aligned.
        durationView = new TextBox()
            .viewport(thumbView)
            .metrics(new UIElement.Metrics()
                .scale(0.4f)
                .anchor(0.24f, 0f)
            )
                .text(new Text()
                        .font(boldFont)
                        .target(5)
                        .position(0.22f, 0f)
                        .text("3:42")
                        .center()
                    )
                .attach();
        timeBox = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageTimeBoxHeightScale)
                .anchor(0.5f, -0.5f)
                .pan(0.3f, 0.65f)
            )
                .visual("apps/whatsup/bubble-time.png", 
                    messageCornerPower, 6)
                .padding(timePaddingX, timePaddingY, timePaddingX, timePaddingY)
                .animation(null, messageTimeBoxAppearAnim, null)
                .font(timeFont, -timeTextScale, 
                    messageTimeTextWrapWidth, 7);
        // The audio setter takes the same argument shape as the video setter.
        thread.setSenderAudioView(box, timeBox, thumbView, durationView, actionView, messageGap);

        // outgoing message
        box = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageHeightScale)
                .anchorRight()
                .pan(0f, messageTextPanY)
            )
                .visual("apps/whatsup/bubble-green.png", 
                    messageCornerPower, 2)
                .padding(messagePaddingX, messagePaddingTop, messagePaddingX, messagePaddingBottom)
                .centerLeft()
                .font(
                    textFont, messageTextScale, messageTextWrapWidth, 3
                );
        // Mirror of the incoming time box: anchor x -0.5, pan x -0.3.
        timeBox = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageTimeBoxHeightScale)
                .anchor(-0.5f, -0.5f)
                .pan(-0.3f, 0.65f)
            )
                .visual("apps/whatsup/bubble-time.png", 
                    messageCornerPower, 6)
                .padding(timePaddingX, timePaddingY, timePaddingX, timePaddingY)
                .animation(null, messageTimeBoxAppearAnim, null)
                .font(timeFont, -timeTextScale, 
                    messageTimeTextWrapWidth, 7);
        thread.setUserMessageView(box, timeBox, messageGap);

        // outgoing photo message
        box = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageHeightScale)
                .anchorRight()
                .pan(0f, messageTextPanY)
            )
                .visual("apps/whatsup/bubble-green.png", 
                    messageCornerPower, 2)
                .padding(messagePaddingX, messagePaddingTop, messagePaddingX, messagePaddingBottom)
                .minSize(0.7f, 0.68f);
        thumbView = new Clickable()
            .viewport(box)
            .metrics(new UIElement.Metrics()
                .scale(0.75f)
                .anchor(0f, -0.04f)
            )
                .target(3)
                .animation(null, null, buttonPressedAnim, null, null)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance)
                .passThroughInput(true)
                .attach();
        // The outgoing photo button is larger (scale 0.6936937 versus 0.4954955) and sits on the
        // left at anchor -0.85.
        actionView = new PatchedTextBox()
            .viewport(box)
                .visual("apps/whatsup/action-bg.png", 0.06f, 2)
            .metrics(new UIElement.Metrics()
                .scale(0.6936937f)
                .anchor(-0.85f, 0f)
            )
                .minSize(1f, 0.33333334f)
                .font(actionFont, -8.1f, 1f, 3)
                .text("Посмотреть")
                .refresh()
                .animation(null, null, buttonPressedAnim, null, null)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance)
                .passThroughInput(true)
                .enable()
                .attach();
        // This time box uses its own pan (-0.04, 0.69) instead of the (-0.3, 0.65) shared by the
        // other outgoing time boxes.
        timeBox = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageTimeBoxHeightScale)
                .anchor(-0.5f, -0.5f)
                .pan(-0.04f, 0.69f)
            )
                .visual("apps/whatsup/bubble-time.png", 
                    messageCornerPower, 6)
                .padding(timePaddingX, timePaddingY, timePaddingX, timePaddingY)
                .font(timeFont, -timeTextScale, 
                    messageTimeTextWrapWidth, 7);
        thread.setUserPhotoView(box, timeBox, thumbView, actionView, messageGap);

        // outgoing video message
        box = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageHeightScale)
                .anchorRight()
                .pan(0f, messageTextPanY)
            )
                .visual("apps/whatsup/bubble-green.png", 
                    messageCornerPower, 2)
                .padding(messagePaddingX, messagePaddingTop, messagePaddingX, messagePaddingBottom)
                .minSize(0.7f, 0.68f);
        thumbView = new Clickable()
            .viewport(box)
            .metrics(new UIElement.Metrics()
                .scale(0.75f)
                .anchor(0f, -0.04f)
            )
                .target(3)
                .animation(null, null, buttonPressedAnim, null, null)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance)
                .passThroughInput(true)
                .attach();
        // The outgoing video button keeps the standard size and mirrors the incoming anchor to
        // -0.78.
        actionView = new PatchedTextBox()
            .viewport(box)
                .visual("apps/whatsup/action-bg.png", 0.06f, 2)
            .metrics(new UIElement.Metrics()
                .scale(0.4954955f)
                .anchor(-0.78f, 0f)
            )
                .minSize(1f, 0.33333334f)
                .font(actionFont, -8.1f, 1f, 3)
                .text("Воспроизвести")
                .refresh()
                .animation(null, null, buttonPressedAnim, null, null)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance)
                .passThroughInput(true)
                .enable()
                .attach();
        // A new StaticSprite, but it draws the same movieBgMat Sprite as the incoming video strip,
        // so both strips share one tint.
        movieBg = new StaticSprite()
            .viewport(thumbView)
            .metrics(new UIElement.Metrics().anchorBottom())
            .visual(movieBgMat, 4)
            .attach();
        new StaticSprite()
            .viewport(movieBg)
            .metrics(new UIElement.Metrics()
                .scale(0.14666666f)
                .anchor(-0.32666665f, 0f)
            )
                .visual(Sprite.load("apps/photoroll/video-icon.png"), 4)
                .attach();
        durationView = new TextBox()
            .viewport(movieBg)
            .metrics(new UIElement.Metrics()
                .scale(0.56666666f)
                .anchor(0.14666666f, 0f)
            )
                .text(new Text()
                        .font(boldFont)
                        .target(5)
                        .position(0.15294118f, 0f)
                        .text("3:42")
                        .centerRight()
                    )
                .attach();
        timeBox = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageTimeBoxHeightScale)
                .anchor(-0.5f, -0.5f)
                .pan(-0.3f, 0.65f)
            )
                .visual("apps/whatsup/bubble-time.png", 
                    messageCornerPower, 6)
                .padding(timePaddingX, timePaddingY, timePaddingX, timePaddingY)
                .animation(null, messageTimeBoxAppearAnim, null)
                .font(timeFont, -timeTextScale, 
                    messageTimeTextWrapWidth, 7);
        thread.setUserVideoView(box, timeBox, thumbView, durationView, actionView, messageGap);

        // The day separator is panned down by 1.35 and uses a tighter corner value of 0.03. Its
        // padding scales the time padding: 1.375 × 2 = 2.75 horizontally and 1 × 1.5 = 1.5
        // vertically. It uses the larger negated font scale of -17.
        PatchedTextBox messageDateBox = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageHeightScale)
                .pan(0f, -1.35f)
            )
                .visual("apps/whatsup/bubble-time.png", 
                    0.03f, 6)
                .padding(
                    timePaddingX * 2f, 
                    timePaddingY * 1.5f, 
                    timePaddingX * 2f, 
                    timePaddingY * 1.5f
                )
                .font(dayFont, -17f, 
                    messageTimeTextWrapWidth, 7);
        // Floating date label anchored near the top at y 0.4. Its first animation slot slides it
        // in and its third slides it out, each over 0.5 using quadratic graphs running in opposite
        // directions.
        PatchedTextBox messageDateLabelBox = new PatchedTextBox()
            .metrics(new UIElement.Metrics()
                .scale(messageHeightScale)
                .anchor(0f, 0.4f)
            )
                .visual("apps/whatsup/bubble-time.png", 
                    messageCornerPower, 6)
                .padding(
                    timePaddingX, timePaddingY, 
                    timePaddingX, timePaddingY
                )
                .font(dayFont, -timeTextScale, 
                    messageTimeTextWrapWidth, 7)
                .animation(
                    new MoveAnim(
                        0.5f, null, new QuadraticGraph(0.5f, 0f, true)
                    ),
                    null,
                    new MoveAnim(
                        0.5f, null, new QuadraticGraph(0f, 0.5f, false)
                    )
                );
        // The negative gap of -0.06 pulls date separators closer to the neighbouring messages.
        thread.setDatesView(messageDateBox, messageDateLabelBox, 
            messageDateGap);

        // vp is the root group of the window. Everything below is attached into it, and it is
        // passed first to setWindow.
        UIElement.Group vp = new UIElement.Group();
        // The chat wallpaper is attached before the surface, at render target 0.
        new StaticSprite()
            .viewport(vp)
            .visual(Sprite.load("apps/whatsup/bg.png"), 0)
            .attach();
        // The message surface scrolls vertically only. Its top padding of 0.2 and bottom padding
        // of 0.18 keep content from sitting under the bars.
        ScrollableSurface surface = new ScrollableSurface()
            .viewport(vp)
            .length(1.7777778f)
            .padding(0f, 0.2f, 0f, 0.18f)
            .scrollable(false, true)
            .selectiveRendering(true, false)
            .attach();

        // The status bar and app bar are wrapped objects; each must be attached explicitly after
        // construction.
        StatusBar status = new StatusBar(vp, Sprite.load("system/status-cyan.png"), 
            new Color(1f, 1f, 1f, 1f));
        status.attach();
        // The app bar gets its back-button image, a contact title and a last-seen subtitle.
        AppBar appbar = new AppBar(vp, Sprite.load("system/appbar-cyan.png"), 
            "system/appbar-cyan-backbutton.png", "Sara Whitman", "last seen 6.41AM");
        appbar.attach();

        // chatbarHeight is used for both the group length and the background Sprite length, so the
        // colored background exactly fills the bar.
        float chatbarHeight = 0.12962963f;
        UIElement.Group chatbar = new UIElement.Group()
            .viewport(vp)
            .metrics(new UIElement.Metrics()
                .anchorBottom()
            )
            .length(chatbarHeight)
            .attach();

            // Indentation marks these elements as children of the chat bar.
            Sprite chatbarMesh = new Sprite(chatbarHeight, 
                SaraRenderer.renderer.coloredMaterial);
            ColorAttribute.of(chatbarMesh).set(0x435964ff);
            StaticSprite chatbarBg = new StaticSprite()
                .viewport(chatbar)
                .metrics(new UIElement.Metrics())
                .visual(chatbarMesh, 8)
                .attach();

            // The text-entry button reuses the bubble-time image as a patched background. Its
            // left-shifted anchor of -0.10091743 leaves room for the send button on the right.
            PatchedSprite chatButtonBg = PatchedSprite.create("apps/whatsup/bubble-time.png", 
                0.13043478f, 0.035f, 0f, 0.035f, 0.035f);
            // No press animation is set here; only the input padding widens its touch area.
            Clickable chatButton = new Clickable()
                .viewport(chatbar)
                .metrics(new UIElement.Metrics()
                    .anchor(-0.10091743f, 0f)
                    .scale(0.7673061f)
                )
                .visuals(chatButtonBg, 8)
                .inputPadding(0.05f, 0.07f, 0.00f, 0.03f)
                .attach();

            // The field lives inside the chat button. Its font size is 0.45 of
            // chatButton.getLength(), so it must be built after the chat button exists.
            InputField chatField = new InputField()
                .viewport(chatButton)
                .metrics(new UIElement.Metrics()
                    .pan(0.0f, -0.1f)
                    .scale(0.9f)
                )
                .font(inputFont, chatButton.getLength() * 0.45f, -4.5f, 9)
                .attach();

            // The send button background is recolored with a packed RGBA value, and its length
            // feeds the label position below.
            PatchedSprite sendButtonBg = PatchedSprite.create("apps/whatsup/bubble-time.png", 
                0.51578945f, 0f, 0.1f, 0.1f, 0.1f);
            ColorAttribute.of(sendButtonBg).set(0x69899bff);
            // The send button is anchored at 0.37531278 with scale 0.18765639. Its "Send" label is
            // placed relative to sendButtonBg.length and drawn at target 9, above the bar's target
            // 8.
            Clickable sendButton = new Clickable()
                .viewport(chatbar)
                .metrics(new UIElement.Metrics()
                    .anchor(0.37531278f, 0f)
                    .scale(0.18765639f)
                )
                .visuals(sendButtonBg, 8)
                .animation(null, null, buttonPressedAnim, null, null)
                .text(new Text()
                    .font(boldFont)
                    .position(0.7f, sendButtonBg.length, -2.5f)
                    .target(9)
                    .text("Отпр.")
                )
                .inputPadding(0.00f, 0.07f, 0.05f, 0.03f)
                .attach();

        // The typing title holds one %s for the sender's name. The other three strings are literal
        // titles: self typing, online and offline.
        String typingTitleFormat = "%s печатает...";
        String selfTypingTitle = "вы печатаете...";
        String statusOnline = "доступен";
        String statusOffline = "не в сети";
        // invisibleColor fades to transparent white over 0.15, and NullAnim holds for 0.15. Eight
        // steps of 0.15 give 1.2 for the whole sequence.
        Animation invisibleColor = new ColorAnim(0.15f, 0xffffff00, false);
        Animation normalColor = new NullAnim(0.15f);
        // blinks the indicator four times
        Animation offlineIndicatorAnim = new SequenceAnim(
            invisibleColor,
            normalColor,
            invisibleColor,
            normalColor,
            invisibleColor,
            normalColor,
            invisibleColor,
            normalColor
        );

        // The incoming-message sound is loaded once here and passed to setWindow.
        Audio.Sound messageReceivedSound = 
            Sound.load("sounds/message-received.ogg");

        // One-second color animation in which only the first channel moves, from 1 to 0.6784314,
        // while the others stay at 1. It is handed to setWindow as the chat-active indicator.
        Animation chatActiveIndicator = new ColorAnim(1f, 
            new LinearGraph(1f, 0.6784314f), new LinearGraph(1f, 1f),
            new LinearGraph(1f, 1f), ConstantGraph.one);

        // setTitleFormats also receives the blink sequence, which is used together with the
        // offline status.
        thread.setTitleFormats(
            typingTitleFormat, 
            selfTypingTitle,
            statusOnline, 
            statusOffline, 
            offlineIndicatorAnim
        );

        // Slides in over 0.2 along x only, following a quadratic from -1 to 0; the y graph is
        // null. The same instance is shared by the typing bubble and all three dots, so they enter
        // together.
        Animation senderTypingViewAppearAnim = new MoveAnim(0.2f, 
            new QuadraticGraph(-1f, 0f, true), null);

        // Unlike the message templates, the typing bubble is attached directly to the surface. It
        // uses the smaller time padding, with a minimum width of 0.2.
        PatchedTextBox senderTypingView = new PatchedTextBox()
            .viewport(surface)
            .metrics(new UIElement.Metrics()
                .scale(messageHeightScale)
                .anchorLeft()
                .pan(0f, messageTextPanY)
            )
                .visual("apps/whatsup/bubble-white.png", 
                    messageCornerPower, 2)
                .padding(timePaddingX, timePaddingY, timePaddingX, timePaddingY)
                .minSize(0.2f, 0f)
                .centerLeft()
                .font(
                    textFont, messageTextScale, messageTextWrapWidth, 3
                )
                .animation(
                    senderTypingViewAppearAnim,
                    null,
                    null
                )
                .refresh()
                .attach();

            // three typing dots pulsing out of phase
            Sprite circle = Sprite.load("apps/whatsup/circle.png").instantiate();
            // The three dots use SineGraph phase values of 0, 0.2 and 0.4, which makes them pulse
            // one after another. All three draw the same instantiated circle Sprite.
            Animation circleAnim = new ScaleAnim(1f, 
                new SineGraph(1f, 1f, 0f, 0.1f, 1f)
            );
            new StaticSprite()
                .viewport(senderTypingView)
                .metrics(new UIElement.Metrics()
                    .scale(0.1f)
                    .anchor(-0.14f, -0.12f)
                )
                    .visual(circle, 3)
                    .animation(senderTypingViewAppearAnim, circleAnim, null)
                    .attach();
            new StaticSprite()
                .viewport(senderTypingView)
                .metrics(new UIElement.Metrics()
                    .scale(0.1f)
                    .anchor(0f, -0.12f)
                )
                    .visual(circle, 3)
                    .animation(senderTypingViewAppearAnim, 
                        new ScaleAnim(1f, new SineGraph(1f, 1f, 0.2f, 0.1f, 1f)), 
                        null)
                    .attach();
            new StaticSprite()
                .viewport(senderTypingView)
                .metrics(new UIElement.Metrics()
                    .scale(0.1f)
                    .anchor(0.14f, -0.12f)
                )
                    .visual(circle, 3)
                    .animation(senderTypingViewAppearAnim, 
                        new ScaleAnim(1f, new SineGraph(1f, 1f, 0.4f, 0.1f, 1f)), 
                        null)
                    .attach();

        // Passed to setWindow as the smooth-scroll speed.
        float smoothScrollSpeed = 1.2f;

        // The banner background is built without a viewport or attach call; setWindow receives it,
        // and only its text child is attached here.
        Sprite uiNewMessagesMat = new Sprite(0.13611111f, 
            SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(uiNewMessagesMat).set(0x248f5cff);
        StaticSprite uiNewMessagesBg = new StaticSprite()
            .metrics(new UIElement.Metrics().pan(0f, -1.1f))
            .visual(uiNewMessagesMat, 2)
            ;
            // The label is positioned at half the banner length, so its x value tracks the
            // 0.13611111 banner length.
            new TextBox()
                .viewport(uiNewMessagesBg)
                .metrics(new UIElement.Metrics())
                .text(new Text()
                    .font(boldFont, 3)
                    .position(uiNewMessagesBg.getLength() * 0.5f, -18f)
                    .text("НОВЫЕ СООБЩЕНИЯ")
                )
                .attach();

        // Offset and radius for the new-message row, passed straight to setWindow.
        float uiNewMessageRowOffsetY = -0.06f;
        float uiNewMessageRowRadius = 0.14f;
        // Registers the window last, after every message template has been handed over. Passed in:
        // root group, surface, bars, chat bar elements, banner, typing view, scroll speed and
        // sound.
        thread.setWindow(vp, surface, 
            status,
            appbar,
            chatbarBg, 
            chatActiveIndicator, 
            chatButton, 
            chatField,  
            sendButton, 
            uiNewMessagesBg,
            uiNewMessageRowOffsetY,
            uiNewMessageRowRadius,
            senderTypingView,
            smoothScrollSpeed,
            messageReceivedSound
        );
    }
}
