/*
 * Callback that a picker uses to hand back the chosen item's id as a string.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 选择器选中后回传所选项的 id
 */
public interface ResultID {

    void resultID(String id);
}
