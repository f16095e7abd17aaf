package com.jallatro.race;

import com.jallatro.h.Car;
import com.jallatro.h.GameManager;

public class RaceScene extends BaseScene {
	float animStep = 0.02f;
	public boolean flowActive = false;
	
	// Steps the car animation for the given state and resets it once the target position is reached.
	protected final void handleState(int state) {
		// Every call overwrites the field initializer, so the step passed to reached is always
		// 0.005 here; the 0.02 start value only applies until the first call.
		this.animStep = 0.005f;
		switch (state) {
		case 0: {
			// Each access recreates GameManager.instance when it is null, so the car is never read
			// from a null manager.
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			Car car = GameManager.instance.car;
			float step = this.animStep;
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			if (car.reached(step, GameManager.instance.car.getPosition())) {
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setPosition(0.0f);
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setState(0);
				// Only states 0 and 4 raise flowActive; nothing in this method clears it.
				flowActive = true;
			}
			break;
		}
		case 1: {
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			Car car = GameManager.instance.car;
			float step = this.animStep;
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			if (car.reached(step, GameManager.instance.car.getPosition())) {
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setPosition(0.0f);
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setState(0);
			}
			break;
		}
		case 2: {
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			// Unlike the other states, state 2 resets the car state on every call before the
			// check, and a hit only zeroes the position.
			GameManager.instance.car.setState(0);
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			Car car = GameManager.instance.car;
			float step = this.animStep;
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			if (car.reached(step, GameManager.instance.car.getPosition())) {
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setPosition(0.0f);
			}
			break;
		}
		case 3: {
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			Car car = GameManager.instance.car;
			float step = this.animStep;
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			if (car.reached(step, GameManager.instance.car.getPosition())) {
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setPosition(0.0f);
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setState(0);
			}
			break;
		}
		case 4: {
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			Car car = GameManager.instance.car;
			float step = this.animStep;
			if (GameManager.instance == null) {
				GameManager.instance = new GameManager();
			}
			if (car.reached(step, GameManager.instance.car.getPosition())) {
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setPosition(0.0f);
				if (GameManager.instance == null) {
					GameManager.instance = new GameManager();
				}
				GameManager.instance.car.setState(0);
				flowActive = true;
			}
			break;
		}
		// States outside 0 to 4 leave the car untouched.
		default:
			break;
		}
	}
	
}
