/*
 * Read-only status pair for one step, kept as strings: businessStatus gives the step's progress
 * and buttonStatus gives the state of its button.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 注册流程中的一步：办理状态和按钮状态
 */
public class ProcessData {

    private String businessStatus;
    private String buttonStatus;

    public String getBusinessStatus() {
        return businessStatus;
    }

    public String getButtonStatus() {
        return buttonStatus;
    }
}
