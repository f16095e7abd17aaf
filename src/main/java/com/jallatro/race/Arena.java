package com.jallatro.race;

import android.content.Context;
import android.view.MotionEvent;

import android.opengl.GLSurfaceView;

import com.jallatro.ultraman.route.MainActivity;
import com.threed.jpct.FrameBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The renderer: owns the game's 800 x 480 canvas, draws the race while mode is 1 and the menu
 * otherwise, and hands touches and keys to the scene that is showing. The race sets loadState to
 * 0 when it is left; the next frame goes back to the menu.
 */
public final class Arena implements GLSurfaceView.Renderer {

    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;

    public static int mode;
    public static int loadState;

    final Context context;
    public GameState menu;
    public RaceScene race;
    public long frames;

    public Arena(Context context) {
        this.context = context;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (menu == null) {
            menu = new GameState(context, this);
            race = new RaceScene(context, this);
        }
        menu.onSurfaceCreated(gl);
        race.onSurfaceCreated(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (GameState.frameBuffer != null) {
            GameState.frameBuffer.dispose();
        }
        FrameBuffer frameBuffer = new FrameBuffer(gl, WIDTH, HEIGHT);
        GameState.frameBuffer = frameBuffer;
        ScoreState.frameBuffer = frameBuffer;
        RaceScene.frameBuffer = frameBuffer;
        menu.onSurfaceChanged(gl, width, height);
        race.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        frames++;
        if (mode == 1 && MainActivity.currentGame == null) {
            MainActivity.currentGame = race;
            loadState = 1;
        } else if (mode == 1 && loadState == 0) {
            mode = 0;
            MainActivity.currentGame = null;
        }
        if (mode == 1) {
            race.onDrawFrame(gl);
        } else {
            menu.onDrawFrame(gl);
        }
        MainActivity.checkPayment();
    }

    /** Called on the UI thread with a MotionEvent action and canvas coordinates. */
    public void onTouch(int action, float x, float y) {
        if (mode == 1) {
            if (action == MotionEvent.ACTION_DOWN) {
                race.handleTouch(x, y);
            } else if (action == MotionEvent.ACTION_MOVE) {
                race.steerByTouch(x, y);
            } else if (action == MotionEvent.ACTION_UP) {
                RaceScene.onTouch(x, y);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            menu.onTouch(x, y);
        } else if (action == MotionEvent.ACTION_MOVE) {
            menu.onDrag(x, y);
        } else if (action == MotionEvent.ACTION_UP) {
            menu.onTouchRelease(x, y);
        }
    }

    /** Called on the UI thread with a key code. */
    public void onKey(int keyCode) {
        if (mode == 1) {
            race.handleKey(keyCode);
        } else {
            GameState.onKeyEvent(keyCode);
        }
    }
}
