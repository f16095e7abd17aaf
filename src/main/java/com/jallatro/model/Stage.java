package com.jallatro.model;

import com.jallatro.race.RaceScene;
import com.threed.jpct.Object3D;

/** The race stage as the debug camera (key 7) sees it: its target is the player's car. */
public class Stage {

	public static Stage instance;

	public final Target target = new Target();

	public static class Target {

		public Object3D getModel() {
			return RaceScene.playerCar;
		}
	}
}
