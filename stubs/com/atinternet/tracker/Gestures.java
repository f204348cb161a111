/*
 * Stand-in for the AT Internet tracker SDK's gestures (see Tracker.java): a touch is sent to nobody.
 */
package com.atinternet.tracker;

public class Gestures {

    public Gesture add(String name, String chapter1, String chapter2, String chapter3) {
        return new Gesture();
    }

    public static final class Gesture {
        public Gesture setLevel2(int level2) {
            return this;
        }

        public void sendTouch() {
        }
    }
}
