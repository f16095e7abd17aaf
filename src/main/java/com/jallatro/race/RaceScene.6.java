package com.jallatro.race;

import com.common.AccountData;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.carupgrade.BattleHandler;
import com.jallatro.model.Car;
import com.jallatro.payment.EventTracker;
import com.jallatro.payment.ItemTable;
import com.jallatro.payment.PayDispatcher;
import com.jallatro.payment.PaymentManager;
import com.jallatro.tools.ChannelConfig;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.HelpDialog;
import com.jallatro.ultraman.route.MainActivity;
import com.jallatro.ultraman.route.R;

public class RaceScene extends BaseScene {
   private static Object3D sceneObject;
   public static int gameMode;
   public static int battleType;
   public static World world;
   public static Car playerCar;
   public static HelpDialog dialog;
   public static boolean exitDialogShown;
   public static float ratio = 0.2F;
   public static int bonusCount = 0;
   public static boolean confirmShown = false;
   public static boolean giftPending = false;
   public static int phase = 0;
   protected static boolean continueFlag = false;
   /**
    * The touch handler advances a level on the result screen only while this is below 4.
    */
   protected static int gearLimit = 8;
   public static int MODE_PVE = 1;
   public static int MODE_PVP = 2;
   public static int modeBoss = 3;
   protected static Long bestTime = 0L;
   public static boolean hoverA = false;
   public static boolean hoverB = false;
   public static boolean hoverC = false;
   public static boolean soundMuted = false;
   /**
    * Counts down by 30 per touch on the result screen before its buttons respond.
    */
   public static int cameraDistance = 280;
   private static int frameCounter;
   private static float viewScale;
   private static int scrollOffset;
   private static int tickCount;
   private static float speedFactor;
   public static int nextSceneCode;
   private static int card1X;
   private static int card1Y;
   private static int card2X;
   private static int card2Y;
   protected static boolean bonusActive;
   protected static boolean cameraShake;
   public static int chaButtonX;
   public static int chaButtonY;
   public static boolean chaButtonPressed;
   public static int boxX;
   public static int boxY;
   public static boolean boxTopHit;
   public static boolean boxBottomHit;
   public static boolean dialogShown2;
   public static int exitCount;
   public static boolean exitPending;
   public static boolean dialogShown;
   public static int failIndex;
   public static int failStep;
   public static int dialogY;
   public static int cellX;
   public static int panelX2;
   public static int panelY2;
   public static boolean cardSelected;
   public static boolean buyEnabled;
   public static boolean acceptingInput;
   public static int buttonLeft;
   public static int closeButtonX;
   public static boolean confirmPressed;
   public static boolean closePressed;
   public static boolean landscape;
   public boolean active;
   Polyline trackLine = null;
   Polyline guideLine = null;

   /**
    * Each touch goes to exactly one handler, tested in order: pay dialog, fail or exit confirm,
    * dialogShown, dialogShown2, then the game mode. resetRace runs first whenever exitDialogShown
    * is set, whichever branch follows.
    */
   public static void onTouch(float x, float y) {
      if (exitDialogShown) {
         resetRace();
      }
      if (GameConfig.payDialogShown) {//显示支付对话框
         // Pressed highlights are cleared on every touch before the hit tests, so a highlight
         // never survives a release.
         if (chaButtonPressed) {
            chaButtonPressed = false;
         }

         if (boxTopHit) {
            boxTopHit = false;
         }

         if (boxBottomHit) {
            boxBottomHit = false;
         }

         // Hit areas use strict bounds here: x from chaButtonX-5 to chaButtonX+36 and y from
         // chaButtonY-3 to chaButtonY+35. Touches exactly on an edge miss.
         if (x > (float)(chaButtonX - 5) && x < (float)(chaButtonX + 36) && y > (float)(chaButtonY - 3) && y < (float)(chaButtonY + 35)) {//点击取消按钮
            GameConfig.payDialogShown = false;
            // Cancel also sets payRequested, exactly as every purchase path below does.
            GameConfig.payRequested = true;
         } else if (x > (float)boxX && x < (float)(boxX + 222) && y > (float)boxY && y < (float)(boxY + 95)) {//购买
            GameConfig.payDialogShown = false;
            System.out.println("Commons.payTwiceIndex: " + GameConfig.payTwiceIndex);
            // 统计事件
            EventTracker.getInstance(MainActivity.instance);
            EventTracker.recordEvent(MainActivity.instance, ChannelConfig.payEvent);
            // For items 11 to 13, failIndex chooses which call is used. Every other item is chosen
            // by payMode instead.
            if (GameConfig.payTwiceIndex == 11 || GameConfig.payTwiceIndex == 12 || GameConfig.payTwiceIndex == 13) {
               if (failIndex == 0) {
                  // The payment manager is created lazily at every use, so each pay path works
                  // even when no instance exists yet.
                  if (PaymentManager.instance == null) {
                     PaymentManager.instance = new PaymentManager();
                  }
                  PaymentManager.instance.startPayWithCallback("", GameConfig.payTwiceIndex, GameConfig.payItemInfo, GameConfig.payCallback, GameConfig.payRequestCode);
               } else {
                  if (PaymentManager.instance == null) {
                     PaymentManager.instance = new PaymentManager();
                  }
                  PaymentManager.instance.payByProductWithCallback("", GameConfig.payTwiceIndex, GameConfig.payItemInfo, GameConfig.payCallback, GameConfig.payRequestCode);
               }

               GameConfig.payRequested = true;
            } else if (GameConfig.payMode == 1) {
               if (PaymentManager.instance == null) {
                  PaymentManager.instance = new PaymentManager();
               }

               PaymentManager.instance.startPayWithCallback("", GameConfig.payTwiceIndex, GameConfig.payItemInfo, GameConfig.payCallback, GameConfig.payRequestCode);
               GameConfig.payRequested = true;
            } else {
               if (PaymentManager.instance == null) {
                  PaymentManager.instance = new PaymentManager();
               }

               PaymentManager.instance.startPay("", GameConfig.payTwiceIndex, GameConfig.payItemInfo);
               GameConfig.payRequested = true;
            }
         } else if (x > boxX && x < boxX + 222 && y > boxY - 55 && y < boxY + 40 && MainActivity.bonusOfferEnabled) {
            GameConfig.payDialogShown = false;
            // 统计事件
            EventTracker.getInstance(MainActivity.instance);
            EventTracker.recordEvent(MainActivity.instance, ChannelConfig.bonusPayEvent);
            if (GameConfig.payMode == 1) {
               if (PaymentManager.instance == null) {
                  PaymentManager.instance = new PaymentManager();
               }

               PaymentManager.instance.payItemWithCallback("", GameConfig.payTwiceIndex, GameConfig.payItemInfo, GameConfig.payCallback, GameConfig.payRequestCode);
               GameConfig.payRequested = true;
            } else {
               if (PaymentManager.instance == null) {
                  PaymentManager.instance = new PaymentManager();
               }

               PaymentManager.instance.payItem("", GameConfig.payTwiceIndex, GameConfig.payItemInfo);
               GameConfig.payRequested = true;
            }
         }
      } else if (exitPending) {
         if (boxBottomHit) {
            boxBottomHit = false;
         }
         System.out.println("FailConfirm_Index: " + failIndex + "--" + x + "--" + y);
         // failIndex picks the product, item and request code: 0 and 1 buy 13 with 25, 2 buys 12
         // with 26, 3 buys 11 with 27. Any other value matches no case, so only the help button
         // check below applies.
         switch (failIndex) {
            case 0:
               if (landscape) {
                  // Fixed target at x 428 to 588 and y 335 to 389, strict bounds. Any other touch
                  // only stops accepting input and keeps the dialog open.
                  if (x > (float) (120 + 308) && x < (float) (120 + 468)
                     && y > (float) (483 - 148) && y < (float) (483 - 94)) {
                     acceptingInput = false;
                     exitPending = false;
                     giftPending = true;
                     landscape = false;
                     failStep = 6;
                     // Stage code is chapter*10+stage, so the next stage from chapter 2 stage 3 is
                     // 24.
                     ScoreState.selectLevel(ScoreState.chapter * 10 + ScoreState.stage + 1);
                  } else {
                     acceptingInput = false;
                  }
               } else {
                  if (cardSelected) {
                     cardSelected = false;
                  }

                  if (buyEnabled) {
                     buyEnabled = false;
                  }

                  // Close button is a 30 by 30 square at panelX2+555, panelY2+33, with inclusive
                  // bounds. Purchase is 143 by 61 at panelX2+425, panelY2+295.
                  if (x >= (float) (panelX2 + 555) && x <= (float) (panelX2 + 555 + 30)//关闭按钮
                     && y >= (float) (panelY2 + 33) && y <= (float) (panelY2 + 33 + 30)) {
                     // In case 0, closing does not clear exitPending. It switches to the landscape
                     // layout, where the next touch is handled by the branch above.
                     landscape = true;
                  } else if (x >= (float) (panelX2 + 425) && x <= (float) (panelX2 + 425 + 143)
                     && y >= (float) (panelY2 + 295) && y <= (float) (panelY2 + 295 + 61)) {
                     GameConfig.payScene = 3;
                     if (PaymentManager.instance == null) {
                        PaymentManager.instance = new PaymentManager();
                     }
                     PaymentManager.instance.startPayWithCallback("", 13, ItemTable.items[13], PayDispatcher.getInstance(), 25);
                  }
               }
               break;
            case 1:
               if (cardSelected) {
                  cardSelected = false;
               }
               if (buyEnabled) {
                  buyEnabled = false;
               }

               if (x >= (float) (panelX2 + 555) && x <= (float) (panelX2 + 555 + 30)//关闭
                  && y >= (float) (panelY2 + 33) && y <= (float) (panelY2 + 33 + 30)) {
                  exitPending = false;
               } else if (x >= (float) (panelX2 + 425) && x <= (float) (panelX2 + 425 + 143)
                  && y >= (float) (panelY2 + 295) && y <= (float) (panelY2 + 295 + 61)) {
                  GameConfig.payScene = 3;
                  if (PaymentManager.instance == null) {
                     PaymentManager.instance = new PaymentManager();
                  }
                  PaymentManager.instance.startPayWithCallback("", 13, ItemTable.items[13], PayDispatcher.getInstance(), 25);
               }
               break;
            case 2:
               if (cardSelected) {
                  cardSelected = false;
               }
               if (buyEnabled) {
                  buyEnabled = false;
               }

               if (x >= (float) (panelX2 + 555) && x <= (float) (panelX2 + 555 + 30)//关闭
                  && y >= (float) (panelY2 + 33) && y <= (float) (panelY2 + 33 + 30)) {
                  exitPending = false;
               } else if (x >= (float) (panelX2 + 425) && x <= (float) (panelX2 + 425 + 143)
                  && y >= (float) (panelY2 + 295) && y <= (float) (panelY2 + 295 + 61)) {
                  GameConfig.payScene = 3;
                  if (PaymentManager.instance == null) {
                     PaymentManager.instance = new PaymentManager();
                  }
                  PaymentManager.instance.startPayWithCallback("", 12, ItemTable.items[12], PayDispatcher.getInstance(), 26);
               }
               break;
            case 3:
               if (cardSelected) {
                  cardSelected = false;
               }
               if (buyEnabled) {
                  buyEnabled = false;
               }

               if (x >= (float) (panelX2 + 555) && x <= (float) (panelX2 + 555 + 30)
                  && y >= (float) (panelY2 + 33) && y <= (float) (panelY2 + 33 + 30)) {
                  exitPending = false;
               } else if (x >= (float) (panelX2 + 425) && x <= (float) (panelX2 + 425 + 143)
                  && y >= (float) (panelY2 + 295) && y <= (float) (panelY2 + 295 + 61)) {
                  GameConfig.payScene = 3;
                  if (PaymentManager.instance == null) {
                     PaymentManager.instance = new PaymentManager();
                  }
                  PaymentManager.instance.startPayWithCallback("", 11, ItemTable.items[11], PayDispatcher.getInstance(), 27);
               }
         }

         // This reads landscape after the switch, so a close that set it in this same touch
         // already hides the help button.
         if (!landscape) {
            if (confirmShown) {
               confirmShown = false;
            }

            if (x >= 93.0F && x <= 193.0F && y >= 365.0F && y <= 410.0F) {
               if (dialog == null) {
                  dialog = new HelpDialog(MainActivity.instance, R.style.FullScreenDialog);
               }

               dialog.show();
            }
         }
      } else if (dialogShown) {
         if (x >= (float) closeButtonX && x <= (float) (closeButtonX + 32) && y >= (float) (dialogY + 4) && y <= (float) (dialogY + 4 + 32)) {
            closePressed = false;
            bonusCount = -1;
            showScreen(1);
         } else {
            closePressed = false;
         }

         // This test runs even after the close test above, so a touch inside both areas would
         // close and also leave. Leaving tears down the world before compacting memory and resets
         // Arena.loadState.
         if (x >= (float) buttonLeft && x <= (float) (buttonLeft + 126) && y >= (float) ((dialogY + 45) - 3 + cellX) && y <= (float) ((dialogY + 45) - 3 + cellX + 55)) {
            confirmPressed = false;
            dialogShown = false;
            world.removeAll();
            MemoryHelper.compact();
            Arena.loadState = 0;
            resumeMainMusic();
         } else {
            confirmPressed = false;
         }
      } else if (dialogShown2) {
         if (cardSelected) {
            cardSelected = false;
         }
         if (buyEnabled) {
            buyEnabled = false;
         }
         if (confirmShown) {
            confirmShown = false;
         }
         // 第6关与其他关卡的对话框布局不同
         if (exitCount == 6) {
            if (x >= (float)(panelX2 + 555) && x <= (float)(panelX2 + 555 + 30) && y >= (float)(panelY2 + 33) && y <= (float)(panelY2 + 33 + 30)) {
               bonusCount = -1;
               showScreen(1);
            } else if (x >= (float)(panelX2 + 375) && x <= (float)(panelX2 + 375 + 223) && y >= (float)(panelY2 + 265) && y <= (float)(panelY2 + 265 + 135)) {
               payForStage(exitCount);
            } else if (x >= 93.0F && x <= 193.0F && y >= 365.0F && y <= 410.0F) {
               if (dialog == null) {
                  dialog = new HelpDialog(MainActivity.instance, R.style.FullScreenDialog);
               }

               dialog.show();
            }
         } else if (x > (float)(panelX2 + 525) && x < (float)(panelX2 + 525 + 30) && y > (float)(panelY2 + 24) && y < (float)(panelY2 + 24 + 30)) {
            bonusCount = -1;
            showScreen(1);
         } else if (x > (float)(panelX2 + 202) && x < (float)(panelX2 + 202 + 156) && y > (float)(panelY2 + 315) && y < (float)(panelY2 + 315 + 51)) {
            payForStage(exitCount);
         } else if (x >= 0.0F && x <= 148.0F && y >= 390.0F && y <= 480.0F) {
            if (dialog == null) {
               dialog = new HelpDialog(MainActivity.instance, R.style.FullScreenDialog);
            }

            dialog.show();
         }
      } else {
         // In PVP only battle types 2 and 4 take touches. Other types are ignored.
         if (gameMode == MODE_PVP) {
            if (battleType == 2) {
               Arena.modeB.b(x, y);
            } else if (battleType == 4) {
               BattleHandler.b(x, y);
            }
         } else if (gameMode == modeBoss) {
            ModeHandlerB.b(x, y);
         } else if (battleType == 1) {
            ModeHandlerA.a(x, y);
         } else if (battleType == 2) {
            Arena.modeB.b(x, y);
         } else if (battleType == 3) {
            ModeHandlerC.a(x, y);
         } else if (phase == 1) {
            Arena.modeA.b(x, y);
         } else if (phase != 3 && phase != 2) {
            if (phase == 5) {
               if (GameConfig.screenState == 2 && GameConfig.settlementStep == 0) {
                  // Each card is a 180 by 180 square, and card1 is tested first if the two
                  // overlap. Note that card1 sets selectedCard to 1 and card2 sets it to 0.
                  if (x >= card1X && x <= card1X + 180 && y >= card1Y && y <= card1Y + 180) {
                     GameConfig.selectedCard = 1;
                     GameConfig.settlementStep = 1;
                     showScreen(1);
                  } else if (x >= card2X && x <= card2X + 180 && y >= card2Y && y <= card2Y + 180) {
                     GameConfig.selectedCard = 0;
                     GameConfig.settlementStep = 1;
                     showScreen(1);
                  }
               } else if (GameConfig.screenState == 2 && GameConfig.settlementStep == 1) {
                  if (x > 571.0F && x < 663.0F && y > 360.0F && y < 474.0F) {
                     if (!soundMuted) {
                        soundMuted = true;
                        playerCar.playAnimation(playerCar.getAnimationId(), playerCar.getAnimationFrame());
                     }

                     // Steps 20 and 30 match none of the settlement tests here (0, 1, 2), so later
                     // touches on this screen do nothing.
                     GameConfig.settlementStep = 20;
                     nextSceneCode = -1;
                  }
               } else if (GameConfig.screenState == 2 && GameConfig.settlementStep == 2) {
                  if (x > 5.0F && x < 97.0F && y > 272.0F && y < 386.0F) {
                     // The stored time is the current gameTime plus 1000.
                     bestTime = gameTime + 1000L;
                     playerCar.playAnimation(8, playerCar.getBaseFrame());
                     GameConfig.settlementStep = 30;
                     nextSceneCode = -1;
                     AccountData.update();
                     AccountData.save();
                  }
               }
            }
         } else if (cameraDistance > 0) {
            // Each touch in the result phases takes 30 off before any button responds. From the
            // initial 280 the first ten touches are used up: nine bring it to 10, and the tenth
            // brings it to -20.
            cameraDistance -= 30;
         } else if (bonusActive) {
            if (x >= 307.0F && x <= 499.0F && y >= 335.0F && y <= 397.0F) {
               // The first hit starts the effects, and a second hit on the same button closes the
               // bonus panel.
               if (cameraShake) {
                  bonusActive = false;
               } else {
                  cameraShake = true;
                  applyEffects();
               }
            }
         } else {
            if (hoverA) {
               hoverA = false;
            }
            if (hoverB) {
               hoverB = false;
            }
            if (hoverC) {
               hoverC = false;
            }
            if (battleType == 2) {
               if (y >= 421.0F && y <= 471.0F) {
                  if (x >= 322.0F && x <= 442.0F) {
                     world.removeAll();
                     MemoryHelper.compact();
                     Arena.loadState = 0;
                     resumeMainMusic();
                  } else if (x >= 500.0F && x <= 620.0F) {
                     if (phase == 3) {
                        // This stops advancing past stage code 48. For example, chapter 4 stage 8
                        // gives 48 and moves on, while chapter 4 stage 9 gives 49 and stays.
                        if (ScoreState.chapter * 10 + ScoreState.stage < 49) {
                           nextLevel();
                        }
                     } else {
                        continueFlag = false;
                        restartLevel();
                     }
                  }
               }
            } else if (y >= 404.0F && y <= 454.0F) {
               if (x >= 153.0F && x <= 273.0F) {//退出返回
                  world.removeAll();
                  MemoryHelper.compact();
                  Arena.loadState = 0;
                  resumeMainMusic();
                  // 统计事件
                  EventTracker.getInstance(MainActivity.appContext);
                  EventTracker.recordEvent(MainActivity.instance, ChannelConfig.exitEvent);
               } else if (x >= 523.0F && x <= 643.0F) {
                  // The right button advances only while gearLimit is below 4. With the initial 8
                  // it restarts the level.
                  if (gearLimit < 4) {
                     if (ScoreState.chapter * 10 + ScoreState.stage < 49) {
                        nextLevel();
                        // 统计事件
                        EventTracker.getInstance(MainActivity.appContext);
                        EventTracker.recordEvent(MainActivity.instance, ChannelConfig.nextLevelEvent);
                     }
                  } else {
                     continueFlag = false;
                     restartLevel();
                     // 统计事件
                     EventTracker.getInstance(MainActivity.appContext);
                     EventTracker.recordEvent(MainActivity.instance, ChannelConfig.restartEvent);
                  }
               }
            }
         }
      }
   }

   /**
    * Only when not already on screen 2. It opens screen 5 and routes the following touches to the
    * dialogShown2 branch. exitCount is set to count, and 6 selects the other layout.
    */
   protected static void enterStage(int count) {
      if (GameConfig.screenState != 2) {
         showScreen(5);
         dialogShown2 = true;
         bonusCount = 1;
         int currentMode = RaceScene.gameMode;
         int bossMode = RaceScene.modeBoss;
         RaceScene.exitCount = count;
      }
   }
}
