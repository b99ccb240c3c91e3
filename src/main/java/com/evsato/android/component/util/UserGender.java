/*
 * Stores and reads the user's gender and generation codes in their own preferences file and maps
 * the codes to display labels. create writes both values and returns them. load returns null until
 * the gender key exists, and getInstance turns that null into -1 for both codes.
 */
package com.evsato.android.component.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户身份：性别 (1 男, 2 女) 与年代 (0 职场老手 .. 4 初中生)，保存在 SharedPreferences。
 */
public class UserGender {
    private static final String PREFS_NAME = "user_gender";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_GENERATION = "generation";
    private static final String[] GENERATION_LABELS = {"职场老手", "职场新人", "大学生", "高中生", "初中生"};

    private final int gender;
    private final int generation;

    private UserGender(int gender, int generation) {
        this.gender = gender;
        this.generation = generation;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static UserGender create(Context context, int gender, int generation) {
        // Both keys go into one edit, so a single commit stores them together.
        prefs(context).edit().putInt(KEY_GENDER, gender).putInt(KEY_GENERATION, generation).commit();
        return new UserGender(gender, generation);
    }

    /**
     * null while the user has not chosen yet.
     */
    public static UserGender load(Context context) {
        SharedPreferences prefs = prefs(context);
        // Only the gender key is checked; generation is then read with a default of -1 if it is
        // missing.
        if (!prefs.contains(KEY_GENDER)) {
            return null;
        }
        return new UserGender(prefs.getInt(KEY_GENDER, -1), prefs.getInt(KEY_GENERATION, -1));
    }

    /**
     * The stored choice, or -1 for both when nothing is stored.
     */
    public static UserGender getInstance(Context context) {
        UserGender userGender = load(context);
        return userGender != null ? userGender : new UserGender(-1, -1);
    }

    public int getGender() {
        return gender;
    }

    public int getGeneration() {
        return generation;
    }

    public String getGenderStr() {
        // Codes other than 1 and 2, including -1, give an empty string.
        return gender == 2 ? "女生" : gender == 1 ? "男生" : "";
    }

    public static String getGenerationLabel(int generation) {
        // 2 gives 大学生, while -1 or 5 fall outside the array and give an empty string.
        return generation >= 0 && generation < GENERATION_LABELS.length ? GENERATION_LABELS[generation] : "";
    }
}
