package com.jallatro.race;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;

import javax.microedition.khronos.opengles.GL10;

public class ScoreState extends BaseScene {

	public static Camera camera;
	public static FrameBuffer frameBuffer = null;

	protected static int scrollOffset = -400;
	public static boolean closing = false;
	protected static boolean reopenPending = false;
	public static int gameState = 2;
	public static int pendingAction = -1;
	public static boolean overlayShown = false;
	private static int defaultState = 0;
	public static int subState = 0;
	public static int panelX = 150;
	public static int panelY = 60;

	public static int buttonY3 = 110;
	public static int panelHeight = 60;

	public static int anchorX = 330;
	public static int anchorY = 620;
	public static boolean busy = false;
	public static boolean button1Pressed = false;
	public static int returnScreen2 = 0;

	/**
	 * Skill 2 offer dialog; every piece is offset by scrollOffset so the whole panel slides as
	 * one.
	 */
	private static void drawSkill2Panel() {
		panelY = 60;
		// Alpha 125 dims the scene behind instead of hiding it.
		ImageDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 125, false, null);
		// Runs after the backdrop but before the panel pieces, so they use this frame's offset.
		updateSlide();
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", panelX, panelY + scrollOffset, 512, 50, 255, false, null);
		// With panelY 60, the pieces sit at 60, 109 and 288, all shifted by scrollOffset.
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 49 + scrollOffset, 512, 185, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX, panelY + 50 + 178 + scrollOffset, 512, 56, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "props_gift_packs_lite", panelX + 185, panelY + 8 + scrollOffset, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "props_gift_packs_bk", panelX + 12, panelY + 36 + scrollOffset, 486, 184, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "jineng_shandian_lite", panelX + 200, panelY + 150 + scrollOffset, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "diamond_350", panelX + 340, panelY + 180 + scrollOffset, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "text_multiply_ten_lite", panelX + 265, panelY + 190 + scrollOffset, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "skill_2_introduce_lite", panelX + 195, panelY + 65 + scrollOffset, 0, 0, 255, false, null);
		if (button1Pressed) {
			ImageDrawer.drawImage(frameBuffer, "c_btn_queding_2_lite", anchorX, buttonY3 - 10 + scrollOffset, 0, 0, 255, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "c_btn_queding_1_lite", anchorX, buttonY3 - 10 + scrollOffset, 0, 0, 255, false, null);
		}
		if (ScoreState.busy)
			;
		// anchorY is used as the x of the close button.
		ImageDrawer.drawImage(frameBuffer, "set_closed_lite", anchorY, panelY + 10 + scrollOffset, 0, 0, 255, false, null);
	}

	/**
	 * Same layout as drawSkill2Panel with the skill 3 icon, price and text.
	 */
	private static void drawSkill3Panel() {
		panelY = 60;
		ImageDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 125, false, null);
		updateSlide();
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", panelX, panelY + scrollOffset, 512, 50, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 49 + scrollOffset, 512, 185, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX, panelY + 50 + 178 + scrollOffset, 512, 56, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "props_gift_packs_lite", panelX + 185, panelY + 8 + scrollOffset, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "props_gift_packs_bk", panelX + 12, panelY + 36 + scrollOffset, 486, 184, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "jineng_chongci_lite", panelX + 200, panelY + 150 + scrollOffset, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "diamond_200", panelX + 340, panelY + 180 + scrollOffset, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "text_multiply_ten_lite", panelX + 265, panelY + 190 + scrollOffset, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "skill_3_introduce_lite", panelX + 195, panelY + 65 + scrollOffset, 0, 0, 255, false, null);
		if (ScoreState.button1Pressed) {
			ImageDrawer.drawImage(frameBuffer, "c_btn_queding_2_lite", anchorX, buttonY3 - 10 + scrollOffset, 0, 0, 255, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "c_btn_queding_1_lite", anchorX, buttonY3 - 10 + scrollOffset, 0, 0, 255, false, null);
		}
		if (ScoreState.busy)
			;
		ImageDrawer.drawImage(frameBuffer, "set_closed_lite", anchorY, panelY + 10 + scrollOffset, 0, 0, 255, false, null);
	}

	private static void updateSlide() // 滑动动画效果
	{
		// Closing slides the panel up 20 per call; the next state is dispatched only on the call
		// where scrollOffset first reaches -400, so it fires once per close.
		if (ScoreState.closing) {
			if (scrollOffset <= -400) {

			} else {
				scrollOffset -= 20;
				if (scrollOffset <= -400) {
					// A pending reopen from state 11 only clears its flag and applies no state, so
					// the scene stays as it is.
					if (ScoreState.gameState == 11 && ScoreState.reopenPending) {
						ScoreState.reopenPending = false;
					} else {
						if (ScoreState.gameState == 18 && (ScoreState.subState == 6 || ScoreState.subState == 20)) {
							applyState(22);
						} else if (ScoreState.gameState == 18 && ScoreState.subState == 12) {
							if (ScoreState.returnScreen2 == 13) {
								applyState(13);
							} else {
								applyState(18);
							}
						} else if (ScoreState.gameState == 18 && ScoreState.subState == 21) {
							applyState(20);
						} else if (ScoreState.gameState == 18 && ScoreState.subState == 22) {
							// The bonus flag is set before applyState so it is already set when
							// the target state is entered; only actions 6 and 1 have a flag.
							if (ScoreState.pendingAction == 6) {
								GameConfig.doubleBonusState6 = true;
							} else if (ScoreState.pendingAction == 1) {
								GameConfig.doubleBonusState1 = true;
							}
							System.out.println("overDuoBei: " + ScoreState.pendingAction);
							applyState(ScoreState.pendingAction);
						} else if (ScoreState.gameState == 18 && (ScoreState.subState == 13 || ScoreState.subState == 14 || ScoreState.subState == 15 || ScoreState.subState == 24)) {

							// subState is changed to 23 before applyState(18), so state 18 is
							// entered with the new sub-state.
							ScoreState.subState = 23;
							applyState(18);
						} else if (ScoreState.gameState == 18 && ScoreState.subState == 31) {
							System.out.println("stateOld11: " + ScoreState.pendingAction);
							ScoreState.overlayShown = false;
							applyState(ScoreState.pendingAction);
						} else if (ScoreState.gameState == 18 && ScoreState.subState == 33) {
							applyState(22);
						} else {
							applyState(ScoreState.defaultState);
						}
					}
					System.out.println("overDuoBei111: " + ScoreState.pendingAction);
					// Cleared only after the dispatch; while closing is false and the panel is
					// hidden, the next call starts opening it again.
					ScoreState.closing = false;
				}
			}
		} else if (scrollOffset < 0) {
			scrollOffset += 20;
		}
	}

	/**
	 * Exchange dialog; panelHeight sets the middle strip, and the bottom strip and button follow
	 * it.
	 */
	private static void drawExchangePanel() {
		panelHeight = 180;
		// Alpha 255 covers the scene fully.
		ImageDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
		updateSlide();
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_1", panelX, panelY + scrollOffset, 512, 50, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_2", panelX, buttonY3 + scrollOffset, 512, panelHeight, 255, false, null);
		// Starts one pixel inside the middle strip: 110 + 180 - 1 = 289.
		ImageDrawer.drawImage(frameBuffer, "c_tankuang_3", panelX, buttonY3 + panelHeight - 1 + scrollOffset, 512, 55, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "text_duihuan", panelX + 200, panelY + 10 + scrollOffset, 0, 0, 255, false, null);
		ImageDrawer.drawImage(frameBuffer, "dh_jinbuduihuandiban", panelX + 8, panelY + 58 + scrollOffset, 502, 237, 255, false, null);
		if (busy) {
		}
		ImageDrawer.drawImage(frameBuffer, "set_closed", anchorY, panelY + 10 + scrollOffset, 0, 0, 255, false, null);
		if (button1Pressed) {
			// Three pixels below the middle strip: 110 + 180 + 3 = 293.
			ImageDrawer.drawImage(frameBuffer, "btn_duihuan2_2", anchorX, buttonY3 + panelHeight + 3 + scrollOffset, 0, 0, 255, false, null);
		} else {
			ImageDrawer.drawImage(frameBuffer, "btn_duihuan2_1", anchorX, buttonY3 + panelHeight + 3 + scrollOffset, 0, 0, 255, false, null);
		}
	}

	@Override
	public final void resize(GL10 gl, int width, int height) {
	}

}
