package com.jallatro.ultraman.route;

/** Path frames of track kind 3. */
final class FourthPathFrames {

	float[][] frames = FirstPathFrames.loop(1200, 650.0F, 450.0F);
}
