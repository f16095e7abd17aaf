package com.jallatro.race;

import android.content.Context;
import android.os.Handler;
import com.threed.jpct.Camera;
import com.threed.jpct.World;
import com.jallatro.ui.DialogHolder;
import com.jallatro.ultraman.route.MainActivity;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scene state shared by the input callbacks. gameState picks which screen gets each touch, and for
 * state 18, subState picks which dialog's hit boxes apply. Most of it is static, so every instance
 * reads and writes the same values.
 */
public class GameState extends BaseScene {
    protected static Context appContext;
    public static World world;
    public static Camera camera;
    public static DialogHolder overlay = new DialogHolder();
    public static boolean kefuActive = false;

    public static int pageIndex = 0;
    public static int[] coinY = new int[5];

    public static int buttonX = 677;
    public static int buttonY = 99;
    public static boolean buttonPressed = false;

    public static int buttonX2 = 566;
    public static int buttonY2 = 360;
    public static boolean buyButtonPressed = false;

    public static boolean optionBPressed = false;

    /**
     * Starts off-screen. subState 22 accepts input only once this reaches 0.
     */
    protected static int scrollOffset = -400;
    /**
     * The starting value 2 sends the first touches to MainMenuScreen.
     */
    public static int gameState = 2;

    static float lastTouchX = 0.0F;
    static float lastTouchY = 0.0F;
    public static int subState = 0;
    public static int panelX = 150;
    public static int panelY = 60;
    public static int buttonY3 = 110;
    public static int panelHeight = 60;
    public static int anchorX = 330;
    public static int anchorY = 620;
    public static boolean busy = false;
    public static boolean button1Pressed = false;
    public static Handler uiHandler2 = new MainHandler();
    public static boolean busy2 = false;

    public static double sceneStartTime = 0.0D;

    boolean altMode = false;

    public int buttonBaseX = 462;
    public int buttonBaseY = 90;
    public int panelW = 75;
    public boolean panelPressed = false;

    /**
     * Routes a drag to the active screen. States 11 and 6 ignore drags. Any state without its own
     * drag handler treats the drag as a fresh press through onTouch.
     */
    public final void onDrag(float x, float y) {
        if (gameState == 11 || gameState == 6) return;
        if (gameState == 23) {
            com.jallatro.carupgrade.CarUpgradeScreen.onTouchDrag(x, y);
            return;
        }
        if (gameState == 17) {
            // Only drags inside the list area (x 0..500, y 130..450) scroll. lastTouchY is not
            // updated outside it, so the next delta is measured from the last point inside.
            if (x > 0.0F && y > 130.0F && x < 500.0F && y < 450.0F) {
                // lastTouchY is also written by every onTouch, so dy is measured from the previous
                // touch or drag event. Nothing accumulates: a slow drag that never moves more than
                // 30 pixels between two events sets neither flag.
                float prevY = lastTouchY;
                lastTouchY = y;
                float dy = y - prevY;
                if (dy > 30.0F) {
                    // A downward drag sets pendingUpgrade only once lastTouchY2 is above 0.
                    if (lastTouchY2 > 0) {
                        pendingUpgrade = true;
                    }
                } else if (dy < -30.0F) {
                    // Only lists longer than 7 entries can set pendingBuy, and only while
                    // lastTouchY2 is below size - 7. For example, with 10 items, lastTouchY2 must
                    // be 0, 1 or 2.
                    if (com.jallatro.data.ItemStore.getInstance().getItems().size() > 7 &&
                        lastTouchY2 < com.jallatro.data.ItemStore.getInstance().getItems().size() - 7) {
                        pendingBuy = true;
                    }
                }
            }
            return;
        }
        if (gameState == 20) {
            com.jallatro.carupgrade.SwipeListScreen.onTouchDrag(x, y);
            return;
        }
        if (gameState == 21) {
            com.jallatro.carupgrade.SlideListScreen.onTouchDrag(x, y);
            return;
        }
        if (gameState == 24) {
            com.jallatro.carupgrade.SkillConfig.onTouchDrag(x, y);
            return;
        }
        onTouch(x, y);
    }

    /**
     * Builds the menu scene only when no race is running. Every new GL surface in that case
     * replaces world and camera and restarts the menu music.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl10) {
        if (MainActivity.currentGame == null) {
            logLoadTime("sload+surfaceCreated");
            com.jallatro.stats.EventLogger.logEvent("step", "menu_creat");
            // Milliseconds since the epoch, stored as a double.
            sceneStartTime = System.currentTimeMillis();
            world = new World();
            world.setAmbientLight(255, 255, 255);
            camera = world.getCamera();
            com.jallatro.model.ModelLoader.load(appContext);
            com.jallatro.media.PrefsStore.playMusic("bg_main.ogg");
            com.jallatro.media.PrefsStore.getPlayer().setVolume(0.8F, 0.8F);
            // Overlays are dismissed before message 27 is posted, so the handler starts with no
            // dialog shown.
            overlay.dismissAll();
            uiHandler2.sendEmptyMessage(27);
        }
    }

    public boolean pendingBuy = false;
    public boolean pendingUpgrade = false;
    public int lastTouchY2 = 0;


    /**
     * While busy2 is set, every touch is dropped, and lastTouchX and lastTouchY keep their old
     * values.
     */
    public final void onTouch(float x, float y) {
        if (busy2) { return; }
        // These are stored before dispatch so that onDrag can measure movement from this press.
        lastTouchX = x;
        lastTouchY = y;
        // While a dialog is shown, only its buttons respond and no scene handler sees the touch.
        // These bounds are strict, so edge pixels miss.
        if (com.jallatro.tools.Tools.dialogVisible) {
            // The box is 41 by 38 around (buttonX, buttonY): x 672..713, y 96..134 with the
            // defaults.
            if (x > buttonX - 5 && x < buttonX + 36 &&
                y > buttonY - 3 && y < buttonY + 35) {
                buttonPressed = true;
            } else if (x > buttonX2 && x < buttonX2 + 222 &&
                       y > buttonY2 && y < buttonY2 + 95) {
                buyButtonPressed = true;
            } else if (x > buttonX2 && x < buttonX2 + 222 &&
                       y > buttonY2 - 55 && y < buttonY2 + 40) {
                optionBPressed = true;
            }
        } else {
            if (gameState == 6) {
                com.jallatro.carupgrade.GarageScreen.pressScreenButtons(x, y);
            } else if (gameState == 23) {
                com.jallatro.carupgrade.CarUpgradeScreen.onTouchDown(x, y);
            } else if (gameState == 4) {
                com.jallatro.carupgrade.TabbedScreen.onPress(x, y, 0);
            } else if (gameState == 5) {
                com.jallatro.carupgrade.TabbedScreen.onPress(x, y, 1);
            } else if (gameState == 3) {
                com.jallatro.carupgrade.TabbedScreen.onPress(x, y, 2);
            } else if (gameState == 7) {
                com.jallatro.carupgrade.PopupScreen.onPress(x, y);
            } else if (gameState == 21) {
                com.jallatro.carupgrade.SlideListScreen.onPress(x, y);
            } else if (gameState == 1) {
                com.jallatro.carupgrade.ShopScreen.onPress(x, y);
            }
            // These are separate if chains that each read the static gameState. If a handler in
            // the first chain changes gameState, the same touch can then be dispatched again by
            // the second chain under the new state.
            if (gameState == 11) com.jallatro.carupgrade.GameFlags.onPress(x, y);
            if (gameState == 13) {
                com.jallatro.carupgrade.InfoScreen.onPress(x, y);
            } else if (gameState == 14) {
                com.jallatro.carupgrade.GameMode.onPress(x, y);
            } else if (gameState == 20) {
                com.jallatro.carupgrade.SwipeListScreen.onPress(x, y);
            } else if (gameState == 16) {
                com.jallatro.carupgrade.NavigationState.onPress(x, y);
            } else if (gameState == 17) {
                // This box tests y against panelW, not buttonBaseY. With the defaults it covers x
                // 462..522, y 75..120.
                if (x > buttonBaseX && x < buttonBaseX + 60 &&
                    y > panelW && y < panelW + 45) {
                    panelPressed = true;
                } else {
                    panelPressed = false;
                }
            } else if (gameState == 2) {
                com.jallatro.carupgrade.MainMenuScreen.onPress(x, y);
            } else if (gameState == 24) {
                com.jallatro.carupgrade.SkillConfig.onPress(x, y);
            } else if (gameState == 18) {
                // Unlike the dialog boxes above, these bounds are inclusive. anchorY is used as an
                // x position throughout. With the defaults, the first box of subState 0 is x
                // 330..450, y 170..220, and the second is x 620..740, y 70..120.
                if (subState == 0) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= buttonY3 + panelHeight && y <= buttonY3 + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorY && x <= anchorY + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 1 || subState == 2) {
                    if (x >= buttonBaseX + 90 && x <= buttonBaseX + 90 + 50 &&
                        y >= buttonBaseY - 20 && y <= buttonBaseY - 20 + 50) {
                        panelPressed = true;
                    } else {
                        panelPressed = false;
                    }
                } else if (subState == 3) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= buttonY3 + panelHeight + 5 && y <= buttonY3 + panelHeight + 5 + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorY && x <= anchorY + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 4) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= buttonY3 + panelHeight + 20 && y <= buttonY3 + panelHeight + 20 + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorY && x <= anchorY + 120 &&
                        y >= buttonY3 + panelHeight + 20 && y <= buttonY3 + panelHeight + 20 + 50) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 5) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= buttonY3 + panelHeight + 20 && y <= buttonY3 + panelHeight + 20 + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorX + 230 && x <= anchorX + 230 + 120 &&
                        y >= buttonY3 + panelHeight + 20 && y <= buttonY3 + panelHeight + 20 + 50) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 6) {
                    if (x >= anchorX && x <= anchorX + 126 &&
                        y >= panelY + 45 - 3 + panelHeight && y <= panelY + 45 - 3 + panelHeight + 55) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorY && x <= anchorY + 32 &&
                        y >= panelY + 4 && y <= panelY + 4 + 32) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 7) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= buttonY3 + panelHeight && y <= buttonY3 + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorY && x <= anchorY + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 8) {
                    if (x >= anchorX && x <= anchorX + 160 &&
                        y >= panelY + 317 && y <= panelY + 317 + 55) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                } else if (subState == 9) {
                    if (x >= anchorX && x <= anchorX + 160 &&
                        y >= panelY + 317 && y <= panelY + 317 + 55) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                } else if (subState == 10) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= buttonY3 + panelHeight && y <= buttonY3 + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorY && x <= anchorY + 120 &&
                        y >= buttonY3 + panelHeight && y <= buttonY3 + panelHeight + 50) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 11) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= buttonY3 + panelHeight && y <= buttonY3 + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorY && x <= anchorY + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 12) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= buttonY3 + panelHeight && y <= buttonY3 + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorY && x <= anchorY + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 13 || subState == 14 || subState == 15) {
                    if (x >= anchorX && x <= anchorX + 130 &&
                        y >= buttonY3 - 10 && y <= buttonY3 - 10 + 40) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorY && x <= anchorY + 130 &&
                        y >= panelY + 10 && y <= panelY + 10 + 40) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 16 || subState == 17 || subState == 18 || subState == 19) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= buttonY3 + panelHeight && y <= buttonY3 + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                } else if (subState == 20) {
                    // In altMode a hit sets button1Pressed, but a miss never clears it.
                    if (altMode) {
                        if (x >= 330.0F && x <= 470.0F && y >= 300.0F && y <= 350.0F) {
                            button1Pressed = true;
                        }
                    } else if (x >= 330.0F && x <= 490.0F && y >= 355.0F && y <= 385.0F) {
                        button1Pressed = true;
                    } else {
                        // slot fails every test for 1..6 and is below 7 only when pageIndex is
                        // negative. With the default pageIndex of 0, a miss leaves button1Pressed
                        // unchanged.
                        int slot = pageIndex + 1;
                        if (slot != 1 && slot != 2 && slot != 3 &&
                            slot != 4 && slot != 5 && slot != 6 && slot < 7) {
                            button1Pressed = false;
                        }
                    }
                } else if (subState == 21) {
                    if (x >= anchorX && x <= anchorX + 130 &&
                        y >= buttonY3 + panelHeight + 5 && y <= buttonY3 + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorY && x <= anchorY + 40 &&
                        y >= panelY + 10 && y <= panelY + 10 + 40) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 23) {
                    com.jallatro.carupgrade.DialogPanel.onPress(x, y);
                } else if (subState == 24) {
                    if (x >= anchorX && x <= anchorX + 120 &&
                        y >= buttonY3 + panelHeight && y <= buttonY3 + panelHeight + 50) {
                        button1Pressed = true;
                    } else {
                        button1Pressed = false;
                    }
                    if (x >= anchorY && x <= anchorY + 120 &&
                        y >= panelY + 10 && y <= panelY + 10 + 50) {
                        busy = true;
                    } else {
                        busy = false;
                    }
                } else if (subState == 27 || subState == 28 || subState == 29 || subState == 30) {
                    // These branches only set flags on a hit and never clear them on a miss. With
                    // panelX 150 and panelY 60, the close box covers x 648..678, y 67..97.
                    if (x >= panelX + 498 && x <= panelX + 528 &&
                        y >= panelY + 7 && y <= panelY + 37) {
                        busy = true;
                    } else if (x >= panelX + 207 && x <= panelX + 333 &&
                               y >= panelY + 151 && y <= panelY + 206) {
                        button1Pressed = true;
                    }
                } else if (subState == 22) {
                    // Touches are ignored while the panel is still sliding in. scrollOffset starts
                    // at -400 and must reach 0 before this panel's boxes respond.
                    if (scrollOffset >= 0) {
                        if (x >= panelX + 539 && x <= panelX + 569 &&
                            y >= panelY + 7 && y <= panelY + 37) {
                            busy = true;
                        } else if (x >= 0.0F && x <= 476.0F && y >= 390.0F && y <= 480.0F) {
                            kefuActive = true;
                        }
                    }
                } else if (subState == 33) {
                    if (x >= panelX + 628 && x <= panelX + 658 &&
                        y >= panelY + 30 && y <= panelY + 59) {
                        busy = true;
                    } else if (x >= panelX + 277 && x <= panelX + 403 &&
                               y >= panelY + 378 && y <= panelY + 433) {
                        button1Pressed = true;
                    }
                } else if (subState == 31) {
                    if (x >= panelX + 555 && x <= panelX + 585 &&
                        y >= panelY + 33 && y <= panelY + 63) {
                        busy = true;
                    } else if (x >= panelX + 375 && x <= panelX + 598 &&
                               y >= panelY + 265 && y <= panelY + 400) {
                        // This box uses fixed screen coordinates and does not move with panelX or
                        // panelY.
                        button1Pressed = true;
                    } else if (x >= 93.0F && x <= 193.0F && y >= 365.0F && y <= 410.0F) {
                        kefuActive = true;
                    }
                } else if (subState == 34) {
                    // Both boxes span y 300..345 with panelHeight 60. The first is x 440..553 and
                    // the second is x 250..363.
                    if (x >= anchorX + 110 && x <= anchorX + 223 &&
                        y >= panelHeight + 172 + 68 && y <= panelHeight + 172 + 45 + 68) {
                        button1Pressed = true;
                    } else if (x >= anchorX - 80 && x <= anchorX + 33 &&
                               y >= panelHeight + 172 + 68 && y <= panelHeight + 172 + 45 + 68) {
                        busy = true;
                    }
                }
            } else if (gameState == 19) {
                com.jallatro.carupgrade.HintPanel.onPress(x, y);
            } else if (gameState == 22) {
                com.jallatro.carupgrade.RacerSelectScreen.onPress(x, y);
            }
        }
    }

}
