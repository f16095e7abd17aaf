package hud;

/**
 * The screen flash of a hit in the race: set visible with a colour index (RaceScene.playEffect),
 * drawn by the race HUD until RaceScene.flashFrames has run down.
 */
public class HitFlash {

	public static boolean visible;
	public static int color;
}
