package com.jallatro.race;

import android.os.Handler;

import com.sdk.AccountData;
import com.sdk.model.item.ItemEntry;
import com.sdk.model.level.ResourceLoader;
import com.sdk.model.result.ListenerHandle;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.jallatro.carupgrade.Coins;
import com.jallatro.data.PlayerData;
import com.jallatro.payment.EventTracker;
import com.jallatro.sound.PrefKeys;
import com.jallatro.sound.PrefsStore;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ultraman.route.EventKeys;
import com.jallatro.ultraman.route.MainActivity;
import com.jallatro.vehicle.Car;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Result screen for a race. All state is static, so it is shared by every instance and lasts from
 * one race to the next. drawSettlement only ever sets initialized to true, so it must be cleared
 * elsewhere before the next result screen, or the one-time setup is skipped.
 */
public class RaceScene extends BaseScene {
    public static int  gameMode;
    public static int  battleType;
    static String resultAnim;
    static boolean initialized;
    static Long elapsedTime;
    public static FrameBuffer frameBuffer;
    public static Car playerCar;
    static int[] bonusTimes;
    static int cardCount;
    public static List itemList;
    /**
     * Phase 3 is treated as a win (win music, win art, star drop). Every other value takes the
     * loss path.
     */
    public static int  phase = 0;
    protected static int gearLimit = 8;

    public static int  comboCount = 0;
    public static boolean   giftPending = false;
    private static Object3D   model;
    public static int  MODE_PVE = 1;
    public static int  MODE_BOSS = 2;
    public static boolean   hoverA = false;
    public static boolean   hoverB = false;
    public static boolean   hoverC = false;
    public static boolean   boosting = false;
    public static int  cameraDistance = 280;
    static boolean confirmShown2 = false;
    static boolean rechargeShown = false;
    static boolean bonusShown = false;
    public static float     posX = 0.0f;
    public static float     posY = 0.0f;
    public static float     posZ = 0.0f;
    public static float     scoreAnimD = 0.0f;
    public static float     scoreAnimE = 0.0f;
    public static float     scoreAnimF = 0.0f;
    public static float     accel = 0.0f;
    public static float[]   laneSpeeds = new float[] {
        10.0f, 10.0f, 10.0f
    };
    public static boolean[] laneBlocked = new boolean[] {
        false, false, false
    };
    public static int[]     laneCounts = new int[] {
        0, 0, 0
    };
    public static int       laneIndex = 0;
    static float      maxSteer = 0.5f;
    public static boolean[] flowEnabled;
    private static float    bannerSpeed;
    private static float    dragRatio;
    public static float barProgress;
    public static float barStep;
    public static float textScale;
    public static float textScaleStep;
    protected static boolean bonusActive;
    private static String[] hintTexts;
    private static int[] hintIds;
    private static int[] effectValues;
    private static int fadeInFrames;
    private static int fadeInTotal;
    private static int hintDuration;
    private static int hintFade;
    private static boolean hintShownOnce;
    public static ListenerHandle finishInfo = null;
    protected static boolean bonusPicked;
    protected static boolean cameraShake;
    public static int baseCoins;
    public static int gemBonus;
    public static int rareBonus;
    public static String[] iconNames;
    public static int bonusB2;
    public static int boxType;
    public static boolean exitPending;
    public static Handler uiHandler;
    private Object3D sceneModel = null;
    
    /**
     * Draws the result screen and is called once per frame. The first call after initialized is
     * cleared does the reset, the sound, the result report and the coin grant. Later calls only
     * advance the animations held in the static fields.
     */
    public static void drawSettlement(final GL10 gl) {
        // One-time setup: reset the result animations, play the result music and report the result.
        if (!initialized) {
            posX = 0.0f;
            posY = 0.0f;
            posZ = 0.0f;
            scoreAnimE = 0.0f;
            scoreAnimF = 0.0f;
            accel = 0.0f;
            scoreAnimD = 0.0f;
            laneSpeeds = new float[] {
                10.0f, 10.0f, 10.0f
            };
            laneBlocked = new boolean[] {
                false, false, false
            };
            laneCounts = new int[] {
                0, 0, 0
            };
            laneIndex = 0;
            // flowEnabled is not created here, so it must already be allocated or this loop
            // throws.
            for (int i = 0; i < RaceScene.flowEnabled.length; ++i) {
                RaceScene.flowEnabled[i] = true;
            }
            RaceScene.confirmShown2 = false;
            RaceScene.bonusShown = false;
            RaceScene.rechargeShown = false;
            // barProgress is reset to 0 and grows to 1, and textScale restarts at 20 and shrinks
            // to 1. Both must be reset here because the checks below wait for an exact 1.0.
            RaceScene.barProgress = 0.0f;
            RaceScene.textScale = 20.0f;
            initialized = true;
            RaceScene.boosting = true;
            RaceScene.elapsedTime = RaceScene.raceTime;
            // Sounds that are still playing are stopped first, so the win or lose cue below starts
            // on its own.
            PrefsStore.stopAll();
            // cardCount sets how many stars drop: 4 - cardCount. A value of 1 gives three stars
            // and 3 gives one. The star arrays hold three entries, so a value of 0 would index
            // past them, and 4 or more draws no star.
            cardCount = RaceScene.gearLimit;
            AccountData.getInstance();
            AccountData.setStat(9, playerCar.getId());
            if (phase == 3) {
                if (RaceScene.gameMode == RaceScene.MODE_PVE) {
                    EventKeys.postMessage("4", EventKeys.STAGE_EVENT, "" + (GameState.chapter * 10 + GameState.stage), "0");
                }
                if (battleType == 3) {
                    // The thresholds run from best to worst, so bonusTimes[0] must be the higher
                    // one. With bonusTimes {900, 600}, a score of 950 gives cardCount 1 and three
                    // stars, 700 gives 2 and two stars, and 500 gives 3 and one star. gearLimit is
                    // set to the same value because the non-PVE path passes it to changePhase
                    // below.
                    if (TrialMode.getScore() >= bonusTimes[0]) {
                        resultAnim = "new_win_1";
                        cardCount = 1;
                        RaceScene.gearLimit = 1;
                    }
                    else if (TrialMode.getScore() >= bonusTimes[1] && TrialMode.getScore() <= bonusTimes[0]) {
                        resultAnim = "new_win_2";
                        cardCount = 2;
                        RaceScene.gearLimit = 2;
                    }
                    else {
                        resultAnim = "new_win_3";
                        cardCount = 3;
                        RaceScene.gearLimit = 3;
                    }
                }
                else if (RaceScene.gearLimit <= 3) {
                    resultAnim = "new_win_" + RaceScene.gearLimit;
                }
                else {
                    resultAnim = "new_win_1";
                }
                PrefsStore.play(PrefKeys.WIN, 0.8f, 0, Long.valueOf(0L));
                if (RaceScene.gameMode == RaceScene.MODE_PVE && RaceScene.giftPending) {
                    checkFreeItemHint();
                }
            }
            else {
                resultAnim = "new_lost";
                // A loss raises a cardCount below 4 to 10, which makes 4 - cardCount negative so
                // no star loop runs. Values of 4 or more are kept as they are. In PVE this same
                // cardCount is uploaded as the star count.
                if (cardCount < 4) {
                    cardCount = 10;
                }
                PrefsStore.play(PrefKeys.LOSE, 0.8f, 0, Long.valueOf(0L));
                if (RaceScene.gameMode == RaceScene.MODE_PVE && MainActivity.giftOnLose) {
                    checkFreeItemHint();
                }
            }
            if (RaceScene.gameMode == RaceScene.MODE_PVE) {
                // The upload uses a track id one higher than the level-list index. Chapter 2,
                // stage 3 gives trackId 24 and reads the gold of level entry 23.
                final int trackId = GameState.chapter * 10 + GameState.stage + 1;
                // Values are copied into locals before the upload. elapsedTime is unboxed here, so
                // it must not be null.
                final long longValue = RaceScene.elapsedTime;
                final int starCount = cardCount;
                final int trackGold = ((ResourceLoader) PlayerData.getInstance().getLevels().get(GameState.chapter * 10 + GameState.stage)).getGold();
                final boolean giftFlag = RaceScene.giftPending;
                System.out.println("开始pve上传  结算！");
                System.out.println("trackId" + trackId + "trackStar" + starCount + "trackGold" + trackGold);
                // The UI handler gets message 4 before the upload call is made.
                RaceScene.uiHandler.sendEmptyMessage(4);
                AccountData.getInstance();
                AccountData.uploadPveResult(trackId, longValue, starCount, trackGold, giftFlag);
            }
            else {
                changePhase(RaceScene.gearLimit);
            }
            AccountData.getInstance();
            // The bonusB2 coins are granted once, here, in every mode and on both a win and a
            // loss. The screens below only display them.
            AccountData.addCoins(bonusB2);
            EventTracker.getInstance(MainActivity.instance);
            EventTracker.recordEventOnce(MainActivity.context, "f_over");
        }
        // The layout assumes an 800 x 480 screen. The black backdrop is drawn first so everything
        // else lands on top of it.
        ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480);
        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_bg.png", 0, 168);
        if (RaceScene.gameMode == RaceScene.MODE_BOSS) {
            if (battleType == 2) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_huan1.png", 26, 150, 0, 0, 255, false, null, 250);
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_huan2.png", 26, 150, 0, 0, 255, false, null, -250);
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti1.png", 523, 181);
                if (phase == 3) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_aoteman.png", 5, 67);
                    if (comboCount == 1) {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 525, 217, 37, 26);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 229, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 229, 13, -1);
                        // Win totals add Coins.bonusLevel * 10 to the base and bonus coins. With
                        // baseCoins 100, bonusLevel 3 and bonusB2 20, this shows X150. The loss
                        // layouts leave out the bonusLevel part and would show X120.
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + Coins.bonusLevel * 10 + RaceScene.bonusB2), 664, 231, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 526, 258, 32, 30);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 265, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 266, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.boxType, 664, 268, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 526, 299, 33, 21);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 301, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 302, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 304, 13, -1);
                        ImageDrawer.drawIcon(frameBuffer, "car-zhujiemian-zuanshi.png", 526, 340, 32, 23);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 342, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 343, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.rareBonus, 664, 345, 13, -1);
                    }
                    else if (comboCount == 2) {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 523, 217, 37, 26);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 229, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 229, 13, -1);
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + Coins.bonusLevel * 10 + RaceScene.bonusB2), 664, 231, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 526, 258, 32, 30);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 265, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 266, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.boxType, 664, 268, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 526, 299, 33, 21);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 301, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 302, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 304, 13, -1);
                        ImageDrawer.drawIcon(frameBuffer, "car-zhujiemian-zuanshi.png", 528, 340, 32, 23);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 342, 184, 18);
                        TextDrawer.drawText(gl, "获得", 610, 343, 13, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.rareBonus, 664, 345, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 337, 313, 184, 18);
                        // This layout reads the first two entries of itemList. The list must hold
                        // at least two items, and each getType() must be a valid index into
                        // iconNames.
                        ImageDrawer.drawImage(frameBuffer, RaceScene.iconNames[((ItemEntry) RaceScene.itemList.get(0)).getType()], 356, 307, 30, 30);
                        TextDrawer.drawText(gl, "获得", 394, 314, 13, -1);
                        TextDrawer.drawText(gl, "X1", 448, 316, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 337, 354, 184, 18);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.iconNames[((ItemEntry) RaceScene.itemList.get(1)).getType()], 356, 348, 30, 30);
                        TextDrawer.drawText(gl, "获得", 394, 355, 13, -1);
                        TextDrawer.drawText(gl, "X1", 448, 357, 13, -1);
                        ImageDrawer.drawImage(frameBuffer, "car-jiesuan-lihe.png", 255, 263, 120, 180);
                    }
                    else if (comboCount == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 526, 221, 56, 40);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
                        TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
                        // This layout shows only the bonusB2 coins, without the base coins.
                        TextDrawer.drawText(gl, "X" + RaceScene.bonusB2, 664, 235, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 526, 320, 40, 25);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 322);
                        TextDrawer.drawText(gl, "获得", 610, 323, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 325, 23, -1);
                    }
                    else {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 516, 221, 56, 40);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
                        TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + Coins.bonusLevel * 10 + RaceScene.bonusB2), 664, 235, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 526, 278, 45, 42);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 285);
                        TextDrawer.drawText(gl, "获得", 610, 286, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.boxType, 664, 288, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 529, 336, 40, 25);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 338);
                        TextDrawer.drawText(gl, "获得", 610, 339, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 341, 23, -1);
                    }
                }
                else if (phase == 2) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_guai.png", 5, 67);
                    if (comboCount == 0) {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 518, 221, 56, 40);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
                        TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + RaceScene.bonusB2), 664, 235, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 526, 298, 45, 42);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 305);
                        TextDrawer.drawText(gl, "获得", 610, 306, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.boxType, 664, 308, 23, -1);
                    }
                    else if (comboCount == 3) {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 526, 221, 56, 40);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
                        TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + RaceScene.bonusB2), 664, 235, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 526, 318, 40, 25);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 320);
                        TextDrawer.drawText(gl, "获得", 610, 321, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 323, 23, -1);
                    }
                    else {
                        ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 516, 221, 56, 40);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
                        TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
                        TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + RaceScene.bonusB2), 664, 235, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 526, 278, 45, 42);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 285);
                        TextDrawer.drawText(gl, "获得", 610, 286, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.boxType, 664, 288, 23, -1);
                        ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao3.png", 526, 336, 40, 25);
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 338);
                        TextDrawer.drawText(gl, "获得", 610, 339, 23, -1);
                        TextDrawer.drawText(gl, "X" + RaceScene.gemBonus, 664, 341, 23, -1);
                    }
                }
                if (RaceScene.hoverA) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 346, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 346, 404);
                }
                TextDrawer.drawText(gl, "返 回", 390, 421, 19, -1);
                // The bar grows by barStep each frame, so barStep must be positive for it ever to
                // fill. Once it overshoots, it is snapped to exactly 1.0, because the title zoom
                // below waits for an exact 1.0.
                if (RaceScene.barProgress < 1.0f) {
                    RaceScene.barProgress += RaceScene.barStep;
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61, RaceScene.barProgress);
                }
                else {
                    RaceScene.barProgress = 1.0f;
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
                }
                if (phase == 3) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shengli.png", 306, 72);
                    if (RaceScene.barProgress == 1.0f) {
                        if (RaceScene.textScale > 1.0f) {
                            // textScale is multiplied by textScaleStep each frame, so the step
                            // must be below 1. Starting from 20 with a step of 0.8, it takes 14
                            // frames to reach 1 or less. The last of those frames draws the title
                            // slightly under full size, and the next frame snaps it to exactly
                            // 1.0.
                            RaceScene.textScale *= RaceScene.textScaleStep;
                            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti2.png", 325, 137, RaceScene.textScale);
                        }
                        else {
                            RaceScene.textScale = 1.0f;
                            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti2.png", 325, 137);
                        }
                    }
                    // onResultAnimationDone is called on every frame after the zoom ends, not just
                    // once, so it has to cope with repeated calls. In this branch only a win calls
                    // it.
                    if (RaceScene.textScale == 1.0f) {
                        onResultAnimationDone();
                    }
                }
                else if (phase == 2) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shibai.png", 306, 72);
                    if (RaceScene.barProgress == 1.0f) {
                        if (RaceScene.textScale > 1.0f) {
                            RaceScene.textScale *= RaceScene.textScaleStep;
                            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti3.png", 325, 137, RaceScene.textScale);
                        }
                        else {
                            RaceScene.textScale = 1.0f;
                            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti3.png", 325, 137);
                        }
                    }
                }
            }
            else {
                System.out.println("gameoversco: " + RaceScene.baseCoins + "--" + RaceScene.bonusB2);
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti1.png", 13, 228);
                ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 256, 295, 93, 66);
                TextDrawer.drawText(gl, "X" + (RaceScene.baseCoins + RaceScene.bonusB2), 345, 336, 23, -1);
                if (phase == 3) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shengli.png", 306, 72);
                    ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_bg.png", 347, 121);
                    // Stars drop in one after another; each landing shakes the screen briefly.
                    for (int i = 0; i < 4 - cardCount; ++i) {
                        if (i == 0) {
                            // Each star starts at scale 10 and is halved by maxSteer every frame.
                            // It is drawn at 5, 2.5, 1.25 and 0.625 on four frames. On the next
                            // frame it plays the landing sound and the scale is pinned at exactly
                            // 1.0.
                            if (laneSpeeds[i] > 1.0f) {
                                laneSpeeds[i] *= RaceScene.maxSteer;
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 348, 133, 0, 0, 255, false, null, laneSpeeds[i]);
                            }
                            else if (laneSpeeds[i] <= 1.0f) {
                                // laneBlocked makes the landing sound and the shake fire only once
                                // per star.
                                if (!laneBlocked[i]) {
                                    if (GameConfig.soundEnabled) {
                                        PrefsStore.soundPool.play((Integer) PrefsStore.soundIds.get(PrefKeys.STAR), 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                    // The counter is set to 10 and decremented in the same frame.
                                    // That gives nine frames of shake, and a tenth frame that
                                    // resets the offset to 0.
                                    laneCounts[i] = 10;
                                    laneBlocked[i] = true;
                                }
                                laneSpeeds[i] = 1.0f;
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 348, 133, 0, 0, 255, false, null, laneSpeeds[i]);
                            }
                        }
                        else if (laneSpeeds[i - 1] == 1.0f && laneCounts[i - 1] == 0 && laneSpeeds[i] > 1.0f) {
                            laneSpeeds[i] *= RaceScene.maxSteer;
                            if (i == 1) {
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 386, 120, 0, 0, 255, false, null, laneSpeeds[i]);
                            }
                            else {
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 431, 133, 0, 0, 255, false, null, laneSpeeds[i]);
                            }
                        }
                        else if (laneSpeeds[i - 1] == 1.0f && laneCounts[i - 1] == 0 && laneSpeeds[i] <= 1.0f) {
                            if (!laneBlocked[i]) {
                                if (GameConfig.soundEnabled) {
                                    PrefsStore.soundPool.play((Integer) PrefsStore.soundIds.get(PrefKeys.STAR), 1.0f, 1.0f, 0, 0, 1.0f);
                                }
                                laneCounts[i] = 10;
                                laneBlocked[i] = true;
                            }
                            laneSpeeds[i] = 1.0f;
                            if (i == 1) {
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 386, 120, 0, 0, 255, false, null, laneSpeeds[i]);
                            }
                            else {
                                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 431, 133, 0, 0, 255, false, null, laneSpeeds[i]);
                            }
                        }
                        if (laneCounts[i] > 1) {
                            --laneCounts[i];
                            // laneIndex cycles 0 to 3, so the shake spends two frames at -10 and
                            // then two at +10. The index is shared by all stars and is reset only
                            // in the one-time setup.
                            switch (laneIndex) {
                                case 0: {
                                    ImageDrawer.shakeOffset = -10.0f;
                                    break;
                                }
                                case 1: {
                                    ImageDrawer.shakeOffset = -10.0f;
                                    break;
                                }
                                case 2: {
                                    ImageDrawer.shakeOffset = 10.0f;
                                    break;
                                }
                                case 3: {
                                    ImageDrawer.shakeOffset = 10.0f;
                                    break;
                                }
                            }
                            if (++laneIndex > 3) {
                                laneIndex = 0;
                            }
                        }
                        else if (laneCounts[i] == 1) {
                            ImageDrawer.shakeOffset = 0.0f;
                            --laneCounts[i];
                        }
                        // This fires when the last star to drop is pinned. It fires again on every
                        // later frame, even while that star's shake is still running.
                        if (i == 4 - cardCount - 1 && laneSpeeds[i] == 1.0f) {
                            onResultAnimationDone();
                        }
                    }
                    ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_ziti1.png", 322, 173);
                }
                else if (phase == 2) {
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
                    ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shibai.png", 306, 72);
                    ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao1.png", 338, 110);
                    ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_ziti2.png", 314, 177);
                }
                if (RaceScene.hoverA) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 359, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 359, 404);
                }
                TextDrawer.drawText(gl, "返 回", 401, 423, 19, -1);
            }
        }
        else if (battleType == 2) {
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_huan1.png", 26, 150, 0, 0, 255, false, null, 250);
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_huan2.png", 26, 150, 0, 0, 255, false, null, -250);
            if (phase == 3) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_aoteman.png", 5, 67);
            }
            else if (phase == 2) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_guai.png", 5, 67);
            }
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti1.png", 523, 181);
            ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 506, 221, 56, 40);
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 232);
            TextDrawer.drawText(gl, "获得", 610, 233, 23, -1);
            if (phase == 3) {
                // finishInfo starts as null, so it must be set before this screen is drawn. A win
                // adds the bonusLevel coins, a loss does not.
                TextDrawer.drawText(gl, "X" + (RaceScene.finishInfo.getCoins() + Coins.bonusLevel * 10 + RaceScene.bonusB2), 664, 235, 23, -1);
            }
            else if (phase == 2) {
                TextDrawer.drawText(gl, "X" + (RaceScene.finishInfo.getCoins() + RaceScene.bonusB2), 664, 235, 23, -1);
            }
            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 516, 298, 46, 43);
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_tiao.png", 583, 305);
            TextDrawer.drawText(gl, "获得", 610, 306, 23, -1);
            TextDrawer.drawText(gl, "X" + RaceScene.finishInfo.getItemCount(), 664, 308, 23, -1);
            if (RaceScene.hoverA) {
                ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 271, 404, 0.9f);
            }
            else {
                ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 271, 404);
            }
            TextDrawer.drawText(gl, "返回选关", 302, 421, 19, -1);
            if (RaceScene.barProgress < 1.0f) {
                RaceScene.barProgress += RaceScene.barStep;
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61, RaceScene.barProgress);
            }
            else {
                RaceScene.barProgress = 1.0f;
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
            }
            if (phase == 3) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shengli.png", 306, 72);
                if (RaceScene.barProgress == 1.0f) {
                    if (RaceScene.textScale > 1.0f) {
                        RaceScene.textScale *= RaceScene.textScaleStep;
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti2.png", 325, 137, RaceScene.textScale);
                    }
                    else {
                        RaceScene.textScale = 1.0f;
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti2.png", 325, 137);
                    }
                }
                if (RaceScene.hoverB) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 500, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 500, 404);
                }
                TextDrawer.drawText(gl, "下一关", 539, 421, 19, -1);
                if (RaceScene.textScale == 1.0f) {
                    onResultAnimationDone();
                }
            }
            else if (phase == 2) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shibai.png", 306, 72);
                if (RaceScene.barProgress == 1.0f) {
                    if (RaceScene.textScale > 1.0f) {
                        RaceScene.textScale *= RaceScene.textScaleStep;
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti3.png", 325, 137, RaceScene.textScale);
                    }
                    else {
                        RaceScene.textScale = 1.0f;
                        ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti3.png", 325, 137);
                    }
                }
                if (RaceScene.hoverC) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 500, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 500, 404);
                }
                TextDrawer.drawText(gl, "再来一次", 529, 421, 19, -1);
            }
        }
        else {
            ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_ziti1.png", 13, 228);
            ImageDrawer.drawImage(frameBuffer, "car4_duobao_tubiao_jinbi.png", 206, 295, 93, 66);
            // finishInfo must be non-null here as well.
            TextDrawer.drawText(gl, "X" + (RaceScene.finishInfo.getCoins() + RaceScene.bonusB2), 295, 336, 23, -1);
            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao2.png", 530, 305);
            TextDrawer.drawText(gl, "X" + RaceScene.finishInfo.getItemCount(), 596, 342, 23, -1);
            if (phase == 3) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shengli.png", 306, 72);
                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_bg.png", 347, 121);
                // This is the same star drop as in the boss branch, with the same 1 to 3 range for
                // cardCount.
                for (int i = 0; i < 4 - cardCount; ++i) {
                    if (i == 0) {
                        if (laneSpeeds[i] > 1.0f) {
                            laneSpeeds[i] *= RaceScene.maxSteer;
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 348, 133, 0, 0, 255, false, null, laneSpeeds[i]);
                        }
                        else if (laneSpeeds[i] <= 1.0f) {
                            if (!laneBlocked[i]) {
                                if (GameConfig.soundEnabled) {
                                    PrefsStore.soundPool.play((Integer) PrefsStore.soundIds.get(PrefKeys.STAR), 1.0f, 1.0f, 0, 0, 1.0f);
                                }
                                laneCounts[i] = 10;
                                laneBlocked[i] = true;
                            }
                            laneSpeeds[i] = 1.0f;
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 348, 133, 0, 0, 255, false, null, laneSpeeds[i]);
                        }
                    }
                    else if (laneSpeeds[i - 1] == 1.0f && laneCounts[i - 1] == 0 && laneSpeeds[i] > 1.0f) {
                        laneSpeeds[i] *= RaceScene.maxSteer;
                        if (i == 1) {
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 386, 120, 0, 0, 255, false, null, laneSpeeds[i]);
                        }
                        else {
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 431, 133, 0, 0, 255, false, null, laneSpeeds[i]);
                        }
                    }
                    else if (laneSpeeds[i - 1] == 1.0f && laneCounts[i - 1] == 0 && laneSpeeds[i] <= 1.0f) {
                        if (!laneBlocked[i]) {
                            if (GameConfig.soundEnabled) {
                                PrefsStore.soundPool.play((Integer) PrefsStore.soundIds.get(PrefKeys.STAR), 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                            laneCounts[i] = 10;
                            laneBlocked[i] = true;
                        }
                        laneSpeeds[i] = 1.0f;
                        if (i == 1) {
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 386, 120, 0, 0, 255, false, null, laneSpeeds[i]);
                        }
                        else {
                            ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_" + (i + 1) + ".png", 431, 133, 0, 0, 255, false, null, laneSpeeds[i]);
                        }
                    }
                    if (laneCounts[i] > 1) {
                        --laneCounts[i];
                        switch (laneIndex) {
                            case 0: {
                                ImageDrawer.shakeOffset = -10.0f;
                                break;
                            }
                            case 1: {
                                ImageDrawer.shakeOffset = -10.0f;
                                break;
                            }
                            case 2: {
                                ImageDrawer.shakeOffset = 10.0f;
                                break;
                            }
                            case 3: {
                                ImageDrawer.shakeOffset = 10.0f;
                                break;
                            }
                        }
                        if (++laneIndex > 3) {
                            laneIndex = 0;
                        }
                    }
                    else if (laneCounts[i] == 1) {
                        ImageDrawer.shakeOffset = 0.0f;
                        --laneCounts[i];
                    }
                    if (i == 4 - cardCount - 1 && laneSpeeds[i] == 1.0f) {
                        onResultAnimationDone();
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_ziti1.png", 322, 173);
                if (RaceScene.hoverA) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 153, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 153, 404);
                }
                TextDrawer.drawText(gl, "选  关", 190, 423, 19, -1);
                if (RaceScene.hoverB) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 523, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 523, 404);
                }
                TextDrawer.drawText(gl, "下一关", 564, 423, 19, -1);
            }
            else if (phase == 2) {
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_cibang.png", 253, 61);
                ImageDrawer.drawImage(frameBuffer, "car4_boss_jiesuan_shibai.png", 306, 72);
                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_tubiao1.png", 338, 110);
                ImageDrawer.drawImage(frameBuffer, "car4_jiesuan_star_ziti2.png", 314, 177);
                if (RaceScene.hoverA) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 153, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_greenp.png", 153, 404);
                }
                TextDrawer.drawText(gl, "返 回", 193, 421, 19, -1);
                if (RaceScene.hoverC) {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 523, 404, 0.9f);
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car4_shangcheng_button_yellowp.png", 523, 404);
                }
                TextDrawer.drawText(gl, "再来一次", 557, 421, 19, -1);
            }
        }
        // The exit prompt is drawn over the result screen. The bonus overlay is drawn after it and
        // covers it.
        if (RaceScene.exitPending) {
            drawExitPrompt();
        }
        // The bonus overlay waits until cameraDistance, which starts at 280, is 0 or less.
        if (RaceScene.bonusActive && RaceScene.cameraDistance <= 0) {
            ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480);
            if (RaceScene.fadeInFrames < RaceScene.fadeInTotal) {
                ++RaceScene.fadeInFrames;
            }
            // This is float division. With fadeInTotal 20 and 10 frames counted, alpha is 0.5 and
            // the backdrop is drawn at 0.4. fadeInTotal must be above 0 for this to be a usable
            // fraction.
            final float alpha = (float) RaceScene.fadeInFrames / RaceScene.fadeInTotal;
            ImageDrawer.drawImage(frameBuffer, "car_duobao_diban0.png", 12, 22, alpha * 0.8f);
            // The reward panel appears only after the backdrop has fully faded in.
            if (RaceScene.fadeInFrames >= RaceScene.fadeInTotal) {
                ImageDrawer.drawImage(frameBuffer, "car_duobao_diban1.png", 226, 66, 326, 326, 255, false, null, 300);
                // hintAlpha scales both opacity and text size. With hintFade 30 and hintDuration
                // 15, the items are drawn at half opacity and the counts at size int(7.5) = 7.
                final float hintAlpha = (float) RaceScene.hintDuration / RaceScene.hintFade;
                // While cameraShake is false, the gift image is shown. Once it turns true, the
                // item grid replaces it.
                if (RaceScene.cameraShake) {
                    ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 290, 112, hintAlpha);
                    ImageDrawer.drawImage(frameBuffer, RaceScene.hintTexts[RaceScene.hintIds[0]], 250, 77, 0.6f * hintAlpha);
                    TextDrawer.drawText(gl, "X" + RaceScene.effectValues[0], 315, 179, (int)(15.0f * hintAlpha), -1);
                    ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 410, 112, hintAlpha);
                    ImageDrawer.drawImage(frameBuffer, RaceScene.hintTexts[RaceScene.hintIds[1]], 370, 77, 0.6f * hintAlpha);
                    // Counts above 1000 are shifted 10 pixels left to make room for the extra
                    // digit.
                    if (RaceScene.effectValues[1] > 1000) {
                        TextDrawer.drawText(gl, "X" + RaceScene.effectValues[1], 435, 179, (int)(15.0f * hintAlpha), -1);
                    }
                    else {
                        TextDrawer.drawText(gl, "X" + RaceScene.effectValues[1], 445, 179, (int)(15.0f * hintAlpha), -1);
                    }
                    // hintIds holds two, four or five entries. Four adds a second row of two, and
                    // five adds a row of three. effectValues must be at least as long as hintIds,
                    // and every hintIds entry must be a valid index into hintTexts.
                    if (RaceScene.hintIds.length == 4) {
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 290, 212, hintAlpha);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.hintTexts[RaceScene.hintIds[2]], 250, 177, 0.6f * hintAlpha);
                        TextDrawer.drawText(gl, "X" + RaceScene.effectValues[2], 335, 279, (int)(15.0f * hintAlpha), -1);
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 410, 212, hintAlpha);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.hintTexts[RaceScene.hintIds[3]], 370, 177, 0.6f * hintAlpha);
                        TextDrawer.drawText(gl, "X" + RaceScene.effectValues[3], 445, 279, (int)(15.0f * hintAlpha), -1);
                    }
                    else if (RaceScene.hintIds.length == 5) {
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 240, 212, hintAlpha);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.hintTexts[RaceScene.hintIds[2]], 200, 177, 0.6f * hintAlpha);
                        TextDrawer.drawText(gl, "X" + RaceScene.effectValues[2], 285, 279, (int)(15.0f * hintAlpha), -1);
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 350, 212, hintAlpha);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.hintTexts[RaceScene.hintIds[3]], 310, 177, 0.6f * hintAlpha);
                        TextDrawer.drawText(gl, "X" + RaceScene.effectValues[3], 385, 279, (int)(15.0f * hintAlpha), -1);
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_kuang.png", 460, 212, hintAlpha);
                        ImageDrawer.drawImage(frameBuffer, RaceScene.hintTexts[RaceScene.hintIds[4]], 420, 177, 0.6f * hintAlpha);
                        TextDrawer.drawText(gl, "X" + RaceScene.effectValues[4], 495, 279, (int)(15.0f * hintAlpha), -1);
                    }
                    if (RaceScene.bonusPicked) {
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_queding0.png", 307, 335, 0.9f);
                    }
                    else {
                        ImageDrawer.drawImage(frameBuffer, "car_duobao_queding0.png", 307, 335);
                    }
                }
                else {
                    ImageDrawer.drawImage(frameBuffer, "car_11yue_libao.png", 340, 180, hintAlpha);
                    if (RaceScene.bonusPicked) {
                        ImageDrawer.drawImage(frameBuffer, "car_11yue_lingqu.png", 307, 335, 0.9f);
                    }
                    else {
                        ImageDrawer.drawImage(frameBuffer, "car_11yue_lingqu.png", 307, 335);
                    }
                }
            }
            TextDrawer.drawText(gl, "恭喜您获得通关大礼包", 258, 51, 34, -1);
            // Nothing in this fade runs until hintShownOnce is set. While cameraShake is false,
            // hintDuration drops by 2 per frame and the gift image fades out. When it reaches 0 or
            // below, cameraShake flips and the item grid fades in by 2 per frame, capped at
            // hintFade. With hintFade 30, each half takes 15 frames.
            if (RaceScene.hintShownOnce) {
                if (RaceScene.cameraShake) {
                    RaceScene.hintDuration += 2;
                    if (RaceScene.hintDuration >= RaceScene.hintFade) {
                        RaceScene.hintDuration = RaceScene.hintFade;
                    }
                }
                else {
                    RaceScene.hintDuration -= 2;
                    if (RaceScene.hintDuration <= 0) {
                        RaceScene.cameraShake = true;
                    }
                }
            }
        }
    }
}
