package com.jallatro.model;

import java.io.IOException;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import com.jallatro.game.EffectData;
import com.jallatro.log.DebugLog;
import com.jallatro.race.GameClock;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.tools.GameConfig;
import com.threed.jpct.FrameBuffer;

/** The player's engine: its exhaust flame behind the car and its sound (assets sound/engine.ogg), replayed while it runs. */
public class CarSound extends EffectData {

	private static final long ENGINE_MS = 500L;
	private static FrameBuffer frameBuffer;
	private static int engine;
	private static long nextPlay;

	public CarSound(Resources res) {
		super("penqi", 2);
		if (engine == 0) {
			try (AssetFileDescriptor fd = res.getAssets().openFd("sound/engine.ogg")) {
				engine = SoundPlayer.soundPool.load(fd, 1);
			} catch (IOException e) {
				DebugLog.log("CarSound", "engine sound not loaded: " + e.getMessage());
			}
		}
		nextPlay = 0L;
	}

	public static void setFrameBuffer(FrameBuffer fb) {
		frameBuffer = fb;
	}

	/** Called each frame the engine runs: the engine sound sounds again every ENGINE_MS of race time. */
	public static void playEngine() {
		if (engine != 0 && GameConfig.soundEnabled && GameClock.gameTime >= nextPlay) {
			SoundPlayer.soundPool.play(engine, 0.3F, 0.3F, 0, 0, 1.0F);
			nextPlay = GameClock.gameTime + ENGINE_MS;
		}
	}
}
