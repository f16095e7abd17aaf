package com.jallatro.race;

import com.sdk.core.loader.ResourceLoader;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.jallatro.entity.Assets;
import com.jallatro.entity.Car;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TrackNode;
import com.jallatro.ultraman.route.MainActivity;
import com.jallatro.ultraman.route.SpriteConfig;

public class RaceScene extends BaseScene {
    static int frameCounter;

    public static FrameBuffer frameBuffer;
    public static Car playerCar;
    public static Car[] cars;
    public static SpriteConfig currentTrack;
    public static ResourceLoader cameraPath;
    public static SimpleVector cameraTarget;
    public static int gameState = 0;
    public static int phase = 0;
    public static SimpleVector cameraPosition = null;
    public static int focusIndex = 0;
    public static Object3D carModel;

    // start offsets: row 0 is the player, the rest are the other cars
    public static float[][] carOffsets;
    public static int bossId;
    public static float cameraDepth;
    public static int battleType;
    public static boolean dialogShown;
    public static boolean confirmShown = false;
    public static boolean cardSelected;
    public static boolean buyEnabled;
    public static boolean acceptingInput;
    public static int panelX2;
    public static int panelY2;
    public static int cardWidth;
    public static int cardHeight;
    public static int failIndex;
    public static boolean landscape;

    private static void updateScene() {
        if (battleType == 2) {
            // track node 39 ahead of the player, wrapped around the lap
            int idx = (playerCar.nodeIndex + 39 + playerCar.track.nodeCount) % playerCar.track.nodeCount;
            SimpleVector nodePos = ((TrackNode) playerCar.track.get(idx)).position;
            // Assets.instance is created on demand before every access, so no access in this
            // method meets a null instance.
            if (Assets.instance == null) Assets.instance = new Assets();
            Assets.instance.model.setVisibility(true);
            // Boss 1 sits at height 22, and every other boss id sits at 25.
            if (bossId == 1) {
                if (Assets.instance == null) Assets.instance = new Assets();
                Assets.instance.model.translate(nodePos.x, 22.0f, nodePos.z);
            } else {
                if (Assets.instance == null) Assets.instance = new Assets();
                Assets.instance.model.translate(nodePos.x, 25.0f, nodePos.z);
            }
            if (Assets.instance == null) Assets.instance = new Assets();
            // jPCT's setScale sets an absolute scale, so repeated calls do not shrink the model
            // further.
            Assets.instance.model.setScale(0.3f);
            // The two parts mirror each other across x at ±2.7 and share the same height and
            // depth.
            playerCar.getRightPart().setOffset(2.7f, 1.5f, -4.2f);
            playerCar.getLeftPart().setOffset(-2.7f, 1.5f, -4.2f);
        } else if (cameraPath != null && cameraPath.getState() == 10) {
            if (Assets.instance == null) Assets.instance = new Assets();
            Assets.instance.model.setVisibility(true);
            // The node index 1120 is fixed, so this branch needs a track with more than 1120
            // nodes.
            cameraTarget = ((TrackNode) playerCar.track.get(1120)).position;
            if (Assets.instance == null) Assets.instance = new Assets();
            // Clearing first makes the translation below an absolute position rather than one
            // added to the result of earlier calls.
            Assets.instance.model.clearTranslation();
            if (Assets.instance == null) Assets.instance = new Assets();
            // y is fixed at -80, and only z is shifted, by cameraDepth. jPCT's y axis points down,
            // so a negative y lies above y = 0.
            Assets.instance.model.translate(cameraTarget.x, -80.0f, cameraTarget.z + cameraDepth);
            if (Assets.instance == null) Assets.instance = new Assets();
            Assets.instance.model.rotateY(-0.6f);
        }

        SimpleVector startNode = ((TrackNode) playerCar.track.get(0)).position;
        carModel.setTransparency(255);
        // Clearing first makes the rotation below absolute. The angle is π/2 - angle + π, which is
        // 3π/2 - angle, so a start node with angle 0 gives about 4.712 radians.
        carModel.clearRotation();
        carModel.rotateY(
                (float)
                        (1.5707963267948966
                                - ((TrackNode) playerCar.track.get(0)).angle
                                + 3.141592653589793));
        // The scale changes only for track kind 1. Other kinds keep whatever scale the model
        // already has.
        if (currentTrack.getKind() == 1) {
            carModel.setScale(0.6f);
        }
        // Because jPCT's y axis points down, subtracting 0.004 lifts the model just above the
        // start node's height.
        carModel.translate(startNode.x, startNode.y - 0.004f, startNode.z);

        // the player's car takes the first offset row
        playerCar.resetPosition();
        // Column 0 is passed unchanged, while column 1 is a fraction of the lane width. A width of
        // 20 and a fraction of 0.65 give a lateral offset of 13.
        playerCar.placeOnTrack(
                carOffsets[0][0], playerCar.track.laneWidth * carOffsets[0][1], 0.0f);

        // In normal mode car i takes offset row i + 1, so carOffsets needs at least cars.length +
        // 1 rows. In mode 2 with sub-mode 0 the first three cars share distance 2950, and each car
        // from index 3 on takes row i - 2.
        for (int i = 0; i < cars.length; ++i) {
            cars[i].resetPosition();
            if (GameConfig.mode == 2 && GameConfig.subMode == 0) {
                switch (i) {
                    case 0:
                        cars[i].placeOnTrack(2950.0f, playerCar.track.laneWidth * 0.0f, 0.0f);
                        break;
                    case 1:
                        cars[i].placeOnTrack(2950.0f, playerCar.track.laneWidth * 0.65f, 0.0f);
                        break;
                    case 2:
                        cars[i].placeOnTrack(2950.0f, playerCar.track.laneWidth * -0.65f, 0.0f);
                        break;
                    default:
                        // Row i + 1 - 3 is row i - 2, so car 3 reads row 1 and car 4 reads row 2.
                        cars[i].placeOnTrack(
                                carOffsets[i + 1 - 3][0],
                                playerCar.track.laneWidth
                                        * carOffsets[i + 1 - 3][1],
                                0.0f);
                        break;
                }
            } else {
                cars[i].placeOnTrack(carOffsets[i + 1][0], playerCar.track.laneWidth * carOffsets[i + 1][1], 0.0f);
            }
        }

        // This runs only after every car has been placed, so it reads the player's node index
        // after placement.
        updateFocus();
    }

    private static void updateFocus() {
        // focus on the track node 5 ahead of the player
        focusIndex = (playerCar.nodeIndex + 5 + playerCar.track.nodeCount) % playerCar.track.nodeCount;
        SimpleVector focusPoint = ((TrackNode)playerCar.track.get(focusIndex)).offsetPoint(0.0f, -10.0f);
        // cameraPosition refers to the vector that offsetPoint returned, and set() below changes
        // that vector in place. Its y is forced to -10 whatever the node's height.
        cameraPosition = focusPoint;
        cameraPosition.set(cameraPosition.x, -10.0f, cameraPosition.z);
    }

    private static void startGameIfReady() {
        // Nothing happens while phase is 2, 3 or 5, or while canStart is false. Setting phase 5
        // below turns later calls into no-ops until the phase changes again.
        if (phase != 5 && phase != 3 && phase != 2 && MainActivity.canStart) {
            setPhase(5);
            dialogShown = true;
            if (MainActivity.startPending) MainActivity.startPending = false;
            gameState = 1;
        }
    }

    /**
     * Draws one of four layouts chosen by failIndex 0 to 3, and any other value draws nothing. The
     * origin and card size are reassigned on every call. Panel parts are placed relative to
     * panelX2/panelY2, except the full-screen background, the car4_yici_button_kefu button and the
     * landscape overlay, which use screen coordinates.
     */
    private static void drawPurchasePanel() {
        panelX2 = 113;
        panelY2 = 61;
        cardWidth = 562;
        cardHeight = 385;
        switch (failIndex) {
            case 0 -> {
                // Draw order is stacking order. The 800x480 background goes first, and each later
                // image is drawn over it.
                ImageDrawer.drawSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                // 绘制面板背景
                ImageDrawer.drawSized(frameBuffer, "car4_yici_bg.png", panelX2 - 35, panelY2, 637,364);
                // 绘制关闭按钮
                if (cardSelected) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_cha_pass.png", panelX2 + 555, panelY2 + 33,0.9f);// 按钮被选中后的图片
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_cha_nomal.png", panelX2 + 555, panelY2 + 33);// 按钮默认状态
                }
                ImageDrawer.draw( frameBuffer,"car4_yici_ziti1.png", panelX2+ 176,  panelY2+ 7);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti2.png", panelX2+ 14, panelY2+ 86);

                // 绘制说明框及图标
                ImageDrawer.draw(frameBuffer, "car4_yici_bg2.png", panelX2+ 380,  panelY2+ 83);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_huojian.png", panelX2+ 420,  panelY2+ 95);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti7.png", panelX2+ 462,  panelY2+ 104);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", panelX2+ 530,  panelY2+ 105);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_shandian.png", panelX2+ 413,  panelY2+ 140);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti8.png", panelX2+ 460,  panelY2+ 152);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", panelX2+ 524,  panelY2+ 153);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_chongci.png", panelX2+ 406,  panelY2+ 187);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti9.png", panelX2+ 456,  panelY2+ 200);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", panelX2+ 520,  panelY2+ 202);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_jinbi.png", panelX2+ 398,  panelY2+ 230);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti10.png", panelX2+ 450,  panelY2+ 238);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti11.png", panelX2+ 500,  panelY2+ 238);

                // 绘制车辆图片
                ImageDrawer.draw(frameBuffer, "car4_erci_car1.png", panelX2 - 80, panelY2 + 120);

                ImageDrawer.draw(frameBuffer, "car4_yici_ziti5.png", panelX2+ 95,  panelY2+ 303);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti6.png", panelX2+ 290,  panelY2+ 315);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti4.png", panelX2-25,  panelY2+ 15);

                ImageDrawer.draw(frameBuffer, "car4_erci_ziti4.png", panelX2+ 240,  panelY2+ 190);

                ImageDrawer.draw( frameBuffer,"car4_yici_tubiao_song.png", panelX2+ 345,  panelY2+ 70);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti3.png", panelX2-25,  panelY2+ 150);
                // In this method the counter advances once per layout draw, so the button
                // animations move only while a layout is being drawn.
                frameCounter++;
                // 绘制购买按钮，每10帧切换一张动画图
                if (buyEnabled) {
                    // frameCounter / 10 % 5 + 1 cycles the image number from 1 to 5. Counts 0 to 9
                    // give 1, counts 40 to 49 give 5, and 50 starts again at 1.
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", panelX2+ 425,  panelY2+ 295,0.9f);//购买按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", panelX2+ 425,  panelY2+ 295);//购买按钮 默认状态
                }
                // 绘制购买按钮文字，每15帧缩放一次
                if ((frameCounter /15) % 2 == 0) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_ziti1.png", panelX2+ 450,  panelY2+ 310,1.05f);
                }
                else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_ziti1.png", panelX2+ 450,  panelY2+ 310);
                }


                // 绘制试驾面板
                if (landscape) {
                    // 绘制黑色背景
                    ImageDrawer.drawSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                    ImageDrawer.draw(frameBuffer, "car4_shijia_bg.png", 55, 55);
                    // 绘制试驾按钮
                    if (acceptingInput) {
                        ImageDrawer.drawScaled(frameBuffer, "car4_shijia_button_shijia.png", 428, 335, 0.9f);
                    } else {
                        // While input is not accepted, the button alternates between 1.05 and 0.95
                        // every 15 counts. While input is accepted, it stays at 0.9.
                        if ((frameCounter /15) %2 == 0) ImageDrawer.drawScaled(frameBuffer, "car4_shijia_button_shijia.png", 428, 335,1.05f);
                        else ImageDrawer.drawScaled(frameBuffer, "car4_shijia_button_shijia.png", 428, 335, 0.95f);

                    }
                }
                // 绘制客服按钮
                if (!landscape) {
                    if (confirmShown) {
                        ImageDrawer.drawScaled(frameBuffer, "car4_yici_button_kefu.png", 93, 365,0.9f);//按钮被点击后的
                    } else {
                        ImageDrawer.draw(frameBuffer, "car4_yici_button_kefu.png", 93, 365);//按钮 默认状态
                    }

                }
            }
            // This is the same layout as case 0, without the landscape overlay.
            case 1 -> {
                ImageDrawer.drawSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                // 绘制面板背景
                ImageDrawer.drawSized(frameBuffer, "car4_yici_bg.png", panelX2 - 35, panelY2, 637,364);
                // 绘制关闭按钮
                if (cardSelected) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_cha_pass.png", panelX2 + 555, panelY2 + 33,0.9f);// 按钮被选中后的图片
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_cha_nomal.png", panelX2 + 555, panelY2 + 33);// 按钮默认状态
                }
                ImageDrawer.draw( frameBuffer,"car4_yici_ziti1.png", panelX2+ 176,  panelY2+ 7);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti2.png", panelX2+ 14, panelY2+ 86);

                // 绘制说明框及图标
                ImageDrawer.draw(frameBuffer, "car4_yici_bg2.png", panelX2+ 380,  panelY2+ 83);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_huojian.png", panelX2+ 420,  panelY2+ 95);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti7.png", panelX2+ 462,  panelY2+ 104);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", panelX2+ 530,  panelY2+ 105);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_shandian.png", panelX2+ 413,  panelY2+ 140);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti8.png", panelX2+ 460,  panelY2+ 152);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", panelX2+ 524,  panelY2+ 153);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_chongci.png", panelX2+ 406,  panelY2+ 187);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti9.png", panelX2+ 456,  panelY2+ 200);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti12.png", panelX2+ 520,  panelY2+ 202);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_jinbi.png", panelX2+ 398,  panelY2+ 230);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti10.png", panelX2+ 450,  panelY2+ 238);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti11.png", panelX2+ 500,  panelY2+ 238);

                // 绘制车辆图片
                ImageDrawer.draw(frameBuffer, "car4_erci_car1.png", panelX2 - 80, panelY2 + 120);

                ImageDrawer.draw(frameBuffer, "car4_yici_ziti5.png", panelX2+ 95,  panelY2+ 303);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti6.png", panelX2+ 290,  panelY2+ 315);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti4.png", panelX2-25,  panelY2+ 15);

                ImageDrawer.draw(frameBuffer, "car4_erci_ziti4.png", panelX2+ 240,  panelY2+ 190);

                ImageDrawer.draw( frameBuffer,"car4_yici_tubiao_song.png", panelX2+ 345,  panelY2+ 70);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti3.png", panelX2-25,  panelY2+ 150);
                frameCounter++;
                // 绘制购买按钮，每10帧切换一张动画图
                if (buyEnabled) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", panelX2+ 425,  panelY2+ 295,0.9f);//购买按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", panelX2+ 425,  panelY2+ 295);//购买按钮 默认状态
                }
                // 绘制购买按钮文字，每15帧缩放一次
                if ((frameCounter /15) % 2 == 0) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_ziti1.png", panelX2+ 450,  panelY2+ 310,1.05f);
                }
                else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_ziti1.png", panelX2+ 450,  panelY2+ 310);
                }

                // 绘制客服按钮
                if (confirmShown) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_yici_button_kefu.png", 93, 365,0.9f);//按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_yici_button_kefu.png", 93, 365);//按钮 默认状态
                }
            }
            // This keeps case 0's frame, buttons and icons but uses its own title, text and car
            // images, with the car drawn at 0.9 scale.
            case 2 -> {
                ImageDrawer.drawSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                // 绘制面板背景
                ImageDrawer.drawSized(frameBuffer, "car4_yici_bg.png", panelX2 - 35, panelY2, 637,364);
                // 绘制关闭按钮
                if (cardSelected) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_cha_pass.png", panelX2 + 555, panelY2 + 33,0.9f);// 按钮被选中后的图片
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_cha_nomal.png", panelX2 + 555, panelY2 + 33);// 按钮默认状态
                }
                ImageDrawer.draw( frameBuffer,"car4_yici_ziti13.png", panelX2+ 176,  panelY2+ 7);

                // 绘制说明框及图标
                ImageDrawer.draw(frameBuffer, "car4_yici_bg2.png", panelX2+ 380,  panelY2+ 83);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_huojian.png", panelX2+ 420,  panelY2+ 95);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti7.png", panelX2+ 462,  panelY2+ 104);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", panelX2+ 530,  panelY2+ 105);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_shandian.png", panelX2+ 413,  panelY2+ 140);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti8.png", panelX2+ 460,  panelY2+ 152);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", panelX2+ 524,  panelY2+ 153);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_chongci.png", panelX2+ 406,  panelY2+ 187);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti9.png", panelX2+ 456,  panelY2+ 200);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", panelX2+ 520,  panelY2+ 202);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_jinbi.png", panelX2+ 398,  panelY2+ 230);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti10.png", panelX2+ 450,  panelY2+ 238);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti18.png", panelX2+ 500,  panelY2+ 238);

                // 绘制车辆图片
                ImageDrawer.drawScaled(frameBuffer, "car4_erci_car2.png", panelX2 - 95, panelY2 + 100, 0.9f);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti15.png", panelX2+ 95,  panelY2+ 303);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti16.png", panelX2+ 290,  panelY2+ 315);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti17.png", panelX2-25,  panelY2+ 15);
                ImageDrawer.drawScaled(frameBuffer, "car4_erci_ziti9.png", panelX2+ 210,  panelY2+ 210,0.8f);
                ImageDrawer.draw( frameBuffer,"car4_yici_tubiao_song.png", panelX2+ 345,  panelY2+ 70);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti14.png", panelX2-25,  panelY2+ 145);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti35.png", panelX2+ 14,  panelY2+ 86);

                frameCounter++;
                // 绘制购买按钮，每10帧切换一张动画图
                if (buyEnabled) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", panelX2+ 425,  panelY2+ 295,0.9f);//购买按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", panelX2+ 425,  panelY2+ 295);//购买按钮 默认状态
                }
                // 绘制购买按钮文字，每15帧缩放一次
                if ((frameCounter /15) %2 == 0) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_ziti1.png", panelX2+ 450,  panelY2+ 310,1.05f);
                                }
                else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_ziti1.png", panelX2+ 450,  panelY2+ 310);
                }


                // 绘制客服按钮
                if (confirmShown) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_yici_button_kefu.png", 93, 365,0.9f);//按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_yici_button_kefu.png", 93, 365);//按钮 默认状态
                }

            }
            // This layout adds car4_erci_daina.png and draws no car4_yici_button_kefu button.
            case 3 -> {
                ImageDrawer.drawSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
                // 绘制面板背景
                ImageDrawer.drawSized(frameBuffer, "car4_yici_bg.png", panelX2 - 35, panelY2, 637,364);
                // 绘制关闭按钮
                if (cardSelected) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_cha_pass.png", panelX2 + 555, panelY2 + 33,0.9f);// 按钮被选中后的图片
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_cha_nomal.png", panelX2 + 555, panelY2 + 33);// 按钮默认状态
                }
                ImageDrawer.draw( frameBuffer,"car4_yici_ziti20.png", panelX2+ 176,  panelY2+ 7);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti21.png", panelX2-15,  panelY2+ 106);

                // 绘制说明框及图标
                ImageDrawer.draw(frameBuffer, "car4_yici_bg2.png", panelX2+ 380,  panelY2+ 83);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_huojian.png", panelX2+ 420,  panelY2+ 95);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti7.png", panelX2+ 462,  panelY2+ 104);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", panelX2+ 530,  panelY2+ 105);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_shandian.png", panelX2+ 413,  panelY2+ 140);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti8.png", panelX2+ 460,  panelY2+ 152);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", panelX2+ 524,  panelY2+ 153);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_chongci.png", panelX2+ 406,  panelY2+ 187);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti9.png", panelX2+ 456,  panelY2+ 200);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti19.png", panelX2+ 520,  panelY2+ 202);
                ImageDrawer.draw(frameBuffer, "car4_yici_tubiao_jinbi.png", panelX2+ 398,  panelY2+ 230);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti10.png", panelX2+ 450,  panelY2+ 238);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti24.png", panelX2+ 500,  panelY2+ 238);
                ImageDrawer.draw(frameBuffer, "car4_erci_daina.png", panelX2+ 175,  panelY2+ 55);
                ImageDrawer.drawScaled(frameBuffer, "car4_erci_ziti17.png", panelX2+ 125,  panelY2+ 90,0.8f);
                ImageDrawer.draw(frameBuffer, "car4_erci_ziti18.png", panelX2+ 225,  panelY2+ 270);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti22.png", panelX2+ 95,  panelY2+ 303);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti23.png", panelX2+ 290,  panelY2+ 315);
                ImageDrawer.draw(frameBuffer, "car4_yici_ziti17.png", panelX2-25,  panelY2+ 15);
                ImageDrawer.draw(frameBuffer, "car4_erci_ziti12.png", panelX2,  panelY2+ 190);
                ImageDrawer.draw( frameBuffer,"car4_yici_tubiao_song.png", panelX2+ 345,  panelY2+ 70);

                frameCounter++;
                // 绘制购买按钮，每10帧切换一张动画图
                if (buyEnabled) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", panelX2+ 425,  panelY2+ 295,0.9f);//购买按钮被点击后的
                } else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_goumai"+ String.valueOf(frameCounter / 10 % 5+1)+".png", panelX2+ 425,  panelY2+ 295);//购买按钮 默认状态
                }
                // 绘制购买按钮文字，每15帧缩放一次
                if ((frameCounter /15) %2 == 0) {
                    ImageDrawer.drawScaled(frameBuffer, "car4_erci_button_ziti1.png", panelX2+ 450,  panelY2+ 310,1.05f);
                }
                else {
                    ImageDrawer.draw(frameBuffer, "car4_erci_button_ziti1.png", panelX2+ 450,  panelY2+ 310);
                }

            }
        }
    }
}
