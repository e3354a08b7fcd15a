// Stand-in for the AppBrain ad SDK (not rebuilt): ad placements, under the short name MainActivity imports.
package com.appbrain;

public enum a_2 { b, e }
