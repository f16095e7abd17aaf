package com.jallatro.tools;

import java.util.Random;

import com.jallatro.model.Assets;
import com.jallatro.model.Car;
import com.threed.jpct.SimpleVector;

/**
 * Random numbers and the motion helpers of the race: ring points around a car, a car turned to
 * the track, a missile turned to the goal. Cars move along -Z.
 */
public class Actions {

	public static float offsetX, offsetY;
	private static final Random random = new Random();
	private static final int NPC_MODELS = 8;

	/** A random int from lo to hi, both included. */
	public static int randomInt(int lo, int hi) {
		return lo + random.nextInt(hi - lo + 1);
	}

	public static float randomFloat(float lo, float hi) {
		return lo + random.nextFloat() * (hi - lo);
	}

	public static boolean randomBoolean() {
		return random.nextBoolean();
	}

	/** A lane offset as a fraction of the lane width: side 0 near the middle, side 1 further out. */
	public static float randomOffset(int side) {
		return side == 0 ? randomFloat(0.0f, 0.3f) : randomFloat(0.3f, 0.65f);
	}

	/** A steering step given in degrees, in radians. */
	public static float degreesToRadians(float degrees) {
		return (float) Math.toRadians(degrees);
	}

	/** The car model of an opponent: it shifts with the stage so each stage meets other cars. */
	public static int pickNpcModel(int npcIndex, int stageIndex) {
		return (npcIndex + stageIndex) % NPC_MODELS;
	}

	/** Eight points at radius around the car, from straight ahead (0) round to straight behind (4). */
	public static SimpleVector[] ringPoints(Car car, float radius) {
		SimpleVector center = car.getTransformedCenter(), x = car.getXAxis(), z = car.getZAxis();
		SimpleVector[] points = new SimpleVector[8];
		for (int i = 0; i < 8; i++) {
			double a = i * Math.PI / 4;
			float fz = (float) -Math.cos(a) * radius, fx = (float) Math.sin(a) * radius;
			points[i] = new SimpleVector(center.x + x.x * fx + z.x * fz, center.y + x.y * fx + z.y * fz,
					center.z + x.z * fx + z.z * fz);
		}
		return points;
	}

	/** Turns the car to the heading of the track node it is on. */
	public static void align(Car car) {
		TrackNode node = car.track.get(car.trackIndex);
		car.clearRotation();
		car.rotateY((float) (Math.PI / 2 - node.angle + Math.PI));
	}

	/** Turns the car's missile so that it flies at the goal; the missile moves in its car's frame. */
	public static void updateMissile(Car car) {
		Car missile = car.getMissile();
		SimpleVector d = Assets.instance.goal.getTransformedCenter().calcSub(missile.getTransformedCenter()), z = car.getZAxis();
		missile.clearRotation();
		missile.rotateX((float) Math.atan2(d.y, Math.hypot(d.x, d.z)));
		missile.rotateY((float) (Math.atan2(-d.x, -d.z) - Math.atan2(z.x, z.z)));
	}

	/** Ends the pending motion: the offsets go back to 0. */
	public static void clearAll() {
		offsetX = 0.0f;
		offsetY = 0.0f;
	}
}
