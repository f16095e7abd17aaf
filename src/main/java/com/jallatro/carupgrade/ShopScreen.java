/*
 * Draws a three-tab shop panel and turns touches on it into purchases, gem-for-coin exchanges, tab
 * changes and navigation, all placed as offsets from a fixed panel origin. Input comes in two
 * steps: onPress only records which button is held so draw can show its pressed image, and
 * onRelease clears those flags and then performs the action, such as setting tabIndex, crediting
 * AccountData, calling the lazily created PaymentManager, showing the help dialog or leaving
 * through applyState. All state is static and is shared with GameState and GarageScreen, whose top
 * panels and HUD are pressed, drawn and activated from here. While payPanelOpen is set, presses
 * are ignored and releases reach only the panel's close and confirm boxes; grantReward applies
 * rewards by id and closes that panel for id 2.
 */
package com.jallatro.carupgrade;

import com.core.AccountData;
import com.core.NetworkManager;
import com.game.car.CarManager;
import com.core.manager.PlayerRacers;
import com.jallatro.prefs.PrefKeys;
import com.jallatro.prefs.PrefsStore;
import com.jallatro.payment.ItemTable;
import com.jallatro.payment.PaymentManager;
import com.jallatro.race.GameState;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;
import com.jallatro.ui.HelpDialog;
import com.jallatro.ultraman.route.EventKeys;
import com.jallatro.ultraman.route.MainActivity;
import com.jallatro.ultraman.route.R;
import com.threed.jpct.FrameBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every member is static, so the screen is driven through class calls and keeps its state between
 * visits.
 */
public final class ShopScreen extends GameState
{
	/**
	 * State handed to applyState when the back button is released; the value 18 additionally sets
	 * subState to 23 first.
	 */
	public static int backScreen = 6;
	/**
	 * Top-left of the shop panel, and every hit box and image position here is an offset from it.
	 * It hides GameState.originX, which only the pay-panel confirm box addresses by qualified
	 * name.
	 */
	private static int originX = 9;
	private static int originY = 115;
	/**
	 * Held flags for the tabs at originX+181 and originX+1. They are set on press and cleared on
	 * the next release; the tab itself changes only in onRelease through tabIndex.
	 */
	private static boolean exchangeTab = false;
	private static boolean rechargeTab = false;
	/**
	 * Chooses the pressed or normal buy-button image; cleared at the end of a release made while
	 * the pay panel is closed.
	 */
	public static boolean buyPressed = false;
	/**
	 * While set, the support button shows its pressed image and its pulse stops advancing.
	 */
	private static boolean supportPressed = false;
	/**
	 * Phase of the support icon's pulse, raised by 0.04 on each drawn frame in which the button is
	 * not held.
	 */
	static float animTime = 0.0F;
	/**
	 * Modal flag: set by the third item on tab 2, cleared by the panel's close box or by
	 * grantReward(2).
	 */
	static boolean payPanelOpen = false;
	
	public static void onPress(float x, float y)
	{
		// With the panel open nothing is marked as pressed, so only onRelease handles the panel's
		// boxes.
		if(!payPanelOpen)
		{
			// The top panels see every press first and are not part of the else-chain below, so a
			// press can mark one of them and a shop button at once.
			GarageScreen.pressTopPanels(x, y);	
			// Hit boxes use strict comparisons, so a touch exactly on an edge misses. The three
			// tabs share the row from originY-41 to originY+1, and the support box starts 6 pixels
			// higher; with originX 9, x = 200 falls in the tab spanning 190 to 361.
			if(x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53)
	    		backButtonPressed = true;
			else if (x > originX + 577 && x < originX + 577 + 151 && y > originY + 290 && y < originY + 290 + 51)//购买按钮
	    		buyPressed = true;
			else if(x > originX + 1 && x < originX + 1 + 171 && y > originY - 41 && y < originY - 41 + 42)
				rechargeTab = true;
			else if(x > originX + 181 && x < originX + 181 + 171 && y > originY - 41 && y < originY - 41 + 42)
				exchangeTab = true;
			else if(x > originX + 361 && x < originX + 361 + 169 && y > originY - 41 && y < originY - 41 + 42)
			{
				
			}
			else if(x > originX + 551 && x < originX + 551 + 249 && y > originY - 47 && y < originY - 47 + 45)
				supportPressed = true;
			if(tabIndex != 0)
			{
				int i = tabIndex;
			}
		}
	}

	/**
	 * Images are drawn in call order, so later ones cover earlier ones: background, tab contents,
	 * gem count, HUD, buttons, price labels and finally the pay panel.
	 */
	public static void draw(GL10 gl)
	{
		FrameBuffer buffer = frameBuffer;
		ImageDrawer.drawImage(buffer, "car4_duobao_bg.png", originX, originY);
		// Index 0 pairs with the tab at originX+181, index 1 with originX+1 and index 2 with
		// originX+361; onRelease uses the same pairing when it sets tabIndex.
		if (tabIndex == 0)
		{
			ImageDrawer.drawImage(buffer, "car4_shangcheng_button_chongzhi_nomal.png", originX + 1, originY - 41);
			ImageDrawer.drawImage(buffer, "car4_shangcheng_button_duihuan_pass.png", originX + 181, originY - 41);
			ImageDrawer.drawImage(buffer, "car4_shangcheng_button_chongzhika_nomal.png", originX + 361, originY - 41);
			ImageDrawer.drawImage(buffer, "car_shangcheng_duihuan2.png", originX + 5, originY + 50);
			ImageDrawer.drawImage(buffer, "car_shangcheng_duihuan3.png", originX + 132, originY + 50);
			ImageDrawer.drawImage(buffer, "car_shangcheng_duihuan1.png", originX + 261, originY + 50);
			ImageDrawer.drawImage(buffer, "car_shangcheng_duihuan0.png", originX + 389, originY + 50);
			// These overlay labels are drawn only while hideExtras is false; the same flag gates
			// the tab-1 labels further down.
			if(MainActivity.hideExtras == false)
			{
				ImageDrawer.drawImage(buffer, "car_shangcheng_duihuan3_1.png", originX + 155, originY + 65);
				ImageDrawer.drawImage(buffer, "car_shangcheng_duihuan1_1.png", originX + 285, originY + 65);
				ImageDrawer.drawImage(buffer, "car_shangcheng_duihuan0_1.png", originX + 416, originY + 65);
			}
		}
		else if (tabIndex == 1)//充值页面
		{
			ImageDrawer.drawImage(buffer, "car4_shangcheng_button_chongzhi_pass.png", originX + 1, originY - 41);
			ImageDrawer.drawImage(buffer, "car4_shangcheng_button_duihuan_nomal.png", originX + 181, originY - 41);
			ImageDrawer.drawImage(buffer, "car4_shangcheng_button_chongzhika_nomal.png", originX + 361, originY- 41);
			// The wide layout shows eight package images in two rows of four; the other layout
			// shows six in two rows of three at wider spacing.
			if(MainActivity.wideLayout)
			{
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi6.png", originX + 29, originY + 12);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi1.png", originX + 152, originY + 14);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi2.png", originX + 270, originY + 12);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi3.png", originX+ 391, originY + 12);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi4.png", originX + 31, originY + 5 + 178);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi0.png", originX + 150, originY + 7 + 175);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi5.png", originX + 270, originY + 7 + 175);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi7.png", originX + 391, originY + 182);
			}
			else
			{
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi6.png", originX + 49, originY + 5);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi1.png", originX + 212, originY + 7);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi2.png", originX + 365, originY + 5);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi4.png", originX + 49, originY + 5 + 171);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi0.png", originX + 212, originY + 7 + 168);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi3.png", originX + 365, originY + 5 + 171);
			}
			
		}
		else if (tabIndex == 2)
		{
			ImageDrawer.drawImage(buffer,"car4_shangcheng_button_chongzhi_nomal.png", originX + 1, originY - 41);
			ImageDrawer.drawImage(buffer, "car4_shangcheng_button_duihuan_nomal.png", originX + 181, originY - 41);
			ImageDrawer.drawImage(buffer, "car4_shangcheng_button_chongzhika_pass.png", originX + 361, originY - 41);
			ImageDrawer.drawImage(buffer, "car_chongzhika_50yuan.png", originX + 40, originY + 50);
			ImageDrawer.drawImage(buffer,"car_chongzhika_50yuan1.png", originX + 55, originY + 65);
			ImageDrawer.drawImage(buffer, "car_chongzhika_100yuan.png", originX + 200, originY + 50);
			ImageDrawer.drawImage(buffer, "car_chongzhika_100yuan1.png", originX + 215, originY + 65);
			ImageDrawer.drawImage(buffer, "car_chongzhika_menghuan.png", originX + 360, originY + 50);
			ImageDrawer.drawImage(buffer, "car_chongzhika_menghuan1.png", originX + 375, originY + 65);
		}
		// Drawn on every tab, underneath the gem count.
		ImageDrawer.drawImage(buffer, "car-shangcheng-yueka19.png", originX + 526, originY + 3);
		// Shifts one- and two-digit counts by 6 pixels: 7 gems is drawn at originX+689 = 698,
		// while 42 gems starts at 692.
		if(AccountData.getInstance().getGems() >= 10)
			TextDrawer.drawText(gl, AccountData.getInstance().getGems() + "", originX + 683, originY + 266, 22, -1);
		else
			TextDrawer.drawText(gl, AccountData.getInstance().getGems() + "", originX + 689, originY + 266, 22, -1);
		if(tabIndex == 0)
		{
			
		}
		else if(tabIndex == 1)
		{
			if(MainActivity.wideLayout)
			{
				ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-tehui.png", originX + 24 + 12 , originY + 48);
				ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-tehui.png", originX + 39 , originY + 41 + 177 );
				ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-juhui.png", originX + 278 , originY + 41 + 177 );
				ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-juhui.png", originX + 399 , originY + 41 + 177);
				// When slot 5 is filled and an open slot exists, three specific badges are shown.
				// Otherwise, for an account that has never paid, every package gets a badge (eight
				// wide, six narrow). Neither case leaves the packages without badges.
				if(AccountData.getInstance().getSlot(5) != null && AccountData.getInstance().hasOpenSlot())
				{
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x4.png", originX + 116 , originY + 110);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 478 , originY + 110);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x3.png", originX + 118 , originY + 281);
				}
				else if(!AccountData.getInstance().isPaidBefore())
				{
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 116 , originY + 110);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 239 , originY + 112);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 357 , originY + 109);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 478 , originY + 110);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 118 , originY + 281);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 237 , originY + 280);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 357 , originY + 280);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 478 , originY + 280);
				}
			}
			else
			{
				ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-tehui.png", originX + 24 + 12 +20, originY + 41);
				ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-tehui.png", originX +56 , originY + 41 + 170);
				
				if(AccountData.getInstance().getSlot(5) != null && AccountData.getInstance().hasOpenSlot())
				{
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x4.png", originX + 136 , originY + 105);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 452 , originY + 276);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x3.png", originX + 136 , originY + 276);
				}
				else if(!AccountData.getInstance().isPaidBefore())
				{
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 136 , originY + 105);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 299 , originY + 106);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 452 , originY + 107);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 136 , originY + 276);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 299 , originY + 275);
					ImageDrawer.drawImageOnTop(buffer,"car-shangcheng-x2.png", originX + 452 , originY + 275);
				}
			}
			
		}
		else if(tabIndex == 2)
		{
		}
		// The HUD goes on after the shop content so it stays visible above it.
		GarageScreen.drawHud(gl);
		if(backButtonPressed)
			ImageDrawer.drawImageOnTop(buffer, "car-zhujiemian-fanhui0.png", backButtonX, backButtonY);
		else
			ImageDrawer.drawImageOnTop(buffer, "car-zhujiemian-fanhui1.png", backButtonX, backButtonY);
		if(buyPressed)
			ImageDrawer.drawImage(buffer, "car-shangcheng-goumai1.png", originX + 577, originY + 290);
		else
			ImageDrawer.drawImage(buffer, "car-shangcheng-goumai0.png", originX + 577, originY + 290);
		if(supportPressed)
			ImageDrawer.drawImage(buffer, "car_shangcheng_kefu0.png", originX + 551, originY - 47);
		else
		{
			// Incrementing only in this branch freezes the pulse phase while the button is held.
			animTime += 0.04f;
			ImageDrawer.drawImage(buffer, "car_shangcheng_kefu1.png", originX + 551, originY - 47);
			// The icon's offset moves by about half of its size change, which keeps it centred.
			// With sin 0 it sits at +48 with width 34 (centre +65). With sin 1 it sits at +50 with
			// width 30 (centre +65). Height swings from 37 to 47 the same way.
			ImageDrawer.drawImage(buffer, "car_shangcheng_kefu2.png", originX + 551 + 48 + (int)(Math.sin(animTime) * 4 / 2), originY - 47 + 2 + (int)(Math.sin(animTime) * 5 / 2), 34 - (int)(Math.sin(animTime) * 4), 42 - (int)(Math.sin(animTime) * 5));
		}
		// The package price labels are drawn after the HUD and buttons so nothing covers them.
		if(tabIndex == 1 && !MainActivity.hideExtras)
		{
			if(MainActivity.wideLayout)
			{
				ImageDrawer.drawImage(buffer,  "car_shangcheng_chongzhi6_1.png",originX + 46, originY + 22);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi1_1.png", originX + 168, originY + 24);
				ImageDrawer.drawImage(buffer,   "car_shangcheng_chongzhi2_1.png",originX + 287, originY + 22);
				ImageDrawer.drawImage(buffer,  "car_shangcheng_chongzhi3_1.png" , originX + 408 , originY + 22);
				ImageDrawer.drawImage(buffer,  "car_shangcheng_chongzhi4_1.png", originX + 48, originY + 193);
				ImageDrawer.drawImage(buffer,  "car_shangcheng_chongzhi5_1.png", originX + 287, originY + 192);
				ImageDrawer.drawImage(buffer,  "car_shangcheng_chongzhi7_1.png", originX  + 408, originY + 193);
			}
			else
			{
				ImageDrawer.drawImage(buffer,  "car_shangcheng_chongzhi6_1.png",originX + 66, originY + 16);
				ImageDrawer.drawImage(buffer, "car_shangcheng_chongzhi1_1.png", originX + 229, originY + 18);
				ImageDrawer.drawImage(buffer,   "car_shangcheng_chongzhi2_1.png",originX + 382, originY + 16);
				ImageDrawer.drawImage(buffer,  "car_shangcheng_chongzhi4_1.png" , originX + 66 , originY + 187);
				ImageDrawer.drawImage(buffer,  "car_shangcheng_chongzhi3_1.png", originX + 383, originY + 187);
			}
		}
		// Drawn last so the panel lies over the whole shop.
		if(payPanelOpen)
			drawShopButtons();
	}

	public static void onRelease(float x, float y){
			// Held flags are cleared before any action, so pressed images revert even when the
			// release lands outside the button.
			if(backButtonPressed)
				backButtonPressed = false;
			if(supportPressed)
				supportPressed = false;
			if(rechargeTab)
				rechargeTab = false;
			if(exchangeTab)
				exchangeTab = false;
			// While the panel is open, every other hit area on the screen is ignored.
			if(payPanelOpen)
			{
	    		// The close box is in absolute screen coordinates, not offsets from the shop
	    		// origin, and its lower edge follows backButtonY.
	    		if(x > 665 && x < 810 && y > 97 && y < backButtonY + 142)
    				payPanelOpen = false;
				else if(x > GameState.originX + 425 && x < GameState.originX + 425 + 143 && y > GameState.originY + 295 && y < GameState.originY + 295 + 61)
				{
					// One PaymentManager is created lazily and then reused by every payment call
					// in this class; each call site checks for null first.
					if(PaymentManager.instance == null)
		    			PaymentManager.instance = new PaymentManager();
					PaymentManager.instance.payCardItem(2, GameConfig.payTag);
				}
			}
			else
			{
				// Item hit tests run before the tab, back, buy and support tests. Their rows lie
				// below the tab row, so one release cannot trigger both an item and a tab.
				if(tabIndex == 0)
				{
					// The exchange columns are 140 wide but only 127 to 129 apart, so they
					// overlap. The else-chain gives the overlap to the left column: x =
					// originX+140 selects the first column.
					if(y > originY + 51 && y < originY + 51 + 270)
					{
						if(x > originX + 6 && x < originX + 6 + 140)
						{
							// If the balance covers the price, the exchange happens locally (10
							// gems for 5000 coins here). Otherwise the shortfall goes to payment by
							// that amount.
							if(NetworkManager.getInstance().getWallet().getGems() >= 10)
							{
								PrefsStore.put(PrefKeys.SHOP_EXCHANGE , 0L);
								showPayEffect(originX + 55 , originY + 150 , 10, 5);
				    			EventKeys.postMessage("2", EventKeys.shopCoin10Key, "", "0");
								// 10 gems for 5000 coins is 500 coins per gem; the larger packs
								// pay 600, 650 and 700 per gem.
								AccountData.getInstance().addCoins(5000);
								AccountData.getInstance().addGems(-10);
							}
							else
							{
								if(PaymentManager.instance == null)
					    			PaymentManager.instance = new PaymentManager();
					    		PaymentManager.instance.payByAmount(10);
							}
						}
						else if(x > originX + 133 && x < originX + 133 + 140)
						{
							// 100 gems for 60000 coins.
							if(NetworkManager.getInstance().getWallet().getGems() >= 100)
							{
								showPayEffect(originX + 182 , originY + 150 , 8,3);
				    			EventKeys.postMessage("2", EventKeys.shopCoin100Key, "", "0");
				    			PrefsStore.put(PrefKeys.SHOP_EXCHANGE , 0L);
								AccountData.getInstance().addCoins(60000);
								AccountData.getInstance().addGems(-100);
							}
							else
							{
								if(PaymentManager.instance == null)
					    			PaymentManager.instance = new PaymentManager();
					    		PaymentManager.instance.payByAmount(100);
							}
						}
						else if (x > originX + 262  && x < originX + 262 + 140)
						{
							// 1000 gems for 650000 coins.
							if(NetworkManager.getInstance().getWallet().getGems() >= 1000)
							{
								PrefsStore.put(PrefKeys.SHOP_EXCHANGE , 0L);
								showPayEffect(originX + 311 , originY + 150 , 8,3);
				    			EventKeys.postMessage("2", EventKeys.shopCoin1000Key, "", "0");
								AccountData.getInstance().addCoins(650000);
								AccountData.getInstance().addGems(-1000);
							}
							else
							{
								if(PaymentManager.instance == null)
					    			PaymentManager.instance = new PaymentManager();
					    		PaymentManager.instance.payByAmount(1000);
							}
						}
						else if (x > originX + 390  && x < originX + 390 + 140)
						{
							// 3000 gems for 2100000 coins.
							if(NetworkManager.getInstance().getWallet().getGems() >= 3000)
							{
								PrefsStore.put(PrefKeys.SHOP_EXCHANGE , 0L);
								showPayEffect(originX + 439 , originY + 150, 8, 4);
				    			EventKeys.postMessage("2", EventKeys.shopCoin3000Key, "", "0");
								AccountData.getInstance().addCoins(2100000);
								AccountData.getInstance().addGems(-3000);
							}
							else
							{
								if(PaymentManager.instance == null)
					    			PaymentManager.instance = new PaymentManager();
					    		PaymentManager.instance.payByAmount(3000);
							}
						}
					}
				}
				else if(tabIndex == 1)
				{
					// Wide grid with boxes 110 wide: packages 5, 1, 2, 3 on the top row and 4, 0,
					// 6, 7 on the bottom row. Packages 6 and 7 leave GameConfig.payOutIndex as it
					// was; all others reset it to 0 first.
					if(MainActivity.wideLayout)
					{
						if(y > originY + 5 && y < originY + 5 + 175)
						{
							if(x > originX + 36 && x < originX + 36 + 110)
							{
								GameConfig.payOutIndex = 0;
								System.out.println("payOutIndex00");
								buyPackage(5);
							}
							else if(x >originX + 152 && x < originX + 152 + 110)
							{
								GameConfig.payOutIndex = 0;
								buyPackage(1);
							}
							else if(x > originX + 270 && x < originX + 270 + 110)
							{
								GameConfig.payOutIndex = 0;
								buyPackage(2);
							}
							else if(x> originX + 391 && x < originX + 391 + 110)
							{
								GameConfig.payOutIndex = 0;
								buyPackage(3);
							}
						}
						else if(y > originY + 182 && y < originY + 182 + 175)
						{
							if(x > originX + 31&& x < originX + 31 + 110)
							{
								GameConfig.payOutIndex = 0;
								buyPackage(4);
							}
							else if(x > originX + 150 && x < originX + 150 + 110)
							{
								GameConfig.payOutIndex = 0;
								buyPackage(0);
							}
							else if(x > originX + 270 && x < originX + 270 + 110)
							{
								buyPackage(6);
							}
							else if(x > originX + 391 && x < originX + 391 + 110)
							{
								buyPackage(7);
							}
						}
					}
					else
					{
						// Narrow grid: packages 5, 1, 2 on the top row and 4, 0, 3 on the bottom
						// row. The rows overlap between originY+175 and originY+180, and the top
						// row wins there, so y = originY+178 buys from the top row.
						if(y > originY + 5 && y < originY + 5 + 175)
						{
							if(x > originX + 49 && x < originX + 49 + 110)
							{
								GameConfig.payOutIndex = 0;
								buyPackage(5);
							}
							else if(x >originX + 212 && x < originX + 212 + 110)
							{
								GameConfig.payOutIndex = 0;
								buyPackage(1);
							}
							else if(x > originX + 365 && x < originX + 365 + 110)
							{
								GameConfig.payOutIndex = 0;
								buyPackage(2);
							}
						}
						else if(y > originY + 175 && y < originY + 175 + 175)
						{
							if(x > originX + 49 && x < originX + 49 + 110)
							{
								GameConfig.payOutIndex = 0;
								buyPackage(4);
							}
							else if(x > originX + 212 && x < originX + 212 + 110)
							{
								GameConfig.payOutIndex = 0;
								buyPackage(0);
							}
							else if(x > originX + 365 && x < originX + 365 + 110)
							{
								GameConfig.payOutIndex = 0;
								buyPackage(3);
							}
						}
					}
					
				}
				else if(tabIndex == 2)
				{
					// The first two cards start a payment at once; the third only opens the modal
					// pay panel, whose confirm box then pays card item 2.
					if(y > originY + 51 && y < originY + 51 + 270)
				 	{
						if(x > originX + 40 && x < originX + 180)
						{
							if(PaymentManager.instance == null)
				    			PaymentManager.instance = new PaymentManager();
							PaymentManager.instance.payCardItem(0, GameConfig.payTag);
						}
						else if(x > originX + 200 && x < originX + 340)
						{
							if(PaymentManager.instance == null)
				    			PaymentManager.instance = new PaymentManager();
							PaymentManager.instance.payCardItem(1, GameConfig.payTag);
						}
						else if(x> originX + 360 && x < originX + 500)
						{
							payPanelOpen = true;
						}
				 	}
				}
				// Back is tested on every release while the panel is closed, whichever tab is
				// showing.
				if(x > backButtonX && x < backButtonX + 90 && y > backButtonY && y < backButtonY + 53)
		    	{
		    		if(backScreen == 18)
		    		{
		    			subState = 23;
		    		}
		    		
					applyState(backScreen);
		    	}
		    	else if(x > originX + 181 && x < originX + 181 + 171 && y > originY - 41 && y < originY - 41 + 42)
		    		tabIndex = 0;
		    	else if(x > originX + 1 && x < originX + 1 + 171 && y > originY - 41 && y < originY - 41 + 42)
		    		tabIndex = 1;
		    	else if(x > originX + 361 && x < originX + 361 + 169 && y > originY - 41 && y < originY - 41 + 42)
		    		tabIndex = 2;
		    	else if (x > originX + 577 && x < originX + 577 + 151 && y > originY + 290 && y < originY + 290 + 51)//购买按钮
				{
		    		// The buy button always pays ItemTable item 14, whatever tab is showing.
		    		if(PaymentManager.instance == null)
		    			PaymentManager.instance = new PaymentManager();
	    			PaymentManager.instance.startPay("", 14, ItemTable.items[14]);
				}
		    	else if(x > originX + 551 && x < originX + 551 + 249 && y > originY - 47 && y < originY - 47 + 45)
		    	{
		    		// The dialog is built once and shown again on later releases.
		    		if(helpDialog == null)
		    			helpDialog = new HelpDialog(MainActivity.activity, R.style.FullScreenDialog);
		    		helpDialog.show();
		    	}
				// The top panels get every release while the pay panel is closed, whatever else was
				// hit above.
				GarageScreen.activateTopPanels(x, y);
				// Cleared only after the release has been acted on; unlike supportPressed,
				// buyPressed is not reset at the top of this method.
				if(buyPressed)
					buyPressed = false;
				if(supportPressed)
					supportPressed = false;
			}
		}
	
	/**
	 * id 0 and 1 add gems; id 2 grants the bundle and closes the pay panel. Any other id does
	 * nothing.
	 */
	public static void grantReward(int id)
	{
		// Id 0 adds 6800 gems and id 1 adds 15800; ids 0 and 1 leave payPanelOpen as it is.
		if (id == 0)
			AccountData.getInstance().addGems(6800);
		else if (id == 1)
			AccountData.getInstance().addGems(15800);
		else if(id == 2)
		{
			// Closing the panel first means the next frame no longer draws it, and releases go
			// back to the normal screen.
			payPanelOpen = false;
			// The bundle gives 500000 coins and 25 each of items 0, 1 and 2 before the ownership
			// checks.
			AccountData.getInstance().addCoins(500000);
			AccountData.getInstance().addItem(0, 25);
			AccountData.getInstance().addItem(1, 25);
			AccountData.getInstance().addItem(2, 25);
			// Racer 2 and car 6 are granted only when they are not already present, so repeating
			// the reward does not grant them twice.
			if(PlayerRacers.getInstance().getRacerInfo(2) == null)
				AccountData.getInstance().unlockRacer(2, true);
			if(CarManager.getInstance().getOwnedCar(6) == null)
				AccountData.getInstance().giveCar(6);
			// Runs after the ownership flags above. Both present adds another 500000 coins, exactly
			// one adds 200000, neither adds none.
			if(CarManager.getInstance().getOwnedCar(6) != null && PlayerRacers.getInstance().getRacerInfo(2) != null)
				AccountData.getInstance().addCoins(500000);
			else if(CarManager.getInstance().getOwnedCar(6) != null || PlayerRacers.getInstance().getRacerInfo(2) != null)
				AccountData.getInstance().addCoins(200000);
		}
	}

	/**
	 * Passes nulls to GameState's constructor; the static methods never need an instance.
	 */
	protected ShopScreen()
	{
		super(null, null);
	}
}
