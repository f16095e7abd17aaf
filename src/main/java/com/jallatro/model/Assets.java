package com.jallatro.model;

import android.content.res.Resources;

import com.jallatro.race.GameState;
import com.jallatro.tools.AssetLoader;
import com.jallatro.tools.WayPointTable;
import com.jallatro.ultraman.route.SpriteConfig;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.World;

/**
 * The game's 3D models, one lazily made instance. new Assets() reads nothing: each model is a bare
 * placeholder until loadModels (the menu's models) or load (the race's) copies it from ModelLoader.
 */
public class Assets {

	static final int CARS = 8, RACERS = 5, ITEMS = 18, MONSTERS = 5, BOSSES = 5;

	public static Assets instance;
	/** The waypoints of the track being raced; the cars made here drive on them. */
	public static WayPointTable wayPoints;

	/** Items and effects: 1-3 the menu's display pieces, 8 ice, 9 bomb and missile, 10 flash, 11 debris, 16 the boss's helper, 17 the track item. */
	public Object3D[] models = new Object3D[ITEMS];
	/** The racers on the racer screen. */
	public RacerModel[] racerModels = new RacerModel[RACERS];
	/** The boss (the missiles' goal, and the mainCar its hit effects play on) and the opponent the start shows. */
	public Car boss, goal, mainCar, featuredCar;
	private CarModel[] cars = new CarModel[0];
	private Object3D backdrop, display = new Object3D(0), topView = new Object3D(0), bottomView = new Object3D(0),
			panelA = new Object3D(0), panelB = new Object3D(0), dialog = new Object3D(0);

	public Assets() {
		for (int i = 0; i < ITEMS; i++) {
			models[i] = new Object3D(0);
		}
		for (int i = 0; i < RACERS; i++) {
			racerModels[i] = new RacerModel(new Object3D(0));
		}
		reset();
	}

	/** Forgets the last level's boss and cars. */
	public void reset() {
		boss = goal = mainCar = new Car(new Object3D(0));
		featuredCar = new Car(new Object3D(0));
	}

	/** The race's models. */
	public void load(Resources res) {
		for (int i = 0; i < ITEMS; i++) {
			models[i] = new Object3D(ModelLoader.get("item/item" + i));
		}
	}

	/** The menu's models, put hidden into the menu world: the stage with the cars on it, the racers, the panels. */
	public void loadModels(Resources res) {
		load(res);
		World world = GameState.world;
		world.addObject(display = new Object3D(ModelLoader.get("menu/stage")));
		world.addObject(backdrop = new Object3D(ModelLoader.get("menu/backdrop")));
		cars = new CarModel[CARS];
		for (int i = 0; i < CARS; i++) {
			cars[i] = new CarModel(i);
			cars[i].hide();
			display.addChild(cars[i]);
			world.addObject(cars[i]);
		}
		for (int i = 0; i < RACERS; i++) {
			racerModels[i] = new RacerModel(ModelLoader.get("racer/racer" + i));
			racerModels[i].setVisibility(false);
			world.addObject(racerModels[i]);
		}
		world.addObject(topView = Primitives.getPlane(1, 10.0F));
		world.addObject(bottomView = Primitives.getPlane(1, 10.0F));
		world.addObject(panelA = Primitives.getPlane(1, 10.0F));
		world.addObject(panelB = Primitives.getPlane(1, 10.0F));
		world.addObject(dialog = Primitives.getPlane(1, 10.0F));
		for (int i = 1; i <= 3; i++) {
			models[i].setVisibility(false);
			world.addObject(models[i]);
		}
	}

	/** A car of model carId on the current track, in world (role 1: the player's, 2: an opponent). */
	public Car createCar(int carId, World world, SpriteConfig track, int role) {
		Car car = new Car(ModelLoader.get("car/car" + carId));
		car.track = wayPoints;
		world.addObject(car);
		return car;
	}

	/** A monster opponent on the current track, in world; a featured one is what the start shows. */
	public Car createMonster(int id, World world, SpriteConfig track, boolean featured) {
		Car monster = new Car(ModelLoader.get("monster/monster" + id));
		monster.track = wayPoints;
		world.addObject(monster);
		if (featured) {
			featuredCar = monster;
		}
		return monster;
	}

	public void loadBoss(World world, int bossId) {
		boss = goal = mainCar = new Car(ModelLoader.get("boss/boss" + bossId));
		boss.track = wayPoints;
		world.addObject(boss);
		boss.attach(world);
	}

	/** The scenery pieces prefix0.ser ... of a track; [0] is the root. */
	public Object3D[] loadScene(String prefix, int count) {
		Object3D[] pieces = new Object3D[count];
		for (int i = 0; i < count; i++) {
			pieces[i] = Loader.loadSerializedObject(AssetLoader.open(prefix + i + ".ser"));
		}
		return pieces;
	}

	/** Hangs a track's scenery pieces on its root. */
	public static void setupScene(Object3D root, int kind, Object3D[] pieces) {
		for (int i = 1; i < pieces.length; i++) {
			root.addChild(pieces[i]);
		}
	}

	/** The cars on the garage stage (none before loadModels). */
	public CarModel[] getCars() {
		return cars;
	}

	/** The car on show, or the stage while none is. */
	public Object3D getCarModel() {
		for (CarModel car : cars) {
			if (car.getVisibility()) {
				return car;
			}
		}
		return display;
	}

	/** The garage stage the cars turn on. */
	public Object3D getDisplayModel() {
		return display;
	}

	/** The garage backdrop; null before loadModels. */
	public Object3D getBackdropModel() {
		return backdrop;
	}

	public Object3D getTopView() {
		return topView;
	}

	public Object3D getBottomView() {
		return bottomView;
	}

	public Object3D panelA() {
		return panelA;
	}

	public Object3D panelB() {
		return panelB;
	}

	public Object3D getDialog() {
		return dialog;
	}

	/** A car on the garage stage. */
	public static class CarModel extends Object3D {

		private final int id;

		CarModel(int id) {
			super(ModelLoader.get("car/car" + id));
			this.id = id;
		}

		public void show() {
			setVisibility(true);
		}

		public void hide() {
			setVisibility(false);
		}

		/** Faces the front again (drags on the upgrade screen turn the car on show). */
		public void refresh() {
			clearRotation();
		}

		/** Makes sure the car's model is in the library, for createCar. */
		public void load() {
			ModelLoader.get("car/car" + id);
		}
	}

	/** A racer on the racer screen, faded in and out by its animation steps. */
	public static class RacerModel extends Object3D {

		private float time;

		RacerModel(Object3D model) {
			super(model);
		}

		/** Steps the animation of state (-2 fades out, -1 and 2 fade in, 3 stays); true when a step ends. */
		public boolean advance(float speed, int state) {
			// The screen steps 0.008 a frame: a step takes about 4 s / 8, half a second.
			time += speed * 8.0F;
			float t = Math.min(time, 1.0F);
			setAlpha(state == -2 ? 1.0F - t : state == 3 ? 1.0F : t);
			if (time < 1.0F) {
				return false;
			}
			time = 0.0F;
			return true;
		}

		public void setAlpha(float alpha) {
			setTransparency(alpha >= 1.0F ? -1 : (int) (alpha * 255));
		}

		/** Back to fully shown, at the start of a step. */
		public void refresh() {
			time = 0.0F;
			setAlpha(1.0F);
		}
	}
}
