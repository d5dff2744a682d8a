/*
 * Serializable holder of six int counts that ApiNormal's geSignHomeCount returns. It has the same
 * six counts as SignCount, but keeps them private behind getters and setters. Each count starts at
 * 0 in a new instance, and the setters store any int as given, negatives included.
 */
package com.example.jgxixin.bean.sign;

import java.io.Serializable;

/**
 * 签收
 * 首页实体类
 */

public class SignHomeCountBean implements Serializable {


    /**
     * The fields are in a different order from SignCount; only the names match.
     */
    private int refuseCount;
    private int alreadyCount;
    private int toOthersCount;
    private int cloudyCount;
    private int cgCount;
    private int forMeCount;

    public int getRefuseCount() {
        return refuseCount;
    }

    public void setRefuseCount(int refuseCount) {
        this.refuseCount = refuseCount;
    }

    public int getAlreadyCount() {
        return alreadyCount;
    }

    public void setAlreadyCount(int alreadyCount) {
        this.alreadyCount = alreadyCount;
    }

    public int getToOthersCount() {
        return toOthersCount;
    }

    public void setToOthersCount(int toOthersCount) {
        this.toOthersCount = toOthersCount;
    }

    public int getCloudyCount() {
        return cloudyCount;
    }

    public void setCloudyCount(int cloudyCount) {
        this.cloudyCount = cloudyCount;
    }

    public int getCgCount() {
        return cgCount;
    }

    public void setCgCount(int cgCount) {
        this.cgCount = cgCount;
    }

    public int getForMeCount() {
        return forMeCount;
    }

    public void setForMeCount(int forMeCount) {
        this.forMeCount = forMeCount;
    }
}
