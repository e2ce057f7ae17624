/*
 * Subscription tiers; the shown Singleton reports only Normal or Premium.
 */
package com.mirato.Constant;

public class Enum {
    public enum SubcriptionStaus {
        Normal, Trial, Premium
    }
}
