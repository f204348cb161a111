/*
 * Stand-in for the AT Internet tracker SDK's custom variable type (see Tracker.java).
 */
package com.atinternet.tracker;

public class CustomVar {
    public enum CustomVarType { App, Screen }
}
