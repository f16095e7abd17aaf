package com.jallatro.race;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.gamecore.AccountData;
import com.gamecore.NetworkManager;
import com.gamecore.garage.CarManager;
import com.gamecore.garage.data.ItemRegistry;
import com.gamecore.stats.coin.CoinManager;
import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;
import com.jallatro.carupgrade.CarUpgradeScreen;
import com.jallatro.carupgrade.GameFlags;
import com.jallatro.carupgrade.GameMode;
import com.jallatro.carupgrade.GarageScreen;
import com.jallatro.carupgrade.HintPanel;
import com.jallatro.carupgrade.NavigationState;
import com.jallatro.carupgrade.RacerSelectScreen;
import com.jallatro.carupgrade.ShopScreen;
import com.jallatro.carupgrade.SkillConfig;
import com.jallatro.carupgrade.TouchScreenE;
import com.jallatro.carupgrade.TouchScreenF;
import com.jallatro.carupgrade.TouchScreenL;
import com.jallatro.carupgrade.TouchScreenM;
import com.jallatro.carupgrade.TouchScreenP;
import com.jallatro.carupgrade.TouchScreenU;
import com.jallatro.log.Logger2;
import com.jallatro.payment.EventTracker;
import com.jallatro.payment.ItemTable;
import com.jallatro.payment.PayDispatcher;
import com.jallatro.payment.PaymentManager;
import com.jallatro.player.PlayerData;
import com.jallatro.player.QueueItem;
import com.jallatro.tools.ChannelConfig;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.DialogBase;
import com.jallatro.ui.DialogHolder;
import com.jallatro.ui.HelpDialog;
import com.jallatro.ultraman.route.EventKeys;
import com.jallatro.ultraman.route.MainActivity;
import com.jallatro.ultraman.route.R;
import com.jallatro.ultraman.route.SpriteConfig;

public class GameState extends BaseScene {

	static int stateCode;
	public static HelpDialog infoDialog;
	public static Camera camera;
	public static DialogHolder overlay = new DialogHolder();
	public static boolean extraPressed = false;
	protected static boolean altMode = false;
	public static int pageIndex = 0;
	public static int roundCounter = 0;
	public static int menuChoice = 0;
	public static int[] slotValues = new int[5];
	public static int[] slotCounts = new int[5];
	public static boolean[] slotFlags = new boolean[5];
	public static int panelState = 0;
	public static int panelStep = 0;
	public static int panelTimer = 0;
	public static int panelMode = 0;
	public static int buttonX = 677;
	public static int buttonY = 99;
	public static boolean buttonPressed = false;
	public static int buttonX2 = 566;
	public static int buttonY2 = 360;
	public static boolean buyButtonPressed = false;
	public static boolean optionBPressed = false;
	protected static int scrollOffset = -400;
	public static boolean closing = false;
	public static int gameState = 2;
	public static boolean airplaneFlag = false;
	public static int carIndex = 0;
	public static int dialogState = 1;
	public static int pageIndex2 = 0;
	public static int pageCol = 0;
	public static int subState = 0;
	public static int panelX = 150;
	public static int panelY = 60;
	public static int buttonRowY = 110;
	public static int panelHeight = 60;
	public static int anchorX = 330;
	public static int anchorY = 620;
	public static boolean busy = false;
	public static boolean button1Pressed = false;
	public static int coinCount2 = 0;
	public static int hideFlag = 0;
	public static int selectedMode = 0;
	public static int returnScreen2 = 0;
	public static int previousScreen = 1;
	public static boolean kefuActive = false;
	SimpleVector focusVector = null;
	float[] touchOffset = new float[]{0, 0};
	boolean needRefresh = false;
	int maxHeight = 1024;
	boolean paused = false;
	private boolean initialized = false;
	private boolean ready = false;
	public int buttonBaseX = 462;
	public int buttonBaseY = 90;
	public int panelW = 75;
	public boolean panelPressed = false;
	public int labelX = 222;
	public int labelY = 190;
	public int labelWidth = 90;
	private Resources resources;

	/** Handles a touch release at (x, y) for the current screen and dialog state. */
	public final void onTouch2(float x, float y) {
		if (kefuActive) {
		} else {
			if (GameConfig.menuOpen) {
				if (buttonPressed) {
					buttonPressed = false;
				}
				if (buyButtonPressed) {
					buyButtonPressed = false;
				}
				if (optionBPressed) {
					optionBPressed = false;
				}
				if (x > buttonX - 5 && x < buttonX + 36 && y > buttonY - 3
						&& y < buttonY + 35) {
					GameConfig.menuOpen = false;
				} else if (x > buttonX2 && x < buttonX2 + 222
						&& y > buttonY2 && y < buttonY2 + 95) {
					GameConfig.menuOpen = false;

					EventTracker.getInstance(MainActivity.context);
					EventTracker.recordEvent(MainActivity.context,
							ChannelConfig.channelA);
					if (GameConfig.payType == 1) {
						if (PaymentManager.instance == null)
							PaymentManager.instance = new PaymentManager();
						PaymentManager.instance.startPayWithCallback("",
								GameConfig.payPrice, GameConfig.payItemId,
								GameConfig.payCount, GameConfig.payExtra);
					} else {
						if (PaymentManager.instance == null)
							PaymentManager.instance = new PaymentManager();
						PaymentManager.instance.startPay("",
								GameConfig.payPrice, GameConfig.payItemId);
					}

					GameConfig.pendingTab = true;
					return;
				} else if ((x > buttonX2 && x < buttonX2 + 222)
						&& ((y > buttonY2 - 55 && y < buttonY2 + 40))
						&& MainActivity.isOnline) {
					GameConfig.menuOpen = false;

					EventTracker.getInstance(MainActivity.context);
					EventTracker.recordEvent(MainActivity.context,
							ChannelConfig.channelB);
					if (GameConfig.payType == 1) {
						if (PaymentManager.instance == null)
							PaymentManager.instance = new PaymentManager();
						PaymentManager.instance.payItemWithCallback("",
								GameConfig.payPrice, GameConfig.payItemId,
								GameConfig.payCount, GameConfig.payExtra);
					} else {
						if (PaymentManager.instance == null)
							PaymentManager.instance = new PaymentManager();
						PaymentManager.instance.payItem("",
								GameConfig.payPrice, GameConfig.payItemId);
					}
				} else {
					return;
				}
				GameConfig.pendingTab = true;
			} else {
				Logger2.log("", "" + x + "" + y);
				if (gameState == 2) {
					Arena.scene.onTouchUp(x, y);
				} else if (gameState == 23) {
					CarUpgradeScreen.onTouchUp(x, y);
				} else if (gameState == 7) {
					TouchScreenM.onTouchUp(x, y);
				} else if (gameState == 24) {
					SkillConfig.onTouchUp(x, y);
				} else if (gameState == 21) {
					TouchScreenU.onTouchUp(x, y);
				} else if (gameState == 5) {
					TouchScreenF.onTouchUp(x, y, 1);
				} else if (gameState == 4) {
					TouchScreenF.onTouchUp(x, y, 0);
				} else if (gameState == 3) {
					TouchScreenF.onTouchUp(x, y, 2);
				} else if (gameState == 6) {
					GarageScreen.onTap(x, y);
				} else if (gameState == 1) {
					ShopScreen.onRelease(x, y);
				} else if (gameState == 13) {
					TouchScreenP.onTouchUp(x, y);
				} else if (gameState == 14) {
					GameMode.onTouchUp(x, y);
				} else if (gameState == 20) {
					TouchScreenE.onTouchUp(x, y);
				} else if (gameState == 16) {
					NavigationState.onTouchUp(x, y);
				} else if (gameState == 17) {
					if (x > buttonBaseX && x < buttonBaseX + 60 && y > panelW
							&& y < panelW + 45) {
						applyState(13);
						panelPressed = false;
					} else {
						panelPressed = false;
					}

				} else if (gameState == 11) {
					GameFlags.onTouchUp(x, y);
				} else if (gameState == 18) {
					if (subState == 0) {
						for (int row = 0; row < 4; row++) {
							if ((x < labelX + labelWidth * row)
									|| (x > labelX + labelWidth * row + 70)
									|| (y < labelY) || (y > labelY + 70)) {
								continue;
							}
							button1Pressed = false;
							coinCount2 = row;
						}
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY
								+ panelHeight || y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							if (subState == 0) {
								DialogBase.show(MainActivity.context, "");
								AccountData.getInstance();
								AccountData.chooseItem(coinCount2);
							}

						}
						if (x < anchorY || x > anchorY + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							busy = false;
						} else {
							busy = false;
							applyState(16);
						}
					} else if (subState == 1 || subState == 2) {
						if ((x >= buttonBaseX + 90)
								&& (x <= buttonBaseX + 90 + 50)
								&& (y >= buttonBaseY - 20)
								&& (y <= buttonBaseY - 20 + 50)) {
							if (subState == 1) {
								dialogState = 2;
							} else if (subState == 2) {

								dialogState = 2;
							}
							panelPressed = false;
						}
						else {
							panelPressed = false;
						}

						if ((x >= anchorX + 70)
								&& (x <= anchorX + 70 + 160)
								&& (y >= buttonRowY + panelHeight + 15)
								&& (y <= buttonRowY + panelHeight + 15 + 30)) {
							if (PlayerData.getInstance().getProfile().getPoints() >= 100) {
								if (PlayerData.getInstance().getProfile().getGrade() > 10) {
									if (GameConfig.spriteConfig == null) {
										GameConfig.spriteConfig = new SpriteConfig();
									}
								} else {
									Toast.makeText(MainActivity.context,
											"需要大师组才能挑战", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								returnScreen2 = 18;
								previousScreen = subState;
								subState = 12;
								applyState(18);
							}
						}
					} else if (subState == 3) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + 5
								+ panelHeight || y > buttonRowY + panelHeight + 5
								+ 50) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							updateBuyCar(carIndex);

						}
						if (x < anchorY || x > anchorY + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							busy = false;
						} else {
							busy = false;
							applyState(6);
						}
					} else if (subState == 6) {
						if (x < anchorX || x > anchorX + 126 || y < 45 - 3
								+ panelY + panelHeight || y > 45 - 3 + panelY
								+ panelHeight + 55) {
							button1Pressed = false;

						} else {
							button1Pressed = false;
							MainActivity.exit_All();

						}
						if (x < anchorY || x > anchorY + 32 || y < panelY + 4
								|| y > panelY + 4 + 32) {
							busy = false;

						} else {
							busy = false;
							closing = true;
						}
					} else if (subState == 7) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 60) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							loadRaceRecord2(getSkillPrice(GameState.hideFlag));

						}
						if (x < anchorY || x > anchorY + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							busy = false;
						} else {
							busy = false;
							closing = true;
						}
						for (int row = 0; row < 3; row++) {
							if ((x > panelX + 20 + row * 145)
									&& (x < panelX + 150 + row * 145)
									&& (y > panelY + 75)
									&& (y < panelY + 75 + 150)) {
								hideFlag = row;
							}
						}

					} else if (subState == 8) {
						if (x < anchorX || x > anchorX + 160 || y < panelY
								+ 317 || y > panelY + 317 + 55) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							applyState(1);
						}
					} else if (subState == 9) {
						if (x < anchorX || x > anchorX + 160 || y < panelY
								+ 317 || y > panelY + 317 + 55) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							AccountData.getInstance();
							AccountData.claimReward();
							GarageScreen.nextPage = 22;
							applyState(6);

						}
					} else if (subState == 10) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							AccountData.getInstance();
							AccountData.claimReward();
							applyState(6);
						}
						if (x < anchorY || x > anchorY + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							busy = false;
						} else {
							busy = false;
							applyState(6);
							if (PaymentManager.instance == null)
								PaymentManager.instance = new PaymentManager();
							PaymentManager.instance.startPay("", 14,
									ItemTable.codes[14]);
						}
					} else if (subState == 11) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							Intent intent = new Intent(
									"android.settings.AIRPLANE_MODE_SETTINGS");
							MainActivity.context.startActivity(intent);
						}
						if (x < anchorY || x > anchorY + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							busy = false;

						} else {
							busy = false;
							applyState(6);
						}
					} else if (subState == 12) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
						} else {
							button1Pressed = false;
							int price = 500;
							if (selectedMode == 0) {
								price = 500;
							} else if (selectedMode == 1) {
								price = 1000;
							}

							if ((NetworkManager.getInstance().getWallet().getGems() >= 200)) {
								AccountData.getInstance();
								AccountData.exchangeGems(200, price);

								Toast.makeText(MainActivity.context, "",
										Toast.LENGTH_SHORT).show();
								if (returnScreen2 == 13) {
									closing = true;
								} else {
									subState = previousScreen;
									closing = true;
								}
							} else {
								if (PaymentManager.instance == null)
									PaymentManager.instance = new PaymentManager();
								PaymentManager.instance.payByAmount(200);
							}
							button1Pressed = false;
						}
						if (x < anchorY || x > anchorY + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							busy = false;
						} else {
							busy = false;

							if (returnScreen2 == 13) {
								closing = true;
							} else {
								subState = previousScreen;
								closing = true;
							}
						}
						for (int row = 0; row < 2; row++) {
							if ((x > panelX + 60 + row * 230)
									&& (x < panelX + 180 + row * 230)
									&& (y > panelY + 75)
									&& (y < panelY + 75 + 150)) {
								selectedMode = row;
							}
						}
					} else if (subState == 13) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY - 10
								|| y > buttonRowY - 10 + 40) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							loadChallengeRecord(subState);
						}

						if (x < anchorY || x > anchorY + 130 || y < panelY + 10
								|| y > panelY + 10 + 40) {
							busy = false;
						} else {
							busy = false;
							closing = true;
						}
					} else if (subState == 14) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY - 10
								|| y > buttonRowY - 10 + 40) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							loadChallengeRecord(subState);
						}

						if (x < anchorY || x > anchorY + 130 || y < panelY + 10
								|| y > panelY + 10 + 40) {
							busy = false;
						} else {
							busy = false;
							closing = true;
						}
					} else if (subState == 15) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY - 10
								|| y > buttonRowY - 10 + 40) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							loadChallengeRecord(subState);
						}

						if (x < anchorY || x > anchorY + 130 || y < panelY + 10
								|| y > panelY + 10 + 40) {
							busy = false;
						} else {
							busy = false;
							closing = true;
						}
					} else if (subState == 16) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							for (int i = 0; i < GameConfig.queue.size(); i++) {
								System.out.println(subState
										+ GameConfig.queue.get(i).toString());
							}
							if (GameConfig.queue.size() >= 2) {
								GameConfig.queue.remove(0);
								switch (((QueueItem) GameConfig.queue.get(0)).type) {
								case 1:
									subState = 16;
									break;
								case 2:
									subState = 17;
									break;
								case 3:
									subState = 18;
									break;
								case 4:
									subState = 19;
									break;

								default:
									break;
								}
							} else {
								applyState(6);
							}
							button1Pressed = false;
						}

					} else if (subState == 17) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							for (int i = 0; i < GameConfig.queue.size(); i++) {
								System.out.println(subState
										+ GameConfig.queue.get(i).toString());
							}
							if (GameConfig.queue.size() >= 2) {
								GameConfig.queue.remove(0);
								switch (((QueueItem) GameConfig.queue.get(0)).type) {
								case 1:
									subState = 16;
									break;
								case 2:
									subState = 17;
									break;
								case 3:
									subState = 18;
									break;
								case 4:
									subState = 19;
									break;

								default:
									break;
								}
							} else {
								applyState(6);
							}
							button1Pressed = false;
						}

					}

					else if (subState == 18) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							for (int i = 0; i < GameConfig.queue.size(); i++) {
								System.out.println(subState
										+ GameConfig.queue.get(i).toString());
							}
							if (GameConfig.queue.size() >= 2) {
								GameConfig.queue.remove(0);
								switch (((QueueItem) GameConfig.queue.get(0)).type) {
								case 1:
									subState = 16;
									break;
								case 2:
									subState = 17;
									break;
								case 3:
									subState = 18;
									break;
								case 4:
									subState = 19;
									break;

								default:
									break;
								}
							} else {
								applyState(6);
							}
							button1Pressed = false;
						}

					} else if (subState == 19) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							for (int i = 0; i < GameConfig.queue.size(); i++) {
								System.out.println(subState
										+ GameConfig.queue.get(i).toString());
							}
							if (GameConfig.queue.size() >= 2) {
								GameConfig.queue.remove(0);
								switch (((QueueItem) GameConfig.queue.get(0)).type) {
								case 1:
									subState = 16;
									break;
								case 2:
									subState = 17;
									break;
								case 3:
									subState = 18;
									break;
								case 4:
									subState = 19;
									break;

								default:
									break;
								}
							} else {
								applyState(6);
							}
							button1Pressed = false;
						}
					} else if (subState == 20) {
						if (paused) {
							if (x < 330 || x > 470 || y < 300 || y > 350) {

							} else {
								closing = true;
								paused = false;
								button1Pressed = false;
							}
						} else {
							if (x < 330 || x > 490 || y < 355 || y > 385) {
								if ((pageIndex + 1) == 1) {
									if (x < 230 || x > 300 || y < 115
											|| y > 215) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}
								} else if ((pageIndex + 1) == 2) {
									if (x < 330 || x > 400 || y < 115
											|| y > 215) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}
								} else if ((pageIndex + 1) == 3) {
									if (x < 430 || x > 500 || y < 115
											|| y > 215) {

									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}
								} else if ((pageIndex + 1) == 4) {
									if (x < 530 || x > 600 || y < 115
											|| y > 215) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;

									}
								} else if ((pageIndex + 1) == 5) {
									if (x < 270 || x > 340 || y < 225
											|| y > 325) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}

								} else if ((pageIndex + 1) == 6) {
									if (x < 380 || x > 450 || y < 225
											|| y > 325) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}

								} else if ((pageIndex + 1) >= 7) {
									if (x < 490 || x > 560 || y < 225
											|| y > 325) {
									} else {
										button1Pressed = false;
										altMode = true;
										needRefresh = true;
									}
								} else {
									button1Pressed = false;
								}
							} else {
								button1Pressed = false;
								altMode = true;
								needRefresh = true;
							}
						}
					} else if (subState == 21) {
						if (x < anchorX || x > anchorX + 130 || y < buttonRowY + panelHeight + 5
								|| y > buttonRowY + panelHeight + 50) {
							button1Pressed = false;
						} else {
							button1Pressed = false;

							if ((NetworkManager.getInstance().getWallet().getGems() >= 200)) {
								AccountData.getInstance();
								AccountData.addGems(-200);
								CoinManager.getInstance().record("24", 200);
								int level = RaceScene.currentLevel;
								logLoadTime("gogame");
								RaceScene.startLevel(level);
								Arena.startMode = 1;
								RaceScene.continueFlag = false;
							}

							else {
								if (PaymentManager.instance == null)
									PaymentManager.instance = new PaymentManager();
								PaymentManager.instance.payByAmount(200);
							}
						}
						if (x < anchorY || x > anchorY + 40 || y < panelY + 10
								|| y > panelY + 10 + 40) {
							busy = false;
						} else {
							busy = false;
							closing = true;
						}
					}

					else if (subState == 22) {
						if (scrollOffset >= 0) {
							if (busy) {
								busy = false;
							}
							if (extraPressed) {
								extraPressed = false;
							}
							if ((x >= panelX + 539) && x <= panelX + 539 + 30
									&& (y >= panelY + 7)
									&& (y <= panelY + 7 + 30)) {
								closing = true;
							} else {
								if ((x >= panelX + 90)
										&& (x <= panelX + 90 + 160)
										&& (y >= panelY + 165)
										&& (y <= panelY + 165 + 160)) {
									GameConfig.entryType = 1;
									playEffect(3);
								} else if ((x >= panelX + 238)
										&& (x <= panelX + 238 + 160)
										&& (y >= panelY + 157)
										&& (y <= panelY + 157 + 160)) {
									GameConfig.entryType = 1;
									playEffect(5);

								} else if ((x >= panelX + 382)
										&& (x <= panelX + 382 + 160)
										&& (y >= panelY + 165)
										&& (y <= panelY + 165 + 160)) {
									GameConfig.entryType = 1;
									playEffect(4);

								} else if ((x >= 0) && (x <= 0 + 148)
										&& (y >= 0 + 390) && (y <= 0 + 390 + 90)) {
									if (infoDialog == null) {
										infoDialog = new HelpDialog(
												MainActivity.context,
												R.style.FullScreenDialog);
									}
									infoDialog.isShowing();
									infoDialog.show();

								}
							}
						}
					}

					else if (subState == 23) {
						TouchScreenL.onTouchUp(x, y);
					}

					else if (subState == 24) {
						if (x < anchorX || x > anchorX + 120 || y < buttonRowY + panelHeight
								|| y > buttonRowY + panelHeight + 60) {
							button1Pressed = false;
						} else {
							button1Pressed = false;
							loadRaceRecord2(getSkillPrice(GameState.hideFlag));

						}
						if (x < anchorY || x > anchorY + 120 || y < panelY + 10
								|| y > panelY + 10 + 50) {
							busy = false;
						} else {
							busy = false;
							closing = true;
						}
						for (int row = 0; row < 3; row++) {
							if ((x > panelX + 20 + row * 145)
									&& (x < panelX + 150 + row * 145)
									&& (y > panelY + 75)
									&& (y < panelY + 75 + 150)) {
								hideFlag = row;
							}
						}
					}

					else if (subState == 25) {
						DialogTouchHandler.onFirstDialogTouch(x, y);
					}

					else if (subState == 26) {
						DialogTouchHandler.onSecondDialogTouch(x, y);
					}

					else if (subState == 27) {
						if (busy) {
							busy = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= panelX + 498)
								&& (x <= panelX + 498 + 30)
								&& (y >= panelY + 7)
								&& (y <= panelY + 7 + 30)) {
							subState = 23;
						} else if ((x >= panelX + 207)
								&& (x <= panelX + 207 + 126)
								&& (y >= panelY + 151)
								&& (y <= panelY + 151 + 55)) {

							if ((NetworkManager.getInstance().getWallet().getGems() >= 20)) {
								AccountData.getInstance();
								AccountData.addGems(-20);
								airplaneFlag = false;
								loadRaceRecord();
							} else {
								if (PaymentManager.instance == null)
									PaymentManager.instance = new PaymentManager();
								PaymentManager.instance.payByAmount(20);
							}

						}
					}

					else if (subState == 28) {

						if (busy) {
							busy = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= panelX + 498)
								&& (x <= panelX + 498 + 30)
								&& (y >= panelY + 7)
								&& (y <= panelY + 7 + 30)) {
							menuChoice = -1;
						} else if ((x >= panelX + 207)
								&& (x <= panelX + 207 + 126)
								&& (y >= panelY + 151)
								&& (y <= panelY + 151 + 55)) {
							if (menuChoice == 0) {

								if ((NetworkManager.getInstance().getWallet().getGems() >= 3000)) {
									AccountData.getInstance();
									AccountData.addCoins(2100000);
									AccountData.getInstance();
									AccountData.addGems(-3000);
									menuChoice = -1;
								} else {
									if (PaymentManager.instance == null)
										PaymentManager.instance = new PaymentManager();
									PaymentManager.instance.payByAmount(3000);
								}
							}
						}
					}

					else if (subState == 30) {

						if (busy) {
							busy = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= panelX + 498)
								&& (x <= panelX + 498 + 30)
								&& (y >= panelY + 7)
								&& (y <= panelY + 7 + 30)) {
							menuChoice = -1;
						} else if ((x >= panelX + 207)
								&& (x <= panelX + 207 + 126)
								&& (y >= panelY + 151)
								&& (y <= panelY + 151 + 55)) {
							if (menuChoice == 0) {
								menuChoice = -1;
								updateBuyCar(carIndex);
							}
						}
					}

					else if (subState == 32) {
						if (busy) {
							busy = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= panelX + 498)
								&& (x <= panelX + 498 + 30)
								&& (y >= panelY + 7)
								&& (y <= panelY + 7 + 30)) {
							menuChoice = -1;
						} else if ((x >= panelX + 207)
								&& (x <= panelX + 207 + 126)
								&& (y >= panelY + 151)
								&& (y <= panelY + 151 + 55)) {
							if (menuChoice == 0) {
								menuChoice = -1;
								int requiredGem = ItemRegistry.getInstance()
										.getItem(RacerSelectScreen.nowCar).getPrice();

								if ((NetworkManager.getInstance().getWallet().getGems() >= requiredGem)) {
									AccountData.getInstance();
									AccountData.unlockRacer(
											RacerSelectScreen.nowCar, false);
									EventKeys.postMessage("4",
											"st_buyracer"
													+ RacerSelectScreen.nowCar,
											"", "0");
									RacerSelectScreen.setState(2);
								} else {
									if (PaymentManager.instance == null)
										PaymentManager.instance = new PaymentManager();
									PaymentManager.instance
											.payByAmount(requiredGem);
								}
							}
						}

					} else if (subState == 31) {
						if (busy) {
							busy = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if (extraPressed) {
							extraPressed = false;
						}
						if ((x >= panelX + 555)
								&& (x <= panelX + 555 + 30)
								&& (y >= panelY + 33)
								&& (y <= panelY + 33 + 30)) {
							closing = true;
						} else if ((x >= panelX + 375)
								&& (x <= panelX + 375 + 223)
								&& (y >= panelY + 265)
								&& (y <= panelY + 265 + 135)) {
							if (PaymentManager.instance == null)
								PaymentManager.instance = new PaymentManager();
							PaymentManager.instance.startPay("", 9,
									ItemTable.codes[9]);
						} else if ((x >= 93) && (x <= 93 + 100)
								&& (y >= 0 + 365) && (y <= 0 + 365 + 45)) {

							if (infoDialog == null) {
								infoDialog = new HelpDialog(
										MainActivity.context,
										R.style.FullScreenDialog);
							}
							infoDialog.show();
						}
					} else if (subState == 33) {
						if (busy) {
							busy = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= panelX + 628)
								&& (x <= panelX + 628 + 30)
								&& (y >= panelY + 30)
								&& (y <= panelY + 30 + 29)) {
							closing = true;
						} else if ((x >= panelX + 277)
								&& (x <= panelX + 277 + 126)
								&& (y >= panelY + 378)
								&& (y <= panelY + 378 + 55)) {

							if ((NetworkManager.getInstance().getWallet().getGems() >= 1600)) {
								initDefaultCar();
								closing = true;

							} else {
								if (PaymentManager.instance == null)
									PaymentManager.instance = new PaymentManager();
								PaymentManager.instance.payByAmountWithCallback(
										1600, PayDispatcher.getInstance(), 29);
							}

						}
					}

					else if (subState == 34) {
						if (busy) {
							busy = false;
						}
						if (button1Pressed) {
							button1Pressed = false;
						}
						if ((x >= anchorX + 110)
								&& (x <= anchorX + 110 + 113)
								&& (y >= panelHeight + 172 + 68)
								&& (y <= panelHeight + 172 + 45 + 68)) {
							enterCar(pageIndex2 * 10 + pageCol + 1);
						} else if ((x >= anchorX - 80)
								&& (x <= anchorX - 80 + 113)
								&& (y >= panelHeight + 172 + 68)
								&& (y <= panelHeight + 172 + 45 + 68)) {
							if (TouchScreenL.progress.getLevel() > 3
									&& TouchScreenL.progress.getLevel() <= 15) {
								if (CarManager.getInstance().getCar(4) == null) {
									applyState(6);
									carIndex = 4;
									loadCarModel(4);
								} else if (CarManager.getInstance()
										.getCar(6) == null) {
									applyState(6);
									carIndex = 6;
									loadCarModel(6);
								} else {
									applyState(6);
									carIndex = 7;
									loadCarModel(7);
								}
							} else if (TouchScreenL.progress.getLevel() >= 16
									&& TouchScreenL.progress.getLevel() <= 30) {
								if (CarManager.getInstance()
										.getCar(6) == null) {
									applyState(6);
									carIndex = 6;
									loadCarModel(6);
								} else {
									applyState(6);
									carIndex = 7;
									loadCarModel(7);
								}
							} else if (TouchScreenL.progress.getLevel() >= 31) {
								applyState(6);
								carIndex = 7;
								loadCarModel(7);
							}

						}
					}

				} else if (gameState == 19) {
					HintPanel.onTouchUp(x, y);
				} else if (gameState == 22) {
					RacerSelectScreen.onRelease(x, y);
				}
			}

		}

	}
}
