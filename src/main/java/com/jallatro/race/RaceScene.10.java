package com.jallatro.race;

import com.app.engine.handler.ListenerHandle;
import com.app.engine.loader.ResourceLoader;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.carupgrade.Coins;
import com.jallatro.debug.Logger;
import com.jallatro.fx.EffectManager;
import com.jallatro.game.Assets;
import com.jallatro.game.BackgroundNode;
import com.jallatro.game.CameraController;
import com.jallatro.game.Car;
import com.jallatro.game.EffectData;
import com.jallatro.game.SceneHelper;
import com.jallatro.prefs.PreferenceStore;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.sound.Sounds;
import com.jallatro.tools.Actions;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TaskManager;
import com.jallatro.tools.TrackNode;

public class RaceScene extends BaseScene {
    private static Object3D backdrop;
    public static int gameMode;
    public static int modeBattle;
    static int sceneState;
    public static FrameBuffer frameBuffer;
    public static World world;
    public static Car projectile;
    public static Car playerCar;
    public static Car[] score;
    protected static float speedScale;
    static String bgmName;
    public static boolean timerRunning;
    public static boolean boosted;
    public static long startTime;
    public static long elapsedTime;
    public static ResourceLoader levelData;
    public static SimpleVector bossBase;
    private static float abramsSpeed;
    public static boolean firstRun = true;
    public static Object3D markerObject = null;
    public static int scrollX = -480;
    public static int lapIndex = 0;
    public static int frameRate = 30;
    public static ListenerHandle listener = null;
    public static int selectedIndex = 0;
    public static boolean paused = false;
    public static int timerMode = 0;
    public static long createdAt = System.currentTimeMillis();
    static int animFrame = 0;
    static int animStep = 10;
    static int animLength = 24;
    protected static int abrLevel = 8;
    static int lastRank = 8;
    public static int modeBoss = 3;
    public static Controller carGroup = null;
    public static EffectManager effectManager = null;
    public static Long tipDuration = 1000L;
    static Long tipEndTime = 0L;
    public static boolean bossActive = false;
    public static int introFrames = 120;
    public static boolean introPlaying = false;
    public static boolean partsOpening = false;
    public static float openDistance = 15.0F;
    public static boolean projectileMissed;
    public static boolean projectileHit;
    public static boolean projectileReady;
    public static float opponentSpeedScale;
    public static int introOffsetX;
    public static int introOffsetY;
    private static int bannerX;
    private static int bannerY;
    private static float bannerSpeed;
    public static int iconX;
    public static int iconY;
    private static int iconOffset;
    private static int iconWidth;
    private static float iconAlpha;
    public static int buttonX;
    private static int buttonY2;
    private static int buttonWidth;
    private static float buttonAlpha;
    private static int frameCounter3;
    private static int tickCounter;
    private static float dragRatio;
    private static boolean labelVisible;
    private static int introStep;
    public static SceneHelper sceneHelper;
    public static float cameraDepth;
    public static int bossId;
    public static int damage;
    public static int health;
    public static int bossAttackInterval;
    public static int projectileInterval;
    int frameIndex;
    public boolean updated;
    private Object3D firstModel = null;
    private Object3D secondModel = null;
    int elapsedFrames = 0;
    public CameraController cameraController = null;
    private EffectData effectData = null;
    public BackgroundNode backgroundNode = null;
    float swayPhase = 0.0F;
    float bobPhase = 10.0F;
    float bossAnimSpeed = 0.02F;
    int bossFrame = 0;
    int bossDistance = 105;
    public boolean bossApproaching = false;
    public boolean animationFinished = false;
    public Arena hud2;

    /**
     * Advances one race frame. Speeds and AI run first, then cameras and background, then missile
     * hits and clustering, then the boss sequence, and finally the player's rank.
     */
    private void updateGame() {
        int[] groupSize = new int[score.length];

        // The timer advances only in timer mode 1. elapsedTime is measured from startTime on each
        // frame.
        if (timerRunning && timerMode == 1) {
            playerCar.updateTimer(abramsSpeed);
            elapsedTime = currentTime - startTime;
        }

        // Speed ramps up by acceleration each frame and can overshoot the target by less than one
        // step. The next frame clamps it back. For example, with speed 10.8, acceleration 0.5 and
        // target 11, speed becomes 11.3 and then 11.
        if (playerCar.speed < playerCar.targetSpeed) {
            playerCar.speed += playerCar.acceleration;
        } else if (playerCar.speed > playerCar.targetSpeed) {
            playerCar.speed = playerCar.targetSpeed;
        }

        if (boosted) {
            cameraController.startBoost();
            SoundPlayer.play(Sounds.BOOST, 0.9F, 0, Long.valueOf(500L));
        } else {
            cameraController.stopBoost();
        }

        // A crash cuts speed by 40% but only above 80% of max. For example, with maxSpeed 100, 90
        // drops to 54. A vulnerable crashed car is cut again each frame while it stays above 80.
        if (playerCar.crashed && !playerCar.invincible && playerCar.speed > playerCar.maxSpeed * 0.8F) {
            playerCar.speed *= 0.6F;
        }

        playerCar.drive(playerCar.speed, 0.0F);

        for (int b = 0; b < score.length; b++) {
            // In config mode 2 the first three opponent slots are skipped entirely: not driven,
            // updated or animated.
            if ((b == 0 || b == 1 || b == 2) && GameConfig.mode == 2) {
                continue;
            }

            if (score[b] != null) {
                if (score[b].speed < score[b].targetSpeed) {
                    score[b].speed += score[b].acceleration;
                } else if (score[b].speed > score[b].targetSpeed) {
                    score[b].speed = score[b].targetSpeed;
                }
                // The scale is applied after the ramp every frame, so it compounds. With a scale
                // below 1, speed settles where speed equals (speed plus acceleration) times scale.
                // For example, acceleration 0.5 and scale 0.9 settle at 4.5 unless the target is
                // lower.
                score[b].speed = score[b].speed * opponentSpeedScale;
            }

            score[b].driveAi(score[b].speed, score[b].steer);
            updateCar(score[b]);

            // Parts are created lazily, and the check is repeated so a car whose parts were just
            // created animates in the same frame.
            if (score[b].frontWheel() == null) {
                score[b].updateParts();
            }

            if (score[b].frontWheel() != null) {
                // In state 0 both wheels turn slowly. In any other state only the front wheel
                // turns, at more than three times the rate.
                if (score[b].animState() == 0) {
                    score[b].frontWheel().animate(0.012F, 1);
                    score[b].rearWheel().animate(0.012F, 1);
                } else {
                    score[b].frontWheel().animate(0.04F, 1);
                }
            }
        }

        if (sceneHelper != null) {
            sceneHelper.follow(0.0F, playerCar);
        }

        if (cameraController != null) {
            cameraController.update();
        }

        if (backgroundNode != null) {
            backgroundNode.scroll(0.01F);
        }

        if (effectData != null) {
            effectData.update(1.0F);
        }

        updateCar(playerCar);

        // carGroup must be set before the first frame. It is read without a null check.
        Controller controller = RaceScene.carGroup;

        if (controller.cars.size() > 0) {
            for (int i1 = 0; i1 < controller.cars.size(); i1++) {
                if (((Car) controller.cars.get(i1)).missile() != null
                        && ((Car) controller.cars.get(i1)).missile().getVisibility()) {
                    // hit radius is larger in the second game mode
                    int i2 = GameConfig.mode == 2 ? 15 : 5;

                    for (int i3 = 0; i3 < controller.cars.size(); i3++) {
                        // The cheap track-index test (under 20 nodes) runs before the 3D distance.
                        // i1 != i3 stops a missile from striking the car that owns it.
                        if (Math.abs(((Car) controller.cars.get(i1)).missile().trackIndex - ((Car) controller.cars.get(i3)).trackIndex) < 20
                                && ((Car) controller.cars.get(i1)).missile().getTransformedCenter()
                                .distance(((Car) controller.cars.get(i3)).getTransformedCenter()) < i2 && i1 != i3) {
                            ((Car) controller.cars.get(i1)).missile().setVisibility(false);

                            // A car with no shield object only loses the missile. A visible shield
                            // blocks the hit, and only the player gets the blocked tip and sound.
                            if (((Car) controller.cars.get(i3)).shield() != null) {
                                if (((Car) controller.cars.get(i3)).shield().getVisibility()) {
                                    if (((Car) controller.cars.get(i3)).equals(playerCar)) {
                                        // The tip stays up for tipDuration ms, 1000 by default,
                                        // and bgmName picks which tip it is.
                                        tipEndTime = currentTime + tipDuration;
                                        bgmName = "tsh_wanmeifanghu";
                                        Car.playBlockSound();
                                    }
                                } else {
                                    Controller.destroy((Car) controller.cars.get(i3));
                                    // The gap is measured after destroy, using the struck car's
                                    // trackIndex at that point.
                                    int gap = Math.abs(((Car) controller.cars.get(i3)).trackIndex - playerCar.trackIndex);
                                    Logger.log("Volume", "" + gap);

                                    // louder the closer the hit car is to the player
                                    if (gap < 100) {
                                        // Volume falls off linearly. A gap of 30 plays at 0.7, and
                                        // a gap of 100 or more is silent.
                                        SoundPlayer.play(Sounds.HIT, (100 - gap) * 0.01F, 0, Long.valueOf(0L));
                                    }

                                    // Only shots from the player or from non-NPC cars score or add
                                    // effects.
                                    if (((Car) controller.cars.get(i1)).isPlayer || !((Car) controller.cars.get(i1)).isNpc) {
                                        if (gameMode == modeBoss) {
                                            ModeHandlerB.trigger(ModeHandlerB.hitEffect, 1000);
                                            ((Car) controller.cars.get(i3)).hit(Actions.randomInt(1, 3), Car.hitForce);
                                        }

                                        tipEndTime = currentTime + tipDuration;
                                        bgmName = "tsh_chenggongmingzhong";

                                        // In battle modes 2 and 3 the struck car takes an extra
                                        // hit. In boss mode this comes on top of the hit given
                                        // above.
                                        if (modeBattle == 3 || modeBattle == 2) {
                                            ((Car) controller.cars.get(i3)).hit(Actions.randomInt(1, 3), Car.hitForce);

                                            if (modeBattle == 3) {
                                                ModeHandlerC.setHitCount(ModeHandlerC.getHitCount() + 1);
                                                ModeHandlerC.addScore(1, true);
                                            } else {
                                                Coins.setCount(Coins.getCount() + 1);
                                            }
                                        }

                                        // The shooter gets a bonus once its combo count reaches
                                        // 15.
                                        if (((Car) controller.cars.get(i1)).comboCount() >= 15) {
                                            ((Car) controller.cars.get(i1))
                                                    .awardBonus(2, ((Car) controller.cars.get(i1)).bonusLevel());
                                        }
                                    }
                                }
                            }

                            // Progress is saved whenever the player is struck, shielded or not.
                            if (((Car) controller.cars.get(i3)).isPlayer) {
                                PreferenceStore.save();
                            }
                        }
                    }
                }
            }

            // collect the cars that are close to the first one on the lap
            int size = controller.cars.size();
            // The first car is the reference and is always added to nearCars.
            int firstDistance = (int) ((Car) controller.cars.get(0)).distance;
            int lapLength = (int) ((Car) controller.cars.get(0)).track.length;

            controller.nearCars.add(controller.cars.get(0));

            for (int len2 = 1; len2 < size; len2++) {
                // Positions are compared within the lap. For example, with a lap length of 1000,
                // distances 2010 and 1025 reduce to 10 and 25, which differ by 15 and count as
                // near. Positions 995 and 5 differ by 990 and do not. The track length must be
                // non-zero.
                if (Math.abs((int) ((Car) controller.cars.get(len2)).distance % lapLength - firstDistance % lapLength) < 20) {
                    controller.nearCars.add(controller.cars.get(len2));
                }
            }

            // Any other car near the first one counts as a cluster.
            if (controller.nearCars.size() > 1) {
                controller.onCluster();
            } else {
                controller.onApart();
            }
        }

        playerCar.updateParts();
        effectManager.update();
        animateArrows();

        if (modeBattle == 2) {
            // story intro shown before the boss fight
            if (introPlaying) {
                // Intro timeline. introFrames is decremented before drawing, so the last frame
                // drawn is introFrames 1 and the reset branch runs on the next call. Starting from
                // 130, frames 130 to 111 hold every slide still. Each window below then moves one
                // slide a fixed step per frame.
                if (introFrames > 0) {
                    introFrames--;

                    if (introFrames > 0) {
                        ImageDrawer.drawStretched(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                        ImageDrawer.drawStretched(frameBuffer, "black_bg.png", 0, 0, 800, 480);

                        // The windows are checked in order and never overlap. Starting from the
                        // reset values, 8 frames of +28 take introOffsetX from -224 to 0, and 4
                        // frames of +86 take introOffsetY from -344 to 0.
                        if (introFrames <= 110 && introFrames > 102) {
                            introOffsetX += 28;
                        } else if (introFrames <= 102 && introFrames > 98) {
                            introOffsetY += 86;
                        } else if (introFrames <= 98 && introFrames > 94) {
                            // Over these 4 frames bannerSpeed goes from 0 to 1.0, bannerX from 192
                            // to 56 and bannerY from 115 to 11.
                            bannerSpeed = (float) (bannerSpeed + 0.25D);
                            bannerX -= 34;
                            bannerY -= 26;
                        } else if (introFrames <= 94 && introFrames > 86) {
                            // 8 frames of -38 take iconX from 482 to 178. The next window takes
                            // iconWidth from 480 to 208 and iconAlpha from 0 to 1.0.
                            iconX -= 38;
                        } else if (introFrames <= 86 && introFrames > 82) {
                            iconWidth -= 68;
                            iconAlpha += 0.25F;
                        } else if (introFrames <= 82 && introFrames > 74) {
                            // 8 frames of -77 take buttonX from 804 to 188. The labelVisible
                            // window that follows lasts a single frame, when introFrames is 74.
                            buttonX -= 77;
                        } else if (introFrames <= 74 && introFrames > 73) {
                            labelVisible = true;
                        } else if (introFrames <= 73 && introFrames > 69) {
                            // 4 frames take dragRatio from 0 to 1.0 and tickCounter from 76 to 0.
                            // From introFrames 69 down, nothing moves until the countdown ends.
                            dragRatio += 0.25F;
                            tickCounter -= 19;
                        }

                        ImageDrawer.draw(frameBuffer, "car_gushi1_1_1.png", 0, introOffsetX);
                        ImageDrawer.draw(frameBuffer, "car_gushi1_1_2.png", introOffsetY, 0);
                        ImageDrawer.drawScaled(frameBuffer, "car_gushi1_1_3.png", bannerX, bannerY, bannerSpeed);
                        ImageDrawer.draw(frameBuffer, "car_gushi1_2_1.png", 0, iconX);
                        ImageDrawer.draw(frameBuffer, "car_gushi1_3_1.png", buttonX, 0);

                        if (labelVisible) {
                            ImageDrawer.draw(frameBuffer, "car_gushi1_3_2.png", buttonX, 0);
                            ImageDrawer.draw(frameBuffer, "car_gushi1_3_3.png", buttonX, 0);
                            ImageDrawer.draw(frameBuffer, "car_gushi1_3_4.png", buttonX, 0);
                        }

                        ImageDrawer.drawScaled(frameBuffer, "car_gushi1_3_5.png", frameCounter3, tickCounter, dragRatio);
                        ImageDrawer.drawScaled(frameBuffer, "car_gushi1_2_2.png", iconOffset, iconWidth, iconAlpha);
                    }
                } else {
                    // Countdown finished. These values are the start positions the windows above
                    // are measured against. Setting introFrames to 130 gives the next intro a
                    // 20-frame still lead-in.
                    partsOpening = true;
                    introOffsetX = -224;
                    introOffsetY = -344;
                    bannerX = 192;
                    bannerY = 115;
                    bannerSpeed = 0.0F;
                    iconX = 482;
                    iconY = 0;
                    iconOffset = 0;
                    iconWidth = 480;
                    iconAlpha = 0.0F;
                    buttonX = 804;
                    buttonY2 = 458;
                    buttonWidth = 110;
                    buttonAlpha = 0.0F;
                    frameCounter3 = 478;
                    tickCounter = 76;
                    dragRatio = 0.0F;
                    labelVisible = false;
                    introPlaying = false;
                    introFrames = 130;
                    partsOpening = true;
                    playerCar.leftPart().setVisibility(true);
                    playerCar.rightPart().setVisibility(true);
                    // Boss ids 0 and 2 use BOSS_A, ids 1, 3 and 4 use BOSS_B, and any other id
                    // plays nothing.
                    switch (RaceScene.bossId) {
                        case 0:
                        case 2:
                            SoundPlayer.play(Sounds.BOSS_A, 1.0F, 0, Long.valueOf(50L));
                            break;
                        case 1:
                        case 3:
                        case 4:
                            SoundPlayer.play(Sounds.BOSS_B, 1.0F, 0, Long.valueOf(50L));
                            break;
                        default:
                            break;
                    }

                    // The shared asset holder is created on first use, and each access below
                    // repeats this check.
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }

                    Assets.instance.boss.setVisibility(true);

                    if (!playerCar.rightPart().getVisibility()) {
                        playerCar.rightPart().setVisibility(true);
                    }
                }
            }

            // At 0.4 per frame, the 15.0 default keeps the parts moving apart for about 38 frames.
            // On the following frame they stop and the boss becomes active.
            if (partsOpening) {
                if (openDistance > 0.0F) {
                    openDistance = (float) (openDistance - 0.4D);
                    playerCar.leftPart().setVelocity(-0.2F, 0.0F, 0.0F);
                    playerCar.rightPart().setVelocity(0.2F, 0.0F, 0.0F);
                } else {
                    playerCar.leftPart().setVelocity(0.0F, 0.0F, 0.0F);
                    playerCar.rightPart().setVelocity(0.0F, 0.0F, 0.0F);
                    partsOpening = false;
                    bossActive = true;
                }
            }

            if (bossActive) {
                int bossId = RaceScene.bossId;
                switch (bossId) {
                    case 1: {
                        swayPhase += 0.03F;
                        bobPhase += 0.043F;
                        bossFrame++;

                        // The boss attacks every bossAttackInterval frames, so the interval must
                        // be non-zero or the modulo throws.
                        if (bossFrame % bossAttackInterval == 0) {
                            this.bossAnimSpeed = 0.01F;
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(0);
                            SoundPlayer.play(Sounds.BOSS_B, 1.0F, 0, Long.valueOf(50L));
                            bossApproaching = true;
                        }

                        if (bossApproaching) {
                            // Distance changes only on even frames. Closing 30 nodes, for example
                            // from 140 to 110, takes about 60 frames.
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance--;
                            }
                            if (bossDistance <= 110) {
                                bossApproaching = false;
                                bossDistance = 110;
                                playEffect(bossId, (int) (GameClock.frames.longValue() % 2L + 2L), 0);
                            }
                        }
                        if (animationFinished) {
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance++;
                            }
                            if (bossDistance >= 140) {
                                animationFinished = false;
                                bossDistance = 140;
                            }
                        }
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearTranslation();
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        // The boss stands bossDistance nodes ahead of the player. The modulo wraps
                        // that index past the end of the track onto the start.
                        Assets.instance.boss.translate(((TrackNode) playerCar.track.get((playerCar.trackIndex + bossDistance) % playerCar.track.size)).position
                                .calcSub(new SimpleVector(0.0F, -2.0F, 0.0F)));
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearRotation();
                        // the boss faces the other way while it is not approaching and plays a non-default animation
                        rotation: {
                            if (!bossApproaching) {
                                if (Assets.instance == null) {
                                    Assets.instance = new Assets();
                                }
                                if (Assets.instance.boss.getAnimation() != 0) {
                                    if (Assets.instance == null) {
                                        Assets.instance = new Assets();
                                    }
                                    Assets.instance.boss.rotateY((float) (((TrackNode) playerCar.track.get(playerCar.trackIndex)).angle
                                            - 4.71238898038469));
                                    break rotation;
                                }
                            }
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.rotateY((float) (((TrackNode) playerCar.track.get(playerCar.trackIndex)).angle
                                    - 1.5707963267948966));
                        }
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Car carF2 = Assets.instance.boss;
                        float F2 = this.bossAnimSpeed;
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        // A true result from animate is taken as the end of the attack animation.
                        // The code then restarts at frame time 0 on animation 1 with a new speed
                        // and starts the retreat.
                        if (carF2.animate(F2, Assets.instance.boss.getAnimation())) {
                            this.bossAnimSpeed = 0.026F;
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(1);
                            animationFinished = true;
                        }
                        break;
                    }
                    case 2: {
                        swayPhase += 0.03F;
                        bobPhase += 0.043F;
                        bossFrame++;

                        // This boss throws a bomb from its own centre each attack instead of
                        // approaching. The bomb is launched at speed 6 with gravity 0.1.
                        if (bossFrame % bossAttackInterval == 0) {
                            SoundPlayer.play(Sounds.BOSS_A, 1.0F, 0, Long.valueOf(50L));
                            this.bossAnimSpeed = 0.01F;
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(0);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.bomb().clearTranslation();
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.bomb().setVisibility(true);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Car carF = Assets.instance.boss.bomb();
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            carF.setOrigin(Assets.instance.boss.getTransformedCenter());
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.bomb().setLaunchSpeed(6.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.bomb().setGravity(0.1F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.bomb().setGrowth(1.0F);
                            playEffect(bossId, (int) (GameClock.frames.longValue() % 2L) + 2, 0);
                        }

                        bossDistance = 95;
                        if (bossApproaching) {
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance--;
                            }
                            if (bossDistance <= 45) {
                                bossApproaching = false;
                                bossDistance = 45;
                                playEffect(bossId, (int) (GameClock.frames.longValue() % 2L) + 2, 0);
                            }
                        }
                        if (animationFinished) {
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance++;
                            }
                            if (bossDistance >= 75) {
                                animationFinished = false;
                                bossDistance = 75;
                            }
                        }
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearTranslation();
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        // Sway of plus or minus 5 on x and bob of plus or minus 2 around a 27
                        // offset on y. With steps of 0.03 and 0.043 per frame, one sway cycle is
                        // about 209 frames and one bob cycle about 146 frames.
                        Assets.instance.boss.translate(((TrackNode) playerCar.track.get((playerCar.trackIndex + bossDistance) % playerCar.track.size)).position
                                .calcSub(new SimpleVector(Math.sin(swayPhase) * 5.0D, Math.sin(bobPhase) * 2.0D - 27.0D, 0.0D)));
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearRotation();
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.rotateY((float) (((TrackNode) playerCar.track.get(playerCar.trackIndex)).angle
                                - 1.5707963267948966));
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.setScale(0.6F);
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Car carF1 = Assets.instance.boss;
                        float F1 = this.bossAnimSpeed;
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        if (carF1.animate(F1, Assets.instance.boss.getAnimation())) {
                            this.bossAnimSpeed = 0.023F;
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(1);
                        }
                        break;
                    }
                    case 4: {
                        swayPhase += 0.03F;
                        bobPhase += 0.043F;
                        bossFrame++;

                        if (bossFrame % bossAttackInterval == 0) {
                            this.bossAnimSpeed = 0.01F;
                            SoundPlayer.play(Sounds.BOSS_B, 1.0F, 0, Long.valueOf(50L));
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(0);
                            bossApproaching = true;
                        }
                        if (bossApproaching) {
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance--;
                            }
                            if (bossDistance <= 110) {
                                bossApproaching = false;
                                bossDistance = 110;
                                // This boss uses effect 4 or 5, picked by frame parity, where the
                                // others use 2 or 3.
                                playEffect(bossId, (int) (GameClock.frames.longValue() % 2L) + 4, 0);
                            }
                        }
                        if (animationFinished) {
                            if (GameClock.frames.longValue() % 2L == 0L) {
                                bossDistance++;
                            }
                            if (bossDistance >= 135) {
                                animationFinished = false;
                                bossDistance = 135;
                            }
                        }
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearTranslation();
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.translate(((TrackNode) playerCar.track.get((playerCar.trackIndex + bossDistance) % playerCar.track.size)).position
                                .calcSub(new SimpleVector(0.0F, -2.0F, 0.0F)));
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Assets.instance.boss.clearRotation();
                        rotation: {
                            if (!bossApproaching) {
                                if (Assets.instance == null) {
                                    Assets.instance = new Assets();
                                }
                                if (Assets.instance.boss.getAnimation() != 0) {
                                    if (Assets.instance == null) {
                                        Assets.instance = new Assets();
                                    }
                                    Assets.instance.boss.rotateY((float) (((TrackNode) playerCar.track.get(playerCar.trackIndex)).angle
                                            - 4.71238898038469));
                                    break rotation;
                                }
                            }
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.rotateY((float) (((TrackNode) playerCar.track.get(playerCar.trackIndex)).angle
                                    - 1.5707963267948966));
                        }
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        Car carF3 = Assets.instance.boss;
                        float F3 = this.bossAnimSpeed;
                        if (Assets.instance == null) {
                            Assets.instance = new Assets();
                        }
                        if (carF3.animate(F3, Assets.instance.boss.getAnimation())) {
                            this.bossAnimSpeed = 0.03F;
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setFrameTime(0.0F);
                            if (Assets.instance == null) {
                                Assets.instance = new Assets();
                            }
                            Assets.instance.boss.setAnimation(1);
                            animationFinished = true;
                        }
                        break;
                    }
                    default:
                        break;
                }

                // drop a new projectile 90 track nodes ahead of the player
                if (bossFrame % projectileInterval == 0 && projectileReady) {
                    int i18 = playerCar.trackIndex;

                    if (i18 + 90 <= playerCar.track.size - 1) {
                        i18 += 90;
                        projectileReady = false;
                        RaceScene.projectile.clearTranslation();
                        RaceScene.projectile.setVisibility(true);
                        SimpleVector simpleVector = ((TrackNode) playerCar.track.get(i18)).position;
                        SimpleVector simpleVector1 = playerCar.getXAxis();
                        // Lateral jitter of up to 4 units either side. The y is fixed at -3 rather
                        // than taken from the track node.
                        float jitter = Actions.randomFloat(-4.0F, 4.0F);
                        Car projectile = RaceScene.projectile;
                        float f_1 = jitter + (simpleVector1.x + simpleVector.x);
                        float f_2 = simpleVector1.z;
                        projectile.placeAt(f_1, -3.0F, simpleVector.z + f_2);
                    }
                }

                if (!projectileReady) {
                    RaceScene.projectile.rotateZ(0.09F);

                    // Contact within 4 units. For example, with health 10 and damage 4, health
                    // goes to 6, then 2, then -2, which is clamped to 1 and ends the fight through
                    // state 2. Health is never left below 1.
                    if (RaceScene.projectile.distanceTo(playerCar.getTransformedCenter()) < 4.0F) {
                        projectileReady = true;
                        projectileHit = true;
                        int damage = RaceScene.damage;

                        if ((health -= damage) <= 1) {
                            health = 1;
                            setGameState(2);
                        }
                    }

                    // The projectile counts as missed once the player's z passes its z, and it is
                    // then hidden and rearmed.
                    if (playerCar.getTransformedCenter().z > RaceScene.projectile.getTransformedCenter().z) {
                        projectileReady = true;
                        RaceScene.projectile.setVisibility(false);
                        projectileMissed = true;
                    }
                }

                TaskManager.getInstance().update();

                // Every 8 frames both side parts are forced visible again and the task queue is
                // reset.
                if (GameClock.frames.longValue() % 8L == 0L) {
                    playerCar.leftPart().setVisibility(true);
                    playerCar.rightPart().setVisibility(true);
                    TaskManager.getInstance().reset();
                }
            }
        } else if (levelData != null && levelData.getType() == 10) {
            if (gameMode == modeBoss) {
                // In boss mode, inside nodes 500 to 1200 depth drops 0.2 per frame from 100, so it
                // reaches 0 after 500 frames. Outside the window it snaps back to 100.
                if (playerCar.trackIndex > 500 && playerCar.trackIndex < 1200) {
                    cameraDepth -= 0.2F;
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.boss.animate(0.006F, 1);
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.boss.clearTranslation();
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.boss.translate(bossBase.x, -82.0F, bossBase.z + cameraDepth);
                } else {
                    cameraDepth = 100.0F;
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.boss.clearTranslation();
                    if (Assets.instance == null) {
                        Assets.instance = new Assets();
                    }
                    Assets.instance.boss.translate(bossBase.x, -82.0F, bossBase.z + cameraDepth);
                }
            } else if (playerCar.trackIndex > 1000 && playerCar.trackIndex < 1200) {
                cameraDepth -= 0.5F;
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.boss.animate(0.006F, 1);
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.boss.clearTranslation();
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.boss.translate(bossBase.x, -80.0F, bossBase.z + cameraDepth);
            } else {
                cameraDepth = 150.0F;
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.boss.clearTranslation();
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.boss.translate(bossBase.x, -80.0F, bossBase.z + cameraDepth);
            }
        }

        // The state update runs only once the parts have opened and the boss is active.
        if (modeBattle == 2 && bossActive) {
            updateState();
        }

        animateBob();

        // Every slot in score must be non-null here. Each opponent's progress is collected so the
        // player's rank can be computed against them.
        for (int i = 0; i < score.length; i++) {
            groupSize[i] = score[i].progress();
        }

        // The rank is stored in abrLevel, and updated marks that this frame finished.
        abrLevel = ImageDrawer.rank(playerCar.progress(), groupSize);
        updated = true;
    }
}
