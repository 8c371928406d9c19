/*
 * Ten walking maneuver kinds; their ordinals index the route-guide icon table.
 */
package com.baidu.mapapi.walknavi.model;

/**
 * The walking maneuver kinds.
 */
public enum RouteGuideKind {
    START,
    FRONT,
    RIGHT_FRONT,
    RIGHT,
    RIGHT_BACK,
    BACK,
    LEFT_BACK,
    LEFT,
    LEFT_FRONT,
    END
}
