/*
 * Draws and handles input for a car screen that either offers an unowned car for purchase or shows
 * an owned car's upgrade state. Each frame, draw first steps a short camera slide. It then picks
 * the buy or upgrade layout, depending on whether CarManager holds a level record for carIndex.
 * Once the back button is released, the slide reverses and ends by switching to state 6.
 * onTouchDown records button presses and the drag start, onTouchUp acts on them, and onTouchDrag
 * spins the car model. These handlers share static flags such as buyButtonPressed, isBuyView and
 * isClosing, so a release is judged against whatever layout the last frame drew.
 */
package com.jallatro.carupgrade;

import com.core.AccountData;
import com.game.car.CarManager;
import com.game.model.car.CarData;
import com.game.model.car.CarLevelInfo;
import com.jallatro.prefs.PrefKeys;
import com.jallatro.prefs.PrefsStore;
import com.jallatro.model.Assets;
import com.jallatro.player.PlayerData;
import com.jallatro.race.GameState;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ultraman.route.EventKeys;
import com.threed.jpct.FrameBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every field and method here is static, and the constructor hands nulls to GameState, so all
 * screen state lives in class-level fields shared by every call.
 */
public final class CarUpgradeScreen extends GameState {
    /**
     * Pressed state of the buy/upgrade button, whose hit box is x 134..242 by y 356..430 with
     * exclusive bounds. onTouchDown sets or clears it, onTouchUp always clears it, and both
     * layouts use it to pick the pressed image.
     */
    private static boolean buyButtonPressed;
    private static boolean isBuyView;
	/**
	 * Baseline x for drag deltas. onTouchDown sets it only when the touch misses the back button,
	 * and onTouchDrag advances it on every move inside the drag area.
	 */
	static float lastTouchX = 0.0f;
    public static boolean isDragging = false;
    /**
     * Set when the back button is released. draw then runs the reverse camera slide and, once it
     * ends, clears this flag and switches to state 6.
     */
    public static boolean isClosing = false;
    public static boolean isMenuOpen = false;
    /**
     * Counts frames drawn since the slide began. draw increments it before comparing with 12, so a
     * slide covers counter values 1 to 11, which is 11 camera steps. onTouchUp resets it to 0 so
     * the closing slide gets its full length.
     */
    public static int frameCounter = 0;
    static float lastTouchY = 0.0f;
    public static com.threed.jpct.SimpleVector cameraPosition = new com.threed.jpct.SimpleVector();
    public static com.threed.jpct.SimpleVector cameraTarget = new com.threed.jpct.SimpleVector();
    public static com.threed.jpct.SimpleVector cameraUp = new com.threed.jpct.SimpleVector();
    public static com.threed.jpct.SimpleVector lightDirection = new com.threed.jpct.SimpleVector();
    public static float zoomLevel = 0.0f;
    public static com.threed.jpct.SimpleVector defaultCameraOffset = new com.threed.jpct.SimpleVector(-0.864f, -19.83f, -0.98f);
    public static com.threed.jpct.SimpleVector modelOffset = new com.threed.jpct.SimpleVector();
    public static int infoBoxY = 355;
    public static int bottomBarY = 433;
    public static int tabOffsetX = 125;
    public static int buyButtonBaseY = 433;
    public static int panelBaseX = 240;
    public static int upgradeBarY = 433;
    public static int panelBaseY = 240;
    public static int statBarY = 433;
    public static int detailPanelH = 475;
    public static int statRowY = 355;
    public static int priceRowY = 630;
    public static int speedRowY = 355;
    public static int iconMarginX = 10;
    public static int barRowY = 433;
    public static int energyOffsetX = 210;
    public static int gradeOffsetX = 265;
    public static int bottomRowY = 730;
    public static int gradeOffsetY = 265;
    private static int pendingAction = 0;
    public static int detailX = 404;
    public static int detailY = 148;
    public static int iconOffsetX = 23;
    public static int panelRightX = 665;
    public static int iconOffsetY = 79;
    public static int panelX = 210;
    public static int panelY = 80;
    public static boolean hasUpgradeA = false;
    public static boolean hasUpgradeB = false;
    public static boolean hasUpgradeC = false;
    public static boolean hasUpgradeD = false;
    public static boolean hasUpgradeE = false;
    public static boolean hasUpgradeF = false;
    public static boolean hasUpgradeG = false;
    private static int pendingSlot = 0;
    public static int maxSpeedLimit = 578;
    public static int speedStep = 2;
    public static int accelLimit = 223;
    public static int accelStep = 2;
    public static int powerLimit = 400;
    public static int powerStep = 2;
    public static boolean showBuyHint = false;
    public static boolean showSellHint = false;
    public static boolean showUpgradeHint = false;
    private static int slotWidth1 = 140;
    private static int slotWidth2 = 140;
    private static int slotWidth3 = 140;
    private static int slotWidth4 = 140;
    private static int slotWidth5 = 140;
    private static int slotWidth6 = 140;
    private static int slotWidth7 = 140;
    private static int slotWidth8 = 140;
    private static float cameraMoveSpeed = 10.0f;
    // Bar length per car type, four stats per type
    private static int[] barLengthByType = new int[]{5, 4, 3, 4, 5, 5, 4, 4,
    											 6, 5, 5, 7, 7, 6, 8, 7,
    											 8, 8, 9, 9, 8, 7, 6, 9,
    											 10, 9, 9, 10, 10, 10, 10, 10,};

    // Filled segments per car type at base level, four stats per type
    private static int[] baseFilledByType = new int[]{2, 1, 1, 2, 2, 2, 2, 2,
                                            3, 2, 3, 3, 4, 3, 5, 4,
                                            5, 4, 6, 5, 5, 4, 4, 5,
                                            7, 6, 6, 6, 8, 8, 8, 8,};
    
    /**
     * Row labels in the same order as the value lines drawn at y 158, 210, 263 and 314: top speed,
     * acceleration, damage, handling.
     */
    private static String[] statLabels = new String[]{"最高时速", "百公里加速度", "杀伤力", "操控性"};
    /**
     * Indexed by grade - 1, so a car's grade must be 1 to 5 for either layout to find its icon.
     */
    private static String[] gradeIconNames = new String[]{
        "car_cheliang_jiD.png",
        "car_cheliang_jiC.png",
        "car_cheliang_jiB.png",
        "car_cheliang_jiA.png",
        "car_cheliang_jiS.png"
    };

    /**
     * The back button box is 90 by 53 from backButtonX/backButtonY. A touch inside it marks the
     * button pressed and leaves the drag baseline at its earlier value. The buy button test runs
     * separately, so a touch anywhere outside its box clears its pressed state.
     */
    public static void onTouchDown(float x, float y) {
        if (x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53) {
            backButtonPressed = true;
        } else {
            lastTouchX = x;
            lastTouchY = y;
        }
        if (x > 134.0f && x < 242.0f && y > 356.0f && y < 430.0f) {
            buyButtonPressed = true;
        } else {
            buyButtonPressed = false;
        }
    }
    
    /**
     * The camera moves 0.019 per frame along direction 4, negative while opening and positive
     * while closing. With both slides running 11 frames, the closing slide undoes the opening one.
     */
    public static void draw(GL10 gl) {
        FrameBuffer renderer = frameBuffer;
        frameCounter++;
        if (!isClosing) {
            if (frameCounter < 12) {
                camera.moveCamera(4, -0.019f);
            }
        } else if (frameCounter < 12) {
            camera.moveCamera(4, 0.019f);
        } else {
            // Resetting before applyState(6) means the next time this screen is drawn with
            // isClosing false, the opening slide starts again from frame 0.
            frameCounter = 0;
            isClosing = false;
            applyState(6);
        }
        // The pressed back button uses the "fanhui0" image and the idle one uses "fanhui1".
        if (backButtonPressed) {
            ImageDrawer.drawTexture(renderer, "car-zhujiemian-fanhui0.png", backButtonX, backButtonY);
        } else {
            ImageDrawer.drawTexture(renderer, "car-zhujiemian-fanhui1.png", backButtonX, backButtonY);
        }
        ImageDrawer.drawImageSized(renderer, "car-zhujiemian-chexinxikuang.png", panelX, panelY, 300, 56, 255, true, null);
        // The car entry is looked up by carIndex. Ownership is decided only by whether
        // CarManager returns a level record for that id.
        CarData car = (CarData) PlayerData.getInstance().getCars().get(carIndex);
        if (CarManager.getInstance().getOwnedCar(carIndex) == null) {
            // isBuyView is set only for an unowned car. onTouchUp reads it to send the button
            // press to upgradeCar. Any other value makes onTouchUp treat the car as owned, so the
            // flag must match the view drawn last.
            isBuyView = true;
            ImageDrawer.drawImage(renderer, "car_cheliang_dengjikuang.png", 8, 109);
            // The grade icon sits over the frame drawn just above it. A grade outside 1..5 would
            // index past gradeIconNames.
            ImageDrawer.drawImage(renderer, gradeIconNames[car.getGrade() - 1], 1, 90);
            // Stars are placed 30 px apart from x 75 at 60% scale, one per star the car has.
            for (int i = 0; i < car.getStars(); i++) {
                ImageDrawer.drawImageScaled(renderer, "car4_jiesuan_star_2.png", (i * 30) + 75, 103, 0.6f);
            }
            // Four stat rows sit 53 px apart from y 149, each with its bar 27 px below the box
            // top. Table entries are read at type * 4 + row, so the 32-entry tables cover types 0
            // to 7. In the buy view the bar shows the base filled count with no upgrade progress.
            for (int i = 0; i <= 3; i++) {
                ImageDrawer.drawImage(renderer, "car_cheliang_xinxikuang.png", 8, (i * 53) + 149);
                drawProgressBar(gl, barLengthByType[(car.getType() * 4) + i], baseFilledByType[(car.getType() * 4) + i], (i * 53) + 176);
                TextDrawer.drawText(renderer, statLabels[i], 22, (i * 53) + 155);
            }
            // Each value line sits 9 px below its row box. Acceleration is suffixed with "s" and
            // top speed with "km/h", while damage and handling are plain numbers.
            TextDrawer.drawStyledText(renderer, car.getTopSpeed() + "km/h", 160, 158, -205823, 15.0f);
            TextDrawer.drawStyledText(renderer, car.getAcceleration() + "s", 160, 210, -205823, 15.0f);
            TextDrawer.drawStyledText(renderer, String.valueOf(car.getDamage()), 160, 263, -205823, 15.0f);
            TextDrawer.drawStyledText(renderer, String.valueOf(car.getHandling()), 163, 314, -205823, 15.0f);
            if (buyButtonPressed) {
                ImageDrawer.drawImage(renderer, "car_zhujiemian_goumai1.png", 134, 356);
            } else {
                ImageDrawer.drawImage(renderer, "car_zhujiemian_goumai0.png", 134, 356);
            }
            // The list price is assembled from separate digit and label images hard-coded for each
            // type rather than read from the car record. Type 0, or any type not listed, draws no
            // price at all.
            switch (car.getType()) {
                case 1:
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_xianjia1.png", 6, 375, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "tcar-zhujiemian-zuanshi.png", 60, 381, 0.8f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi1.png", 80, 376, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi0.png", 91, 376, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi8.png", 102, 376, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi0.png", 113, 376, 0.6f);
                    break;
                case 2:
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_yuanjia.png", 8, 360, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi1.png", 57, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi9.png", 67, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi..png", 77, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi5.png", 90, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_yuan.png", 100, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_xian.png", -19, 366, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_xianjia1.png", 11, 382, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi1.png", 60, 383, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi5.png", 70, 383, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_yuan.png", 84, 382, 0.6f);
                    break;
                case 3:
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_xianjia1.png", 6, 375, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "tcar-zhujiemian-zuanshi.png", 60, 381, 0.8f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi2.png", 80, 376, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi8.png", 91, 376, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi8.png", 102, 376, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi8.png", 113, 376, 0.6f);
                    break;
                case 4:
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_yuanjia.png", 8, 360, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi3.png", 57, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi6.png", 67, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi..png", 77, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi8.png", 90, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_yuan.png", 100, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_xian.png", -19, 366, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_xianjia1.png", 11, 382, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi1.png", 60, 383, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi9.png", 70, 383, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_yuan.png", 84, 382, 0.6f);
                    break;
                case 5:
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_xianjia1.png", 6, 375, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "tcar-zhujiemian-zuanshi.png", 60, 381, 0.8f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi3.png", 80, 376, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi6.png", 91, 376, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi0.png", 102, 376, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi0.png", 113, 376, 0.6f);
                    break;
                case 6:
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_yuanjia.png", 8, 360, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi4.png", 57, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi5.png", 67, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_yuan.png", 85, 362, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_xian.png", -19, 366, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_xianjia1.png", 11, 382, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi2.png", 60, 383, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi9.png", 70, 383, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_yuan.png", 84, 382, 0.6f);
                    break;
                case 7:
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_yuanjia.png", 0, 363, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "tcar-zhujiemian-zuanshi.png", 50, 371, 0.8f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi1.png", 70, 366, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi6.png", 81, 366, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi5.png", 92, 366, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi0.png", 103, 366, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi0.png", 115, 366, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_xian.png", -19, 369, 0.5f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_ziti_xianjia1.png", 2, 385, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "tcar-zhujiemian-zuanshi.png", 56, 391, 0.8f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi9.png", 81, 386, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi8.png", 92, 386, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi0.png", 103, 386, 0.6f);
                    ImageDrawer.drawImageScaled(renderer, "car4_erci_shuzi0.png", 114, 386, 0.6f);
                    break;
            }
            // The power panel for an unowned car reads its figures from CarData. The owned branch
            // below reads the same figures from the level record instead.
            drawEnergyInfo(gl, car);
        } else {
            isBuyView = false;
            // The record is fetched again here. It is non-null because the test above just chose
            // this branch for the same carIndex.
            CarLevelInfo upgradeInfo = CarManager.getInstance().getOwnedCar(carIndex);
            drawUpgradeDetails(gl, upgradeInfo);
            drawEnergyInfoUpgraded(gl, upgradeInfo);
        }
        // The emblem file name is built from the type. Types 2 and 4 share the offset (+5, -23),
        // types 7, 1 and 0 each have their own, and every other type uses (-10, -35) from
        // panelX/panelY.
        if (car.getType() == 2) {
            ImageDrawer.drawImage(renderer, "car-zhujiemian-chebiao" + car.getType() + ".png", panelX + 5, panelY - 23);
        } else if (car.getType() == 4) {
            ImageDrawer.drawImage(renderer, "car-zhujiemian-chebiao" + car.getType() + ".png", panelX + 5, panelY - 23);
        } else if (car.getType() == 7) {
            ImageDrawer.drawImage(renderer, "car-zhujiemian-chebiao" + car.getType() + ".png", panelX - 10, panelY - 23);
        } else if (car.getType() == 1) {
            ImageDrawer.drawImage(renderer, "car-zhujiemian-chebiao" + car.getType() + ".png", panelX - 5, panelY - 33);
        } else if (car.getType() == 0) {
            ImageDrawer.drawImage(renderer, "car-zhujiemian-chebiao" + car.getType() + ".png", panelX - 5, panelY - 30);
        } else {
            ImageDrawer.drawImage(renderer, "car-zhujiemian-chebiao" + car.getType() + ".png", panelX - 10, panelY - 35);
        }
    }

    /**
     * Draws max segments 23 px apart starting at x 22. Segments up to current are filled, the
     * single segment right after current shows an arrow, and the rest are empty. Example: max 5
     * and current 2 give filled, filled, arrow, empty, empty. When current is at least max, no
     * arrow appears; when current is 0, the first segment is the arrow.
     */
    private static void drawProgressBar(javax.microedition.khronos.opengles.GL10 gl, int max, int current, int y) {
        FrameBuffer renderer = frameBuffer;
        for (int i = 1; i <= max; i++) {
            if (i <= current) {
                ImageDrawer.drawTexture(renderer, "car4_aoteman_jindu1.png", ((i - 1) * 23) + 22, y);
            } else if (i <= current || i > current + 1) {
                ImageDrawer.drawTexture(renderer, "car4_aoteman_jindu2.png", ((i - 1) * 23) + 22, y);
            } else {
                ImageDrawer.drawTexture(renderer, "car_cheliang_jiantou.png", ((i - 1) * 23) + 22, y);
            }
        }
    }
    
    /**
     * Current power goes through drawNumber with the "car_cheliang_shu" image prefix, followed by
     * a separator image. The maximum is then drawn one decimal character at a time, each selecting
     * "car-zhujiemian-jinjishu<char>.png" 10 px apart at 90% scale. Example: a maximum of 120
     * draws characters 1, 2 and 0 at panelX + 243, 253 and 263.
     */
    private static void drawEnergyInfo(GL10 gl, CarData car) {
        FrameBuffer renderer = frameBuffer;
        ImageDrawer.drawTexture(renderer, "car-zhujiemian-jinjili0.png", panelX + 100, panelY + 33);
        ImageDrawer.drawNumber(renderer, car.getPower() + "", panelX + 155, panelY + 32, "car_cheliang_shu", 12);
        ImageDrawer.drawImage(renderer, "car_cheliang_xianxian.png", panelX + 225, panelY + 32);
        for (int i = 0; i < String.valueOf(car.getMaxPower()).length(); i++) {
            ImageDrawer.drawImageScaled(renderer, "car-zhujiemian-jinjishu" + String.valueOf(car.getMaxPower()).substring(i, i + 1) + ".png", panelX + 243 + (i * 10), panelY + 32, 0.9f);
        }
    }
    
    /**
     * Uses the same layout and positions as drawEnergyInfo but reads power and maximum from the
     * owned car's level record, so changes to one panel's placement must be repeated in the other.
     */
    private static void drawEnergyInfoUpgraded(GL10 gl, CarLevelInfo info) {
        FrameBuffer renderer = frameBuffer;
        ImageDrawer.drawTexture(renderer, "car-zhujiemian-jinjili0.png", panelX + 100, panelY + 33);
        ImageDrawer.drawNumber(renderer, info.getPower() + "", panelX + 155, panelY + 32, "car_cheliang_shu", 12);
        ImageDrawer.drawImage(renderer, "car_cheliang_xianxian.png", panelX + 225, panelY + 32);
        for (int i = 0; i < String.valueOf(info.getMaxPower()).length(); i++) {
            ImageDrawer.drawImageScaled(renderer, "car-zhujiemian-jinjishu" + String.valueOf(info.getMaxPower()).substring(i, i + 1) + ".png", panelX + 243 + (i * 10), panelY + 32, 0.9f);
        }
    }

    /**
     * The 600 ms window since lastClickTime applies only to the back button. Releasing it stamps
     * the time, clears the menu and drag flags, and starts the closing slide that draw completes.
     * The buy/upgrade check below runs on every release regardless of that window.
     */
    public static void onTouchUp(float x, float y) {
        if (System.currentTimeMillis() - lastClickTime > 600) {
            if (x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53) {
                lastClickTime = System.currentTimeMillis();
                backButtonPressed = false;
                isMenuOpen = false;
                isDragging = false;
                isClosing = true;
                frameCounter = 0;
            } else {
                backButtonPressed = false;
            }
        }
        if (x > 134.0f && x < 242.0f && y > 356.0f && y < 430.0f) {
            if (isBuyView) {
                // In the buy view the press goes to upgradeCar from the GameState hierarchy, with
                // the current car index.
                upgradeCar(carIndex);
            } else if (!CarManager.getInstance().getOwnedCar(carIndex).isMaxLevel()) {
                // A checkCostStatus result of 0 lets the upgrade go ahead. Any other result opens dialog
                // state 18 with the ids set below instead.
                if (GameState.checkCostStatus(CarManager.getInstance().getOwnedCar(carIndex).getUpgradeCost()) == 0) {
                    // Only a return of 1 from AccountData.upgradeCar stores 0L under the upgrade
                    // time key and posts an event named after the car. For example, index 3 gives
                    // "b_car3update".
                    if (AccountData.getInstance().upgradeCar(carIndex) == 1) {
                        PrefsStore.put(PrefKeys.upgradeTimeKey, 0L);
                        EventKeys.postMessage("2", "b_car" + carIndex + "update", "", "0");
                    }
                } else {
                    // The dialog id, slide direction and sub-state are set before applyState(18)
                    // so that state can read them when it takes over.
                    dialogId = 23;
                    dialogSlideDir = 1;
                    subState = 28;
                    applyState(18);
                }
            }
            // Cleared on every release, inside or outside the button, so the pressed image never
            // outlasts the touch.
            buyButtonPressed = false;
        } else {
            buyButtonPressed = false;
        }
    }

    /**
     * Mirrors the buy view's grade, stars, stat rows and values, but reads them from the level
     * record. It also swaps the buy button for an upgrade button showing the cost.
     */
    private static void drawUpgradeDetails(GL10 gl, CarLevelInfo info) {
        FrameBuffer renderer = frameBuffer;
        ImageDrawer.drawImage(renderer, "car_cheliang_dengjikuang.png", 8, 109);
        ImageDrawer.drawImage(renderer, gradeIconNames[info.getGrade() - 1], 1, 90);
        for (int i = 0; i < info.getStars(); i++) {
            ImageDrawer.drawImageScaled(renderer, "car4_jiesuan_star_2.png", (i * 30) + 75, 103, 0.6f);
        }
        for (int i = 0; i <= 3; i++) {
            // Worked example for type 0's first stat, with max 5 and base 2: at level 3 the fill
            // is (5 - 2) / 5 * 3 + 2 = 3.8, truncated to 3, so the arrow lands on segment 4. At
            // level 5 the fill is 3 + 2 = 5, a full bar with no arrow.
            float maxVal = barLengthByType[(info.getType() * 4) + i];
            float minVal = baseFilledByType[(info.getType() * 4) + i];
            ImageDrawer.drawImage(renderer, "car_cheliang_xinxikuang.png", 8, (i * 53) + 149);
            // Filled segments grow from the base value towards the bar length with the upgrade level
            drawProgressBar(gl, (int) maxVal, (int) (((((maxVal - minVal) / maxVal) * info.getUpgradeLevel()) + minVal)), (i * 53) + 176);
            TextDrawer.drawText(renderer, statLabels[i], 22, (i * 53) + 155);
        }
        TextDrawer.drawStyledText(renderer, info.getTopSpeed() + "km/h", 160, 158, -205823, 15.0f);
        TextDrawer.drawStyledText(renderer, info.getAcceleration() + "s", 160, 210, -205823, 15.0f);
        TextDrawer.drawStyledText(renderer, String.valueOf(info.getDamage()), 160, 263, -205823, 15.0f);
        TextDrawer.drawStyledText(renderer, String.valueOf(info.getHandling()), 163, 314, -205823, 15.0f);
        // The record is looked up again by carIndex rather than taken from info. Both name the
        // same car only because draw fetched info with that same index. The cost text appears only
        // while the car can still be upgraded.
        if (!CarManager.getInstance().getOwnedCar(carIndex).isMaxLevel()) {
            if (buyButtonPressed) {
                ImageDrawer.drawImage(renderer, "car-zhujiemian-qianghua1.png", 134, 356);
            } else {
                ImageDrawer.drawImage(renderer, "car-zhujiemian-qianghua0.png", 134, 356);
            }
            TextDrawer.drawText(renderer, String.valueOf(info.getUpgradeCost()), 168, 390);
        } else {
            ImageDrawer.drawImage(renderer, "car-zhujiemian-qianghua2.png", 134, 356);
        }
    }

    /**
     * Only moves inside x 85..695 by y 90..386 count. lastTouchX updates on each such move, so
     * rotation follows per-event deltas. Moves of 2 px or less still shift the baseline and
     * produce no turn. The turn is -deltaX times pi/360 radians, half a degree per pixel: a 10 px
     * drag to the right rotates the model by about -0.087 rad. Assets.instance is created on first
     * use if it is still null.
     */
    public static void onTouchDrag(float x, float y) {
        if (x > 85.0f && y > 90.0f && x < 695.0f && y < 386.0f) {
            isDragging = true;
            float deltaX = x - lastTouchX;
            lastTouchX = x;
            if (deltaX > 2.0f) {
                System.out.println("MoveX");
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.getCarModel().rotateY((-deltaX) * 0.008726646f);
            } else if (deltaX < -2.0f) {
                if (Assets.instance == null) {
                    Assets.instance = new Assets();
                }
                Assets.instance.getCarModel().rotateY((-deltaX) * 0.008726646f);
            }
        }
    }

    /**
     * Passes null for both GameState constructor parameters; nothing else in the class depends on
     * an instance.
     */
    protected CarUpgradeScreen() {
        super(null, null);
    }
}
