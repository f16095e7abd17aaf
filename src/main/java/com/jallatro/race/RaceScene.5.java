package com.jallatro.race;

import android.graphics.Color;
import android.os.Handler;

import com.game.items.ItemManager;
import com.game.net.result.ListenerHandle;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.jallatro.debug.Logger2;
import com.jallatro.vehicle.Car;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

import javax.microedition.khronos.opengles.GL10;

/**
 * @describe 赛车场景
 */
public class RaceScene extends BaseScene {

    public static int battleType;
    /** 底板平面图片框（渲染帧） */
    public static FrameBuffer frameBuffer;
    /** 赛车 */
    public static Car playerCar;
    /** 赛车数组 */
    public static Car[] cars;
    public static ListenerHandle finishInfo = null;// 服务器返回的结算信息
    public static int phase = 0;
    public static boolean[] carActive; // 金币是否显示
    static int[] carSize;
    static int[] carX; // 金币的x
    static int[] carY; // 金币的y
    static int[] carFrame;
    static int[] carAnim;
    static int goldIndex; // 金币的索引
    static int goldTargetX; // 金币的目标x
    static int goldTargetY; // 金币的目标y
    public static int rewardOffsetX; // 引导面板的y偏移
    public static int nextSceneCode; // -1表示滑出 0表示停止 1表示滑入
    public static int panelX;
    public static int panelY;
    public static int buttonX2;
    public static int buttonY;
    public static boolean blinkOn; // 继续按钮是否按下
    public static float arrowOffset; // 箭头偏移值
    public static boolean arrowUp; // 箭头向上还是向下标志位
    public static int progressStep; // 进度条步数
    private static int card1X;
    private static int card1Y;
    private static int card2X;
    private static int card2Y;
    public static int bonusB2;
    public static boolean cameraFollow;
    public static boolean exitFlag; // 是否退出标志位
    public static int boxType;
    public static Handler uiHandler;
    /**
     * computeCarSpeed compares its row argument against this value to pick the speed column.
     */
    int frameIndexA = 0;

    /**
     * 绘制引导界面
     * 
     * @param gl
     *            GL10显示对象
     */
    private static void drawOverlay(GL10 gl) {
        // 绘制启动游戏引导的背景板和介绍信息

        if (phase == 5 && GameConfig.guideStage == 2) {
            // Guide steps are drawn only while phase is 5 and guideStage is 2. Step values 10, 20
            // and 30 fall to default and draw nothing.
            switch (GameConfig.guideStep) {
            case 0:
                // The full-screen 800x480 backdrop is drawn first so that later images sit on top
                // of it.
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                TextDrawer.drawText(frameBuffer, "请选择操作方式:", 293, 108, Color.WHITE, 35f, 100);
                // controlMode selects which of the two card image variants goes in each slot.
                if (GameConfig.controlMode == 0) {
                    ImageDrawer.drawImage(frameBuffer, "aoteman_caozuo_kuang1.png", card1X, card1Y);
                    ImageDrawer.drawImage(frameBuffer, "aoteman_caozuo_kuang2_pass.png", card2X, card2Y);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "aoteman_caozuo_kuang1_pass.png", card1X, card1Y);
                    ImageDrawer.drawImage(frameBuffer, "aoteman_caozuo_kuang2.png", card2X, card2Y);
                }
                break;
            case 1:
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", panelX, panelY+rewardOffsetX);
                // Text and item counts are drawn only while the panel is at rest. Images follow
                // rewardOffsetX, which is added to every y coordinate, so they slide with the
                // panel.
                if (rewardOffsetX == 0) {
                    TextDrawer.drawText(frameBuffer, "使用道具", panelX+156, panelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "点击冲刺，可助您取得领先位置！", panelX+156, panelY+94+55, 0xffffffff, 18f, 100);
                    int num = ItemManager.getInstance().getItemCount(2);
                    ImageDrawer.drawImage(frameBuffer, "tcar-youxinei-chongci0.png", 581, 360+rewardOffsetX);
                    ImageDrawer.drawNumber(frameBuffer, "x" + num, 594, 425+rewardOffsetX, "car-youxinei-shuzi", 16);
                }
                // The arrow bobs one pixel per frame between -1 and 51, because the direction
                // flips only after the bound is crossed. arrowOffset and arrowUp are shared by
                // every case, so a new step continues from the current position.
                if (arrowUp) {
                    arrowOffset--;
                    if (arrowOffset < 0) {
                        arrowUp = false;
                    }
                } else {
                    arrowOffset++;
                    if (arrowOffset > 50) {
                        arrowUp = true;
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jixujiantou.png", 575,200 + (int) arrowOffset+rewardOffsetX);
                break;
            case 2:
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", panelX, panelY+rewardOffsetX);
                if (rewardOffsetX == 0) {
                    TextDrawer.drawText(frameBuffer, "使用道具", panelX+156, panelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "使用火箭弹,攻击对手,取得优势！", panelX+156, panelY+94+55, 0xffffffff, 18f, 100);
                    int num = ItemManager.getInstance().getItemCount(0);
                    ImageDrawer.drawImage(frameBuffer, "tcar-youxinei-huojian0.png", 5, 257+rewardOffsetX);
                    ImageDrawer.drawNumber(frameBuffer, "x" + num, 21, 323+rewardOffsetX, "car-youxinei-shuzi", 16);
                }
                if (arrowUp) {
                    arrowOffset--;// 箭头向下的y轴偏移量
                    if (arrowOffset < 0) {
                        arrowUp = false;
                    }
                } else {
                    arrowOffset++;// 箭头向下的y轴偏移量
                    if (arrowOffset > 50) {
                        arrowUp = true;
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jixujiantou.png", 0,110 + (int) arrowOffset+rewardOffsetX);
                break;
            default:
                break;
            }
        }

        // This block is independent of the phase-5 guide above. If both flags are set, both
        // overlays are drawn in the same frame.
        if (GameConfig.modeGuideShown) {
            switch (GameConfig.modeGuideStep) {
            case 1:// 第一个场场景：欢迎来到BOSS战场
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", panelX, panelY+rewardOffsetX);
                if (blinkOn) {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu1.png", buttonX2, buttonY+rewardOffsetX);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu0.png", buttonX2, buttonY+rewardOffsetX);
                }
                if (rewardOffsetX == 0) {
                    TextDrawer.drawText(frameBuffer, "欢迎来到BOSS战场", panelX+156, panelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "撞击赛道上的小怪兽能获得金币奖励,",panelX+156, panelY+ 94 + 35, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "赶快来试试吧!",panelX+156, panelY+ 94 + 55, 0xffffffff, 18f, 100);
                }
                break;
            case 2:// 第二个场场景：可恶的BOSS出现了
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", panelX,panelY+ rewardOffsetX);
                if (blinkOn) {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu1.png", buttonX2, buttonY+rewardOffsetX);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu0.png",buttonX2, buttonY+rewardOffsetX);
                }
                if (rewardOffsetX == 0) {
                    TextDrawer.drawText(frameBuffer, "可恶的BOSS出现了！", panelX+156, panelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "在攻击boss的同时,注意躲避", panelX+151, panelY+94+45, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "赛道上出现的武器,被击中的话",panelX+151, panelY+94+65, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "会掉血呦!",panelX+151, panelY+94+85, 0xffffffff, 18f, 100);
                }
                break;
            case 3:// 第三个场场景：干得漂亮
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", panelX, panelY+rewardOffsetX);
                if (rewardOffsetX == 0) {
                    TextDrawer.drawText(frameBuffer, "干得漂亮", panelX+156, panelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "使用道具能摧毁更多的赛车,",panelX+156, panelY+94+45,0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "快试试吧!",panelX+156, panelY+94+65, 0xffffffff, 18f, 100);
                    int num = ItemManager.getInstance().getItemCount(1);
                    ImageDrawer.drawImage(frameBuffer, "tcar-youxinei-shandian0.png", 122, 363+rewardOffsetX);
                    ImageDrawer.drawNumber(frameBuffer, "x" + num, 136, 430+rewardOffsetX, "car-youxinei-shuzi", 16);
                }
                if (arrowUp) {
                    arrowOffset--;
                    if (arrowOffset < 0) {
                        arrowUp = false;
                    }
                } else {
                    arrowOffset++;
                    if (arrowOffset > 50) {
                        arrowUp = true;
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jixujiantou.png", 115,190 + (int) arrowOffset+rewardOffsetX);
                break;
            case 4:// 第四个场场景：欢迎来到赏金赛道
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", panelX, panelY+rewardOffsetX);
                if (blinkOn) {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu1.png", buttonX2, buttonY+rewardOffsetX);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu0.png", buttonX2, buttonY+rewardOffsetX);
                }
                if (rewardOffsetX == 0) {
                    TextDrawer.drawText(frameBuffer, "欢迎来到赏金赛道！", panelX+156, panelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "在这里，系统将随机匹配一名对手与您",panelX+156, panelY+94+45,0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "一决高下！",panelX+156, panelY+94+65, 0xffffffff, 18f, 100);
                }
                ImageDrawer.drawImage(frameBuffer, "car-youxinei-kuangquanshu.png", 639, 5+rewardOffsetX);
                ImageDrawer.drawImage(frameBuffer, "car-youxinei-kuangquanshu.png", 639, 52+rewardOffsetX);
                if (rewardOffsetX == 0) {
                    // drawGlText draws through gl at fixed coordinates that ignore rewardOffsetX.
                    // It is therefore limited to the resting position.
                    TextDrawer.drawGlText(gl, "敌方KO", 668, 19, 20, Color.WHITE);
                    // The cast makes ko print as a whole number.
                    TextDrawer.drawGlText(gl, "" + (int)CarDriver2.ko, 737, 17, 26, Color.WHITE);
                    TextDrawer.drawGlText(gl, "我方KO", 668, 66, 20, Color.WHITE);
                    TextDrawer.drawGlText(gl, "" + CarDriver2.playerKo, 737, 64, 26, Color.WHITE);
                }
                break;
            case 5:// 第五个场场景：您摧毁的赛车数量超越对手越多,获得的赏金越高哦
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png",panelX, panelY+rewardOffsetX);
                if (blinkOn) {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu1.png", buttonX2, buttonY+rewardOffsetX);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu0.png", buttonX2, buttonY+rewardOffsetX);
                }
                if (rewardOffsetX == 0) {
                    TextDrawer.drawText(frameBuffer, "您摧毁的赛车数量超越对手越多,",panelX+156, panelY+94+60, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "获得的赏金越高哦！", panelX+156, panelY+94+20, 0xffffffff, 18f, 100);
                }
                ImageDrawer.drawImage(frameBuffer, "car-youxinei-kuangquanshu.png", 639, 5+rewardOffsetX);
                ImageDrawer.drawImage(frameBuffer, "car-youxinei-kuangquanshu.png", 639, 52+rewardOffsetX);
                if (rewardOffsetX == 0) {
                    TextDrawer.drawGlText(gl, "敌方KO", 668, 19, 20, Color.WHITE);
                    TextDrawer.drawGlText(gl, "" + (int)CarDriver2.ko, 737, 17, 26, Color.WHITE);
                    TextDrawer.drawGlText(gl, "我方KO", 668, 66, 20, Color.WHITE);
                    TextDrawer.drawGlText(gl, "" + CarDriver2.playerKo, 737, 64, 26, Color.WHITE);
                }
                break;
            case 6:// 第六个场场景：怪兽发动了攻击，快使用防护盾！
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png",panelX, panelY+rewardOffsetX);
                if (rewardOffsetX == 0) {
                    TextDrawer.drawText(frameBuffer, "怪兽发动了攻击！", panelX+156, panelY+94+60, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "快使用防护盾！", panelX+156, panelY+94+80, 0xffffffff, 18f, 100);
                    ImageDrawer.drawImage(frameBuffer, "tcar-youxinei-hudun0.png", 581, 360+rewardOffsetX);
                }
                if (arrowUp) {
                    arrowOffset--;// 箭头向下的y轴偏移量
                    if (arrowOffset < 0) {
                        arrowUp = false;
                    }
                } else {
                    arrowOffset++;// 箭头向下的y轴偏移量
                    if (arrowOffset > 50) {
                        arrowUp = true;
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jixujiantou.png", 580,200 + (int) arrowOffset+rewardOffsetX);
                break;
            case 7:// 第七个场场景：注意防护盾有时间冷却
                // progressStep grows by 400 each frame and is capped at 30000, so the fill reaches
                // its limit after 75 frames. Below, the clip height is progressStep * 114 / 30000.
                // For example, 15000 gives 57 px and 30000 gives the full 114 px.
                if ((progressStep = 100 * 4 + progressStep) >= 100 * 300) {
                    progressStep = 100 * 300;
                }
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png", panelX, panelY+rewardOffsetX);
                if (rewardOffsetX == 0) {
                    TextDrawer.drawText(frameBuffer, "注意防护盾有时间冷却！", panelX+156, panelY+94+60, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "选择护盾的时机很重要哦！", panelX+156, panelY+94+80, 0xffffffff, 18f, 100);
                    ImageDrawer.drawImage(frameBuffer, "car-youxinei-hudun1.png",646, 360+rewardOffsetX);
                    // The 30000L literal makes the product long arithmetic. The result is cast
                    // back to int for the clip height.
                    ImageDrawer.drawImageClipped(frameBuffer, "tcar-youxinei-hudun0.png",581, 360+rewardOffsetX, 93,(int) (progressStep * 114 / 30000L));
                }
                if (arrowUp) {
                    arrowOffset--;// 箭头向下的y轴偏移量
                    if (arrowOffset < 0) {
                        arrowUp = false;
                    }
                } else {
                    arrowOffset++;// 箭头向下的y轴偏移量
                    if (arrowOffset > 50) {
                        arrowUp = true;
                    }
                }
                ImageDrawer.drawImage(frameBuffer, "car_jiesuan_jixujiantou.png",580, 200 + (int) arrowOffset+rewardOffsetX);
                break;
            case 9:// 第九个场景：欢迎来到破坏赛
                ImageDrawer.drawImageScaled(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                ImageDrawer.drawImage(frameBuffer, "car-yindao-dikuang.png",panelX, panelY+rewardOffsetX);
                if (blinkOn) {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu1.png", buttonX2, buttonY+rewardOffsetX);
                } else {
                    ImageDrawer.drawImage(frameBuffer, "car-yindao-jixu0.png", buttonX2, buttonY+rewardOffsetX);
                }
                if (rewardOffsetX == 0) {
                    TextDrawer.drawText(frameBuffer, "欢迎来到破坏赛", panelX+156, panelY+94, 0xffffff00, 32f, 1);
                    TextDrawer.drawText(frameBuffer, "驾驶您的赛车撞击赛道内的其他",panelX+133, panelY+94+35, 0xffffffff, 18f, 100);
                    TextDrawer.drawText(frameBuffer, "车辆,可将其击毁,快去试试吧!",panelX+133, panelY+94+55, 0xffffffff, 18f, 100);
                }
                break;
            default:
                break;
            }
        }

        // 引导面板的滑动
        if (nextSceneCode == -1) {
            // Slide out 20 px per frame, so going from 0 to -400 takes 20 frames. Once the panel
            // is fully off, the guide step is advanced and nextSceneCode is set to 0, so this
            // branch acts only once per slide.
            if (rewardOffsetX > -400) {
                rewardOffsetX = rewardOffsetX - 20;
            } else if (rewardOffsetX <= -400) {
                // 切换引导步骤
                switch (GameConfig.guideStage) {
                case 2:
                    switch (GameConfig.guideStep) {
                    // Codes 10, 20 and 30 mark a step that has just been dismissed; each maps to
                    // the next step, 1, 2 or 3. Code 30 also leaves guide stage 2, which ends the
                    // first block of drawOverlay. Any other step value is left unchanged.
                    case 10:
                        GameConfig.guideStep = 1;
                        break;
                    case 20:
                        GameConfig.guideStep = 2;
                        break;
                    case 30:
                        GameConfig.guideStep = 3;
                        GameConfig.guideStage++;
                        break;
                    }
                    break;
                }
                // This runs for every guide stage, not only stage 2.
                setPhase(1);
                nextSceneCode = 0;
            }
        } else if (nextSceneCode == 1) {
            // Slide in 20 px per frame; starting from -400 it lands exactly on 0 after 20 frames.
            if (rewardOffsetX < 0) {
                rewardOffsetX = rewardOffsetX + 20;
            }
        } else if (nextSceneCode == 0) {
            // While idle the panel is held off screen, so the rewardOffsetX == 0 text blocks stay
            // hidden.
            rewardOffsetX = -400;
        }
    }

    /** pve战斗结束 */
    public static void onPveFinished(boolean sign, ListenerHandle result) {
        System.out.println("pve结算成功！ ");
        // exitFlag and finishInfo are set before the message is posted, so both hold their new
        // values when uiHandler handles message 5.
        exitFlag = true;
        finishInfo = result;
        uiHandler.sendEmptyMessage(5);
        // result must be non-null, because it is dereferenced here after message 5 has already
        // been posted to uiHandler.
        boxType = result.getResultType();
        System.out.println("trackFinishInfo.getBoxGift().getBoxType()"+result.getBoxGift().getBoxType());
        System.out.println(result.toString());
    }

    /** 点击位置不在按钮区域内时返回true */
    private static boolean isNear(float x, float y) {
        boolean flag = true;
        // && binds tighter than ||, so this is four rectangles: a top strip (x 298–488, y < 50),
        // two left boxes (x 10–85, y 165–245 and 265–345) and a right box (x 700–770, y 280–340).
        // The top strip has exclusive x bounds; the others are inclusive.
        if (y < 50 && x > 298 && x < 488 || x >= 10 && x <= 85 && y >= 165 && y <= 245 || x >= 10 && x <= 85 && y >= 265 && y <= 345 || x >= 700 && x <= 770 && y >= 280 && y <= 340) {
            Logger2.log("cant", "false");
            flag = false;
        } else {
            Logger2.log("cant", "true");
            flag = true;
        }
        return flag;
    }

    /**
     * 按cell11所在区间选出速度表,计算第col辆车的速度
     */
    private float computeCarSpeed(int row, int col,int cell11) {
        float[][] table = null;

        // cell11 selects the table: 0–5 early, 6–15 mid, 16 and up late. A negative value leaves
        // table null, and the lookup below throws NullPointerException.
        if (cell11 >= 0 && cell11 <= 5) {
            table = speedTableEarly;
        } else if (cell11 >= 6 && cell11 <= 15) {
            table = speedTableMid;
        } else if (cell11 >= 16) {
            table = speedTableLate;
        }
        float carRate;
        if (row == frameIndexA) {
            // The row is the distance from column 6, so col 5 and col 7 both read row 1. Each
            // table needs at least |col - 6| + 1 rows and four columns.
            carRate = table[Math.abs(col - 6)][0];
        } else {
            carRate = table[Math.abs(col - 6)][1];
        }
        // Columns 2 and 3 hold acceleration and handling and are truncated to int.
        cars[col].setAcceleration((int) table[Math.abs(col - 6)][2]);
        cars[col].setHandling((int) table[Math.abs(col - 6)][3]);
        // Target speed scales the player's speed, so 100 × 1.2 gives 120. Column 0 is used when
        // row matches frameIndexA, column 1 otherwise.
        float carSpeed = playerCar.getSpeed() * carRate;
        if (row == frameIndexA) {
            // For the matching row the result never falls below the car's current speed. Otherwise
            // it never rises above it. The negated comparison also keeps the current speed when
            // carSpeed is NaN.
            if (!(carSpeed > cars[col].getSpeed())) {
                carSpeed = cars[col].getSpeed();
            }
        } else {
            if (!(carSpeed < cars[col].getSpeed())) {
                carSpeed = cars[col].getSpeed();
            }
        }
        return carSpeed;
    }

    /**
     * Drops every effect, model and neighbour-car reference this car holds. The car must be
     * non-null.
     */
    private static void clearCarRefs(Car car) {
        car.setSmokeEffect(null);
        car.setFireEffect(null);
        car.setHitEffect(null);
        car.setBodyModel((Object3D) null);
        car.setFrontCar((Car) null);
        car.setRearCar((Car) null);
        car.setShieldEffect(null);
        car.setTargetCar((Car) null);
        car.setLeftCar((Car) null);
        car.setBoostEffect(null);
        car.setRightCar((Car) null);
        car.setWheelModel((Object3D) null);
        car.setRocketEffect(null);
        car.setAttackerCar((Car) null);
        car.setLightningEffect(null);
        car.setTrailEffect(null);
    }

    /**
     * Adds to bonusB2 with no bound; a negative dis subtracts.
     */
    public static void addDistance(int dis) {
        bonusB2 += dis;
    }

    /**
     * This always reports not paused.
     */
    public static boolean isPaused() {
        return false;
    }

    /**初始化金币渲染属性*/
    public static void spawnGold() {

        carActive[goldIndex] = true;
        carFrame[goldIndex] = 0;
        carAnim[goldIndex] = 0;
        // A new coin starts at the centre of the 800x480 screen with size 240.
        carX[goldIndex] = 400;
        carY[goldIndex] = 240;
        carSize[goldIndex] = 240;
        goldIndex++;
        // 金币飞向的目标位置随模式而定
        if (battleType == 0 || battleType == 1) {
            goldTargetX = 115;
            goldTargetY = 92;
        } else if (battleType == 2 && playerCar.getHealth() <= 0) {
            goldTargetX = 710;
            goldTargetY = 102;
        } else if (battleType == 4) {
            goldTargetX = 735;
            goldTargetY = 65;
        }
        // The wrap comes after the increment, so goldIndex stays in 0–19 between calls.
        if (goldIndex >= 20) {
            goldIndex = 0;
        }
        System.out.println("goldsXY: " + goldTargetX);
    }
}
