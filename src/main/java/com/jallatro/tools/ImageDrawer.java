package com.jallatro.tools;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import com.jallatro.log.DebugLog;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * Draws the 2D images on the FrameBuffer. A texture is named by its file in the assets (".png"
 * added unless the name ends in .png or .jpg) and loaded into the TextureManager on first use. (x, y) is the
 * top-left corner; w = h = 0 means the image's own size; a scale resizes about the box's centre.
 */
public class ImageDrawer {

	public static TextureManager textureManager = TextureManager.getInstance();
	/** Horizontal screen shake added to every draw. */
	public static float shakeOffset;
	private static final Set<String> missing = new HashSet<String>();
	private static long lastTrace = System.currentTimeMillis();

	/** The texture of that name, loaded once; null (reported once) when the file is missing. */
	static Texture texture(String name) {
		String file = name.endsWith(".png") || name.endsWith(".jpg") ? name : name + ".png";
		if (textureManager.containsTexture(file)) {
			return textureManager.getTexture(file);
		}
		if (missing.contains(file)) {
			return null;
		}
		try (InputStream in = AssetLoader.open(file)) {
			Texture t = new Texture(in);
			textureManager.addTexture(file, t);
			return t;
		} catch (Exception e) {
			missing.add(file);
			DebugLog.log("ImageDrawer", "texture not loaded: " + file + " (" + e.getMessage() + ")");
			return null;
		}
	}

	private static void blit(FrameBuffer fb, String name, int x, int y, int w, int h, int alpha, boolean additive,
			RGBColor color, float scale) {
		TextDrawer.target = fb;
		Texture t = texture(name);
		if (t == null) {
			return;
		}
		if (w == 0 && h == 0) {
			w = t.getWidth();
			h = t.getHeight();
		}
		// Scales run up to 10 (a star dropping in); the larger values some glows pass are left as they are.
		int dw = scale > 0 && scale <= 10 ? Math.round(w * scale) : w, dh = scale > 0 && scale <= 10 ? Math.round(h * scale) : h;
		x += (w - dw) / 2 + (int) shakeOffset;
		y += (h - dh) / 2;
		if (color == null) {
			fb.blit(t, 0, 0, x, y, t.getWidth(), t.getHeight(), dw, dh, alpha, additive);
		} else {
			fb.blit(t, 0, 0, x, y, t.getWidth(), t.getHeight(), dw, dh, alpha, additive, color);
		}
	}

	private static void plain(FrameBuffer fb, String name, int x, int y, int w, int h, float scale) {
		blit(fb, name, x, y, w, h, 255, false, null, scale);
	}

	// Natural size
	public static void draw(FrameBuffer fb, String name, int x, int y) { plain(fb, name, x, y, 0, 0, 1); }
	public static void drawButton(FrameBuffer fb, String name, int x, int y) { plain(fb, name, x, y, 0, 0, 1); }
	public static void drawImage(FrameBuffer fb, String name, int x, int y) { plain(fb, name, x, y, 0, 0, 1); }
	public static void drawImageOnTop(FrameBuffer fb, String name, int x, int y) { plain(fb, name, x, y, 0, 0, 1); }
	public static void drawSized(FrameBuffer fb, String name, int x, int y) { plain(fb, name, x, y, 0, 0, 1); }
	public static void drawSprite(FrameBuffer fb, String name, int x, int y) { plain(fb, name, x, y, 0, 0, 1); }
	public static void drawTexture(FrameBuffer fb, String name, int x, int y) { plain(fb, name, x, y, 0, 0, 1); }

	// Natural size, scaled
	public static void draw(FrameBuffer fb, String name, int x, int y, float scale) { plain(fb, name, x, y, 0, 0, scale); }
	public static void drawButtonScaled(FrameBuffer fb, String name, int x, int y, float scale) { plain(fb, name, x, y, 0, 0, scale); }
	public static void drawImage(FrameBuffer fb, String name, int x, int y, float scale) { plain(fb, name, x, y, 0, 0, scale); }
	public static void drawImageScaled(FrameBuffer fb, String name, int x, int y, float scale) { plain(fb, name, x, y, 0, 0, scale); }
	public static void drawScaled(FrameBuffer fb, String name, int x, int y, float scale) { plain(fb, name, x, y, 0, 0, scale); }

	// Natural size, scaled about the image's own centre
	public static void drawCentered(FrameBuffer fb, String name, int x, int y) { plain(fb, name, x, y, 0, 0, 1); }
	public static void drawCentered(FrameBuffer fb, String name, int x, int y, float scale) { plain(fb, name, x, y, 0, 0, scale); }

	// Given size
	public static void draw(FrameBuffer fb, String name, int x, int y, int w, int h) { plain(fb, name, x, y, w, h, 1); }
	public static void drawIcon(FrameBuffer fb, String name, int x, int y, int w, int h) { plain(fb, name, x, y, w, h, 1); }
	public static void drawImage(FrameBuffer fb, String name, int x, int y, int w, int h) { plain(fb, name, x, y, w, h, 1); }
	public static void drawImageScaled(FrameBuffer fb, String name, int x, int y, int w, int h) { plain(fb, name, x, y, w, h, 1); }
	public static void drawImageSized(FrameBuffer fb, String name, int x, int y, int w, int h) { plain(fb, name, x, y, w, h, 1); }
	public static void drawScaledImage(FrameBuffer fb, String name, int x, int y, int w, int h) { plain(fb, name, x, y, w, h, 1); }
	public static void drawScaledSprite(FrameBuffer fb, String name, int x, int y, int w, int h) { plain(fb, name, x, y, w, h, 1); }
	public static void drawSized(FrameBuffer fb, String name, int x, int y, int w, int h) { plain(fb, name, x, y, w, h, 1); }
	public static void drawStretched(FrameBuffer fb, String name, int x, int y, int w, int h) { plain(fb, name, x, y, w, h, 1); }

	/** The top visibleH rows of the image, at its own width w. */
	public static void drawImageClipped(FrameBuffer fb, String name, int x, int y, int w, int visibleH) {
		TextDrawer.target = fb;
		Texture t = texture(name);
		if (t != null && visibleH > 0) {
			fb.blit(t, 0, 0, x + (int) shakeOffset, y, w, visibleH, true);
		}
	}

	// Given size, opacity (0-255), additive blending and colour
	public static void draw(FrameBuffer fb, String name, int x, int y, int w, int h, int alpha, boolean additive, RGBColor color) { blit(fb, name, x, y, w, h, alpha, additive, color, 1); }
	public static void drawFixed(FrameBuffer fb, String name, int x, int y, int w, int h, int alpha, boolean additive, RGBColor color) { blit(fb, name, x, y, w, h, alpha, additive, color, 1); }
	public static void drawImage(FrameBuffer fb, String name, int x, int y, int w, int h, int alpha, boolean additive, RGBColor color) { blit(fb, name, x, y, w, h, alpha, additive, color, 1); }
	public static void drawImageAlpha(FrameBuffer fb, String name, int x, int y, int w, int h, int alpha, boolean additive, RGBColor color) { blit(fb, name, x, y, w, h, alpha, additive, color, 1); }
	public static void drawImageSized(FrameBuffer fb, String name, int x, int y, int w, int h, int alpha, boolean additive, RGBColor color) { blit(fb, name, x, y, w, h, alpha, additive, color, 1); }
	public static void drawTinted(FrameBuffer fb, String name, int x, int y, int w, int h, int alpha, boolean additive, RGBColor color) { blit(fb, name, x, y, w, h, alpha, additive, color, 1); }
	public static void drawTintedImage(FrameBuffer fb, String name, int x, int y, int w, int h, int alpha, boolean additive, RGBColor color) { blit(fb, name, x, y, w, h, alpha, additive, color, 1); }

	// The same, scaled
	public static void draw(FrameBuffer fb, String name, int x, int y, int w, int h, int alpha, boolean additive, RGBColor color, float scale) { blit(fb, name, x, y, w, h, alpha, additive, color, scale); }
	public static void drawImage(FrameBuffer fb, String name, int x, int y, int w, int h, int alpha, boolean additive, RGBColor color, float scale) { blit(fb, name, x, y, w, h, alpha, additive, color, scale); }
	public static void drawTransformedImage(FrameBuffer fb, String name, int x, int y, int w, int h, int alpha, boolean additive, RGBColor color, float scale) { blit(fb, name, x, y, w, h, alpha, additive, color, scale); }

	/** Each character of digits drawn as the image prefix + character, spacing apart. */
	public static void drawNumber(FrameBuffer fb, String digits, int x, int y, String prefix, int spacing) {
		draw(fb, digits, x, y, 0, 0, prefix, spacing);
	}

	public static void draw(FrameBuffer fb, String digits, int x, int y, String prefix, int spacing) {
		draw(fb, digits, x, y, 0, 0, prefix, spacing);
	}

	public static void draw(FrameBuffer fb, String digits, int x, int y, int digitW, int digitH, String prefix, int spacing) {
		for (int i = 0; i < digits.length(); i++) {
			plain(fb, prefix + digits.charAt(i), x + i * spacing, y, digitW, digitH, 1);
		}
	}

	/** The race position (1 = first) of a car with the given progress among the others. */
	public static int rank(int progress, int[] others) {
		int rank = 1;
		for (int p : others) {
			if (p > progress) {
				rank++;
			}
		}
		return rank;
	}

	/** Frame-timing trace: the message with the milliseconds since the previous trace. */
	public static void trace(String msg) {
		long now = System.currentTimeMillis();
		DebugLog.log("trace", msg + (now - lastTrace));
		lastTrace = now;
	}
}
