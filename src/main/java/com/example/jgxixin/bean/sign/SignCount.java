/*
 * Six public int counters; ApiNormal's getfileCount returns one inside BaseEntity.
 */
package com.example.jgxixin.bean.sign;

public class SignCount {

    public int alreadyCount;
    public int cgCount;
    public int refuseCount;
    public int forMeCount;
    public int cloudyCount;
    public int toOthersCount;
}
