/*
 * Reads a file from assets as UTF-8 text and returns its contents as one string.
 */
package com.example.jgxixin.onlyrunone.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets目录下的文本文件（如 address.json、hangye.json）
 */
public class GetJsonDataUtil {

    /**
     * @return 文件内容；读取失败时返回已读到的部分（可能为空串）
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks and they are not added back, so "a\nb" comes back
                    // as "ab". This is harmless for JSON, where raw newlines only separate tokens.
                    stringBuilder.append(line);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // An IOException from open or read is only logged. The text read so far is returned,
            // which is empty if the file could not be opened.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
