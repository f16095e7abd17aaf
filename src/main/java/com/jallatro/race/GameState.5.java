package com.jallatro.race;

import com.account.AccountData;
import com.threed.jpct.FrameBuffer;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.ultraman.route.MainActivity;

/**
 * Purchase-offer scene. All state is static, so every instance shares one button state and one set
 * of animation counters, and the counters keep running from where the last draw left them.
 */
public class GameState extends BaseScene
{
  /**
   * Must be assigned before drawPurchaseScreen runs, because every draw call in this class targets
   * this buffer.
   */
  public static FrameBuffer frameBuffer = null;

  /**
   * Top-left position of the close button. Both the pressed and the normal image are drawn here.
   */
  public static int buttonX = 677;
  public static int buttonY = 99;
  public static boolean buttonPressed = false;

  /**
   * Top-left position of the buy button. The WeChat button is drawn 55 pixels above it, at 566,305
   * with these values.
   */
  public static int buttonX2 = 566; public static int buttonY2 = 360;
  public static boolean buyButtonPressed = false;
  public static boolean optionBPressed = false;

  /**
   * Chooses between the images car4_erci_button_goumai1 to goumai5. It stays in the range 1..5
   * because the wrap below resets it to 1 on reaching 6.
   */
  public static int animFrame2 = 1;
  public static int animTick = 0;

  /**
   * Counts calls only while the first-purchase hint is drawn. Its range is 0..59, and the first 30
   * values show one hint image while the next 30 show the other.
   */
  public static int blinkTick = 0;

  /**
   * Redraws the whole purchase screen once per call, and also advances the blink and button
   * animations by one step. Animation speed therefore depends on how often this is called. Draw
   * order is paint order: the full-screen background goes first and the buy button text goes last.
   */
  private static void drawPurchaseScreen()
  {
    // The full 800x480 black fill clears whatever was drawn before. Everything after this is
    // painted on top of it.
    ImageDrawer.drawImageSized(frameBuffer, "black_bg.png", 0, 0, 800, 480);
    ImageDrawer.drawImage(frameBuffer, "car4_erci_bg.png", 80, 42);

    if (buttonPressed)
      ImageDrawer.drawImage(frameBuffer, "car4_erci_button_cha_pass.png", buttonX, buttonY);
    else {
      ImageDrawer.drawImage(frameBuffer, "car4_erci_button_cha_nomal.png", buttonX, buttonY);
    }

    // Decide whether the first-purchase hint is shown
    if ((AccountData.getInstance().getRecord(5) != null) && (AccountData.getInstance().isConfirmed()))
      GameConfig.showFirstBuyHint = false;
    else if (!AccountData.getInstance().isPurchased())
      GameConfig.showFirstBuyHint = true;
    else {
      GameConfig.showFirstBuyHint = false;
    }
    // showFirstBuyHint has just been recomputed from the account state and written to the shared
    // GameConfig field. It is true only if the account has not made a purchase, unless record 5
    // exists and the account is confirmed. Only offer types 0 to 5 read it. An offerType not
    // listed below draws no offer, only the background and buttons.
    switch (GameConfig.offerType)
    {
    case 0:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);

      // Any offerVariant other than 0 selects the ziti34 heading at x 299, not the ziti24 heading
      // at x 219.
      if (GameConfig.offerVariant == 0)
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
      else {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
      }
      ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti33.png", 470, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti7.png", 550, 212);

      // Price row order: original-price label, number, yuan unit, current-price label, number,
      // yuan unit. Each unit image's x depends on the width of the number before it. Here the
      // one-digit "3" at 240 puts the unit at 257. The two-digit "10" in case 1 moves it to 277.
      // Changing a price's digit count means moving its unit and everything to the right of it.
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
      ImageDrawer.drawNumber(frameBuffer, "3", 240, 379, "car4_erci_shuzi", 22);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 257, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 290, 375);
      ImageDrawer.drawNumber(frameBuffer, "2", 383, 377, "car4_erci_shuzi", 22);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 402, 377);
      // This is drawn after the original price, so it overlays that price. At 140 wide it spans x
      // 172..312, covering the label at 178 through the unit at 257.
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 172, 379, 140, 26);

      if (GameConfig.showFirstBuyHint)
      {
        // The counter advances before the wrap check, so 60 is never used to select an image. It
        // cycles 0..59, which gives 30 calls per image.
        blinkTick += 1;
        if (blinkTick >= 60) {
          blinkTick = 0;
        }
        // Values 0..29 show ziti2 and values 30..59 show ziti3. The ziti1 line below is drawn on
        // every call, with no blinking.
        if (blinkTick < 30)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
      }
      break;
    // Same layout as case 0, except for the ziti32 text and a two-digit original price, which
    // shifts its unit image to x 277.
    case 1:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);

      if (GameConfig.offerVariant == 0)
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
      else {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
      }
      ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti32.png", 470, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti7.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
      ImageDrawer.drawNumber(frameBuffer, "10", 240, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
      ImageDrawer.drawNumber(frameBuffer, "6", 403, 377, "car4_erci_shuzi", 22);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 422, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 379, 150, 26);

      if (GameConfig.showFirstBuyHint)
      {
        blinkTick += 1;
        if (blinkTick >= 60) {
          blinkTick = 0;
        }
        if (blinkTick < 30)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
      }
      break;
    // Same layout as case 1, except for the ziti31 text at x 450 and a two-digit current price,
    // which shifts its unit to x 442.
    case 2:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);

      if (GameConfig.offerVariant == 0)
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
      else {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
      }
      ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti31.png", 450, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti7.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
      ImageDrawer.drawNumber(frameBuffer, "18", 240, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
      ImageDrawer.drawNumber(frameBuffer, "10", 403, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 389, 150, 26);
      if (GameConfig.showFirstBuyHint)
      {
        blinkTick += 1;
        if (blinkTick >= 60) {
          blinkTick = 0;
        }
        if (blinkTick < 30)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
      }
      break;
    // When offerVariant is 1, a different layout is used and no first-purchase hint is drawn, so
    // blinkTick does not advance on those calls. Other variants use the case 0 to 2 layout,
    // including the hint.
    case 3:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);
      if (GameConfig.offerVariant == 1) {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti36.png", 207, 90);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_yuan2.png", 142, 165);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti40.png", 400, 138);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 413, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti39.png", 490, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 128, 375);
        // "33.3" is four characters wide, so the whole price row starts 50 pixels further left, at
        // 128. The overlay below is widened to 180 so it still covers the wider original price.
        ImageDrawer.drawNumber(frameBuffer, "33.3", 190, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 261, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 294, 375);
        ImageDrawer.drawNumber(frameBuffer, "15", 387, 377, "car4_erci_shuzi", 22);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 429, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 127, 379, 180, 26);
      }
      else
      {
        if (GameConfig.offerVariant == 0)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti30.png", 450, 145);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti7.png", 550, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
        ImageDrawer.drawNumber(frameBuffer, "25", 240, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
        ImageDrawer.drawNumber(frameBuffer, "15", 403, 377, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 379, 150, 26);

        if (GameConfig.showFirstBuyHint)
        {
          blinkTick += 1;
          if (blinkTick >= 60) {
            blinkTick = 0;
          }
          if (blinkTick < 30)
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
          else {
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
          }
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
        }
      }
      break;
    // Follows the case 3 structure: offerVariant 1 gets the ziti36 layout with no hint, and other
    // variants get the standard layout with the hint.
    case 4:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);
      if (GameConfig.offerVariant == 1) {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti36.png", 207, 90);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_yuan3.png", 142, 165);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti38.png", 400, 138);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti37.png", 550, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 128, 375);
        ImageDrawer.drawNumber(frameBuffer, "65.4", 190, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 261, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 294, 375);
        ImageDrawer.drawNumber(frameBuffer, "19", 387, 377, "car4_erci_shuzi", 22);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 429, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 127, 379, 180, 26);
      }
      else
      {
        if (GameConfig.offerVariant == 0)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti29.png", 450, 145);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti12.png", 550, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
        ImageDrawer.drawNumber(frameBuffer, "40", 240, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
        ImageDrawer.drawNumber(frameBuffer, "19", 403, 377, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 379, 150, 26);
        if (GameConfig.showFirstBuyHint)
        {
          blinkTick += 1;
          if (blinkTick >= 60) {
            blinkTick = 0;
          }
          if (blinkTick < 30)
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
          else {
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
          }
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
        }
      }
      break;
    // Follows the case 3 structure. The five-character "147.5" needs its unit image pushed to x
    // 277, where the shorter prices in cases 3 and 4 put it at 261.
    case 5:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);
      if (GameConfig.offerVariant == 1) {
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti36.png", 207, 90);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_yuan4.png", 142, 165);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti35.png", 400, 138);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti22.png", 550, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 128, 375);
        ImageDrawer.drawNumber(frameBuffer, "147.5", 190, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
        ImageDrawer.drawNumber(frameBuffer, "29", 403, 377, "car4_erci_shuzi", 22);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 445, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 127, 379, 180, 26);
      }
      else
      {
        if (GameConfig.offerVariant == 0)
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);
        else {
          ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti34.png", 299, 90);
        }
        ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang2.png", 193, 184);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti28.png", 450, 145);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti4.png", 550, 212);

        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
        ImageDrawer.drawNumber(frameBuffer, "70", 240, 379, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
        ImageDrawer.drawNumber(frameBuffer, "29", 403, 377, "car4_erci_shuzi", 16);
        ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
        ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 379, 150, 26);
        if (GameConfig.showFirstBuyHint)
        {
          blinkTick += 1;
          if (blinkTick >= 60) {
            blinkTick = 0;
          }
          if (blinkTick < 30)
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti2.png", 102, 163);
          else {
            ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti3.png", 102, 163);
          }
          ImageDrawer.drawImage(frameBuffer, "car4_erci_shouci_ziti1.png", 310, 315);
        }
      }
      break;
    // Cases 6 to 9 and 14 never draw the first-purchase hint, whatever showFirstBuyHint holds.
    // blinkTick stays frozen while they are shown.
    case 6:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 172, 125);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti1.png", 219, 90);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_car3.png", 50, 163);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti15.png", 101, 174);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti13.png", 500, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti14.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 148, 375);
      ImageDrawer.drawNumber(frameBuffer, "19.5", 210, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
      ImageDrawer.drawNumber(frameBuffer, "15", 403, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 147, 379, 160, 26);
      break;
    case 7:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 172, 125);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti1.png", 219, 90);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_car2.png", 20, 163);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti10.png", 101, 174);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti11.png", 500, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti12.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 148, 375);
      ImageDrawer.drawNumber(frameBuffer, "36.8", 210, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
      ImageDrawer.drawNumber(frameBuffer, "19", 403, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 147, 379, 160, 26);
      break;
    case 8:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 172, 125);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti1.png", 219, 90);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_car1.png", 50, 163);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti5.png", 101, 174);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti6.png", 500, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti7.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 148, 375);
      ImageDrawer.drawNumber(frameBuffer, "45", 210, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 261, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 294, 375);
      ImageDrawer.drawNumber(frameBuffer, "29", 387, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 426, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 131, 379, 160, 26);
      break;
    // This case uses different x positions for ziti3 and ziti21 (413 and 490) than the 473 and 550
    // used elsewhere, to fit the item icon.
    case 9:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 92, 125);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti1.png", 219, 90);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_tubiao_daoju2.png", 133, 124);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti20.png", 490, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 413, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti21.png", 490, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 148, 375);
      ImageDrawer.drawNumber(frameBuffer, "3", 215, 379, "car4_erci_shuzi", 22);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 237, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 270, 375);
      ImageDrawer.drawNumber(frameBuffer, "0.1", 373, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 430, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 152, 379, 140, 26);
      break;
    // Case 14 skips the offerVariant check and always draws the ziti24 heading. The coin image
    // here is drawn with drawSprite, not drawImage.
    case 14:
      ImageDrawer.drawImage(frameBuffer, "car4_erci_guang.png", 192, 125);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti24.png", 219, 90);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti27.png", 113, 169);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti26.png", 113, 220);
      ImageDrawer.drawImage(frameBuffer, "tcar-zhujiemian-zuanshi.png", 203, 225);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti25.png", 123, 260);
      ImageDrawer.drawSprite(frameBuffer, "car-zhujiemian-jingbi12.png", 200, 265);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_baoxiang1.png", 293, 184);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti23.png", 450, 145);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti3.png", 473, 242);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti22.png", 550, 212);

      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuanjia.png", 178, 375);
      ImageDrawer.drawNumber(frameBuffer, "94", 240, 379, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 277, 377);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_xianjia.png", 310, 375);
      ImageDrawer.drawNumber(frameBuffer, "19", 403, 377, "car4_erci_shuzi", 16);
      ImageDrawer.drawImage(frameBuffer, "car4_erci_ziti_yuan.png", 442, 377);
      ImageDrawer.drawImageSized(frameBuffer, "car4_erci_ziti_xian.png", 177, 379, 150, 26);
    }

    // Runs after the offer is drawn and before the buy button, so the button uses the frame
    // advanced on this same call. Every 10 calls advance one frame, so the five frames repeat
    // every 50 calls.
    animTick += 1;
    if (animTick >= 10)
    {
      animTick = 0;
      animFrame2 += 1;
      // Wraps 5 back to 1, never to 0, because no goumai0 image is referenced.
      if (animFrame2 >= 6) {
        animFrame2 = 1;
      }
    }

    // The WeChat button is drawn only when MainActivity enables it. When it is hidden, the buy
    // button's position does not change.
    if (MainActivity.wechatEnabled)
    {
      if (optionBPressed)
        ImageDrawer.drawImage(frameBuffer, "car4_erci_button_weixin1.png", buttonX2, buttonY2 - 55);
      else
        ImageDrawer.drawImage(frameBuffer, "car4_erci_button_weixin0.png", buttonX2, buttonY2 - 55);
    }

    // There is no separate pressed image for the buy button. The pressed state reuses the current
    // animation frame, drawn at 0.9 scale.
    if (buyButtonPressed)
      ImageDrawer.drawImageScaled(frameBuffer, "car4_erci_button_goumai" + animFrame2 + ".png", buttonX2, buttonY2, 0.9F);
    else {
      ImageDrawer.drawImage(frameBuffer, "car4_erci_button_goumai" + animFrame2 + ".png", buttonX2, buttonY2);
    }

    // The button text enlarges by 5% on frames 4 and 5. This keeps it pulsing in step with the buy
    // button animation: 20 of every 50 calls are enlarged.
    if (animFrame2 >= 4)
      ImageDrawer.drawImageScaled(frameBuffer, "car4_erci_button_ziti1.png", 593, 379, 1.05F);
    else
      ImageDrawer.drawImage(frameBuffer, "car4_erci_button_ziti1.png", 593, 379);
  }
}
