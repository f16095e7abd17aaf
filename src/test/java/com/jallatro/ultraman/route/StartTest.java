package com.jallatro.ultraman.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.jallatro.race.Arena;
import com.jallatro.race.GameState;
import com.jallatro.sound.PrefsStore;
import com.jallatro.storage.PreferenceStore;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

    @Test
    public void splashHandsOverAndTheMenuLoadsIntoTheRacerScreen() throws ReflectiveOperationException {
        for (String flag : new String[] { "loaded", "resLoadFlag", "loadSuccessMessage" }) {
            Field f = GameState.class.getDeclaredField(flag); // as in a new process: earlier tests load in this JVM
            f.setAccessible(true);
            f.set(null, false);
        }
        Arena.mode = 0;
        MainActivity.currentGame = null;
        Play play = Play.start();
        assertTrue(play.main.glView.getParent() != null);
        assertTrue(Play.dialog() instanceof LoadingDialog);
        play.frames(2);
        assertTrue(GameState.loaded);
        assertEquals(22, GameState.gameState);
        assertNull(Play.dialog());
    }

    @Test
    public void musicSwitchedOffStaysOffAfterARestart() {
        MainActivity.appContext = RuntimeEnvironment.getApplication();
        PreferenceStore.setFlag("musicOn", false);
        try {
            NewGame.start();
            assertFalse(PrefsStore.getPlayer().isPlaying());
        } finally {
            GameConfig.musicOn = true;
        }
    }
}
