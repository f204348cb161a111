/*
 * Stand-in for the AT Internet tracker SDK (no registry serves it; its collection servers can't be
 * had): only the members the old app calls. Hits are built and sent to nobody.
 */
package com.atinternet.tracker;

import android.content.Context;

import java.util.HashMap;

public class Tracker {
    private final CustomVars customVars = new CustomVars();
    private final Screens screens = new Screens();
    private final Gestures gestures = new Gestures();

    public Tracker(Context context, HashMap<String, Object> configuration) {
    }

    public CustomVars CustomVars() {
        return customVars;
    }

    public Screens Screens() {
        return screens;
    }

    public Gestures Gestures() {
        return gestures;
    }

    public void dispatch() {
    }

    public static final class CustomVars {
        public void add(int id, String value, CustomVar.CustomVarType type) {
        }
    }

    public static final class Screens {
        public Screen add(String name) {
            return new Screen();
        }
    }

    public static final class Screen {
        public Screen setChapter1(String chapter1) {
            return this;
        }

        public Screen setChapter2(String chapter2) {
            return this;
        }

        public Screen setChapter3(String chapter3) {
            return this;
        }

        public Screen setLevel2(int level2) {
            return this;
        }
    }
}
