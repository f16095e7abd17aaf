package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import ui.MenuHandler;
import ui.PanelHandler;
import com.threed.jpct.Camera;
import com.threed.jpct.World;
import com.jallatro.carupgrade.BattleHandler;
import com.jallatro.model.Car;
import com.jallatro.model.Stage;
import com.jallatro.tools.Actions;
import com.jallatro.tools.GameConfig;
import com.jallatro.ultraman.route.MainActivity;

import javax.microedition.khronos.opengles.GL10;

public class RaceScene extends BaseScene {
	public Resources resources;
	public static int gameMode;
	public static int battleType;
    public static Context appContext;
	public static float cameraZoom = 0.2F;
	public static boolean confirmShown = false;
	public static int phase = 0;
	public static int tickCounter = 0;
	public static int MODE_BOSS = 2;
	public static int modeBoss = 3;
	public static int chaButtonX;
	public static int chaButtonY;
	public static boolean chaButtonPressed;
	public static int boxX;
	public static int boxY;
	public static boolean boxTopHit;
	public static boolean boxBottomHit;
	public static boolean dialogShown;
	public static int dialogY;
	public static int cellX;
	public static boolean confirmPressed;
	public static boolean closePressed;

    @Override
    public final void onSurfaceReady(GL10 gl) {
        this.resources = appContext.getResources();
        // The world is only built while instanceRef is null. Setting instanceRef afterwards means
        // a later surface callback keeps the existing world.
        if (MainActivity.instanceRef == null) {
            world = new World();
            world.setAmbientLight(10, 10, 10);
            // Near plane -1 and far plane 18000 keep the whole track inside the view volume.
            world.setClippingPlanes(-1.0F, 18000.0F);
            if (MainActivity.instanceRef == null) {
                MainActivity.instanceRef = MainActivity.mainRef;
            }
        }
    }

	/**
	 * 60 / maxIdle is integer division, so maxIdle must stay between 1 and 60. Above 60 the
	 * divisor becomes 0 and the modulo throws ArithmeticException; at 40 it is 1, so every tick
	 * passes once clockOffset exceeds maxIdle.
	 */
	public final void steerByTouch(float x, float y) {
		// The same gate as the steering branch of handleTouch; keep the two in step.
		if (!dialogShown && (cameraLocked2 ? false : true) && isNear(x, y)
				&& GameConfig.pauseState == 0
				&& (clockOffset <= maxIdle || tickCounter % (60 / maxIdle) == 0)) {
          // A touch at exactly x = 400 falls in neither half and does not steer.
          if (x < 400.0F) {
        	  // Without autoSteer, a side only steers when the previous step went the other way,
        	  // so repeated touches on one side add nothing. Because animFrame starts at 0,
        	  // neither side matches until animFrame is set to steerLeft or steerRight.
        	  if((!autoSteer && animFrame == steerRight) || autoSteer) {
            playerCar.steerAngle -= Actions.scaleValue(0.5F);
            animFrame = steerLeft;
        	  }
          }
            else if (x > 400.0F) {
            if((!autoSteer && animFrame == steerLeft) || autoSteer){
            playerCar.steerAngle += Actions.scaleValue(0.5F);
            animFrame = steerRight;
            }
          }
		}
	}
    /**
     * Hit tests only set flags; acting on them is left to other code. The else-if order sets
     * precedence: the popup first, then the exit panel, the second dialog, and the mode and battle
     * handlers.
     */
    public final void handleTouch(float x, float y) {
    	if (GameConfig.popupMode) {
                if (x > chaButtonX - 5 && x < chaButtonX + 36
                        && y > chaButtonY - 3 && y < chaButtonY + 35) {
                    chaButtonPressed = true;
                } else if (x > boxX && x < boxX + 222 && y > boxY
                        && y < boxY + 95){
                    boxTopHit = true;
                } else if (x > boxX && x < boxX + 222 && y > boxY - 55
                        && y < boxY + 40) {
                    boxBottomHit = true;
                }
    	}else {
            if (!dialogShown && (cameraLocked2 ? false : true) && isNear(x, y)
					&& GameConfig.pauseState == 0
					&& (clockOffset <= maxIdle || tickCounter % (60 / maxIdle) == 0)) {
                if (x < 400.0F) {
                    steer(-1);
                } else if (x > 400.0F) {
                    steer(1);
                }
			}
			// Both flags are rewritten on every touch while the dialog shows, so a touch outside a
			// button clears an earlier press.
			if (dialogShown) {
				if (x >= closeButtonX && x <= closeButtonX + 32 && y >= dialogY + 4 && y <= dialogY + 4 + 32) {
					closePressed = true;
                } else {
                    closePressed = false;
                }
				if (x >= buttonLeft && x <= buttonLeft + 126 && y >= dialogY + 45 - 3 + cellX && y <= dialogY + 45 - 3 + cellX + 55) {
                	confirmPressed = true;
                } else {
                	confirmPressed = false;
				}
			}
            // exitPending is checked before dialogShown2, so its layout wins when both are set.
            if (exitPending) {
                if (landscape) {
                    if (x > 428.0F && x < 588.0F && y > 335.0F && y < 389.0F) {
                        acceptingInput = true;
                    } else {
                        acceptingInput = false;
                    }
                } else if (x >= panelX2 + 555 && x <= panelX2 + 585 && y >= panelY2 + 33 && y <= panelY2 + 63) {
                    cardSelected = true;
                } else if (x >= panelX2 + 425 && x <= panelX2 + 568 && y >= panelY2 + 295 && y <= panelY2 + 356) {
                    buyEnabled = true;
                }
            } else if (dialogShown2) {
                // When exitCount is 6 the second dialog uses a different button layout.
                if (exitCount == 6) {
                    if (x >= panelX2 + 555 && x <= panelX2 + 585 && y >= panelY2 + 33 && y <= panelY2 + 63) {
                        cardSelected = true;
                    } else if (x >= panelX2 + 375 && x <= panelX2 + 598 && y >= panelY2 + 265 && y <= panelY2 + 400) {
                        buyEnabled = true;
                    } else if (x >= 93.0F && x <= 193.0F && y >= 365.0F && y <= 410.0F){
                        confirmShown = true;
                    }
                } else if (x > panelX2 + 525 && x < panelX2 + 555 && y > panelY2 + 24 && y < panelY2 + 54) {
                    cardSelected = true;
                } else if (x > panelX2 + 202 && x < panelX2 + 358 && y > panelY2 + 315 && y < panelY2 + 366) {
                    buyEnabled = true;
                } else if (x >= 0.0F && x <= 148.0F && y >= 390.0F && y <= 480.0F) {
                    confirmShown = true;
                }
            } else if (gameMode == MODE_BOSS) {
                if (battleType == 4) {
                	BattleHandler.handleTouch(x, y);
                } else if (battleType == 2) {
                	PanelHandler.handleTouch(x, y);
                }
            } else if (gameMode == modeBoss) {
            	ScreenHandlerA.handleTouch(x, y);
            } else if (battleType == 1) {
            	ScreenHandlerB.handleTouch(x, y);
            } else if (battleType == 3) {
            	ScreenHandlerC.handleTouch(x, y);
            } else if (battleType == 2) {
            	PanelHandler.handleTouch(x, y);
            } else if (phase == 3 || phase == 2) {
                if (bonusActive) {
                    if (x >= 307.0F && x <= 499.0F && y >= 335.0F && y <= 397.0F) {
                        bonusPicked = true;
                    }
				} else if (y >= 404.0F && y <= 454.0F) {
                	if ( x >= 153.0F && x <= 273.0F) {
                		hoverA = true;
					}else if ( x >= 523.0F && x <= 643.0F) {
						if (gearLimit < 4) {
							// The two digits make a level. Tens 4 and ones 8 give 48, which sets
							// hoverB; 49 or higher sets nothing.
							if(ScoreState.levelTens*10 + ScoreState.levelOnes < 49) {
								hoverB = true;
							}
						} else {
							hoverC = true;
						}
					}
                }
				
			} else if (phase != 5) {
				MenuHandler.handleTouch(x, y);
			}
		}
    }

	public static boolean hoverA = false;
	public static boolean hoverB = false;
	public static boolean hoverC = false;
	int animFrame;
	protected static boolean autoSteer = false;
	public static boolean cameraFollow2;
	private static int stepCounter;
	public static boolean dialogShown2;
	public static int exitCount;
	public static boolean exitPending;
	public static boolean exitReady;
	public static boolean acceptingInput;
	public static int buttonLeft;
	public static int closeButtonX;



    /**
     * Key codes follow Android KeyEvent: 4 is BACK, 7 to 13 are the digits 0 to 6, and 19 to 22
     * are the D-pad. The digit and D-pad cases only work while debugMode is set.
     */
    public final void handleKey(int keyCode) {
    	int keyCode2 = keyCode;
		if (MainActivity.debugMode) {
			switch (keyCode) {
				case 4:
					if (phase != 5 && !dialogShown2 && !exitPending
							&& !exitReady) {
						// In modeBoss, BACK only starts the game during phase 1.
						if (gameMode != modeBoss) {
							startGameIfReady();
						} else if (phase == 1) {
                            startGameIfReady();
                        }
                    }
                    break;
                case 7:
                    raceOver = true;
                    // Stage.instance is created here if missing, so the following lookAt does not
                    // run on null.
                    if (Stage.instance == null) {
                        Stage.instance = new Stage();
                    }
                    camera.lookAt(Stage.instance.target.getModel().getTransformedCenter());
                    break;
                case 8:
                    raceOver = false;
                    cameraFollow2 = false;
                    // Each press of 1 or 2 moves cameraZoom by 0.2 with no bound.
                    cameraZoom += 0.2F;
                    break;
                case 9:
                    cameraZoom -= 0.2F;
                    cameraFollow2 = true;
                    break;
                case 10:
                    playerCar.getBodyModel().setVisibility(true);
                    break;
                case 11:
                    playerCar.getEffectModel().setVisibility(true);
                    cameraFollow2 = true;
                    break;
                case 12:
                    camera.lookAt(cars[0].getTransformedCenter());
                    break;
				case 13:
					raceOver = true;
					camera.moveCamera(2, defaultScale);
					camera.lookAt(playerCar.getTransformedCenter());
					break;
				case 19:
                    raceOver = true;
                    camera.moveCamera(4, defaultScale);
                    camera.lookAt(playerCar.getTransformedCenter());
                    break;
                case 20:
                    raceOver = true;
                    camera.moveCamera(3, defaultScale);
                    camera.lookAt(playerCar.getTransformedCenter());
                    break;
                case 21:
                    raceOver = true;
                    camera.moveCamera(6, defaultScale);
                    camera.lookAt(playerCar.getTransformedCenter());
                    break;
                case 22:
                    raceOver = true;
                    camera.moveCamera(5, defaultScale);
                    camera.lookAt(playerCar.getTransformedCenter());
                    break;
            }
        } else {
      	switch (keyCode2) {
            case 4:
                    if (phase != 5 && !dialogShown2 && !exitPending
                            && !exitReady) {
                        if (gameMode != modeBoss) {
                            startGameIfReady();
                        } else if (phase == 1) {
                            startGameIfReady();
                        }
                    }
      			break;
      		}
		}
	}
    float defaultScale = 1.0F;
    private static float buttonAlpha;
    public static int panelX2;
    public static int panelY2;
    public static boolean cardSelected;
    public static boolean buyEnabled;
	public static boolean landscape;
	protected static int gearLimit = 8;
	protected static boolean bonusActive;
	protected static boolean bonusPicked;
	static int clockOffset = 0;
	int maxIdle = 40;
	int steerLeft = 1;
	int steerRight = 2;
	static boolean cameraLocked2 = false;
	static boolean raceOver = false;
	public static World world;
    public static Camera camera;
    public static Car playerCar;
    public static Car[] cars;

}
