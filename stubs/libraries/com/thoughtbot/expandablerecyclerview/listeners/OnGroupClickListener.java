/*
 * Stand-in for the library com.thoughtbot:expandablerecyclerview (not served here): how a group
 * row tells its adapter that it was tapped.
 */
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    /**
     * @param flatPos the tapped row's position in the flattened list
     * @return true if the group is expanded after the tap
     */
    boolean onGroupClick(int flatPos);
}
