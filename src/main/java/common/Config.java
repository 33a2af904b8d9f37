package common;

/**
 * Values shared by the whole code base.
 */
public class Config {
    /**
     * This is a compile-time constant, so classes using it copy the value in, and a change needs
     * them recompiled.
     */
    public final static String COPYRIGHT = "Licensed Material - All Rights Reserved.";
}
