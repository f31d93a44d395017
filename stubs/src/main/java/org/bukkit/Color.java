package org.bukkit;

/** Stand-in. */
public enum Color { RED, GREEN, YELLOW, PURPLE, AQUA, ORANGE, WHITE, BLACK, BLUE }
