/*
 * Builds the full-screen Iris overlay: a dark translucent clickable backdrop, a logo, a message
 * box, a three-dot typing indicator and a tap-to-continue prompt. These are passed with timing
 * values and sounds to IrisOverlayScreen's setWindow. setBehaviour then chooses a face sprite,
 * talk animation and idle animation by behaviour type and passes them to the screen's own
 * setBehaviour. Nearly every element uses the backdrop as its viewport, so all of them are laid
 * out inside it.
 */
package game23.gb;

import game23.Globals;
import game23.IrisOverlayScreen;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.animation.CompoundAnim;
import sengine.animation.FadeAnim;
import sengine.animation.NullAnim;
import sengine.animation.RotateAnim;
import sengine.animation.ScaleAnim;
import sengine.animation.SequenceAnim;
import sengine.audio.Audio;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.calc.QuadraticGraph;
import sengine.calc.SineGraph;
import sengine.calc.VibrationGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.ui.UIElement.Group;
import sengine.ui.UIElement.Metrics;

public class GBIrisOverlayScreen implements IrisOverlayScreen.InterfaceSource {
    public GBIrisOverlayScreen(IrisOverlayScreen target) {
        final float switchAnimDuration = 0.375f;
        final ColorAnim tabPressedAnim = new ColorAnim(0.0f, 0.0f, 0.0f, switchAnimDuration, false);
        final ColorAnim tabReleasedAnim = new ColorAnim(
                0.25f,
                ConstantGraph.zero, ConstantGraph.zero, ConstantGraph.zero, //no color change
                new LinearGraph(switchAnimDuration, 0.0f, 1.0f),
                false
        );

        final ColorAnim memoActiveAnim = new ColorAnim(1.0f, new ConstantGraph(0.75f), ConstantGraph.one);

        Font messengerMessageFont = new Font("robotobold.ttf", 32);
        Font irisMessageFont = new Font("robotoregular.ttf", 32);
        Font irisMessageMaterial = messengerMessageFont.instantiate();
        ColorAttribute.of(irisMessageMaterial).set(0x000000ff);
        Font irisMessageNewMessageMaterial = irisMessageFont.instantiate();
        ColorAttribute.of(irisMessageNewMessageMaterial).set(0x000000ff);
        Font whatsUpMessageToContinueMaterial = messengerMessageFont.instantiate();
        // The prompt text and the typing dots are both set to the same 0xff2fa1ff color value.
        ColorAttribute.of(whatsUpMessageToContinueMaterial).set(0xff2fa1ff);

        // rootGroup is not attached here; it goes to setWindow as the overlay's root.
        UIElement.Group rootGroup = new UIElement.Group();

        // The backdrop is a 16/9 ≈ 1.778 long sprite with zero RGB and 0.9 alpha, so the screen
        // beneath stays faintly visible.
        Sprite overlaySprite = new Sprite(16/9.0f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(overlaySprite).set(0.0f, 0.0f, 0.0f, 0.9f);
        // Both 0.6 fades are shared by the backdrop, logo and message, so those three elements
        // enter and leave together.
        Animation fadeOverlayInAnim = new FadeAnim(0.6f, new LinearGraph(0.0f, 1.0f));
        Animation fadeOverlayOutAnim = new FadeAnim(0.6f, new LinearGraph(1.0f, 0.0f));
        // The backdrop is a Clickable, so taps anywhere on the overlay reach it. Only its first
        // and last animation slots are set.
        Clickable bg = new Clickable()
                .viewport(rootGroup)
                .visuals(overlaySprite, 12)
                .animation(
                        fadeOverlayInAnim,
                        null, null, null,
                        fadeOverlayOutAnim
                )
                .attach();
        // On appearing, the logo fades in while scaling from 0 to 1 over 0.6. It then turns
        // through 360 degrees over 80 and fades out on exit.
        StaticSprite irisLogo = new StaticSprite()
                .viewport(bg)
                .metrics(new Metrics().scale(0.36574075f).anchor(0.0f, 0.26666668f))
                .visual(Sprite.load("apps/iris/logo-big.png"), 12)
                .animation(
                        new CompoundAnim(
                                0.6f,
                                fadeOverlayInAnim,
                                new ScaleAnim(0.6f, new QuadraticGraph(0.0f, 1.0f, true))
                        ),
                        new RotateAnim(80.0f, new LinearGraph(0.0f, 360.0f)),
                        fadeOverlayOutAnim
                )
                .attach();
        TextBox irisMessage = new TextBox()
                .viewport(bg)
                .metrics(new Metrics().scale(0.9f).anchor(0.0f, 0.12604167f).pan(0.0f, -0.5f))
                .text(
                        new Text().font(irisMessageFont, 13)
                                .position(0.8111111f, 16.0f)
                                .topCenter()
                                .text("Она не с тобой?")
                )
                .animation(
                        fadeOverlayInAnim,
                        null, fadeOverlayOutAnim)
                .attach();

        // typingGroup is not attached here and shares its (0, -0.32) anchor with
        // messageToContinue, so the two occupy the same spot; IrisOverlayScreen decides which is
        // shown.
        Group typingGroup = new Group()
                .viewport(bg)
                .metrics(
                        new Metrics()
                            .anchor(0.0f, -0.32f)
                )
                ;
        Animation fadeInAppearAnim = new FadeAnim(0.4f, new LinearGraph(0.0f, 1.0f));
        Sprite typingDotMaterial = Sprite.load("apps/whatsup/circle.png").instantiate();
        ColorAttribute.of(typingDotMaterial).set(0xff2fa1ff);
        // The three dots differ only in anchor (-0.11, 0, 0.11) and in the third SineGraph
        // argument (0.0, 0.2, 0.4), which staggers their scale pulses along the row.
        StaticSprite typingIndicatorDot0 = new StaticSprite()
                .viewport(typingGroup)
                .metrics(new Metrics().scale(0.055f).anchor(-0.11f, 0.0f))
                .visual(typingDotMaterial, 13)
                .animation(
                        fadeInAppearAnim,
                        new ScaleAnim(1.0f, new SineGraph(1.0f, 1.0f, 0.0f, 0.2f, 1.0f)),
                        null
                )
                .attach();
        StaticSprite typingIndicatorDot1 = new StaticSprite()
                .viewport(typingGroup)
                .metrics(new Metrics().scale(0.055f).anchor(0.0f, 0.0f))
                .visual(typingDotMaterial, 13)
                .animation(
                        fadeInAppearAnim,
                        new ScaleAnim(1.0f, new SineGraph(1.0f, 1.0f, 0.2f, 0.2f, 1.0f)),
                        null
                )
                .attach();
        StaticSprite typingIndicatorDot2 = new StaticSprite()
                .viewport(typingGroup)
                .metrics(new Metrics().scale(0.055f).anchor(0.11f, 0.0f))
                .visual(typingDotMaterial, 13)
                .animation(
                        fadeInAppearAnim,
                        new ScaleAnim(1.0f, new SineGraph(1.0f, 1.0f, 0.4f, 0.2f, 1.0f)),
                        null
                )
                .attach();
        // The prompt is left unattached. After fading in over 0.4, it keeps fading on a sine graph
        // with a period of 1.0.
        TextBox messageToContinue = new TextBox()
                .viewport(bg)
                .metrics(
                        new Metrics()
                            .anchor(0.0f, -0.32f)
                )
                .text(
                        new Text().font(whatsUpMessageToContinueMaterial, 13)
                            .position(0.2f, -0.8f * 20.0f)
                            .text("Нажмите для продолжения")
                )
                .animation(
                    fadeInAppearAnim,
                    new FadeAnim(1.0f, new SineGraph(1.0f, 1.0f, 0.0f, 0.2f, 0.8f)),
                    null
                );

        float tContinueDelay = 0.5f;
        Animation newMessageAnim = new ColorAnim(2.0f, new QuadraticGraph(1.0f, 0.5f, true), ConstantGraph.one, false);
        float tEndDelay = 4.0f;
        Audio.Sound contextSuccessSound = Sound.load("sounds/memo-added.ogg");
        Audio.Sound contextFailSound = Sound.load("sounds/error.ogg");
        Audio.Sound messageSound = Sound.load("sounds/message-iris.ogg");
        target.setWindow(rootGroup, bg,
            irisLogo, irisMessage,
            newMessageAnim, tEndDelay,
            typingGroup, messageToContinue,
            tContinueDelay,
            contextSuccessSound, contextFailSound,
            messageSound
        );
    }

    /**
     * behaviourType must not be null, because equals is called on it. Any value other than
     * IRIS_BEHAVIOUR_NORMAL takes the second branch.
     */
    @Override
    public void setBehaviour(IrisOverlayScreen screen, String behaviourType) {
        if(behaviourType.equals(Globals.IRIS_BEHAVIOUR_NORMAL)) {
            // In the normal behaviour, the loaded logo sprite is used as is and there is no idle
            // animation.
            Sprite irisIdleFaceMesh = Sprite.load("apps/iris/logo-big.png");
            Animation irisTalkAnim = new ScaleAnim(0.5f, 
                new SineGraph(1.0f, 3.0f, 0.0f,
                    new LinearGraph(0.1f, 0.0f),
                    new LinearGraph(1.05f, 1.0f),
                    null
                )
            );
            Animation irisIdleAnim = null;
            screen.setBehaviour(irisIdleFaceMesh, irisTalkAnim, irisIdleAnim);
        }
        else {
            // The red color is set on an instance, not on the loaded sprite that the normal branch
            // and the overlay logo use directly.
            Sprite irisIdleFaceMesh = Sprite.load("apps/iris/logo-big.png").instantiate();
            ColorAttribute.of(irisIdleFaceMesh).set(0xff0000ff);
            Animation irisTalkAnim = new ScaleAnim(0.5f, 
                new VibrationGraph(1.0f,
                    new LinearGraph(0.3f, 0.0f),
                    new ConstantGraph(1.0f)
                )
            );
            // Long pauses alternate with abrupt 0.03 rotations, then a vibrating rotation and two
            // brief color steps. The first arguments across the sequence sum to 9.84.
            Animation irisIdleAnim = new SequenceAnim(
                    new NullAnim(0.5f),
                    new RotateAnim(0.03f, new ConstantGraph(90.0f)),
                    new NullAnim(1.0f),
                    new RotateAnim(0.03f, new ConstantGraph(90.0f)),
                    new NullAnim(0.2f),
                    new RotateAnim(0.03f, new ConstantGraph(180.0f)),
                    new NullAnim(4.0f),
                    new RotateAnim(0.5f, new VibrationGraph(1.0f,
                        new ConstantGraph(90.0f),
                        null)),
                    new NullAnim(3.0f),
                    new ColorAnim(0.1f, -1, false),
                    new NullAnim(0.4f),
                    new ColorAnim(0.05f, -1, false)
            );
            screen.setBehaviour(irisIdleFaceMesh, irisTalkAnim, irisIdleAnim);
        }
    }   
}
