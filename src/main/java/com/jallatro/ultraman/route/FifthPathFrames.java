package com.jallatro.ultraman.route;

/** Path frames of track kind 4. */
final class FifthPathFrames {

	float[][] frames = FirstPathFrames.loop(1200, 450.0F, 300.0F);
}
