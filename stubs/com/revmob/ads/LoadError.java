/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. Why no ad came.
 */
package com.revmob.ads;

public enum LoadError {
    /** The ad server setting (revmob.server) is unset, so no request was made. */
    NO_SERVER,
    /** The server gave no answer. */
    NO_ANSWER,
    /** The answer held no complete ad. */
    INVALID_ANSWER
}
