/*
 * Stand-in for the RevMob ad SDK: the ad service is not rebuilt. What a fetch tells of the user.
 */
package com.revmob.android;

public class UserInformation {
    public final int gender;
    public final int age;
    public final StoredData storedData;

    public UserInformation(int gender, int age, StoredData storedData) {
        this.gender = gender;
        this.age = age;
        this.storedData = storedData;
    }
}
