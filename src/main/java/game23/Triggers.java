package game23;

import com.accurve.game23.Game;

import game23.Grid.Trigger;
import game23.IntroRestoreDialog.RestoreState;
import game23.glitch.TearGlitch;

import sengine.File;
import sengine.audio.Sound;
import sengine.calc.CompoundGraph;
import sengine.calc.ConstantGraph;
import sengine.calc.Graph;
import sengine.calc.LinearGraph;
import sengine.calc.Range;
import sengine.graphics2d.Material;
import sengine.graphics2d.Sprite;

/**
 * Trigger management class.
 * Contains all the trigger event handlers.
 */
public class Triggers {
    /** The source tag. */
    static final String TAG = "Triggers";
    /**
     * Preload files used by the trigger.
     */
    public static void load() {
        // Sound instances
        Sound.load("content/sounds/redroom_single.ogg");
        // Later calls play these sounds with Sound.load on the same paths.
        Sound.load("content/sounds/static.ogg");
        Sound.load("sounds/error.ogg");
        Sound.load("sounds/unlock.ogg");
        Sound.load("sounds/accept.ogg");
        // preloaded sprites
        Sprite.load("content/scares/popup.jpg");
        // These two photos are the ending backgrounds chosen in triggerEndingHomescreenLock.
        Material.load("content/photoroll/sara/P1190082.jpg");
        Material.load("content/photoroll/faith/P1190038.jpg");
        // preload background sound for the redroom scare
        File.open("content/sounds/redroom_bg.ogg");
    }
    // ----
    /**
     * Opens the restore request dialog after a short delay. Once accepted, the restore progress is shown,
     * unlocking the homescreen and the IRIS app along the way, and ends with the intro jumpscare.
     */
    public static void triggerIntroSystemRestore() {
        final Grid grid = Globals.grid;
        
        final Runnable homescreenUnlockedTrigger = new Runnable() {
            @Override
            public void run() {
                grid.homescreen.attachWindow();
                Sound.load("sounds/accept.ogg").play();
            }
        };
        final Runnable irisUnlockedTrigger = new Runnable() {
            @Override
            public void run() {
                // Dock slot 3 is the slot checkpoint1Unlocked and restoreHomescreenNormal use for
                // IRIS, so loaded saves match a live run.
                grid.homescreen.addDockApp(3, "apps/iris.png", "IRIS", "context_homescreen_iris", Globals.grid.irisApp);
                Sound.load("sounds/accept.ogg").play();
            }
        };
        
        // The restore runs in list order. homescreenUnlockedTrigger fires with the first Готово
        // entry and irisUnlockedTrigger with the second. The list ends partway through the
        // messages restore, and onComplete runs after the last entry.
        RestoreState restoreStates[] = new RestoreState[] {
                new RestoreState(1, "Восстановление: Домашний... 0%", "подсчёт оставшегося времени", null),
                new RestoreState(1, "Восстановление: Домашний... 3%", "подсчёт оставшегося времени", null),
                new RestoreState(1, "Восстановление: Домашний... 32%", "подсчёт оставшегося времени", null),
                new RestoreState(1, "Восстановление: Домашний... 62%", "осталось 3 минуты", null),
                new RestoreState(1, "Восстановление: Домашний... 65%", "осталось 7 минут", null),
                new RestoreState(1, "Восстановление: Домашний... 82%", "осталось 16 минут", null),
                new RestoreState(1, "Восстановление: Домашний... 88%", "осталось 30 минут", null),
                new RestoreState(1, "Восстановление: Домашний... 95%", "осталось 29 минут", null),
                new RestoreState(2, "[iris.chat.highlight]Восстановление: Домашний... Готово[]", "осталось 28 минут", homescreenUnlockedTrigger),
                
                new RestoreState(1, "Восстановление: IRIS... 0%", "осталось 28 минут", null),
                new RestoreState(1, "Восстановление: IRIS... 4%", "осталось 28 минут", null),
                new RestoreState(1, "Восстановление: IRIS... 11%", "осталось 27 минут", null),
                new RestoreState(1, "Восстановление: IRIS... 32%", "осталось 26 минут", null),
                new RestoreState(1, "Восстановление: IRIS... 63%", "осталось 26 минут", null),
                new RestoreState(1, "Восстановление: IRIS... 82%", "осталось 25 минут", null),
                new RestoreState(2, "Восстановление: IRIS... 98%", "осталось 24 минуты", null),
                new RestoreState(3, "[iris.chat.highlight]Восстановление: IRIS... Готово[]", "осталось 24 минуты", irisUnlockedTrigger),
                
                new RestoreState(1, "Восстановление: Сообщения... 0%", "осталось 23 минуты", null),
                new RestoreState(1, "Восстановление: Сообщения... 4%", "осталось 23 минуты", null),
                new RestoreState(1, "Восстановление: Сообщения... 9%", "осталось 23 минуты", null),
                new RestoreState(1, "Восстановление: Сообщения... 22%", "осталось 23 минуты", null),
                new RestoreState(1, "Восстановление: Сообщения... 23%", "осталось 39 минут", null),
                new RestoreState(3, "Восстановление: Сообщения... 24%", "осталось 52 минуты", null),
                new RestoreState(3, "Восстановление: Сообщения... 25%", "осталось 51 минута", null),
        };
        
        final IntroRestoreDialog restoreDialog = new IntroRestoreDialog();
        restoreDialog.setRestoreStates(restoreStates);
        
        // The jumpscare is attached to the compositor before the restore dialog is detached.
        restoreDialog.setOnComplete(new Runnable() {
            @Override
            public void run() {
                IntroKnightsJumpscare jumpscare = new IntroKnightsJumpscare();
                jumpscare.attach(grid.compositor);
                restoreDialog.detach();
            }
        });
        
        final RequestRestoreDialog requestDialog = new RequestRestoreDialog();
        requestDialog.setOnComplete(new Runnable() {
            @Override
            public void run() {
                // Opening the restore dialog also removes TRIGGER_UNLOCK_TO_HOMESCREEN. The
                // restore path replaces it, and the dialog's own triggers unlock the homescreen.
                restoreDialog.open();
                grid.removeTrigger("TRIGGER_UNLOCK_TO_HOMESCREEN");
            }
        });
        // Declining the restore shows the homescreen through the lock screen instead of running
        // the restore sequence.
        requestDialog.setOnCancel(new Runnable() {
            @Override
            public void run() {
                grid.lockScreen.show(grid.homescreen, grid.screensGroup, grid.homescreen);
                Sound.load("sounds/unlock.ogg").play();
            }
        });
        
        // The request dialog opens 1.5 after this call, not immediately.
        grid.scheduleRunnable(new Runnable() {
            @Override
            public void run() {
                requestDialog.open();
            }
        }, 1.5f);
    }
    /**
     * Trigger when the restore is complete and the user unlocks the homescreen.
     * Add a trigger that plays an error sound if one tries to open the photo or video viewer.
     */
    public static void triggerUnlockIrisHello() {
        final Grid grid = Globals.grid;
        
        Grid.Trigger t = new Trigger() {
            @Override
            public boolean trigger(String trigger) {
                Sound.load("sounds/error.ogg").play();
                // Returns false, as the handler that blocks going back to the contacts does. Only
                // the error sound plays here; the viewer blocks last until triggerUnlockGallery
                // removes both names.
                return false;
            }
        };
        grid.addTrigger("TRIGGER_PHOTOROLL_VIEWER_NAVIGATE", t);
        grid.addTrigger("TRIGGER_VIDEOAPP_PLAYER_NAVIGATE", t);

        // Sets the IRIS tag before the delayed wallpaper change, so IRIS sees the unlock straight
        // away.
        grid.irisApp.broadcastCommand("iris.tags.external_homescreen_unlocked = true");
        
        // The wallpaper changes 2.5 after the unlock, not at once.
        grid.scheduleRunnable(new Runnable() {
            @Override
            public void run() {
                grid.homescreen.bg.visual(grid.wallpaperSprite);
            }
        }, 2.5f);
    }
    /**
     * Trigger when the user finishes watching the Sara missing video.
     * <p>
     * 
     * Forces playback of the video player.
     * On the first exit after this, fire the trigger for the IRIS app.
     */
    public static void triggerSaraMissingVideoWatched() {
        final Grid grid = Globals.grid;
        
        // Stops when unlockState returns false. The forced playback and the exit trigger are only
        // set up behind this state.
        if (!grid.unlockState("STATE_SARA_MISSING_VIDEO_WATCHED")) {
            return;
        }
        
        grid.videosApp.playerScreen.setForcedPlayback(true);
        
        grid.addTrigger("TRIGGER_BACK_FROM_VIDEO_PLAYER", new Trigger() {
            @Override
            public boolean trigger(String trigger) {
                // Removes itself before broadcasting, so only the first exit from the player fires
                // the IRIS tag.
                grid.removeTrigger("TRIGGER_BACK_FROM_VIDEO_PLAYER");
                grid.irisApp.broadcastCommand("iris.tags.external_sara_missing_video_watched = true");
                
                return true;
            }
        });
    }
    /**
     * Limits the IRIS chat to notifications while the restore progress is displayed.
     */
    public static void triggerIrisStartRestoreMessages() {
        Grid grid = Globals.grid;
        
        // prevent opening
        grid.irisApp.chatScreen.setNotificationOnly(true);
        // specify the messages icon
        grid.irisApp.chatScreen.setSpecialNotificationIcon(Sprite.load("apps/messages.png"));
    }
    /**
     * Adds the messages app to the homescreen.
     */
    public static void triggerIrisStartRestoreMail() {
        Grid grid = Globals.grid;
        
        // Each step in this chain adds the app whose icon the previous step set as the special
        // notification icon, then sets the icon for the next step. The grid positions must match
        // restoreHomescreenNormal.
        grid.homescreen.addApp(0, 3, 0, "apps/messages.png", "Сообщения", "context_homescreen_messages", grid.whatsupApp);
        
        grid.irisApp.chatScreen.setSpecialNotificationIcon(Sprite.load("apps/mail.png"));
    }
    /**
     * Adds the mail app to the homescreen.
     */
    public static void triggerIrisStartRestoreGallery() {
        Grid grid = Globals.grid;
        
        grid.homescreen.addApp(0, 3, 1, "apps/mail.png", "Почта", "context_homescreen_mail", grid.mailApp);
        grid.irisApp.chatScreen.setSpecialNotificationIcon(Sprite.load("apps/photos.png"));
    }
    /**
     * Adds the gallery app to the homescreen, which fails to open.
     */
    public static void triggerIrisStartRestoreMusic() {
        Grid grid = Globals.grid;
        
        Homescreen.App unlockFailedDialog = new UnlockFailedDialog();
        // The gallery slot is later found by its context name, context_homescreen_gallery, in
        // triggerIrisRestoreLockedGallery and triggerUnlockGallery. Changing that name breaks both
        // lookups.
        grid.homescreen.addApp(0, 3, 2, "apps/photos.png", "Галерея", "context_homescreen_gallery", unlockFailedDialog);
        
        grid.irisApp.chatScreen.setSpecialNotificationIcon(Sprite.load("apps/music.png"));
    }
    /**
     * Adds the music app to the homescreen.
     */
    public static void triggerIrisStartRestorePhone() {
        Grid grid = Globals.grid;
        
        grid.homescreen.addApp(0, 4, 0, "apps/music.png", "Музыка", "context_homescreen_music", grid.musicApp);
        
        grid.irisApp.chatScreen.setSpecialNotificationIcon(Sprite.load("apps/phone.png"));
    }
    /**
     * Adds the phone app to the homescreen.
     */
    public static void triggerIrisStartRestoreNotes() {
        Grid grid = Globals.grid;
        
        grid.homescreen.addDockApp(0, "apps/phone.png", "Телефон", "context_homescreen_phone", grid.phoneApp);
        
        grid.irisApp.chatScreen.setSpecialNotificationIcon(Sprite.load("apps/notes.png"));
    }
    /**
     * Adds the notes app to the homescreen.
     */
    public static void triggerIrisFinishRestoring() {
        Grid grid = Globals.grid;
        
        grid.homescreen.addDockApp(1, "apps/notes.png", "Заметки", "context_homescreen_notes", grid.notesApp);
    }
    /**
     * Resets the IRIS to the initial state so it may be used normally.
     */
    public static void triggerIrisResetNotifications() {
        Grid grid = Globals.grid;
        
        // During a save load, this skips both the chat reset and the ACT2 save. Loading a
        // checkpoint must not write a new save over the one being loaded.
        if (!grid.isStateUnlocked("STATE_SAVE_IS_LOADING")) {
            grid.irisApp.chatScreen.setNotificationOnly(false);
            grid.irisApp.chatScreen.clearSpecialNotificationIcon();
            
            grid.writeSaveGame("ACT2_HOMESCREEN_RESTORED");
        }
    }
    /** Memo trigger - add Find Sara task. */
    public static void memoAddFindSara() {
        final Grid grid = Globals.grid;
        
        grid.irisApp.addMemo("MEMO_FIND_SARA", "Найти Сару",
                "Найти в телефоне Сары подсказки, которые помогут узнать её местоположение.");
    }
    /**
     * Trigger to display the memo about reading Sara's messages and email.
     */
    public static void memoAddReadMessages() {
        Grid grid = Globals.grid;
        
        if (!grid.unlockState("STATE_MEMO_READ_MESSAGES_ADDED")) {
            return;
        }
        
        grid.irisApp.addMemo("MEMO_READ_MESSAGES", "Подозрительные сообщения",
                "Просмотреть сообщения и электронную почту Сары. [iris.chat.highlight]Нажать и удерживать[] на том, что выглядит подозрительно.");
    }

    /**
     * Display the context menu associated with the first suspicious conversation.
     */
    public static void contextMessagesFaith() {
        // Only sets the context name. The conversation this shows depends on the thread screen.
        Globals.grid.whatsupApp.threadScreen.setContextName("context_comment_faith");
    }
    /**
     * Display the context menu associated with the first suspicious conversation in Aya's message.
     */
    public static void contextMessagesAya() {
        Globals.grid.whatsupApp.threadScreen.setContextName("context_comment_aya");
    }
    /**
     * Replace the broken gallery menu with a password locked dialog.
     */
    public static void triggerIrisRestoreLockedGallery() {
        final Grid grid = Globals.grid;
        
        // create the password locked dialog
        final LockedDialog photosLockedDialog = createLockedGalleryDialog();
        
        // replace the failed dialog with the locked one
        Homescreen.App galleryApp = grid.homescreen.findApp("context_homescreen_gallery");
        // The error badge from the UnlockFailedDialog is cleared on the found app before the app
        // is replaced.
        grid.homescreen.removeErrorBadge(galleryApp);
        grid.homescreen.replaceApp(galleryApp, photosLockedDialog);
        
        grid.addTrigger("TRIGGER_IRIS_OVERLAY_CLOSING", new Trigger() {
            @Override
            public boolean trigger(String trigger) {
                photosLockedDialog.open();
                grid.removeTrigger("TRIGGER_IRIS_OVERLAY_CLOSING");
                // Opens the locked dialog once, on the first overlay close after the gallery is
                // replaced, then removes itself. Unlike the one-shot handlers that return true,
                // this one returns false.
                return false;
            }
        });
        
        grid.writeSaveGame("ACT3_GALLERY_PASSWORD_LOCKED");
    }

    /**
     * Create locked gallery dialog with password validation.
     * @return the built locked gallery dialog
     */
    private static LockedDialog createLockedGalleryDialog() {
        // checkpoint3GalleryPasswordLocked builds the dialog through this method too. A live run
        // and a loaded save then check the same password and unlock through the same path.
        LockedDialog dialog = new LockedDialog().setPassword("1402");
        dialog.setOnSuccess(new Runnable() {
            @Override
            public void run() {
                triggerUnlockGallery();
            }
        });
        
        return dialog;
    }

    /**
     * Memo trigger - add find birthday task.
     */
    public static void memoAddFindBirthday() {
        Grid grid = Globals.grid;
        grid.irisApp.addMemo("MEMO_GALLERY_LOCKED_BIRTHDAY", "Заблокированная галерея", 
                "Сара почему-то заблокировала галерею. Пароль состоит из 4 цифр и в подсказке написано, что это её день рождения.");
    }
    /**
     * The birthday email is opened for the first time.
     */
    public static void contextEmailBirthday() {
        Globals.grid.mailApp.threadScreen.setContextName("context_comment_birthday_email");
    }
    /**
     * Sara's contact info is opened for the first time.
     */
    public static void contextContactsBirthday() {
        Globals.grid.phoneApp.contactInfoScreen.setContextName("context_comment_birthday_email");
    }
    /**
     * Unlocks the gallery app.
     * Also closes the birthday memo and lifts the photo and video viewer blocks.
     */
    public static void triggerUnlockGallery() {
        final Grid grid = Globals.grid;
        
        Homescreen.App lockedApp = grid.homescreen.findApp("context_homescreen_gallery");
        // The lock badge is cleared before the locked dialog is replaced with the photo roll.
        grid.homescreen.removeLockBadge(lockedApp);
        grid.homescreen.replaceApp(lockedApp, Globals.grid.photoRollApp);
        
        grid.irisApp.closeMemo("MEMO_GALLERY_LOCKED_BIRTHDAY", "Галерея Сары разблокирована. Пароль — это её день рождения (1402).", true);
        
        // Lifts the viewer blocks added in triggerUnlockIrisHello.
        grid.removeTrigger("TRIGGER_PHOTOROLL_VIEWER_NAVIGATE");
        grid.removeTrigger("TRIGGER_VIDEOAPP_PLAYER_NAVIGATE");
        
        // Also called by checkpoint4GalleryUnlocked. This keeps the one-shot gallery talk trigger
        // present after a load.
        performAddGalleryTalkTrigger();
        
        grid.writeSaveGame("ACT4_GALLERY_UNLOCKED");
    }
    /** Add the trigger that activates dialogs when the gallery is opened from the homescreen. */
    private static void performAddGalleryTalkTrigger() {
        final Grid grid = Globals.grid;
        grid.addTrigger("TRIGGER_OPEN_GALLERY_FROM_HOMESCREEN", new Trigger() {
            @Override
            public boolean trigger(String trigger) {
                // One command string can set several tags, separated by semicolons. This one also
                // turns the birthday email comment back off.
                grid.irisApp.broadcastCommand("iris.tags.external_gallery_unlocked = true; iris.tags.context_comment_birthday_email_unlocked = false;");
                grid.removeTrigger("TRIGGER_OPEN_GALLERY_FROM_HOMESCREEN");
                return true;
            }
        });
    }
    /**
     * The creepy photo is opened for the first time.
     */
    public static void contextOpenedCreepyPhoto() {
        Globals.grid.photoRollApp.photoScreen.setContextName("context_comment_creepy_photo");
    }
    /**
     * Saves the midpoint checkpoint and unlocks the midpoint conversations.
     */
    public static void triggerUnlockMidpointDialogs() {
        Grid grid = Globals.grid;
        
        // Only a live playthrough writes the checkpoint. The broadcast below still runs on load,
        // so checkpoint5Midpoint gets the midpoint tags without saving again.
        if (!grid.isStateUnlocked("STATE_SAVE_IS_LOADING")) {
            grid.writeSaveGame("ACT5_MIDPOINT");
        }
        
        grid.whatsupApp.broadcastCommand("whatsup.james.tags.external_midpoint = true; whatsup.faith.tags.external_midpoint = true; ");
    }
    /**
     * Forces video playback and shows the curse jumpscare once the video finishes.
     */
    public static void triggerIrisCursed() {
        final Grid grid = Globals.grid;
        
        // Same guard as the other one-time triggers. Without it, a second
        // TRIGGER_VIDEO_PLAYBACK_FINISHED handler setup would follow the first.
        if (!grid.unlockState("STATE_IRIS_CURSED")) {
            return;
        }

        grid.videosApp.playerScreen.setForcedPlayback(true);
        
        grid.addTrigger("TRIGGER_VIDEO_PLAYBACK_FINISHED", new Trigger() {
            @Override
            public boolean trigger(String trigger) {
                grid.irisApp.broadcastCommand("iris.tags.external_cursed = true");

                Sound.load("content/sounds/static.ogg").play();
                CurseJumpscare jumpscare = new CurseJumpscare();
                jumpscare.attach(grid.compositor);
                
                // The handler removes itself, so the static sound and the curse jumpscare play
                // only once.
                grid.removeTrigger("TRIGGER_VIDEO_PLAYBACK_FINISHED");
                
                return true;
            }
        });
    }
    /**
     * Plays an error sound and opens the IRIS overlay with the cursed behaviour.
     */
    public static void triggerForceCurseContext() {
        Grid grid = Globals.grid;
        
        Sound.load("sounds/error.ogg").play();
        grid.irisApp.overlayScreen.setBehaviour("IRIS_BEHAVIOUR_CURSED");
        grid.irisApp.overlayScreen.open();
    }
    /**
     * Unlock the Irizu messages and James' research mail.
     */
    public static void triggerUnlockIrizuMessages() {
        Grid grid = Globals.grid;
        
        // When STATE_SAVE_IS_LOADING is unlocked, this skips the ACT6 save and only rebroadcasts
        // the cursed tags. checkpoint6Cursed relies on this.
        if (!grid.isStateUnlocked("STATE_SAVE_IS_LOADING")) {
            grid.writeSaveGame("ACT6_CURSED");
        }
        
        grid.whatsupApp.broadcastCommand("whatsup.irizu.tags.external_phone_cursed = true");
        grid.mailApp.broadcastCommand("mail.james_research.tags.external_phone_cursed = true");
    }
    /**
     * Determines the context to display the Irizu message for the first time.
     */
    public static void contextIrizuMessageThread() {
        Globals.grid.whatsupApp.threadScreen.setContextName("context_irizu_thread");
    }
    /**
     * First phone call from James.
     * Start playing static, immediately call right after and if miss then callback.
     */
    public static void triggerJamesFirstPhoneCall() {
        final Grid grid = Globals.grid;
        
        if (!grid.unlockState("STATE_JAMES_FIRST_PHONECALL_DONE")) {
            return;
        }

        final Runnable callRetryEvent = new Runnable() {
            @Override
            public void run() {
                performJamesFirstPhoneCall();
            }
        };
        
        // TRIGGER_PHONECALL_DECLINED and TRIGGER_PHONECALL_ENDED are shared with the second call.
        // performJamesFirstPhoneCallEnded removes them, so these handlers must be gone before
        // prepareJamesSecondPhoneCall registers its own.
        grid.addTrigger("TRIGGER_PHONECALL_DECLINED", new Trigger() {
            @Override
            public boolean trigger(String trigger) {
                // schedule a retry of the phonecall after a random delay
                grid.scheduleRunnable(callRetryEvent, Range.generateFor(5, 3, false));
                return true;
            }
        });
        grid.addTrigger("TRIGGER_PHONECALL_ENDED", new Trigger() {
            @Override
            public boolean trigger(String trigger) {
                performJamesFirstPhoneCallEnded();
                return true;
            }
        });
        
        // The static tear glitch is attached before the call begins, so it is already running when
        // the call screen appears. The same static sound is preloaded in load().
        TearGlitch tearGlitch = new TearGlitch(new CompoundGraph(new Graph[] {
                new ConstantGraph(1.5f, 0.5f),
                new LinearGraph(0.5f, 0.2f, 0.5f),
                new ConstantGraph(0.2f, 5.0f),
        }), 0, Sound.load("content/sounds/static.ogg"));
        tearGlitch.attach(Globals.grid);

        performJamesFirstPhoneCall();
    }
    /**
     * Initiate the call from James.
     */
    private static void performJamesFirstPhoneCall() {
        Grid grid = Globals.grid;
        
        // Cancels any touch in progress before the incoming call takes over the screen.
        grid.screen.cancelPointerNow();
        grid.phoneApp.receiveCall(grid.phoneApp.find("Джеймс Ван"), "content/phone/calls/james1.ogg");
    }
    /** Perform the James call ended event. */
    private static void performJamesFirstPhoneCallEnded() {
        Grid grid = Globals.grid;
        
        // Removes both call triggers before the tag broadcast. A later decline event will not
        // reschedule this call.
        grid.removeTrigger("TRIGGER_PHONECALL_DECLINED");
        grid.removeTrigger("TRIGGER_PHONECALL_ENDED");
        
        grid.whatsupApp.broadcastCommand("whatsup.james.tags.external_phonecall1 = true");
    }
    /**
     * Second phone call from James.
     * The call is prepared after a 6 second delay.
     */
    public static void triggerJamesSecondPhoneCall() {
        final Grid grid = Globals.grid;
        
        if (!grid.unlockState("STATE_JAMES_SECOND_PHONECALL_DONE")) {
            return;
        }
        
        // The second call is not registered immediately. Its decline and end triggers are only
        // added when the delay runs out.
        grid.scheduleRunnable(new Runnable() {
            @Override
            public void run() {
                prepareJamesSecondPhoneCall();
            }
        }, 6);
    }
    /**
     * Attach triggers to prevent the call being missed.
     */
    private static void prepareJamesSecondPhoneCall() {
        final Grid grid = Globals.grid;
        
        final Runnable callRetryEvent = new Runnable() {
            @Override
            public void run() {
                performJamesSecondPhoneCall();
            }
        };
        
        grid.addTrigger("TRIGGER_PHONECALL_DECLINED", new Trigger() {
            @Override
            public boolean trigger(String trigger) {
                // schedule a retry of the phonecall after a random delay
                grid.scheduleRunnable(callRetryEvent, Range.generateFor(5, 3, false));
                return true;
            }
        });
        grid.addTrigger("TRIGGER_PHONECALL_ENDED", new Trigger() {
            @Override
            public boolean trigger(String trigger) {
                performJamesSecondPhoneCallEnded();
                return true;
            }
        });

        performJamesSecondPhoneCall();
    }
    /** Initiate the second James call. */
    private static void performJamesSecondPhoneCall() {
        Grid grid = Globals.grid;
        grid.screen.cancelPointerNow();
        grid.phoneApp.receiveCall(grid.phoneApp.find("Джеймс Ван"), "content/phone/calls/james2.ogg");
    }
    /** Perform the second James phone call ended event. */
    public static void performJamesSecondPhoneCallEnded() {
        Grid grid = Globals.grid;
        
        // Clearing both shared names frees TRIGGER_PHONECALL_DECLINED and TRIGGER_PHONECALL_ENDED
        // for any later call.
        grid.removeTrigger("TRIGGER_PHONECALL_DECLINED");
        grid.removeTrigger("TRIGGER_PHONECALL_ENDED");
        
        grid.whatsupApp.broadcastCommand("whatsup.james.tags.external_phonecall2 = true");
    }
    /**
     * Trigger that fires up when user watches the recruitment video
     */
    public static void triggerRecruitmentVideoWatched() {
        final Grid grid = Globals.grid;
        
        if (!grid.unlockState("STATE_RECRUITMENT_VIDEO_WATCHED")) {
            return;
        }
        
        // Forced playback is turned on here, as in the other video triggers guarded by
        // unlockState.
        grid.videosApp.playerScreen.setForcedPlayback(true);
        
        grid.whatsupApp.broadcastCommand("whatsup.james.tags.external_recruitment_watched = true");
    }
    /**
     * Saves the James captured checkpoint.
     */
    public static void triggerJamesCaptured() {
        Grid grid = Globals.grid;
        
        grid.writeSaveGame("ACT7_JAMES_CAPTURED");
    }
    /**
     * The trigger that fires when the video sharing is opened; starts the share and torture timers.
     */
    public static void triggerShareVideoOpen() {
        Grid grid = Globals.grid;
        
        grid.whatsupApp.broadcastCommand("whatsup.aya.tags.external_share_curse = true;whatsup.buddy.tags.external_share_curse = true;whatsup.derek.tags.external_share_curse = true;whatsup.jill.tags.external_share_curse = true;whatsup.mom.tags.external_share_curse = true;whatsup.unigroup.tags.external_share_curse = true;");
        // Deadlines are stored as absolute render times, not delays. For example, a call at render
        // time 200 stores 320 for the share timer, 215 for the first torture message and 230 for
        // the second; the condition methods below compare against these values.
        grid.state.set("STATE_SHARE_VIDEO_TIMER", grid.getRenderTime() + 120);
        grid.state.set("STATE_SHARE_TORTURE1_TIMER", grid.getRenderTime() + 15);
        grid.state.set("STATE_SHARE_TORTURE2_TIMER", grid.getRenderTime() + 30);
        grid.irisApp.broadcastCommand("iris.tags.external_before_share_video = true");
    }
    /**
     * The condition to move to the last warning message.
     * @return true if the warning message should be moved
     */
    public static boolean conditionShareVideoTimer() {
        Grid grid = Globals.grid;
        
        float t = grid.getRenderTime();
        // A timer that was never set reads as Float.MAX_VALUE, so this stays false until
        // triggerShareVideoOpen stores a deadline. The comparison is strict: at exactly the stored
        // time it is still false.
        float tScheduled = grid.state.get("STATE_SHARE_VIDEO_TIMER", Float.MAX_VALUE);
        
        return t > tScheduled;
    }
    /**
     * The condition to open first torture message.
     * @return true if the 1st torture message needs to open
     */
    public static boolean conditionTorture1Timer1() {
        Grid grid = Globals.grid;
        
        float t = grid.getRenderTime();
        float tScheduled = grid.state.get("STATE_SHARE_TORTURE1_TIMER", Float.MAX_VALUE);
        
        return t > tScheduled;
    }
    /**
     * The condition to open second torture message.
     * @return true if the 2nd torture message needs to open
     */
    public static boolean conditionTorture1Timer2() {
        Grid grid = Globals.grid;
        
        float t = grid.getRenderTime();
        float tScheduled = grid.state.get("STATE_SHARE_TORTURE2_TIMER", Float.MAX_VALUE);
        
        return t > tScheduled;
    }
    /**
     * The video sharing is closed - the share curse tags of the chats are cleared.
     */
    public static void triggerShareVideoClosed() {
        Grid grid = Globals.grid;
        
        grid.whatsupApp.broadcastCommand("whatsup.aya.tags.external_share_curse = false;whatsup.buddy.tags.external_share_curse = false;whatsup.derek.tags.external_share_curse = false;whatsup.jill.tags.external_share_curse = false;whatsup.mom.tags.external_share_curse = false;whatsup.unigroup.tags.external_share_curse = false;");
        
        grid.irisApp.broadcastCommand("iris.tags.reply_share_video_unused = false;");
    }
    /**
     * The trigger to fire when the video sharing is finished.
     */
    public static void triggerShareVideoFinish() {
        Grid grid = Globals.grid;
        
        if (!grid.unlockState("STATE_SHARE_VIDEO_FINISHED")) {
            return;
        }
        
        // Pushes the share deadline back to Float.MAX_VALUE, so conditionShareVideoTimer can no
        // longer become true once sharing is finished.
        grid.state.set("STATE_SHARE_VIDEO_TIMER", Float.MAX_VALUE);
        grid.whatsupApp.broadcastCommand("whatsup.james.tags.timer_share_no = false;" +
        		"whatsup.james.tags.reply_james_captured2 = false;" +
        		"whatsup.james.tags.external_share_yes = true;"
        		);

        grid.irisApp.broadcastCommand("iris.tags.external_after_share_video = true");
    }
    /**
     * The trigger for when James' death is seen.
     */
    public static void triggerJamesDeathSeen() {
        Grid grid = Globals.grid;
        
        if (!grid.unlockState("STATE_JAMES_DEATH_SEEN")) {
            return;
        }
        
        grid.irisApp.broadcastCommand("iris.tags.external_james_dead = true");
    }
    /**
     * The trigger that is fired to reveal the Irizu as a separate character.
     */
    public static void triggerIrizuReveal() {
        Grid grid = Globals.grid;
        
        // Same load guard as the other checkpoint saves. The reveal broadcast below runs either
        // way.
        if (!grid.isStateUnlocked("STATE_SAVE_IS_LOADING")) {
            grid.writeSaveGame("ACT8_IRIZU_REVEAL");
        }

        grid.whatsupApp.broadcastCommand("whatsup.irizu.tags.external_reveal = true");
    }
    /**
     * Add the memo about not sharing the link.
     */
    public static void memoAddDontShareLink() {
        Grid grid = Globals.grid;
        grid.irisApp.addMemo("MEMO_DONT_SHARE_LINK", "Не делись ссылкой", 
                "\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd");
    }
    /** Close the don't share link memo as completed. */
    public static void memoCloseDontShareLink() {
        Grid grid = Globals.grid;
        grid.irisApp.closeMemo("MEMO_DONT_SHARE_LINK", "\"Я не думаю, что люди умирают, они просто исчезают в универмаге.\"", true);
    }
    /** Close the don't share link memo as failed. */
    public static void memoFailDontShareLink() {
        Grid grid = Globals.grid;
        grid.irisApp.closeMemo("MEMO_DONT_SHARE_LINK", "\u0437\u0430\u0447\u0435\ufffd?", false);
    }
    /**
     * Tells IRIS that James is the deceiver.
     */
    public static void triggerIrisJamesDeceiver() {
        Grid grid = Globals.grid;
        
        grid.irisApp.broadcastCommand("iris.tags.external_james_deceiver = true");
    }
    /** Close find Sara memo. */
    public static void memoCloseFindSara() {
        Grid grid = Globals.grid;
        
        if (!grid.unlockState("STATE_MEMO_FIND_SARA_CLOSED")) {
            return;
        }
        
        grid.irisApp.closeMemo("MEMO_FIND_SARA", "Сара была захвачена Культом", true);
    }
    /**
     * Add the Save Sara memo.
     */
    public static void memoSaveSara() {
        Grid grid = Globals.grid;
        
        grid.irisApp.addMemo("MEMO_SAVE_SARA", "Спасти Сару", 
                "Жизнь Сары в опасности. Сделай всё возможное, чтобы спасти её!");
    }
    /**
     * Close the Save Sara memo.
     */
    public static void memoSaraSaved() {
        Grid grid = Globals.grid;
        grid.irisApp.closeMemo("MEMO_SAVE_SARA", "Она в безопасности, пока что...", true);
    }
    /**
     * Close the Save Sara memo with failure.
     */
    public static void memoSaraKilled() {
        Grid grid = Globals.grid;
        grid.irisApp.closeMemo("MEMO_SAVE_SARA", "Ты заплатишь за это!", false);
    }
    /**
     * The trigger that is fired when Irizu begins the kill indecisive timer.
     * Starts the kill timer and blocks leaving the thread.
     */
    public static void triggerStartIrizuKillIndecisiveTimer() {
        Grid grid = Globals.grid;
        
        if (!grid.unlockState("STATE_IRIZU_KILL_INDECISIVE_TIMER_STARTED")) {
            return;
        }
        
        // Stores an absolute deadline 10 after the current render time.
        // conditionIrizuKillIndecisiveTimer checks against it.
        grid.state.set("STATE_IRIZU_KILL_TIMER", grid.getRenderTime() + 10);
        
        grid.whatsupApp.broadcastCommand("whatsup.irizu.tags.external_indecisive_timer = true"); 
        
        // block going back to the contacts with an error sound
        grid.addTrigger("TRIGGER_BACK_TO_MESSAGE_CONTACTS", new Trigger() {
            @Override
            public boolean trigger(String trigger) {
                Sound.load("sounds/error.ogg").play();
                // Stays registered until triggerEndingHomescreenLock removes
                // TRIGGER_BACK_TO_MESSAGE_CONTACTS. Each attempt to leave until then only plays
                // the error sound.
                return false;
            }
        });
        
        // switch the thread context to the kill choice
        grid.whatsupApp.threadScreen.setContextName("context_kill_choice");
    }
    /**
     * The condition for the kill timer having elapsed.
     * @return true if the kill timer has elapsed
     */
    public static boolean conditionIrizuKillIndecisiveTimer() {
        Grid grid = Globals.grid;
        
        float t = grid.getRenderTime();
        // Reads Float.MAX_VALUE when the kill timer was never started, which keeps this false. The
        // deadline is 10 past the render time stored at the start.
        float tScheduled = grid.state.get("STATE_IRIZU_KILL_TIMER", Float.MAX_VALUE);
        
        return t > tScheduled;
    }

    /**
     * Irizu's conversation has ended with a kill.
     */
    public static void triggerIrizuEnded() {
        Grid grid = Globals.grid;
        
        grid.irisApp.broadcastCommand("iris.tags.state_killed = true; iris.tags.reply_james_deceiver = false;");
    }
    /**
     * The last chapter, Sara is killed.
     */
    public static void triggerIrizuKilledSara() {
        Grid grid = Globals.grid;
        
        // The result is ignored here. The state is read later by the TRIGGER_BACK_TO_HOMESCREEN
        // handler to choose the ending photo.
        grid.unlockState("STATE_SARA_KILLED");
        grid.irisApp.broadcastCommand("iris.tags.state_killed_sara = true");
    }
    /**
     * The last chapter, Faith is killed.
     */
    public static void triggerIrizuKilledFaith() {
        Grid grid = Globals.grid;
        
        grid.irisApp.broadcastCommand("iris.tags.state_killed_faith = true");
    }
    /**
     * The last chapter, the player was indecisive.
     */
    public static void triggerIrizuKilledIndecisive() {
        Grid grid = Globals.grid;
        
        grid.irisApp.broadcastCommand("iris.tags.state_killed_indecisive = true");
    }
    /**
     * Empties the homescreen and shows the ending jumpscare on returning to it.
     */
    public static void triggerEndingHomescreenLock() {
        final Grid grid = Globals.grid;
        
        // Lifts the block on leaving the thread that triggerStartIrizuKillIndecisiveTimer added.
        grid.removeTrigger("TRIGGER_BACK_TO_MESSAGE_CONTACTS");
        
        // remove all the apps except for the IRIS
        grid.homescreen.removeApp(grid.whatsupApp);
        grid.homescreen.removeApp(grid.photoRollApp);
        grid.homescreen.removeApp(grid.mailApp);
        grid.homescreen.removeApp(grid.phoneApp);
        grid.homescreen.removeApp(grid.notesApp);
        grid.homescreen.removeApp(grid.videosApp);
        grid.homescreen.removeApp(grid.musicApp);

        grid.addTrigger("TRIGGER_BACK_TO_HOMESCREEN", new Trigger() {
            @Override
            public boolean trigger(String trigger) {
                Sprite bg;
                // Any ending other than STATE_SARA_KILLED shows the second preloaded photo.
                if (grid.isStateUnlocked("STATE_SARA_KILLED")) {
                    bg = new Sprite(Material.load("content/photoroll/sara/P1190082.jpg"));
                } else {
                    bg = new Sprite(Material.load("content/photoroll/faith/P1190038.jpg"));
                }
                // Crops the photo to a 16:9 aspect, a width-to-height ratio of about 1.78.
                bg = bg.crop(16 / 9f);
                EndingJumpscare jumpscare = new EndingJumpscare(bg);
                jumpscare.attach(grid);
                
                MusicAppConfig.MusicConfig music = grid.musicApp.find("content/music/carboncopy.ogg");
                grid.musicApp.playerScreen.show(music, true);
                
                grid.irisApp.broadcastCommand("iris.tags.external_end = true");
                
                // Removes itself, so the ending jumpscare and music only start on the first return
                // to the homescreen.
                grid.removeTrigger("TRIGGER_BACK_TO_HOMESCREEN");
                
                return true;
            }
        });
    }
    /**
     * The last ending trigger, resets the game.
     */
    public static void triggerEndingReset() {
        final Grid grid = Globals.grid;
        
        // The website opens and the game resets 10 after the ending trigger. The track is paused
        // before grid.reset().
        grid.scheduleRunnable(new Runnable() {
            @Override
            public void run() {
                Game.game.platform.openWebsite();
                
                grid.musicApp.playerScreen.pauseTrack();
                // reset the game
                grid.reset();
            } }, 10);
    }
    /**
     * The savegame entry point - start of the game
     */
    public static void checkpoint0() {
        Grid grid = Globals.grid;
        
        // The homescreen stays detached until the restore's homescreen step attaches it again.
        grid.homescreen.detachWindow();
        triggerIntroSystemRestore();
    }
    /**
     * The savegame entry point - skip start
     */
    public static void checkpoint1Unlocked() {
        Grid grid = Globals.grid;
        
        // Repeats what the restore's homescreen and IRIS steps do, without their sounds, and then
        // continues as after the unlock.
        grid.homescreen.attachWindow();
        grid.homescreen.addDockApp(3, "apps/iris.png", "IRIS", "context_homescreen_iris", Globals.grid.irisApp);
        triggerUnlockIrisHello();
    }
    /**
     * Restore homescreen icons for all apps except the gallery.
     */
    private static void restoreHomescreenNormal() {
        Grid grid = Globals.grid;
        // The homescreen, IRIS and every app the restore chain adds go in here, at the same
        // positions, except the gallery. Each checkpoint then adds the gallery in the form its
        // stage needs.
        grid.homescreen.attachWindow();
        
        grid.homescreen.addDockApp(3, "apps/iris.png", "IRIS", "context_homescreen_iris", grid.irisApp);

        grid.homescreen.addApp(0, 3, 0, "apps/messages.png", "Сообщения", "context_homescreen_messages", grid.whatsupApp);
        grid.homescreen.addApp(0, 3, 1, "apps/mail.png", "Почта", "context_homescreen_mail", grid.mailApp);
        grid.homescreen.addApp(0, 4, 0, "apps/music.png", "Музыка", "context_homescreen_music", grid.musicApp);

        grid.homescreen.addDockApp(0, "apps/phone.png", "Телефон", "context_homescreen_phone", grid.phoneApp);
        grid.homescreen.addDockApp(1, "apps/notes.png", "Заметки", "context_homescreen_notes", grid.notesApp);
    }
    /**
     * Restore homescreen icons to the state where the gallery works normally.
     */
    private static void restoreHomescreenFull() {
        Grid grid = Globals.grid;
        
        restoreHomescreenNormal();
        // Same slot as the gallery in the restore chain, but it opens the photo roll directly.
        grid.homescreen.addApp(0, 3, 2, "apps/photos.png", "Галерея", "context_homescreen_gallery", grid.photoRollApp);
    }
    /**
     * The savegame entry point - skip restoration
     */
    public static void checkpoint2HomescreenRestored() {
        Grid grid = Globals.grid;
        
        restoreHomescreenNormal();
        // At this stage, the gallery slot holds the failing dialog, as in
        // triggerIrisStartRestoreMusic.
        grid.homescreen.addApp(0, 3, 2, "apps/photos.png", "Галерея", "context_homescreen_gallery", new UnlockFailedDialog());
    }
    /**
     * The savegame entry point - skip broken gallery.
     */
    public static void checkpoint3GalleryPasswordLocked() {
        Grid grid = Globals.grid;
        
        restoreHomescreenNormal();
        grid.homescreen.addApp(0, 3, 2, "apps/photos.png", "Галерея", "context_homescreen_gallery", createLockedGalleryDialog());
        
    }
    /**
     * The savegame entry point - gallery unlocked.
     */
    public static void checkpoint4GalleryUnlocked() {
        Grid grid = Globals.grid;
        
        restoreHomescreenFull();
        performAddGalleryTalkTrigger();
    }
    /**
     * The savegame entry point - give midpoint conversation.
     */
    public static void checkpoint5Midpoint() {
        Grid grid = Globals.grid;
        
        restoreHomescreenFull();
        triggerUnlockMidpointDialogs();
    }
    /**
     * The savegame entry point - phone cursed.
     */
    public static void checkpoint6Cursed() {
        Grid grid = Globals.grid;
        
        restoreHomescreenFull();
        // Sets the cursed overlay behaviour without opening the overlay, unlike
        // triggerForceCurseContext.
        grid.irisApp.overlayScreen.setBehaviour("IRIS_BEHAVIOUR_CURSED");
        triggerUnlockIrizuMessages();
    }
    /**
     * The savegame entry point - James captured.
     */
    public static void checkpoint7JamesCaptured() {
        Grid grid = Globals.grid;
        
        restoreHomescreenFull();
        grid.irisApp.overlayScreen.setBehaviour("IRIS_BEHAVIOUR_CURSED");
    }
    /**
     * The savegame entry point - reveal conversation.
     */
    public static void checkpoint8IrizuReveal() {
        Grid grid = Globals.grid;
        
        restoreHomescreenFull();
        grid.irisApp.overlayScreen.setBehaviour("IRIS_BEHAVIOUR_CURSED");
        triggerIrizuReveal();
    }
}
