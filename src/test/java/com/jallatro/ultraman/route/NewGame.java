package com.jallatro.ultraman.route;

import java.lang.reflect.Field;
import java.util.Random;

import org.robolectric.RuntimeEnvironment;

import com.core.AccountData;
import com.core.manager.PlayerRacers;
import com.jallatro.carupgrade.RacerSelectScreen;
import com.jallatro.pay.Payment;
import com.jallatro.race.Arena;
import com.jallatro.race.GameState;
import com.jallatro.tools.Actions;
import com.jallatro.tools.GameConfig;
import com.player.progress.reward.LevelRewards;

/**
 * Test set-up: the game started as a new process would, for a player past the newbie flow who
 * owns car 0, on the racer screen it loads into. Robolectric resets Android's state between tests
 * but not the game's statics, so those a test can see are put back first.
 */
public final class NewGame {

    public static Play start() {
        try {
            for (Class<?> c : new Class<?>[] { AccountData.class, PlayerRacers.class, LevelRewards.class }) {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
            Field f = GameConfig.class.getDeclaredField("lastAction"); // the pay throttle: each test's clock restarts
            f.setAccessible(true);
            f.setLong(null, Long.MIN_VALUE / 2);
            f = Actions.class.getDeclaredField("random"); // the race's dice: each test rolls the same
            f.setAccessible(true);
            ((Random) f.get(null)).setSeed(1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MainActivity.appContext = RuntimeEnvironment.getApplication();
        Payment.nextResult = 1;
        AccountData.giveCar(0);
        GameConfig.stage = GameState.carIndex = RacerSelectScreen.currentRacer = 0;
        GameConfig.teachState = GameConfig.tutorialStep = 3;
        GameState.rechargeShown = true;
        GameState.gameState = 22;
        GameState.lastCarSwitchTime = 0;
        Arena.mode = 0;
        MainActivity.currentGame = null;
        MainActivity.grandPrixOpen = false;
        MainActivity.optionalUpdate = MainActivity.guideEnabled = true;
        Play play = Play.start();
        play.frames(30);
        return play;
    }
}
